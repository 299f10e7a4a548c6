package app.auth

import android.content.Intent
import android.os.Looper
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import com.dalverex.h2.AppStartRunner
import com.evvezo.android.h2syncapp.R
import com.h2.login.view.activity.LoginActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A first-time user sees the welcome screen, and its sign-up button opens the consent step; back returns. */
@RunWith(AppStartRunner::class)
class WelcomeScreenTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun signUpOnWelcomeOpensConsent() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), LoginActivity::class.java)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragments = activity.supportFragmentManager
        // Taps within a second of the clock's start are taken as bounces.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(fragments.findFragmentById(R.id.fragment_container) is WelcomeFragment)

        activity.findViewById<Button>(R.id.button_login).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(fragments.findFragmentById(R.id.fragment_container) is CorConsentFragment)

        // Back from the consent step returns to the welcome screen (the consent page lies on it).
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragments.findFragmentById(R.id.fragment_container) is WelcomeFragment)
        assertFalse(activity.isFinishing)
    }
}
