package app.diary.prediction

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.diary.DiaryDetailFragment
import app.diary.food.FoodTabFragment
import app.diary.usecase.AddDiaryUseCase
import app.diary.usecase.EditDiaryUseCase
import app.prefs.AppSettings
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.announceNetwork
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.dalverex.h2.tapDrawn
import com.dalverex.h2.texts
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.answer
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.diary.activity.DiaryDetailActivity
import com.h2.diary.data.itemcard.DietItemCard
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryUseCaseModel
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.model.data.ElleViaPredictionResult
import com.h2.diary.model.enums.ElleViaPredictionLevel
import com.h2.diary.view.activity.ElleViaPredictionSurveyActivity
import diary.repo.ElleViaRepository
import com.h2.food.model.data.Food
import com.h2.food.model.repository.FoodRepository
import com.h2.models.user.User
import food.viewmodel.SharedFoodViewModel
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.AccountPreferences
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(AppStartRunner::class)
class MealPredictionJobTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        signOutForTest()
    }

    /**
     * In a Taiwan user's lunch entry, with predictions left, the meal gets two of the user's
     * own foods from the food page; back on the entry they are sent for the glucose spike prediction.
     */
    @Test
    fun foodsSavedFromTheFoodPageAreSentForThePrediction() {
        signInForTest(User(id = 7, country = "TW"))
        val context = ApplicationProvider.getApplicationContext<Context>()
        AccountPreferences(context).apply { premium = premium.copy(elleViaPredictionRemaining = 3) }
        val foods = listOf(Food(id = 501, foodDataType = "custom", name = "Rice ball"), Food(id = 502, foodDataType = "custom", name = "Miso soup"))
        val stored = runBlocking {
            GlobalContext.get().get<FoodRepository>().saveOrUpdateFoods(foods)
            GlobalContext.get().get<DiaryLocalRepository>().createDiary(Diary(state = "after_meal", mealType = "lunch", glucose = 120f))
        }.diaryList.single()
        val model = DiaryUseCaseModel.Edit(EditDiaryUseCase(diaryRecordId = stored.recordId, diaryId = stored.diaryId))
        val activity = Robolectric.buildActivity(DiaryDetailActivity::class.java, DiaryDetailActivity.createIntent(context, model)).setup().get()
        startLocalApiServer(server)
        announceNetwork()
        server.answer("/api/v1/meal_based/bg/spike/prediction" to """{"return_code":0,"data":{"has_result":true,"range_min":140,"range_max":185,"level":"too high"}}""")
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofSeconds(2))
        awaitMain { (activity.findViewById<RecyclerView>(R.id.recycler_view_vertical)?.adapter?.itemCount ?: 0) > 0 }
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_vertical)

        // the entry's Diet button, then the diet card's "add from the food database"
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        (0 until list.childCount).map { list.getChildAt(it) }.first { context.getString(R.string.diary_diet) in texts(it) }.performClick()
        looper.idleFor(Duration.ofSeconds(2))
        awaitMain { false }
        (activity.supportFragmentManager.fragments.single() as DiaryDetailFragment).onAddPhotoClick()
        looper.idleFor(Duration.ofSeconds(2))
        // the food page: a serving of each food, then Save
        foods.forEach { activity.getViewModel<SharedFoodViewModel>().updateServing(it, 1f) }
        looper.idleFor(Duration.ofSeconds(2))
        activity.supportFragmentManager.fragments.filterIsInstance<FoodTabFragment>().single().requireView()
            .findViewById<View>(R.id.button_basket_action).performClick()

        var sent: String? = null
        awaitMain {
            server.takeRequest(10, TimeUnit.MILLISECONDS)?.takeIf { it.path == "/api/v1/meal_based/bg/spike/prediction" }?.let { sent = it.body.readUtf8() }
            sent != null
        }
        assertTrue(sent.toString(), sent.orEmpty().contains("\"id\":501") && sent.orEmpty().contains("\"id\":502"))
    }

    /**
     * A user with four meals predicted saves a new lunch of their own food; its prediction is
     * the fifth, so the survey on the predictions opens.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun savingTheFifthPredictedMealOpensTheSurvey() {
        signInForTest(User(id = 7, country = "TW"))
        val context = ApplicationProvider.getApplicationContext<Context>()
        AccountPreferences(context).apply { premium = premium.copy(elleViaPredictionRemaining = 3) }
        AppSettings(context).isSetDailyRoutine = true
        runBlocking {
            (9001L..9004L).forEach {
                GlobalContext.get().get<ElleViaRepository>().saveSpikePrediction(7, it, it, ElleViaPredictionResult(true, 140 to 185, ElleViaPredictionLevel.TOO_HIGH))
            }
        }
        val lunch = DietItemCard(customFoodList = listOf(Food(id = 501, foodDataType = "custom", name = "Rice ball")))
        val model = DiaryUseCaseModel.Add(AddDiaryUseCase(state = "after_meal", mealType = "lunch", itemCards = listOf(lunch)))
        startLocalApiServer(server)
        server.answer("/api/v1/meal_based/bg/spike/prediction" to """{"return_code":0,"data":{"has_result":true,"range_min":140,"range_max":185,"level":"too high"}}""")
        val activity = Robolectric.buildActivity(DiaryDetailActivity::class.java, DiaryDetailActivity.createIntent(context, model)).setup().get()
        announceNetwork()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        awaitMain { server.takeRequest(10, TimeUnit.MILLISECONDS)?.path == "/api/v1/meal_based/bg/spike/prediction" }
        // the answer reaches the diet card a moment after the server sends it
        val answered = System.currentTimeMillis() + 1_000
        awaitMain { System.currentTimeMillis() > answered }

        tapDrawn(activity.findViewById(R.id.button_done))

        val survey = ElleViaPredictionSurveyActivity::class.java.name
        awaitMain { shadowOf(activity).peekNextStartedActivity()?.component?.className == survey }
        assertEquals(survey, shadowOf(activity).nextStartedActivity?.component?.className)
    }
}
