package app.diary.food

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.diary.DiaryDetailFragment
import app.diary.builder.DiaryEntryFactory
import app.diary.usecase.AddDiaryUseCase
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.announceNetwork
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.dalverex.h2.tapDrawn
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.diary.activity.DiaryDetailActivity
import com.h2.diary.data.itemcard.DietItemCard
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryUseCaseModel
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.food.model.data.Food
import com.h2.food.model.data.Nutrition
import com.h2.food.model.repository.FoodRepository
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Add foods to a meal and save it to the diary: from the entry's diet card, foods ticked on
 * the food tab go into its basket, and the basket's Save, tapped where it lies on the screen, puts
 * them on the entry's diet card; the entry is stored with them.
 */
@RunWith(AppStartRunner::class)
class MealBasketTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        signOutForTest()
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun foodsSavedFromTheBasketShowOnTheDietCardAndAreStored() {
        signInForTest()
        val names = listOf("Barley porridge", "Spinach salad") // names no other test stores
        // two foods once put in a diary, so the food tab's Recent page offers them
        runBlocking {
            names.forEachIndexed { i, name ->
                val food = Food(id = 61L + i, foodDataType = "database", name = name, defaultServing = 1f, defaultUnit = "bowl",
                    nutritions = mapOf("bowl" to Nutrition(calories = 150f, carbohydrate = 30f)))
                GlobalContext.get().get<FoodRepository>().saveOrUpdate(food, "save_to_diary")
            }
        }
        val context = ApplicationProvider.getApplicationContext<Context>()
        val model = DiaryEntryFactory.buildAddModel(6, isAbdominalCircumferenceSupported = false)
        val activity = Robolectric.buildActivity(DiaryDetailActivity::class.java, DiaryDetailActivity.createIntent(context, model)).setup().get()
        startLocalApiServer(server)
        announceNetwork()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofSeconds(2))
        awaitMain { (activity.findViewById<RecyclerView>(R.id.recycler_view_vertical)?.adapter?.itemCount ?: 0) > 0 }

        // the diet card's "add from the food database" opens the food tab on its Recent page
        compose.onNodeWithText(context.getString(R.string.add_diet_by_database_favorites)).assertIsDisplayed().performClick()
        val shown = { runCatching { compose.onNodeWithTag("food_item_Spinach salad_add").assertIsDisplayed() }.isSuccess }
        awaitMain { looper.idleFor(Duration.ofMillis(100)); shown() }
        names.forEach { compose.onNodeWithTag("food_item_${it}_add").performClick() }
        looper.idleFor(Duration.ofSeconds(2))

        // the basket bar's Save lies on the screen: a tap there reaches it
        tapDrawn(activity.findViewById(R.id.button_basket_action))
        looper.idleFor(Duration.ofSeconds(2))

        // back on the entry, the diet card lists both foods (once the card has grown to hold them)
        awaitMain { activity.supportFragmentManager.fragments.none { it is FoodTabFragment } }
        val listed = { names.all { runCatching { compose.onNodeWithText(it).assertIsDisplayed() }.isSuccess } }
        awaitMain { looper.idleFor(Duration.ofMillis(100)); listed() }
        names.forEach { compose.onNodeWithText(it).assertIsDisplayed() }

        // the entry is stored with them
        looper.idleFor(Duration.ofSeconds(2))
        tapDrawn(activity.findViewById(R.id.button_done))
        var stored: Diary? = null
        awaitMain { stored = runBlocking { GlobalContext.get().get<DiaryLocalRepository>().getLatestDiary() }; stored?.customFoodList?.map { it.name }?.sorted() == names }
        assertEquals(names, stored!!.customFoodList.map { it.name }.sorted())
    }

    /** Recognised foods brought back to an entry that already holds one of them add to its serving. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aRecognisedFoodAlreadyOnTheMealAddsToItsStoredServing() {
        signInForTest()
        val rice = Food(id = 71L, foodDataType = "h2llmai", name = "Fried rice", defaultServing = 50f, defaultUnit = "g")
        val context = ApplicationProvider.getApplicationContext<Context>()
        val model = DiaryUseCaseModel.Add(AddDiaryUseCase(mealType = "lunch", itemCards = listOf(DietItemCard(customFoodList = listOf(rice)))))
        val activity = Robolectric.buildActivity(DiaryDetailActivity::class.java, DiaryDetailActivity.createIntent(context, model)).setup().get()
        startLocalApiServer(server)
        announceNetwork()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofSeconds(2))
        awaitMain { (activity.findViewById<RecyclerView>(R.id.recycler_view_vertical)?.adapter?.itemCount ?: 0) > 0 }

        // the photo's recognised foods come back with 100 g more of the same rice
        var updated = false
        (activity.supportFragmentManager.fragments.single() as DiaryDetailFragment).presenter!!
            .updateDiaryFoods(listOf(rice.copy(defaultServing = 100f))) { updated = true }
        awaitMain { updated }

        looper.idleFor(Duration.ofSeconds(2))
        tapDrawn(activity.findViewById(R.id.button_done))
        var stored: Diary? = null
        awaitMain { stored = runBlocking { GlobalContext.get().get<DiaryLocalRepository>().getLatestDiary() }; stored != null }
        assertEquals(150f, stored!!.customFoodList.single().defaultServing)
    }
}
