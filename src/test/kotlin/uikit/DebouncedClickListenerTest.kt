package uikit

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import view.debounce.DebouncedClickListener

/** A double tap on a button must not run its action twice. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DebouncedClickListenerTest {

    @Test
    fun tapsUnderASecondApartFireOnceAndAQuietSecondLetsTheNextThrough() {
        var clicks = 0
        val view = View(ApplicationProvider.getApplicationContext())
        view.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                clicks++
            }
        })
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))

        view.performClick()
        ShadowSystemClock.advanceBy(Duration.ofMillis(600))
        view.performClick()
        assertEquals(1, clicks)

        // Swallowed taps restart the wait, so the second must pass since the last tap.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600))
        view.performClick()
        assertEquals(1, clicks)

        ShadowSystemClock.advanceBy(Duration.ofMillis(1001))
        view.performClick()
        assertEquals(2, clicks)
    }
}
