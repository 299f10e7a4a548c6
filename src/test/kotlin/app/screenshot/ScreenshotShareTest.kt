package app.screenshot

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.dalverex.h2.tapDrawn
import com.dalverex.h2.texts
import com.dalverex.h2.views
import com.h2.core.network.base.awaitMain
import com.h2.models.user.User
import com.h2.settings.unit.view.activity.UnitSettingsActivity
import app.dialog5.ScreenshotShareDialog
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A screenshot taken on a screen offers its picture to share; Share, tapped by its words, hands it to the share sheet with the words, then the link. */
@RunWith(AppStartRunner::class)
class ScreenshotShareTest {

    @Before
    fun signIn() {
        signInForTest(User(id = 42, firstName = "Ann"))
    }

    @After
    fun tearDown() {
        signOutForTest()
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun screenshotIsOfferedAndShared() {
        val activity = Robolectric.buildActivity(UnitSettingsActivity::class.java).setup().get()

        // What the screen-capture callback of the screen's ScreenshotObserver starts.
        ShareScreenshotController.create(activity).start()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        awaitMain { activity.supportFragmentManager.fragments.any { it is ScreenshotShareDialog } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ScreenshotShareDialog>().single()
        assertTrue(texts(dialog.requireView()).contains("Share image"))
        tapDrawn(views(dialog.requireView()).single { it is TextView && it.text.toString() == "Share" })
        awaitMain { shadowOf(activity).peekNextStartedActivity() != null }

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("Share link: https://links.example/app", send.getStringExtra(Intent.EXTRA_TEXT))
        @Suppress("DEPRECATION")
        assertTrue(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString().startsWith("content://com.evvezo.android.h2syncapp.fileprovider/"))
    }
}
