package app.auth

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import app.auth3.EmailAuthorizationInfo
import app.auth3.H2ServerUrl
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
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

/** After sign-up the user types a first and last name and completes; the names go to the server with the new token. */
@RunWith(AppStartRunner::class)
class ProfileCompletionTest {

    @get:Rule
    val compose = createAndroidComposeRule<LoginActivity>()

    private val server = MockWebServer()

    @Before
    fun setUp() {
        startLocalApiServer(server) { false }
        announceNetwork()
    }

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    @Test
    fun namesAreSentWithTheNewToken() {
        server.enqueue(MockResponse().setBody("""{"return_code":4}"""))
        compose.runOnUiThread {
            val activity = compose.activity
            ViewModelProvider(activity, ViewModelFactory(activity))[LaunchFlowViewModel::class.java].flowResult =
                EmailAuthorizationInfo("tok-new", true, "key", H2ServerUrl("http://h2.test", "http://go.test"))
            activity.showLoading()
        }
        compose.waitForIdle()

        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("Ann")
        fields[1].performTextInput("Lee")
        compose.onNodeWithText(compose.activity.getString(R.string.btn_complete_register)).performClick()
        awaitMain { server.requestCount == 1 }

        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/me", request.path)
        assertEquals("tok-new", request.getHeader("X-Access-Token"))
        val body = JSONObject(request.body.readUtf8())
        assertEquals("Ann", body.getString("first_name"))
        assertEquals("Lee", body.getString("last_name"))
    }
}
