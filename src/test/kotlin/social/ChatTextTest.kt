package social

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.ui.delegates.ChatFragment
import app.common.result.ApiResult
import chat.message.factory.MessageFactory
import com.h2.chat.data.model.Message
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.allFragments
import com.dalverex.h2.announceNetwork
import com.dalverex.h2.tapDrawn
import com.dalverex.h2.texts
import com.dalverex.h2.views
import com.h2.dialog.bottomsheet.SingleChoiceListBottomSheetDialog
import com.evvezo.android.h2syncapp.R
import com.h2.chat.activity.ChatActivity
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.models.user.User
import com.h2.partner.model.annotation.ClinicCategory
import com.h2.partner.model.data.Partner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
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
import org.robolectric.annotation.Config
import repository.ChatRepository
import user.account.AccountManager

/** A text to a clinic goes to the server, and the clinic's answer arrives by long polling. */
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

    /** In a chat whose history holds more of the clinic's texts than the window shows, a text typed and sent is drawn whole in the window and posted. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aTextSentFromTheChatIsDrawnAndPosted() {
        val requests = CopyOnWriteArrayList<Pair<String, String>>()
        val history = (1..40).joinToString(",") { """{"id":$it,"attribute":"raw_message","content":"Tip $it","type":"clinic","clinic_id":11,"sender_id":11}""" }
        val activity = openClinicChat(server, history, requests)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_message)
        awaitMain { list.adapter!!.itemCount >= 40 }

        activity.findViewById<EditText>(R.id.edit_text_message).setText("My sugar is high")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tapDrawn(activity.findViewById(R.id.text_view_send_message))
        val sent = { views(list).firstOrNull { it is TextView && it.text.toString() == "My sugar is high" } }
        val drawnWhole = { sent()?.let { row -> Rect().let { row.getGlobalVisibleRect(it) && it.height() == row.height && it.bottom <= row.rootView.height } } == true }
        awaitMain { requests.any { it.first == "/api/moshi/send" } && drawnWhole() }

        assertTrue("the sent text is drawn whole in the window", drawnWhole())
        val body = JSONObject(requests.first { it.first == "/api/moshi/send" }.second)
        assertEquals("My sugar is high", body.getString("content"))
        assertEquals(11L, body.getLong("clinic_id"))
    }

    /** Scrolled up through a long history, the drawn scroll-to-bottom button brings the newest text back into the window. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun scrollToBottomBringsBackTheNewestText() {
        val history = (1..40).joinToString(",") { """{"id":$it,"attribute":"raw_message","content":"Tip $it","type":"clinic","clinic_id":11,"sender_id":11}""" }
        val activity = openClinicChat(server, history, CopyOnWriteArrayList())
        val list = activity.findViewById<RecyclerView>(R.id.recycler_message)
        awaitMain { list.adapter!!.itemCount >= 40 }
        // scrolled up to the top as a user drags it, not laid out there at once: the list shows the button as it scrolls
        list.scrollBy(0, -list.computeVerticalScrollRange())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        tapDrawn(activity.findViewById(R.id.image_scroll_to_bottom))
        val last = { (list.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the clock moves on after the tap, so delayed frames and posts run
        awaitMain { last() == list.adapter!!.itemCount - 1 }
        assertEquals("last row shown", list.adapter!!.itemCount - 1, last())
    }

    /** A text the server refuses shows its mark; the mark's sheet starts with Resend, which posts the text again. */
    @Test
    fun aRefusedTextIsMarkedAndResent() {
        val requests = CopyOnWriteArrayList<Pair<String, String>>()
        val activity = openClinicChat(server, "", requests)
        val answers = server.dispatcher
        var refused = false
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path == "/api/moshi/send" && !refused) MockResponse().setResponseCode(500).also { refused = true } else answers.dispatch(request)
        }
        activity.findViewById<EditText>(R.id.edit_text_message).setText("My sugar is high")
        activity.findViewById<View>(R.id.text_view_send_message).performClick()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_message)
        val shownMark = { views(list).firstOrNull { it.id == R.id.text_mine_error && it.isShown } as TextView? }
        awaitMain { shownMark() != null }

        val mark = shownMark()!!
        assertEquals("Retry", mark.text.toString())
        assertTrue(mark.height > 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        mark.performClick()
        awaitMain { activity.supportFragmentManager.findFragmentByTag("SingleChoiceListBottomSheetDialog") != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag("SingleChoiceListBottomSheetDialog") as SingleChoiceListBottomSheetDialog
        val rows = sheet.requireView().findViewById<RecyclerView>(R.id.recycler).apply { measure(0, 0); layout(0, 0, 1000, 1000) }
        assertEquals(listOf("Resend", "Delete"), texts(rows))
        rows.getChildAt(0).performClick()
        awaitMain { requests.any { it.first == "/api/moshi/send" } }

        assertEquals("My sugar is high", JSONObject(requests.single { it.first == "/api/moshi/send" }.second).getString("content"))
    }

    /** A stored text resent twice before the server answers is posted once. */
    @Test
    fun aTextResentTwiceAtOnceIsPostedOnce() {
        val requests = CopyOnWriteArrayList<Pair<String, String>>()
        openClinicChat(server, "", requests)
        val clinic = Partner.Clinic(partnerId = 11L, name = "Sunrise Clinic", category = ClinicCategory.CLINIC)
        val repository = GlobalContext.get().get<ChatRepository>()
        val message = MessageFactory(ApplicationProvider.getApplicationContext(), clinic).createRawReplyMessage("My sugar is high", null)
        val answers = CopyOnWriteArrayList<Message>()

        repository.saveLocalMessage(message) {
            repository.resendMessage(message, { answers += it }, { _, _ -> })
            repository.resendMessage(message, { answers += it }, { _, _ -> })
        }
        awaitMain { answers.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertEquals(1, requests.count { it.first == "/api/moshi/send" })
    }

    /** A chart from the clinic that needs a newer app shows a bubble with words, not only its time. */
    @Test
    fun aChartForANewerAppShowsItsWords() {
        val activity = openClinicChat(server, """{"id":504,"attribute":"chart","type":"clinic","clinic_id":11,"sender_id":11,
            "data":{"min_app_version":{"android":"99.0"}}}""", CopyOnWriteArrayList())
        val list = activity.findViewById<RecyclerView>(R.id.recycler_message)
        val words = activity.getString(R.string.app_upgrade_desc)
        val shown = { views(list).any { it is TextView && it.text.toString() == words && it.isShown && it.height > 0 } }
        awaitMain(shown)

        assertTrue(shown())
    }

    /** The clinic's answer arrives by long polling. */
    @Test
    fun theClinicsAnswerIsPolled() {
        val repository = GlobalContext.get().get<ChatRepository>()
        server.enqueue(MockResponse().setBody("""{"return_code":0,"data":{"has_more":false,"messages":[
            {"id":502,"content":"Please measure again","type":"clinic","clinic_id":11,"sender_id":11}]}}"""))
        val polled = CoroutineScope(Dispatchers.IO).async { repository.fetchLongPolling() }
        awaitMain { polled.isCompleted }

        val result = runBlocking { polled.await() }
        assertTrue(result is ApiResult.Success)
        assertEquals(listOf("Please measure again"), (result as ApiResult.Success).data.map { it.content })
        assertTrue(server.takeRequest().path!!.startsWith("/api/v4/moshi/chat?after="))
    }

    /** The chat with a clinic opens under the clinic's name, with its one extra link in the toolbar, which opens the link's page. */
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

/**
 * Opens the chat with the Sunrise Clinic (id [clinicId]) as the app does, signed in as user 3 and online; the local server
 * answers the chat's history with [history], the sticker sets with [stickers] and a sent text or clip with itself; each
 * request's path and body go into [requests].
 */
internal fun openClinicChat(server: MockWebServer, history: String, requests: MutableList<Pair<String, String>>, clinicId: Long = 11L, stickers: String = ""): ChatActivity {
    server.dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
            val path = request.path!!
            val body = request.body.readUtf8()
            requests += path to body
            return MockResponse().setBody(when {
                path.startsWith("/api/v3/moshi/list?") -> """{"return_code":0,"data":[$history]}"""
                path == "/api/v2/stickers" -> """{"return_code":0,"data":[$stickers]}"""
                path == "/api/moshi/send" -> """{"return_code":0,"data":{"id":501,"attribute":"raw_message","type":"clinic","clinic_id":11,"sender_id":3,
                    "content":${JSONObject.quote(JSONObject(body).getString("content"))}}}"""
                path == "/api/moshi/send_media" -> """{"return_code":0,"data":{"id":601,"attribute":"audio","type":"clinic","clinic_id":11,"sender_id":3,
                    "numbers":3,"url":"${server.url("/clip.m4a")}"}}"""
                else -> """{"return_code":0,"data":{}}"""
            })
        }
    }
    AccountManager.getInstance().setUser(User(id = 3L))
    announceNetwork()
    val clinic = Partner.Clinic(partnerId = clinicId, name = "Sunrise Clinic", category = ClinicCategory.CLINIC)
    val intent = ChatActivity.IntentBuilder(ApplicationProvider.getApplicationContext()).withPartner(clinic).getIntent2()
    return Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
}
