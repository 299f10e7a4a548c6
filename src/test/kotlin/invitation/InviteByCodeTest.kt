package invitation

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import app.common2.ConsumableEvent
import com.h2.core.network.base.startLocalApiServer
import com.h2.partner.model.repository.remote.InvitationRemoteSource
import invitation.viewmodel.InvitationCodeViewModel
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J102/J104: a partner's invitation code is sent, accepted, and its partner handed on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InviteByCodeTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        startLocalApiServer(server)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun <T> awaitEvent(liveData: LiveData<ConsumableEvent<T>>): T? {
        val deadline = System.currentTimeMillis() + 10_000
        while (liveData.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return liveData.value?.peekContent()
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
