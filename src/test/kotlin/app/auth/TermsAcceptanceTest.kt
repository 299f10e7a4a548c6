package app.auth

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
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
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import user.account.AccountManager
import java.util.concurrent.CopyOnWriteArrayList

/** A user whose terms are pending is shown the country's consents after login, agrees to all, and the agreement goes to the server. */
@RunWith(AppStartRunner::class)
class TermsAcceptanceTest {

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
                    "/api/v6/tou" -> MockResponse().setBody("""{"return_code":0,"data":{"show_term_of_service":true,"country":"KR"}}""")
                    else -> MockResponse().setBody("""{"return_code":0}""")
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
    fun agreeingToAllConsentsSendsTheAgreement() {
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
        val fragments = activity.supportFragmentManager
        awaitMain { fragments.findFragmentById(R.id.fragment_container) is CorConsentFragment }

        val consents = activity.findViewById<RecyclerView>(R.id.recycler_view_consent)
        awaitMain { (consents.adapter?.itemCount ?: 0) > 0 }
        val root = activity.window.decorView
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 4000)
        shadowOf(Looper.getMainLooper()).idle()
        consents.getChildAt(0).findViewById<android.view.View>(R.id.layout_container).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = activity.findViewById<Button>(R.id.button_action)
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        awaitMain { requests.any { it.path == "/api/feedback" } }

        val feedback = requests.first { it.path == "/api/feedback" }
        val body = feedback.body.readUtf8()
        assertTrue(body, body.contains("h2s_policy_kr") && body.contains("h2s_marketing_kr_1"))
    }
}
