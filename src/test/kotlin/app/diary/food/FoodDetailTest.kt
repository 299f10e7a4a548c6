package app.diary.food

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalverex.h2.AppStartRunner
import com.evvezo.android.h2syncapp.R
import com.h2.food.model.data.Food
import com.h2.food.model.data.FoodDetailData
import com.h2.food.model.data.Nutrition
import food.viewmodel.SharedFoodViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * View food detail and choose the serving: the detail shows the chosen servings' calories
 * and carbohydrate, and Add puts the food with that serving into the meal's basket.
 */
@RunWith(AppStartRunner::class)
class FoodDetailTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun twoServingsShowTheirNutritionAndGoIntoTheBasket() {
        val rice = Food(
            id = 31, foodDataType = "database", name = "Brown rice", defaultServing = 1f, defaultUnit = "bowl",
            nutritions = mapOf("bowl" to Nutrition(calories = 150f, carbohydrate = 30f))
        )
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val shared = activity.getViewModel<SharedFoodViewModel>()
        shared.initFoodList(emptyList())
        shared.viewMode = FoodDetailData.ViewMode(rice, isFromDiary = true, serving = 2f, isSelected = false)

        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, FoodDetailFragment.create()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val summary = activity.findViewById<TextView>(R.id.text_basket_title).text.toString()
        assertTrue(summary, summary.contains("300"))
        assertTrue(summary, summary.contains("60"))
        activity.findViewById<Button>(R.id.button_basket_action).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val basketFood = shared.foodList!!.single()
        assertEquals(31L, basketFood.id)
        assertEquals(2f, basketFood.defaultServing)
    }
}
