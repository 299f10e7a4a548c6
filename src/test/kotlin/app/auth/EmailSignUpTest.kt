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

/** J013: the sign-up form asks the server to mail a code; the code typed on the next page registers the account. */
@RunWith(AppStartRunner::class)
class EmailSignUpTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
    }

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    private fun openSignUp(): LoginActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), LoginActivity::class.java)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        startLocalApiServer(server) { false }
        activity.showCodeInput()
        // Taps within a second of the clock's start are taken as bounces.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        announceNetwork()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<EditText>(R.id.edit_email).setText("ann@example.com")
        activity.findViewById<EditText>(R.id.edit_first_name).setText("Ann")
        activity.findViewById<EditText>(R.id.edit_last_name).setText("Lee")
        return activity
    }

    @Test
    fun sendCodeMailsTheCodeAndTheTypedCodeRegisters() {
        server.enqueue(MockResponse().setBody("""{"return_code":0}"""))
        server.enqueue(MockResponse().setBody("""{"return_code":4}"""))
        val activity = openSignUp()
        activity.findViewById<EditText>(R.id.edit_password).setText("abcdefg1")

        activity.findViewById<Button>(R.id.button_send_code).performClick()
        awaitMain { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is VerifyCodeFragment }

        assertEquals(1, server.requestCount)
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/v1/email/send_verification_code", request.path)
        assertEquals("ann@example.com", JSONObject(request.body.readUtf8()).getString("email"))
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is VerifyCodeFragment)

        for ((id, digit) in listOf(R.id.edit_first_code to "1", R.id.edit_second_code to "2", R.id.edit_third_code to "3", R.id.edit_fourth_code to "4")) {
            activity.findViewById<EditText>(id).setText(digit)
        }
        activity.findViewById<Button>(R.id.button_verify_code).performClick()
        awaitMain { server.requestCount == 2 }

        val register = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/v5/register", register.path)
        val body = JSONObject(register.body.readUtf8())
        assertEquals("1234", body.getString("verification_code"))
        assertEquals("ann@example.com", body.getString("email"))
    }

    @Test
    fun passwordWithoutADigitIsRefusedWithoutARequest() {
        val activity = openSignUp()
        activity.findViewById<EditText>(R.id.edit_password).setText("abcdefgh")

        activity.findViewById<Button>(R.id.button_send_code).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0, server.requestCount)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is EmailSignUpFragment)
    }
}
