package app.recognition

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.diary.mapping.fromFoodRecord
import app.recognition.remote.RemoteDataSource
import com.h2.models.user.premium.Premium
import food.recognition.FoodCoordinate
import food.recognition.FoodRecognitionSurveyResult
import food.recognition.RecognitionResult
import food.recognition2.FoodCoordinateEntity
import food.recognition2.FoodRecognitionEntity
import food.recognition2.LlmAiFoodEntity
import food.recognition2.RankFoodEntity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preferences.AccountPreferences
import recognition.RecognitionRepository

/** A food photo sent for recognition comes back as the result screen's ranked foods. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FoodPhotoRecognitionTest {

    private class ServerAnswer(private val answer: RecognitionResult) : RemoteDataSource {
        override suspend fun uploadFile(file: File): RecognitionResult = answer
        override suspend fun fetchEntity(entity: LlmAiFoodEntity): RecognitionResult = answer
        override fun reportResult(result: FoodRecognitionSurveyResult) {}
    }

    private val preferences = AccountPreferences(ApplicationProvider.getApplicationContext())

    private fun recognize(answer: RecognitionResult): RecognitionResult = runBlocking {
        RecognitionRepository(preferences, ServerAnswer(answer), Dispatchers.Unconfined)
            .recognizeFoodPhoto(File("meal.jpg"))
    }

    @Test
    fun recognisedFoodsBecomeSelectedResultItems() {
        val rice = RankFoodEntity(foodId = 12, foodName = "Rice", defaultUnit = "bowl", defaultServing = 1f, rank = 1)
        val bread = RankFoodEntity(foodId = 40, foodName = "Bread", defaultUnit = "slice", rank = 2)
        val entity = FoodRecognitionEntity(
            rankFoodEntities = listOf(rice, bread),
            pictureUrl = FoodRecognitionEntity.PictureUrlEntity("meal.jpg", "https://img/meal.jpg", "https://img/meal_t.jpg"),
            foodCoordinateEntity = FoodCoordinateEntity(xMin = 10, yMin = 20, xMax = 300, yMax = 240),
        )

        val result = recognize(RecognitionResult.EntityResult(77, listOf(entity)))

        result as RecognitionResult.RecognitionDataResult
        assertEquals(77L, result.foodRecognitionId)
        val item = result.resultList.single().fromFoodRecord()
        assertEquals("Rice", item.rankFood.name)
        assertEquals(12L, item.foodIds.foodId)
        assertEquals("h2llmai", item.rankFood.source)
        assertEquals(FoodCoordinate(10, 20, 300, 240), item.coordinate)
        assertEquals("https://img/meal.jpg", item.photo.url)
        assertTrue(item.isSelected)
    }

    @Test
    fun noFoodsOrAFailedUploadStillUseUpOneRecognition() {
        preferences.premium = Premium(aiFoodRecognitionRemaining = 3)

        assertEquals(RecognitionResult.NoResult, recognize(RecognitionResult.EntityResult(5, emptyList())))
        assertEquals(RecognitionResult.ServerError, recognize(RecognitionResult.NoResult))

        assertEquals(1, preferences.premium.aiFoodRecognitionRemaining)
    }
}
