package app.auth

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.login.ui.LoginTypeBottomSheet
import com.dalverex.h2.AppStartRunner
import com.evvezo.android.h2syncapp.R
import com.dalverex.h2.announceNetwork
import com.h2.core.network.base.startLocalApiServer
import com.h2.login.view.activity.LoginActivity
import okhttp3.mockwebserver.MockWebServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import user.account.AccountManager

/** Choosing Google on the welcome screen opens Google's sign-in; a sign-in that comes back cancelled signs nobody in. */
@RunWith(AppStartRunner::class)
class SocialLoginTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        startLocalApiServer(server) { false }
    }

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    @Test
    fun googleSignInIsOpenedAndACancelSendsNothing() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), LoginActivity::class.java)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Taps within a second of the clock's start are taken as bounces.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        announceNetwork()

        activity.findViewById<TextView>(R.id.text_another_way).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val welcome = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        val sheet = welcome.childFragmentManager.fragments.filterIsInstance<LoginTypeBottomSheet>().single()
        val google = activity.getString(app.auth4.SocialProvider.GOOGLE.textResId)
        val buttons = sheet.requireView().findViewById<android.view.ViewGroup>(R.id.layout_login_method_container)
        (0 until buttons.childCount).map { buttons.getChildAt(it) as TextView }
            .first { it.text.toString() == google }.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val signIn = shadowOf(activity).nextStartedActivityForResult
        assertTrue(signIn.intent.component?.className.orEmpty().contains("SignIn"))
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0, server.requestCount)
        assertNull(AccountManager.getInstance().getAccessToken()?.takeIf { it.isNotEmpty() })
    }
}
