package app.medication.schedule

import app.settings2.UserSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/**
 * Set medication reminders: the take times of each period come from the daily routine,
 * moved earlier before a meal or bed and later after a meal by the chosen minutes.
 */
class MedicationTimeMapperTest {

    @Test
    fun takeTimesFollowTheRoutineAndTheMinuteOffsets() {
        val routine = UserSettings.Routine(breakfast = "08:00", lunch = "12:15", dinner = "18:00", bedtime = "00:10")

        val map = MedicationTimeMapper().buildTimeMap(routine, 30, 60, 20)

        assertEquals("07:30", map[2]) // before breakfast
        assertEquals("09:00", map[3]) // after breakfast
        assertEquals("11:45", map[4])
        assertEquals("13:15", map[5])
        assertEquals("17:30", map[6])
        assertEquals("19:00", map[7])
        assertEquals("23:50", map[8]) // before bed wraps past midnight
        assertFalse(map.containsKey(1))
    }

    @Test
    fun aMissingRoutineTimeGivesAnEmptyTakeTime() {
        val routine = UserSettings.Routine(lunch = "")

        val map = MedicationTimeMapper().buildTimeMap(routine, 30, 60, 20)

        assertEquals("", map[4])
        assertEquals("", map[5])
    }
}
