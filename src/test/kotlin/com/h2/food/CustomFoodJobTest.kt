package com.h2.food

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.diary.food.FoodBreakdownFragment
import app.diary.food.FoodEditFragment
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.MainActivity
import com.dalverex.h2.announceNetwork
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.dalverex.h2.tapDrawn
import com.dalverex.h2.texts
import com.dalverex.h2.views
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.answer
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.core.network.base.takeRequestTo
import com.h2.food.model.annotation.FoodGroupType
import com.h2.food.model.data.Food
import com.h2.food.model.data.FoodGroups
import com.h2.food.view.activity.FoodActivity
import com.h2.recognition.model.data.RankFoodIds
import food.serving.FoodServingBottomSheet
import format.number.formatFloat
import nutrition.NutritionCalculator
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AppStartRunner::class)
class CustomFoodJobTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        signOutForTest()
    }

    /** From Settings' foods, a new food with its name and carbs is created on the server. */
    @Test
    fun aNewFoodIsSentToTheServer() {
        signInForTest()
        val looper = shadowOf(Looper.getMainLooper())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        looper.idleFor(Duration.ofSeconds(2))
        main.findViewById<View>(R.id.tab_settings).performClick()
        looper.idleFor(Duration.ofSeconds(2))
        main.findViewById<View>(R.id.view_favorite_foods).performClick()
        val opened = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == FoodActivity::class.java.name }

        val foods = Robolectric.buildActivity(FoodActivity::class.java, opened).setup().get()
        startLocalApiServer(server)
        announceNetwork()
        server.answer("/api/food" to """{"return_code":0,"data":{"food":{"id":900,"name":"Rice ball"}}}""")
        looper.idleFor(Duration.ofSeconds(2))
        foods.findViewById<View>(R.id.button_create_favorite_food).performClick()
        looper.idleFor(Duration.ofSeconds(2))
        views(foods.findViewById(R.id.view_edit_food_name)).filterIsInstance<EditText>().first().setText("Rice ball")
        foods.findViewById<EditText>(R.id.edit_carbs).setText("38")
        looper.idleFor(Duration.ofSeconds(2))
        foods.findViewById<View>(R.id.button_basket_action).performClick()

        val sent = server.takeRequestTo("/api/food").body.readUtf8()
        assertTrue(sent, sent.contains("Rice ball") && sent.contains("38"))
    }

    /** Editing a favourite food: the page is titled as editing a favourite food. */
    @Test
    fun editingAFavouriteFoodShowsTheEditFavouriteTitle() {
        signInForTest()
        val looper = shadowOf(Looper.getMainLooper())
        val food = Food(id = 900, foodDataType = "custom", name = "Rice ball", isFavorite = true, isCustomized = true)

        val foods = Robolectric.buildActivity(FoodActivity::class.java, FoodActivity.createEditIntent(RuntimeEnvironment.getApplication(), food, RankFoodIds(900))).setup().get()
        looper.idleFor(Duration.ofSeconds(2))

        val titles = views(foods.window.decorView).filterIsInstance<Toolbar>().map { it.title?.toString() }
        assertTrue(titles.toString(), foods.getString(R.string.food_title_edit_favorite_food) in titles)
    }

    /** A food's grain group, tapped in its breakdown, opens a serving sheet with the calories of its two servings. */
    @Test
    fun aFoodGroupsServingSheetShowsTheCaloriesOfItsServings() {
        signInForTest()
        val looper = shadowOf(Looper.getMainLooper())
        val food = Food(id = 900, foodDataType = "custom", name = "Rice ball", isCustomized = true, foodGroups = FoodGroups(grain = 2f))
        val foods = Robolectric.buildActivity(FoodActivity::class.java, FoodActivity.createEditIntent(RuntimeEnvironment.getApplication(), food, RankFoodIds(900))).setup().get()
        looper.idleFor(Duration.ofSeconds(2))
        // what the edit page's food-group breakdown does when tapped
        foods.showFood(food)
        looper.idleFor(Duration.ofSeconds(2))
        val page = foods.supportFragmentManager.fragments.filterIsInstance<FoodBreakdownFragment>().single()
        val grain = foods.getString(FoodGroupType.toNameResId(FoodGroupType.GRAIN))
        val groups = page.requireView().findViewById<RecyclerView>(R.id.recycler_view_group)
        tapDrawn((0 until groups.childCount).map(groups::getChildAt).first { grain in texts(it) })

        val sheet = page.childFragmentManager.fragments.filterIsInstance<FoodServingBottomSheet>().single()
        val oneServing = GlobalContext.get().get<NutritionCalculator>().foodGroupsNutrition(FoodGroups(grain = 1f)).calories
        assertTrue(oneServing > 0f)
        val shown = sheet.requireDialog().findViewById<TextView>(R.id.text_calories_value).text.toString()
        assertEquals((oneServing * 2).formatFloat(0), shown)
    }

    /** Back from a food's breakdown to its edit page, the edit page is still the one shown once the screen is recreated. */
    @Test
    fun theEditPageGoneBackToIsShownAfterRecreation() {
        signInForTest()
        val looper = shadowOf(Looper.getMainLooper())
        val food = Food(id = 900, foodDataType = "custom", name = "Rice ball", isCustomized = true, foodGroups = FoodGroups(grain = 2f))
        val controller = Robolectric.buildActivity(FoodActivity::class.java, FoodActivity.createEditIntent(RuntimeEnvironment.getApplication(), food, RankFoodIds(900))).setup()
        looper.idleFor(Duration.ofSeconds(2))
        controller.get().showFood(food)
        looper.idleFor(Duration.ofSeconds(2))
        controller.get().onBackPressedDispatcher.onBackPressed()
        looper.idleFor(Duration.ofSeconds(2))
        assertTrue(controller.get().supportFragmentManager.findFragmentById(R.id.fragment_container) is FoodEditFragment)

        controller.recreate() // as on rotation
        looper.idleFor(Duration.ofSeconds(2))
        val shown = controller.get().supportFragmentManager.findFragmentById(R.id.fragment_container)
        assertTrue(shown.toString(), shown is FoodEditFragment)
    }
}
