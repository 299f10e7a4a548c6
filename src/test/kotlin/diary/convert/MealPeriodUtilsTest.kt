package diary.convert

import android.app.Application
import com.h2.diary.data.model.Diary
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The before/after-meal comparison of the diary: glucose readings of one meal are paired, and only
 * pairs of the compared kind (meal or exercise) are kept.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MealPeriodUtilsTest {

    private fun reading(hour: Int, state: String, glucose: Float) = Diary(
        recordedAt = Calendar.getInstance().apply {
            set(2024, Calendar.MARCH, 5, hour, 0, 0)
            set(Calendar.MILLISECOND, 0)
        }.time,
        state = state,
        mealType = "lunch",
        glucose = glucose,
    )

    @Test
    fun readingsBeforeAndAfterOneMealMakeOneMealPair() {
        val before = reading(12, "before_meal", 100f)
        val after = reading(14, "after_meal", 150f)

        val pairs = MealPeriodUtils.mapPairsByKey(listOf(after, before), isCompareMeal = true)

        assertEquals(1, pairs.size)
        val pair = pairs.values.single()
        assertSame(before, pair.first)
        assertSame(after, pair.second)
    }

    @Test
    fun mealPairsAreLeftOutWhenExerciseIsCompared() {
        val before = reading(12, "before_meal", 100f)
        val after = reading(14, "after_meal", 150f)

        assertTrue(MealPeriodUtils.mapPairsByKey(listOf(after, before), isCompareMeal = false).isEmpty())
    }

    @Test
    fun bmiUsesMetresAndKilograms() {
        assertEquals(22.9f, MealPeriodUtils.calculateBmi(1.75f, 70f), 0.001f)
        assertEquals(0f, MealPeriodUtils.calculateBmi(0f, 70f), 0f)
    }
}
