package app.auth

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.tapDrawn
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
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The sign-up form asks the server to mail a code; the code typed on the next page registers the account. */
@RunWith(AppStartRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class EmailSignUpTest {

    private val server = MockWebServer()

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
        type(activity, R.id.edit_first_name, "Ann")
        type(activity, R.id.edit_last_name, "Lee")
        type(activity, R.id.edit_email, "ann@example.com")
        return activity
    }

    /** Taps the field drawn with [id] and types [text] into the field that took the tap. */
    private fun type(activity: LoginActivity, id: Int, text: String) {
        tapDrawn(activity.findViewById(id))
        (activity.window.decorView.findFocus() as EditText).setText(text)
    }

    @Test
    fun sendCodeMailsTheCodeAndTheTypedCodeRegisters() {
        server.enqueue(MockResponse().setBody("""{"return_code":0}"""))
        server.enqueue(MockResponse().setBody("""{"return_code":4}"""))
        val activity = openSignUp()
        type(activity, R.id.edit_password, "abcdefg1")

        tapDrawn(activity.findViewById(R.id.button_send_code))
        awaitMain { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is VerifyCodeFragment }

        assertEquals(1, server.requestCount)
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/v1/email/send_verification_code", request.path)
        assertEquals("ann@example.com", JSONObject(request.body.readUtf8()).getString("email"))
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is VerifyCodeFragment)

        for ((id, digit) in listOf(R.id.edit_first_code to "1", R.id.edit_second_code to "2", R.id.edit_third_code to "3", R.id.edit_fourth_code to "4")) {
            type(activity, id, digit)
        }
        tapDrawn(activity.findViewById(R.id.button_verify_code))
        awaitMain { server.requestCount == 2 }

        val register = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/v5/register", register.path)
        val body = JSONObject(register.body.readUtf8())
        assertEquals("1234", body.getString("verification_code"))
        assertEquals("ann@example.com", body.getString("email"))
        assertEquals("Ann", body.getString("first_name"))
        assertEquals("Lee", body.getString("last_name"))
    }

    @Test
    fun passwordWithoutADigitIsRefusedWithoutARequest() {
        val activity = openSignUp()
        type(activity, R.id.edit_password, "abcdefgh")

        tapDrawn(activity.findViewById(R.id.button_send_code))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0, server.requestCount)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is EmailSignUpFragment)
    }
}
