package app.auth

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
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

/** A phone number gets its SMS code (asked for with the app's App Check token), and the code typed is sent to the SMS login with that number. */
@RunWith(AppStartRunner::class)
class PhoneLoginTest {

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

    @Test
    fun typedCodeLogsInWithThePhoneNumber() {
        server.enqueue(MockResponse().setBody("""{"return_code":0,"data":{}}"""))
        server.enqueue(MockResponse().setBody("""{"return_code":4}"""))
        val intent = Intent(ApplicationProvider.getApplicationContext(), LoginActivity::class.java)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        startLocalApiServer(server) { false }
        // Taps within a second of the clock's start are taken as bounces.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        announceNetwork()
        activity.hideProgress()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<EditText>(R.id.edit_phone_number).setText("0912345678")
        activity.findViewById<Button>(R.id.button_send_sms).performClick()
        awaitMain { activity.findViewById<EditText?>(R.id.edit_first_code) != null }

        val send = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/v4/sms/send", send.path)
        val sent = JSONObject(send.body.readUtf8())
        assertEquals("+886912345678", sent.getString("phone_number"))
        assertTrue(sent.getString("app_check_token").isNotEmpty())
        for ((id, digit) in listOf(R.id.edit_first_code to "5", R.id.edit_second_code to "6", R.id.edit_third_code to "7", R.id.edit_fourth_code to "8")) {
            activity.findViewById<EditText>(id).setText(digit)
        }
        activity.findViewById<Button>(R.id.button_verify_code).performClick()
        awaitMain { server.requestCount == 2 }

        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/v4/sms/login", request.path)
        val body = JSONObject(request.body.readUtf8())
        assertEquals("+886912345678", body.getString("phone_number"))
        assertEquals("5678", body.getString("code"))
    }
}
