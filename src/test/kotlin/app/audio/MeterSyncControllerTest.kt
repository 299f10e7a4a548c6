package app.audio

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import meter.protocol.MeterState
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sync.cable.PatternStep
import java.time.Duration

/**
 * Sync a meter by audio cable: a record read from the meter counts as new only when it is
 * later than the last synced one and not later than the phone's clock.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MeterSyncControllerTest {

    private fun controller(lastSynced: String?, now: String) =
        MeterSyncController(ApplicationProvider.getApplicationContext(), 0).apply {
            recordStartTime = lastSynced
            systemEndTime = now
        }

    @Test
    fun recordsAreSortedByTheLastSyncAndThePhoneClock() {
        val meter = controller(lastSynced = "2026-03-01 08:00", now = "2026-03-02 12:00")

        assertEquals(MeterState.RecordStatus.NewRecord, meter.getRecordState("2026-03-01 09:30"))
        assertEquals(MeterState.RecordStatus.OldRecord, meter.getRecordState("2026-03-01 08:00"))
        assertEquals(MeterState.RecordStatus.OldRecord, meter.getRecordState("2026-02-28 22:15"))
        assertEquals(MeterState.RecordStatus.OverSystemTime, meter.getRecordState("2026-03-02 12:01"))
    }

    @Test
    fun withoutAPreviousSyncEveryPastRecordIsNew() {
        val meter = controller(lastSynced = null, now = "2026-03-02 12:00")

        assertEquals(MeterState.RecordStatus.NewRecord, meter.getRecordState("2020-01-01 00:00"))
        assertEquals(MeterState.RecordStatus.NewRecord, meter.getRecordState("2026-03-02 12:00"))
    }

    /** A cable whose candidate patterns all fail the check is reported as pattern lost. */
    @Test
    fun aCableWithNoUsablePatternIsReportedAsLost() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        context.getSystemService(AudioManager::class.java).setWiredHeadsetOn(true)
        val meter = controller(lastSynced = null, now = "2026-03-02 12:00").apply {
            patterns = arrayOf(PatternStep(5, 0, 30))
            patternCount = 1
        }

        meter.start()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        assertEquals(168, shadowOf(context).broadcastIntents.last().getIntExtra("PARAM", 0))
    }

    /** The cable dongle's Bluetooth pairing request is answered with its PIN. */
    @Test
    fun theDonglesPairingRequestIsAnsweredWithItsPin() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val dongle = context.getSystemService(BluetoothManager::class.java).adapter.getRemoteDevice("00:11:22:33:44:55")

        context.sendBroadcast(Intent(BluetoothDevice.ACTION_PAIRING_REQUEST).putExtra(BluetoothDevice.EXTRA_DEVICE, dongle))
        shadowOf(Looper.getMainLooper()).idle()

        assertArrayEquals("000000".toByteArray(), shadowOf(dongle).pin)
    }
}
