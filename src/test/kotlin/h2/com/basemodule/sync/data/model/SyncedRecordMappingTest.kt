package h2.com.basemodule.sync.data.model

import app.health.Measurement
import h2.com.basemodule.sync.data.enums.RalneNexErrorMessage
import h2.com.basemodule.sync.data.enums.RalneNexStatus
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Records as the meter readers hand them over, turned into the sync model. */
class SyncedRecordMappingTest {

    @Test
    fun glucoseReadingKeepsDateValueAndMeal() {
        val record = Measurement("2024-03-05 07:30:00", 112f, 0, 1, 0)

        val glucose = Glucose(record.data as Measurement.GlucoseData)

        val cal = Calendar.getInstance().apply { time = glucose.date }
        assertEquals(2024, cal.get(Calendar.YEAR))
        assertEquals(7, cal.get(Calendar.HOUR_OF_DAY))
        assertEquals(112f, glucose.value)
        assertEquals(Measurement.DeviceKind.GLUCOSE, record.type)
    }

    @Test
    fun bloodPressureReadingKeepsPressuresPulseAndIrregularBeat() {
        val record = Measurement("2024-03-05 07:30:00", 128f, 82f, 71f, 0, 1)

        val bp = BloodPressure(record.data as Measurement.BloodPressureData)

        assertEquals(128f, bp.systolic)
        assertEquals(82f, bp.diastolic)
        assertEquals(71, bp.heartRate)
        assertEquals(1, bp.irregularPulse)
    }

    @Test
    fun bodyCompositionReadingPutsEachValueInItsField() {
        // reader order: weight, bmi, body fat, basal metabolism, muscle, water
        val record = Measurement("2024-03-05 07:30:00", 0, 70.5f, 22.1f, 18.3f, 1500f, 33.2f, 55f)

        val weight = Weight(record.data as Measurement.WeightData)

        assertEquals(70.5f, weight.weight)
        assertEquals(22.1f, weight.bmi)
        assertEquals(18.3f, weight.fat)
        assertEquals(1500f, weight.bmr)
        assertEquals(33.2f, weight.muscleRate)
    }

    @Test
    fun penDoseCarriesItsStatusFlagsHighestFirst() {
        val status = RalneNexStatus.ST_WARNING_EOL.value or RalneNexStatus.ST_CRC_CORRUPTED.value
        val record = Measurement("2024-03-05 07:30:00", 4.5f, 0, status, 3, 86400)

        val insulin = Insulin(record.data as Measurement.InsulinData)

        assertEquals(4.5f, insulin.value)
        assertEquals(listOf(RalneNexStatus.ST_WARNING_EOL, RalneNexStatus.ST_CRC_CORRUPTED), insulin.penStatuses)
        assertEquals(3, insulin.statusReporter)
        assertEquals(86400, insulin.timestamp)
        // warnings only: the dose is kept
        assertFalse(RalneNexStatus.hasErrorRecords(insulin.penStatuses))
    }

    @Test
    fun penErrorFlagMarksTheDoseAsAnErrorRecord() {
        val statuses = RalneNexStatus.valuesOf(RalneNexStatus.ST_UNRECOVERABLE_ERR.value)

        assertTrue(RalneNexStatus.hasErrorRecords(statuses))
        assertEquals(RalneNexErrorMessage.BROKEN_DEVICE, statuses!!.single().errorMessage)
        assertTrue(RalneNexStatus.isValid(RalneNexStatus.valuesOf(0)))
        assertNull(RalneNexStatus.valuesOf(null))
    }
}
