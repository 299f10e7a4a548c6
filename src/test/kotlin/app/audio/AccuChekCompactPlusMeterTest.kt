package app.audio

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Sync an Accu-Chek Compact Plus by audio cable: a meter that stops answering is asked again
 * once per timeout until the retries run out, and the sync then fails once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccuChekCompactPlusMeterTest {

    @Test
    fun aMeterThatStopsAnsweringIsAskedAgainOncePerTimeoutAndFailsOnce() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val meter = AccuChekCompactPlusMeter(context, 16).apply {
            initCmd = charArrayOf()
            recordSyncCmd = charArrayOf()
        }
        val looper = shadowOf(Looper.getMainLooper())
        fun sent(param: Int) = shadowOf(context).broadcastIntents.count { it.getIntExtra("PARAM", 0) == param }

        meter.startRecording()
        looper.idleFor(Duration.ofMillis(3 * 1400L + 100))
        assertEquals(3, sent(192))

        looper.idleFor(Duration.ofSeconds(60))
        assertEquals(7, sent(192))
        assertEquals(1, sent(160))
    }
}
