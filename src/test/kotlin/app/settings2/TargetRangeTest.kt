package app.settings2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import settings2.TargetRangeEntity

/** The diet and weight goals a user sets: gram targets, the server form and the shown bounds. */
class TargetRangeTest {

    @Test
    fun dietGoalGivesGramTargetsFromCaloriesAndPercentages() {
        val diet = TargetRange.DietTarget(calories = 2000, carbsPercent = 50, proteinPercent = 20, fatPercent = 30)

        assertEquals(250f, diet.carbsCalories!!, 0.01f)
        assertEquals(100f, diet.proteinCalories!!, 0.01f)
        assertEquals(66.67f, diet.fatCalories!!, 0.01f)
        assertTrue(diet.isPercentBalanced())
        assertFalse(diet.copy(fatPercent = 29).isPercentBalanced())
    }

    @Test
    fun withoutCaloriesThereAreNoGramTargets() {
        val diet = TargetRange.DietTarget(calories = 0, carbsPercent = 50, proteinPercent = 20, fatPercent = 30)

        assertNull(diet.carbsCalories)
        assertNull(diet.fatCalories)
    }

    @Test
    fun dietGoalSentToTheServerAndReadBackKeepsItsValuesAndDropsAZeroCalorieGoal() {
        val diet = TargetRange.DietTarget(calories = 0, carbsPercent = 0, proteinPercent = 25, fatPercent = 25, fiber = 30f)

        val entity = TargetRangeEntity.DietEntity(diet)

        assertNull(entity.caloriesGoal)
        assertEquals(0, entity.carbohydratePercentageGoal)
        assertEquals(diet, TargetRange.DietTarget(entity))
    }

    @Test
    fun weightBoundsAreShownInPoundsRoundedToWholeUnits() {
        val weight = TargetRange.Weight(weightGoal = 65f, weightFrom = 60f, weightTo = 70f)
        val pounds = UserSettings(weightUnit = 1)

        assertEquals(132f, weight.getWeightFromForUser(pounds), 0f)
        assertEquals(154f, weight.getWeightToForUser(pounds), 0f)
        assertEquals(143.3f, weight.getWeightGoalForUser(pounds), 0.001f)
        assertEquals(70f, weight.getWeightToForUser(UserSettings(weightUnit = 0)), 0f)
    }
}
