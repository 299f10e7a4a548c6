package medicine

import com.h2.core.database.records.medicine.MedicineReminderRecord
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.data.MedicineReminder
import com.h2.medication.model.enums.FrequencyType
import com.h2.medication.model.enums.MedicineUploadType
import com.h2.medication.model.enums.TakeTimeType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

/**
 * View and manage my medicines: a medicine is stored as a record and read back through
 * these mappers; an insulin pen change rescales the dose of insulin that was not set by hand.
 */
class MedicineMapperTest {

    @Test
    fun reminderSurvivesTheRecordRoundTrip() {
        val reminder = MedicineReminder(
            enabled = true,
            frequencyType = FrequencyType.MONDAY,
            takeTimes = mutableMapOf(TakeTimeType.BEFORE_BREAKFAST to 2f, TakeTimeType.BEDTIME to 0.5f)
        )

        val record = reminder.toMedicineReminderRecord()
        assertEquals("monday", record.frequencyType)
        assertEquals(mapOf("before_breakfast" to 2f, "bedtime" to 0.5f), record.takeTimes)
        assertEquals(true, reminder.isSame(record.toMedicineReminder()))
    }

    @Test
    fun missingReminderRecordReadsAsAnEmptyReminder() {
        val reminder = (null as MedicineReminderRecord?).toMedicineReminder()

        assertEquals(false, reminder.enabled)
        assertEquals(emptyMap<TakeTimeType, Float>(), reminder.takeTimes)
    }

    @Test
    fun unknownUploadTargetsAreDropped() {
        val types = mapOf("REMINDER" to true, "SOMETHING_ELSE" to true, "UPDATE_PHOTO" to false)
            .toMedicineUploadTypes()

        assertEquals(mapOf(MedicineUploadType.REMINDER to true, MedicineUploadType.UPDATE_PHOTO to false), types)
    }

    @Test
    fun penChangeRescalesOnlyInsulinNotSetByHand() {
        val fromPen = Medicine.Insulin(uid = 1, name = "Old", serving = 4f, isManually = false)
        val byHand = Medicine.Insulin(uid = 2, name = "Mine", serving = 4f, isManually = true)
        val noDose = Medicine.Insulin(uid = 3, name = "Empty", serving = 0f, isManually = false)

        val scaled = listOf(fromPen, byHand, noDose).scaleInsulinServing(
            uid = 9, name = "New", oldUnitIncrementRatio = 0.5f, newUnitIncrementRatio = 1f
        )

        assertEquals(9L, scaled[0].uid)
        assertEquals("New", scaled[0].name)
        assertEquals(8f, scaled[0].serving!!, 0f)
        assertSame(byHand, scaled[1])
        assertNull(scaled[2].serving)
    }
}
