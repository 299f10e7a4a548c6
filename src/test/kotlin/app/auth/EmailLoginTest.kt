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
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import user.account.AccountManager
import java.util.concurrent.CopyOnWriteArrayList

/** The user logs in with e-mail and password; the server's token is then used to check the terms. */
@RunWith(AppStartRunner::class)
class EmailLoginTest {

    private val server = MockWebServer()
    private val requests = CopyOnWriteArrayList<RecordedRequest>()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                // The login's endpoints become the app's server: they point back here.
                val home = server.url("/").toString().trimEnd('/')
                return when (request.path) {
                    "/api/v6/login" -> MockResponse().setBody(
                        """{"return_code":0,"data":{"access_token":"tok-9","service_key":"key-9",
                           "endpoint":{"h2_server":"$home","h2_server_go":"$home"}}}"""
                    )
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
    }

    @After
    fun tearDown() {
        server.shutdown()
        AccountManager.getInstance().clearSession()
        stopKoin()
    }

    @Test
    fun loginSendsTheCredentialsAndChecksTheTermsWithTheNewToken() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), LoginActivity::class.java)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        startLocalApiServer(server) { false }
        activity.showSendingState()
        // Taps within a second of the clock's start are taken as bounces.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        announceNetwork()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<EditText>(R.id.edit_email).setText("ann@example.com")
        activity.findViewById<EditText>(R.id.edit_password).setText("secret123")
        activity.findViewById<Button>(R.id.button_login).performClick()
        awaitMain { requests.any { it.path == "/api/v6/tou" } }

        val login = requests.first { it.path == "/api/v6/login" }
        assertEquals("POST", login.method)
        val body = JSONObject(login.body.readUtf8())
        assertEquals("ann@example.com", body.getString("email"))
        assertEquals("secret123", body.getString("password"))
        assertEquals("tok-9", requests.first { it.path == "/api/v6/tou" }.getHeader("X-Access-Token"))
    }
}
