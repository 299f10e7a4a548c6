package medication3

import app.datetime.DateUtils2
import com.h2.core.database.records.medicine.MedicineReminderRecord
import com.h2.medication.model.enums.FrequencyType
import insulin.disableIfNoTakeTimes
import insulin.enableIfHasTakeTimes
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Set medication reminders: each weekday of a reminder gets a weekly alarm at the take
 * time, the next one after now; a reminder without any take time is saved switched off.
 */
class ReminderAlarmTimeTest {

    @Test
    fun everyWeekdayAlarmIsTheNextOneAtTheTakeTime() {
        val now = System.currentTimeMillis()
        val weekMillis = 7L * 24 * 60 * 60 * 1000
        FrequencyType.values().filter { it != FrequencyType.DAILY }.forEach { day ->
            val alarm = DateUtils2().nextAlarmCalendar("06:30", day.calenderValue)!!

            assertEquals(day.name, day.calenderValue, alarm.get(Calendar.DAY_OF_WEEK))
            assertEquals(6, alarm.get(Calendar.HOUR_OF_DAY))
            assertEquals(30, alarm.get(Calendar.MINUTE))
            assertEquals(0, alarm.get(Calendar.SECOND))
            assertTrue(day.name, alarm.timeInMillis > now)
            assertTrue(day.name, alarm.timeInMillis <= now + weekMillis + 1000)
        }
    }

    @Test
    fun missingOrMalformedTakeTimeSetsNoAlarm() {
        assertNull(DateUtils2().nextAlarmCalendar(null, FrequencyType.MONDAY.calenderValue))
        assertNull(DateUtils2().nextAlarmCalendar("0630", FrequencyType.MONDAY.calenderValue))
    }

    @Test
    fun reminderWithoutTakeTimesIsSwitchedOffAndOneWithTakeTimesOn() {
        val empty = MedicineReminderRecord(enable = true)
        val withTimes = MedicineReminderRecord(enable = false, takeTimes = mapOf("bedtime" to 1f))

        assertEquals(false, empty.disableIfNoTakeTimes().enable)
        assertEquals(true, withTimes.enableIfHasTakeTimes().enable)
        assertEquals(false, withTimes.disableIfNoTakeTimes().enable)
    }
}
