package social

import android.os.Looper
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ApplicationProvider
import app.ui.delegates.ChatFragment
import app.common.result.ApiResult
import chat.message.factory.MessageFactory
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.allFragments
import com.dalverex.h2.announceNetwork
import com.dalverex.h2.texts
import com.evvezo.android.h2syncapp.R
import com.h2.chat.activity.ChatActivity
import com.h2.chat.data.model.Message
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.models.user.User
import com.h2.partner.model.annotation.ClinicCategory
import com.h2.partner.model.data.Partner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import repository.ChatRepository
import user.account.AccountManager

/** J109: a text to a clinic goes to the server, and the clinic's answer arrives by long polling. */
@RunWith(AppStartRunner::class)
class ChatTextTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        startLocalApiServer(server)
        AccountManager.getInstance().setUser(User(id = 3L))
    }

    @After
    fun tearDown() {
        server.shutdown()
        AccountManager.getInstance().clearSession()
        stopKoin()
    }

    @Test
    fun aTextIsSentAndTheClinicsAnswerIsPolled() {
        val clinic = Partner.Clinic(partnerId = 11L, name = "Sunrise Clinic", category = ClinicCategory.CLINIC)
        val repository = GlobalContext.get().get<ChatRepository>()
        val message = MessageFactory(ApplicationProvider.getApplicationContext(), clinic).createRawReplyMessage("My sugar is high", null)
        server.enqueue(MockResponse().setBody("""{"return_code":0,"data":{"id":501,"content":"My sugar is high","type":"clinic","clinic_id":11,"sender_id":3}}"""))
        var sent: Message? = null

        repository.saveLocalMessage(message) { repository.resendMessage(message, { sent = it }, { _, _ -> }) }
        awaitMain { sent != null }

        assertEquals(501L, sent!!.messageId)
        val request = server.takeRequest()
        assertEquals("/api/moshi/send", request.path)
        val body = JSONObject(request.body.readUtf8())
        assertEquals("My sugar is high", body.getString("content"))
        assertEquals(11L, body.getLong("clinic_id"))

        server.enqueue(MockResponse().setBody("""{"return_code":0,"data":{"has_more":false,"messages":[
            {"id":502,"content":"Please measure again","type":"clinic","clinic_id":11,"sender_id":11}]}}"""))
        val polled = CoroutineScope(Dispatchers.IO).async { repository.fetchLongPolling() }
        awaitMain { polled.isCompleted }

        val result = runBlocking { polled.await() }
        assertTrue(result is ApiResult.Success)
        assertEquals(listOf("Please measure again"), (result as ApiResult.Success).data.map { it.content })
        assertTrue(server.takeRequest().path!!.startsWith("/api/v4/moshi/chat?after="))
    }

    /** J109: the chat with a clinic opens under the clinic's name, with its one extra link in the toolbar, which opens the link's page. */
    @Test
    fun theChatOpensWithTheClinicsLink() {
        val link = Partner.Clinic.ExtraLink(name = "Book a visit", linkUrl = "https://clinic.example/book")
        val clinic = Partner.Clinic(partnerId = 11L, name = "Sunrise Clinic", category = ClinicCategory.CLINIC, extraLinkList = listOf(link))
        val intent = ChatActivity.IntentBuilder(ApplicationProvider.getApplicationContext()).withPartner(clinic).getIntent2()
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val chat = allFragments(activity.supportFragmentManager.fragments).filterIsInstance<ChatFragment>().single()
        val toolbar = chat.requireView().findViewById<Toolbar>(R.id.toolbar)
        assertEquals("Sunrise Clinic", toolbar.title.toString())
        val single = toolbar.menu.findItem(R.id.menu_single_item)
        assertTrue(single.isVisible)
        assertEquals(listOf("Book a visit"), texts(single.actionView!!))

        // Tapping it opens the link's page.
        announceNetwork()
        single.actionView!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://clinic.example/book", shadowOf(activity).nextStartedActivity.getStringExtra("extra_link_url"))
    }
}
