package app.audio

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Sync a meter by audio cable: the meter's serial number frame (0xDD, command 0x0F, the
 * serial's characters last first, byte sum) gives the device id the sync reports.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OmnisEmbraceMeterTest {

    private fun reply(serialLastFirst: String, checksumOffset: Int = 0): ByteArray {
        val body = byteArrayOf(0x0F) + serialLastFirst.toByteArray()
        val sum = body.fold(0) { acc, b -> acc + b } + checksumOffset
        return ByteArray(6) + byteArrayOf(0xDD.toByte()) + body + byteArrayOf(sum.toByte())
    }

    @Test
    fun serialNumberFrameGivesTheDeviceId() {
        val meter = OmnisEmbraceMeter(ApplicationProvider.getApplicationContext(), 144)

        assertTrue(meter.parseSerialNumber(reply("87654321")))
        assertEquals("12345678", meter.getDeviceId())
    }

    @Test
    fun frameWithAWrongSumIsRefused() {
        val meter = OmnisEmbraceMeter(ApplicationProvider.getApplicationContext(), 144)

        assertFalse(meter.parseSerialNumber(reply("87654321", checksumOffset = 1)))
        assertEquals("", meter.getDeviceId())
    }
}
