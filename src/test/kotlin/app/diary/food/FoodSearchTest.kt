package app.diary.food

import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.dalverex.h2.AppStartRunner
import com.evvezo.android.h2syncapp.R
import com.google.android.material.textfield.TextInputEditText
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.food.model.data.Food
import com.h2.food.model.data.Nutrition
import com.h2.food.model.item.SearchFoodItem
import food.viewmodel.DiaryFoodSearchViewModel
import food.viewmodel.SharedFoodViewModel
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric

/**
 * Search foods: a keyword of only spaces is not searched; a typed keyword is searched on the
 * server and its foods are shown, even when the keyword's suggestions come back after them.
 */
@RunWith(AppStartRunner::class)
class FoodSearchTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    @Test
    fun aSearchedKeywordListsTheServersFoods() {
        startLocalApiServer(server)
        val searches = mutableListOf<RecordedRequest>()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                if (!request.path!!.endsWith("/v2/food/search")) {
                    return MockResponse().setBody("""{"data":{"suggestions":["rice"]}}""").setBodyDelay(300, TimeUnit.MILLISECONDS)
                }
                searches += request
                return MockResponse().setBody(
                    """{"data":{"foods":[{"id":31,"food_name":"Brown rice","default_serving":1.0,
                       "default_unit":"bowl","source":"h2"}],"recipes":[],"pages":{"total":1,"page":1}}}"""
                )
            }
        }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val fragment = FoodSearchFragment.create()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val search = fragment.requireView().findViewById<TextInputEditText>(R.id.edit_search_title)
        search.setText("   ")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // searched right away, before the suggestions for the typed text come back
        search.setText("rice")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val viewModel = fragment.getViewModel<DiaryFoodSearchViewModel>()
        awaitMain { viewModel.searchItems.any { it is SearchFoodItem.FoodItem } }
        val suggested = System.currentTimeMillis() + 700
        awaitMain { System.currentTimeMillis() > suggested } // the suggestions' answer arrives
        compose.onNodeWithText("Brown rice").assertIsDisplayed()

        val body = JSONObject(searches.single().body.readUtf8())
        assertEquals("rice", body.getString("q"))
        assertEquals(1, body.getInt("page"))
        val foods = viewModel.searchItems.filterIsInstance<SearchFoodItem.FoodItem>()
        assertEquals(listOf("Brown rice"), foods.map { it.food.name })
    }

    /** A found food already in the meal in grams shows its calories per gram beside the unit g. */
    @Test
    fun aFoundFoodInTheMealShowsTheCaloriesOfItsChosenUnit() {
        startLocalApiServer(server)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                if (!request.path!!.endsWith("/v2/food/search")) return MockResponse().setBody("""{"data":{"suggestions":[]}}""")
                return MockResponse().setBody(
                    """{"data":{"foods":[{"id":31,"food_name":"Brown rice","default_serving":1.0,"default_unit":"bowl","source":"h2",
                       "nutritions":{"bowl":{"calories":218},"g":{"calories":1.3}}}],"recipes":[],"pages":{"total":1,"page":1}}}"""
                )
            }
        }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val perUnit = mapOf("bowl" to Nutrition(calories = 218f), "g" to Nutrition(calories = 1.3f))
        activity.getViewModel<SharedFoodViewModel>().initFoodList(
            listOf(Food(id = 31, foodDataType = "database", name = "Brown rice", defaultServing = 150f, defaultUnit = "g", nutritions = perUnit))
        )
        val fragment = FoodSearchFragment.create()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val search = fragment.requireView().findViewById<TextInputEditText>(R.id.edit_search_title)
        search.setText("rice")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val viewModel = fragment.getViewModel<DiaryFoodSearchViewModel>()
        awaitMain { viewModel.searchItems.any { it is SearchFoodItem.FoodItem } }

        compose.onNodeWithText(activity.getString(R.string.food_msg_foodlist_summary, "1", "g")).assertIsDisplayed()
    }
}
