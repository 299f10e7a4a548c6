package diet.goal

import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/**
 * Diet goal preview: a weight goal within 1% of the current weight keeps the weight,
 * below it is a loss and above it a gain; weights show in the user's unit.
 */
class PreviewDietGoalStateTest {

    private lateinit var saved: Locale

    @Before
    fun useEnglish() {
        saved = Locale.getDefault()
        Locale.setDefault(Locale.US)
    }

    @After
    fun restore() = Locale.setDefault(saved)

    @Test
    fun aGoalWithinOnePercentKeepsTheWeight() {
        assertTrue(PreviewDietGoalState(weight = 70f, weightGoal = 69.4f).goalResult is DietGoalResult.Maintain)
        assertTrue(PreviewDietGoalState(weight = 70f, weightGoal = 69.2f).goalResult is DietGoalResult.Loss)
        assertTrue(PreviewDietGoalState(weight = 70f, weightGoal = 71f).goalResult is DietGoalResult.Gain)
    }

    @Test
    fun weightsShowInPoundsWhenTheUserWeighsInPounds() {
        val state = PreviewDietGoalState(weight = 80f, weightUnit = 1, weightGoal = 70f)

        assertEquals("176.4", state.weightText)
        assertEquals("154.3", state.weightGoalText)
        assertEquals(22.0f, state.weightDifference, 0.001f)
    }
}
