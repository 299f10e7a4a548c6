package com.h2.food.view.custom

import android.app.Application
import android.widget.EditText
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.evvezo.android.h2syncapp.R
import com.h2.food.model.data.Nutrition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The nutrition fields of a custom food write what the user types into the food's Nutrition. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NutritionViewTest {

    private fun editableView(nutrition: Nutrition, japanUser: Boolean): NutritionView {
        val context = ContextThemeWrapper(
            ApplicationProvider.getApplicationContext<Application>(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar,
        )
        return NutritionView(context).apply {
            bind(nutrition, true, false, false, false, japanUser)
        }
    }

    @Test
    fun typedCarbsReachTheFoodAndTheListener() {
        val nutrition = Nutrition()
        val view = editableView(nutrition, japanUser = false)
        var reported: Nutrition? = null
        view.setValueListener(object : NutritionView.ValueListener {
            override fun onValueChanged(nutrition: Nutrition) {
                reported = nutrition
            }
        })

        view.findViewById<EditText>(R.id.edit_carbs).setText("12.5")

        assertEquals(12.5f, nutrition.carbohydrate, 0.001f)
        assertSame(nutrition, reported)
    }

    @Test
    fun sugarRowHoldsNetCarbsForJapaneseUsers() {
        val nutrition = Nutrition()
        val view = editableView(nutrition, japanUser = true)

        view.findViewById<EditText>(R.id.edit_sugar).setText("4")

        assertEquals(4f, nutrition.netCarbs, 0.001f)
        assertEquals(0f, nutrition.sugar, 0.001f)
    }

    @Test
    fun refreshedValuesAreShownWithoutBeingWrittenBackIntoTheFood() {
        val view = editableView(Nutrition(), japanUser = false)
        var reported = false
        view.setValueListener(object : NutritionView.ValueListener {
            override fun onValueChanged(nutrition: Nutrition) {
                reported = true
            }
        })
        val scaled = Nutrition().apply { carbohydrate = 12.34f }

        view.update(scaled) // e.g. another serving chosen

        assertEquals("12.3", view.findViewById<EditText>(R.id.edit_carbs).text.toString())
        assertEquals(12.34f, scaled.carbohydrate, 0.0001f)
        assertFalse(reported)
    }
}
