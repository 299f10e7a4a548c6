package app.onboarding

import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import com.dalverex.h2.AppStartRunner
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.awaitMain
import com.dalverex.h2.announceNetwork
import com.h2.core.network.base.startLocalApiServer
import com.h2.onboarding.activity.OnBoardingActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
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
import android.os.Looper
import java.time.Duration

/** J020: during onboarding the user enters a friend's invitation code and sees the invitation accepted. */
@RunWith(AppStartRunner::class)
class OnboardingInvitationCodeTest {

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
    fun enteredCodeIsSentAndTheSuccessPageOpens() {
        server.enqueue(MockResponse().setBody("""{"return_code":0,"data":{"type":"user","name":"Ann Lee","message":"Hi"}}"""))
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        startLocalApiServer(server)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        announceNetwork()
        activity.showDetail()
        awaitMain { activity.findViewById<RadioButton>(R.id.radio_button_yes) != null }

        activity.findViewById<RadioButton>(R.id.radio_button_yes).performClick()
        activity.findViewById<EditText>(R.id.edit_invitation_code).setText("AB12C")
        activity.findViewById<Button>(R.id.button_next).performClick()
        val fragments = activity.supportFragmentManager
        awaitMain { fragments.findFragmentById(R.id.fragment_container) is InvitationSuccessFragment }

        assertTrue(fragments.findFragmentById(R.id.fragment_container) is InvitationSuccessFragment)
        assertEquals("AB12C", JSONObject(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8()).getString("invite_code"))
    }
}
