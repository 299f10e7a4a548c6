package app.screenshot

import android.app.Application
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import android.net.Uri
import android.os.Looper
import android.view.View
import app.dialog5.ScreenshotShareDialog
import com.dalverex.h2.AppStartRunner
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.awaitMain
import com.h2.models.user.User
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import user.account.AccountManager

/** (J138) A screenshot taken on a screen offers its picture to share; Share hands it to the share sheet. */
@RunWith(AppStartRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenshotShareTest {

    @After
    fun tearDown() = AccountManager.getInstance().clearSession()

    @Test
    fun screenshotIsOfferedAndShared() {
        AccountManager.initialize(ApplicationProvider.getApplicationContext())
        AccountManager.getInstance().setAccessToken("token-1")
        AccountManager.getInstance().setUser(User(firstName = "Ann"))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)

        // What the screen-capture callback of the screen's ScreenshotObserver starts.
        ShareScreenshotController.create(activity).start()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        awaitMain { activity.supportFragmentManager.fragments.any { it is ScreenshotShareDialog } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ScreenshotShareDialog>().single()
        dialog.requireView().findViewById<View>(R.id.text_share).performClick()
        awaitMain { shadowOf(activity).peekNextStartedActivity() != null }

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        @Suppress("DEPRECATION")
        assertTrue(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString().startsWith("content://com.evvezo.android.h2syncapp.fileprovider/"))
    }
}
