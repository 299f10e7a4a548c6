package app.audio

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import meter.protocol.MeterState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Sync a OneTouch Ultra 2 by audio cable: when the meter's records end, the phone sends the
 * record status once and stops reading the frame.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OneTouchUltra2SyncTest {

    private fun meter(lastSynced: String?, total: Int) =
        OneTouchUltra2Sync(ApplicationProvider.getApplicationContext(), 0).apply {
            recordStartTime = lastSynced
            systemEndTime = "2026-03-02 12:00"
            resendCount = total
            packetWriter = SentFrames()
        }

    /** A 26-byte head followed by 16-byte readings of 123. */
    private fun frame(readings: Int) =
        ByteArray(26) + (1..readings).flatMap { "0000000123 00000".toByteArray().toList() }

    private fun statusSends(meter: OneTouchUltra2Sync) =
        (meter.packetWriter as SentFrames).payloads.count { it === MeterState.RECORD_STATUS }

    @Test
    fun aFrameOfAlreadySyncedReadingsEndsTheSyncOnce() {
        val meter = meter(lastSynced = "2026-03-01 08:00", total = 3)

        meter.processRecords(frame(3))

        assertEquals(1, statusSends(meter))
    }

    @Test
    fun theMetersLastNewReadingEndsTheSyncOnce() {
        val meter = meter(lastSynced = null, total = 2)

        meter.processRecords(frame(2))

        assertEquals(1, statusSends(meter))
    }
}
