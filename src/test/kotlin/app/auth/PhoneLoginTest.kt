package app.auth

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.login.viewmodel.LaunchFlowViewModel
import app.login.viewmodel.ViewModelFactory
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** J014: the SMS code typed for a phone number is sent to the SMS login with that number. */
@RunWith(AppStartRunner::class)
class PhoneLoginTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
    }

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    @Test
    fun typedCodeLogsInWithThePhoneNumber() {
        server.enqueue(MockResponse().setBody("""{"return_code":4}"""))
        val intent = Intent(ApplicationProvider.getApplicationContext(), LoginActivity::class.java)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        startLocalApiServer(server) { false }
        // The phone page keeps the number the SMS went to in the login flow shared by the pages.
        ViewModelProvider(activity, ViewModelFactory(activity))[LaunchFlowViewModel::class.java].requestId = "+886912345678"
        activity.showProgress()
        // Taps within a second of the clock's start are taken as bounces.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        announceNetwork()
        shadowOf(Looper.getMainLooper()).idle()

        for ((id, digit) in listOf(R.id.edit_first_code to "5", R.id.edit_second_code to "6", R.id.edit_third_code to "7", R.id.edit_fourth_code to "8")) {
            activity.findViewById<EditText>(id).setText(digit)
        }
        activity.findViewById<Button>(R.id.button_verify_code).performClick()
        awaitMain { server.requestCount == 1 }

        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/v4/sms/login", request.path)
        val body = JSONObject(request.body.readUtf8())
        assertEquals("+886912345678", body.getString("phone_number"))
        assertEquals("5678", body.getString("code"))
    }
}
