package app.diary.filter

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.diary.search.CopyDietViewModel
import app.diary.search.SharedDiaryDetailViewModel
import com.dalverex.h2.AppStartRunner
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.awaitMain
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.EditDiaryInfoData
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.model.data.CopyDietItem
import com.h2.food.model.data.DefaultFood
import com.h2.food.model.data.Food
import com.h2.food.model.enums.FoodCategory
import com.h2.food.model.repository.FoodRepository
import com.h2.models.user.User
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import user.account.AccountManager

/**
 * Copy a previous meal: yesterday's lunch of a database food and a food from the categories
 * is offered on the copy screen with both, and choosing it puts both into the entry being written.
 */
@RunWith(AppStartRunner::class)
class CopyMealTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        AccountManager.getInstance().clearSession()
        stopKoin()
    }

    @Test
    fun yesterdaysLunchIsOfferedAndCopiedIntoTheEntry() {
        AccountManager.getInstance().setUser(User(id = 7))
        val koin = GlobalContext.get()
        val noodles = Food(id = 64, foodDataType = "database", name = "Noodles", defaultServing = 2f, defaultUnit = "bowl")
        val bread = DefaultFood(id = 2, name = "Bread", defaultServing = 1f, servingTip = "", category = FoodCategory.GRAIN)
        val yesterday = Date(System.currentTimeMillis() - 24 * 3600 * 1000L)
        runBlocking {
            koin.get<FoodRepository>().saveOrUpdate(noodles, "save_to_diary")
            koin.get<DiaryLocalRepository>().createDiary(
                Diary(recordedAt = yesterday, mealType = "lunch", customFoodList = mutableListOf(noodles), defaultFoodList = mutableListOf(bread))
            )
        }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val entry = Diary(mealType = "lunch")
        val diaryDetail = activity.getViewModel<SharedDiaryDetailViewModel>()
        diaryDetail.editDiaryInfo = EditDiaryInfoData().apply { editDiary = entry }
        val fragment = CopyDietFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val copy = fragment.getViewModel<CopyDietViewModel>()
        awaitMain { !copy.uiState.value.isLoading }
        val offered = copy.uiState.value.itemsMap.getValue(copy.uiState.value.selectedMealType)
            .filterIsInstance<CopyDietItem.Content>().map { it.diary }.single { it.customFoodList.any { food -> food.id == 64L } }
        compose.onNodeWithText("Noodles", substring = true).assertIsDisplayed()
        compose.onNodeWithText("Bread", substring = true).assertIsDisplayed()

        // What tapping the meal on the copy screen does.
        diaryDetail.copyDietDiary(offered)
        awaitMain { entry.customFoodList.isNotEmpty() }

        val copied = entry.customFoodList.single()
        assertEquals(64L, copied.id)
        assertEquals(2f, copied.defaultServing)
        assertEquals(listOf(2L to 1f), entry.defaultFoodList.map { it.id to it.defaultServing })
    }
}
