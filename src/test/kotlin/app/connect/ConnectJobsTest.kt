package app.connect

import android.os.Looper
import android.widget.Button
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.cgm.ConnectType
import app.cgm.ExerciseConnectOption
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.clickPositive
import com.evvezo.android.h2syncapp.R
import com.h2.connect.activity.ConnectActivity
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.partner.web.view.avtivity.PartnerWebActivity
import java.time.Duration
import java.util.Collections
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock

/** Linking an outside account from the connect screen: Fitbit (J097) and a CGM account (J041). */
@RunWith(AppStartRunner::class)
class ConnectJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = MockWebServer()
    private lateinit var backgroundFailures: List<Throwable>
    private val paths = Collections.synchronizedList(mutableListOf<String>())

    @Before
    fun setUp() {
        backgroundFailures = com.dalverex.h2.collectBackgroundFailures()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty().substringAfter("/api").substringBefore('?')
                paths += path
                return MockResponse().setBody(
                    when (path) {
                        "/v4/wearables/status" ->
                            """{"return_code":0,"data":{"wearables":[{"section":"exercise","items":[{"name":"fitbit","is_connected":false}]}]}}"""
                        "/wearable/fitbit/auth_uri" -> """{"return_code":0,"data":{"auth_uri":"https://fitbit.example/auth"}}"""
                        "/wearables/dexcom/status" -> """{"return_code":0,"data":{"is_connected":false}}"""
                        "/wearables/dexcom/oauth_url" -> """{"return_code":0,"data":{"oauth_url":"https://dexcom.example/oauth"}}"""
                        else -> """{"return_code":0,"data":{}}"""
                    }
                )
            }
        }
        startLocalApiServer(server)
        com.dalverex.h2.announceNetwork()
    }

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
        org.junit.Assert.assertEquals(emptyList<Throwable>(), backgroundFailures.toList())
    }

    /** Connect Fitbit (J097): confirming the notice asks the server for Fitbit's sign-in page and opens it. */
    @Test
    fun connectingFitbitOpensTheAuthorisationPageTheServerGives() {
        val intent = ConnectActivity.createIntent(ApplicationProvider.getApplicationContext(), ExerciseConnectOption.FitbitConnectOption)
        val activity = Robolectric.buildActivity(ConnectActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Connect ignores a tap within a second of the clock's start (debounced).
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))

        activity.findViewById<Button>(R.id.button_connect).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        clickPositive(ShadowDialog.getLatestDialog())
        awaitMain { shadowOf(activity).peekNextStartedActivity() != null }

        assertTrue(paths.toString(), paths.contains("/wearable/fitbit/auth_uri"))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PartnerWebActivity::class.java.name, next?.component?.className)
        assertTrue(next.extras.toString().contains("https://fitbit.example/auth"))
    }

    /** Link a CGM account (J041): Connect on the Dexcom page checks the link, then opens the OAuth page the server gives. */
    @Test
    fun connectingDexcomOpensTheOAuthPageTheServerGives() {
        val intent = ConnectActivity.createIntent(ApplicationProvider.getApplicationContext(), ConnectType.Dexcom)
        val activity = Robolectric.buildActivity(ConnectActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        compose.onNodeWithTag("button_connect").performClick()
        awaitMain { shadowOf(activity).peekNextStartedActivity() != null }

        assertEquals(listOf("/wearables/dexcom/status", "/wearables/dexcom/oauth_url"), paths.filter { it.startsWith("/wearables/dexcom") })
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PartnerWebActivity::class.java.name, next?.component?.className)
        assertTrue(next.extras.toString().contains("https://dexcom.example/oauth"))
    }

}
