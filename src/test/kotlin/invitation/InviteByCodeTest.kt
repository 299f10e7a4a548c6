package invitation

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.common2.ConsumableEvent
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.announceNetwork
import com.dalverex.h2.clickPositive
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.answer
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.takeRequestTo
import com.h2.partner.view.activity.AddPartnerActivity
import com.h2.core.network.base.startLocalApiServer
import com.h2.partner.model.repository.remote.InvitationRemoteSource
import invitation.viewmodel.InvitationCodeViewModel
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** A partner is invited by SMS; a partner's invitation code is sent, accepted, and its partner handed on. */
@RunWith(AppStartRunner::class)
class InviteByCodeTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        startLocalApiServer(server)
    }

    @After
    fun tearDown() {
        server.shutdown()
        signOutForTest()
    }

    private fun <T> awaitEvent(liveData: LiveData<ConsumableEvent<T>>): T? {
        awaitMain { liveData.value != null }
        return liveData.value?.peekContent()
    }

    /** Invite by SMS: after the confirmation the text message holds both store links and the new invite code. */
    @Test
    fun theSmsInvitationCarriesTheInviteCode() {
        signInForTest()
        val intent = AddPartnerActivity.createIntentForType(ApplicationProvider.getApplicationContext(), "phone")
        val activity = Robolectric.buildActivity(AddPartnerActivity::class.java, intent).setup().get()
        announceNetwork()
        server.answer("/api/invitation/new" to """{"return_code":0,"data":{"invitation_id":5,"invite_code":"K7Q2M"}}""")
        activity.findViewById<EditText>(R.id.edit_invitation).setText("0912345678")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the button takes taps a second apart

        activity.findViewById<View>(R.id.button_action).performClick()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        val question = confirm.findViewById<TextView>(android.R.id.message)?.text.toString()
        assertEquals(activity.getString(R.string.confirm_send_invitation), question)
        assertFalse(question, "%" in question)
        clickPositive(confirm)
        awaitMain { shadowOf(activity).peekNextStartedActivity() != null }

        val sms = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        val body = sms.getStringExtra("sms_body").orEmpty()
        listOf(R.string.ios_share_link, R.string.android_share_link).forEach { assertTrue(body, activity.getString(it) in body) }
        assertTrue(body, "K7Q2M" in body)
        assertEquals("0912345678", JSONObject(server.takeRequestTo("/api/invitation/new").body.readUtf8()).getString("invitee_phone"))
    }

    @Test
    fun fiveLetterCodeAcceptsTheFriendsInvitation() {
        server.enqueue(MockResponse().setBody("""{"return_code":0,"data":{"type":"user","name":"Ann Lee","message":"Hi"}}"""))
        val viewModel = InvitationCodeViewModel(InvitationRemoteSource())

        viewModel.submitCode("AB12C")

        val invitation = awaitEvent(viewModel.invitationReady)
        assertEquals("Ann Lee", invitation?.name)
        assertEquals("friend", viewModel.invitationType.value?.peekContent())
        val body = JSONObject(server.takeRequest().body.readUtf8())
        assertEquals("AB12C", body.getString("invite_code"))
        assertEquals("accepted", body.getString("status"))
    }

    @Test
    fun clinicAlreadyJoinedIsReportedAsAnError() {
        server.enqueue(MockResponse().setResponseCode(400).setBody("""{"return_code":-109}"""))
        val viewModel = InvitationCodeViewModel(InvitationRemoteSource())

        viewModel.submitCode("ZZ9ZZ")

        assertEquals(-109, awaitEvent(viewModel.errorCode))
        assertNull(viewModel.invitationReady.value)
    }
}
