package app.onboarding

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.announceNetwork
import com.dalverex.h2.tapDrawn
import com.dalverex.h2.views
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.onboarding.activity.OnBoardingActivity
import java.time.Duration
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** During onboarding the user answers "Yes", enters a friend's invitation code and sees the invitation accepted. */
@RunWith(AppStartRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class OnboardingInvitationCodeTest {

    private val server = MockWebServer()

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
        tapDrawn(activity.findViewById<View>(R.id.button_variation_start))

        val page = activity.findViewById<View>(R.id.fragment_container)
        tapDrawn(views(page).filterIsInstance<RadioButton>().first { it.text.toString() == activity.getString(R.string.yes) })
        val code = activity.findViewById<EditText>(R.id.edit_invitation_code)
        tapDrawn(code)
        code.setText("AB12C")
        tapDrawn(activity.findViewById<View>(R.id.button_next))
        val fragments = activity.supportFragmentManager
        awaitMain { fragments.findFragmentById(R.id.fragment_container) is InvitationSuccessFragment }

        assertTrue(fragments.findFragmentById(R.id.fragment_container) is InvitationSuccessFragment)
        assertEquals("AB12C", JSONObject(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8()).getString("invite_code"))
    }
}
