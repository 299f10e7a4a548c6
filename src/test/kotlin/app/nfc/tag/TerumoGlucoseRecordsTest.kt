package app.nfc.tag

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.health.MeasureResult2
import app.health.Measurement
import app.health.ResultCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Sync an NFC glucose meter (Terumo): the meter's history block, as read over NFC, gives one glucose reading per
 * record newer than the last sync; a control-solution measurement is left out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TerumoGlucoseRecordsTest {

    /** One record in the meter's absolute-time form: value, minutes counter and flags (0x1 control solution, 0x2 marked). */
    private fun record(value: Int, time: Int, flags: Int) = byteArrayOf(
        (0x80 or (value shr 3)).toByte(),
        ((value and 0x07) shl 5 or (time shr 21 and 0x1F)).toByte(),
        (time shr 13).toByte(),
        (time shr 5).toByte(),
        ((time and 0x1F) shl 3 or flags).toByte(),
    )

    @Test
    fun historyRecordsNewerThanTheLastSyncBecomeReadings() {
        val noCallback = object : ResultCallback {
            override fun onResult(data: MeasureResult2?) {}
            override fun onError(data: MeasureResult2?) {}
        }
        val meter = GlucoseDriver(ApplicationProvider.getApplicationContext(), noCallback)
        val history = byteArrayOf(0, 0, 0, 0, 0x70, 0, 0) + record(123, 2_000, 0x2) + record(95, 1_900, 0x1) + record(80, 900, 0)

        assertTrue(meter.parseRecords(history, 1_000, false))

        val reading = meter.result.records.single().data as Measurement.GlucoseData
        assertEquals(123f, reading.value)
        assertEquals(2, reading.meal)
    }
}
