package com.h2.targetrange

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import app.settings3.SettingsRepository
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.tapDrawn
import com.dalverex.h2.texts
import com.evvezo.android.h2syncapp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Set diet goals: from the goals page's diet section the calorie goal is typed on the
 * page's digit keyboard, and Complete keeps it in the user's targets; the carbs row shows its label.
 */
@RunWith(AppStartRunner::class)
class DietGoalTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aTypedCalorieGoalIsKeptInTheTargets() {
        val intent = TargetRangeActivity.createIntent(ApplicationProvider.getApplicationContext(), 5)
        val controller = Robolectric.buildActivity(TargetRangeActivity::class.java, intent)
        // The goal page's range slider is a Material view.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The carbs row shows its label, with no unfilled format slot.
        val carbs = texts(activity.findViewById(R.id.view_diet_carbs))
        assertTrue(carbs.toString(), activity.getString(R.string.food_title_macronutrient_ratios_carbs) in carbs && carbs.none { "%1\$" in it })

        // Taps less than a second after the last one (here: the clock's start) are taken as bounces.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tapDrawn(activity.findViewById(R.id.view_diet_calories))
        val calories = activity.findViewById<EditText>(R.id.edit_calories)
        calories.setSelection(calories.text.length)
        repeat(calories.text.length) { tapDrawn(activity.findViewById(R.id.button_delete)) }
        listOf(R.id.button_one, R.id.button_eight, R.id.button_zero, R.id.button_zero)
            .forEach { tapDrawn(activity.findViewById(it)) }
        assertEquals("1800", calories.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tapDrawn(activity.findViewById(R.id.button_complete))
        shadowOf(Looper.getMainLooper()).idle()

        val diet = GlobalContext.get().get<SettingsRepository>().getCachedSettings().targetRange.diet
        assertEquals(1800, diet.calories)
    }
}
