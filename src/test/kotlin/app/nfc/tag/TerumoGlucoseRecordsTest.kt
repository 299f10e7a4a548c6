package app.nfc.tag

import android.app.Application
import android.nfc.Tag
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import app.health.MeasureResult2
import app.health.Measurement
import app.health.ResultCallback
import app.health.TagInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Sync an NFC glucose meter (Terumo): the meter's history block, as read over NFC, gives one glucose reading per
 * record newer than the last sync; a control-solution measurement is left out. The blood pressure and body
 * composition meters are read the same way, their replies fed in at the NFC exchange.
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

    /** A meter reply holding [payload], with the start/end flags and the CRC the readers check. */
    private fun reply(payload: ByteArray, flags: Int = 0): ByteArray {
        val r = ByteArray(19 + payload.size)
        r[14] = flags.toByte()
        r[16] = payload.size.toByte()
        payload.copyInto(r, 17)
        val crc = TerumoNfcReader(null).crc16(r.copyOfRange(13, 17 + payload.size))
        r[17 + payload.size] = (crc shr 8).toByte()
        r[18 + payload.size] = crc.toByte()
        return r
    }

    private val tag get() = Tag.createMockTag(ByteArray(8), intArrayOf(4), arrayOf(Bundle()), 0L)

    @Test
    fun latestBloodPressureReadingKeepsTheMetersKpaUnit() {
        // profile: unit kPa (0x22), systolic 120, diastolic 80, pulse 70
        val profile = byteArrayOf(4, 4, 0, 1, 0x22, 1, 0, 2, 0x23, 0, 120, 0, 1, 0x24, 80, 0, 1, 0x25, 70)
        val replies = ArrayDeque(listOf(reply(profile), reply(ByteArray(11))))
        val meter = object : BloodPressureDriver(ApplicationProvider.getApplicationContext(), null) {
            override fun pollTag() = true
            override fun writeBlocks(bs: ByteArray?) = true
            override fun readBlocks(n: Int) = replies.removeFirstOrNull()
        }

        val result = meter.readRecords(TagInfo(tag, false, 0))

        assertEquals(1, (result.records.single().data as Measurement.BloodPressureData).unit)
    }

    @Test
    fun bodyCompositionErrorReplyWithoutStartEndsAsInterrupted() {
        val noStart = listOf(reply(ByteArray(5)), reply(ByteArray(5), 0x40))
        val replies = ArrayDeque(listOf(reply(byteArrayOf(4, 1, 0, 1, 0x0a, 1)), reply(ByteArray(11))) + noStart + noStart + reply(ByteArray(2)))
        val meter = object : BodyCompositionReader(ApplicationProvider.getApplicationContext(), null) {
            override fun pollTag() = true
            override fun writeBlocks(bs: ByteArray?) = true
            override fun readBlocks(n: Int) = replies.removeFirstOrNull()
        }

        assertEquals(0x86, meter.readRecords(TagInfo(tag, true, 0)).code)
    }
}
