package app.garvalio

import android.app.Activity
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.auth.PhoneNumberFragment
import app.garvalio.welcome.GarvalioWelcomeFragment
import com.dalverex.h2.AppStartRunner
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.awaitMain
import com.dalverex.h2.announceNetwork
import com.h2.core.network.base.startLocalApiServer
import com.h2.login.view.activity.LoginActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import java.time.Duration
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A partner-code link opens its welcome page; a code with no phone on file leads to phone entry, one with a phone sends the SMS code. */
@RunWith(AppStartRunner::class)
class GarvalioLinkLoginTest {

    private val server = MockWebServer()
    private val zone = TimeZone.getDefault()

    @Before
    fun setUp() {
        // Phone entry serves the regions with SMS login; the region is read from the time zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Taipei"))
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(zone)
        server.shutdown()
        stopKoin()
    }

    /** Opens the partner-code link's welcome page and taps its login button. */
    private fun openLinkAndLogIn(): LoginActivity {
        val linkScreen = Robolectric.buildActivity(Activity::class.java).setup().get()
        LoginActivity.startFromGarvalioLink(linkScreen, "GV123")
        val intent = shadowOf(linkScreen).nextStartedActivity
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        // The login screen's start points H2Api at the app's server settings, which an earlier test may have left set.
        startLocalApiServer(server) { false }
        val fragments = activity.supportFragmentManager
        // Taps within a second of the clock's start are taken as bounces.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        announceNetwork()
        awaitMain { fragments.findFragmentById(R.id.fragment_container) is GarvalioWelcomeFragment }

        activity.findViewById<Button>(R.id.button_login).performClick()
        return activity
    }

    @Test
    fun linkCodeIsLookedUpAndPhoneEntryOpens() {
        server.enqueue(MockResponse().setResponseCode(400).setBody("""{"return_code":-202}"""))
        val fragments = openLinkAndLogIn().supportFragmentManager
        awaitMain { fragments.findFragmentById(R.id.fragment_container) is PhoneNumberFragment }

        assertEquals("/api/v1/garvalio/onboard-info/GV123", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
        assertTrue(fragments.findFragmentById(R.id.fragment_container) is PhoneNumberFragment)
    }

    /** A code with a phone on file sends the SMS code to that phone, with the app's App Check token; the code page shows that phone and logs in with it. */
    @Test
    fun linkCodeWithAPhoneSendsItsSmsCode() {
        server.enqueue(MockResponse().setBody("""{"return_code":0,"data":{"phone_number":"+886912345678","invitation_code":"INV1"}}"""))
        server.enqueue(MockResponse().setBody("""{"return_code":0,"data":{}}"""))
        server.enqueue(MockResponse().setBody("""{"return_code":4}"""))
        val activity = openLinkAndLogIn()
        awaitMain { activity.findViewById<EditText?>(R.id.edit_first_code) != null }

        server.takeRequest(5, TimeUnit.SECONDS)
        val send = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/v4/sms/send", send.path)
        val sent = JSONObject(send.body.readUtf8())
        assertEquals("+886912345678", sent.getString("phone_number"))
        assertTrue(sent.getString("app_check_token").isNotEmpty())
        assertTrue(activity.findViewById<TextView>(R.id.text_description).text.contains("+886912345678"))
        for ((id, digit) in listOf(R.id.edit_first_code to "5", R.id.edit_second_code to "6", R.id.edit_third_code to "7", R.id.edit_fourth_code to "8")) {
            activity.findViewById<EditText>(id).setText(digit)
        }
        activity.findViewById<Button>(R.id.button_verify_code).performClick()
        awaitMain { server.requestCount == 3 }

        val login = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/v4/sms/login", login.path)
        assertEquals("+886912345678", JSONObject(login.body.readUtf8()).getString("phone_number"))
    }
}
