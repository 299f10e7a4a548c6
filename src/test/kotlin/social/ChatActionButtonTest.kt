package social

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.deeplink.WebData
import app.viewmodel3.ChatViewModel
import app.viewmodel3.ViewModelFactory
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.tapDrawn
import com.dalverex.h2.texts
import com.dalverex.h2.views
import com.evvezo.android.h2syncapp.R
import com.h2.chat.data.model.Action
import com.h2.chat.data.model.ActionData
import com.h2.chat.data.model.Message
import com.h2.chat.model.data.CommentAttribute
import com.h2.partner.model.annotation.ClinicCategory
import com.h2.partner.model.data.Partner
import com.h2.partner.web.view.avtivity.PartnerWebActivity
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import user.account.AccountManager

/** The action button of a clinic's media card asks the chat screen to open its link in the browser. */
@RunWith(AppStartRunner::class)
class ChatActionButtonTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
        AccountManager.getInstance().clearSession()
        stopKoin()
    }

    @Test
    fun aMediaCardsButtonOpensItsExternalLink() {
        val viewModel = ViewModelFactory(ApplicationProvider.getApplicationContext()).create(ChatViewModel::class.java)
        val clinic = Partner.Clinic(partnerId = 11L, name = "Sunrise Clinic", category = ClinicCategory.CLINIC)
        val card = Message(
            attribute = CommentAttribute.Media,
            clinicId = 11L,
            action = Action(data = ActionData(linkUrl = "https://clinic.example/video", isExternalBrowser = true))
        )
        val opened = mutableListOf<WebData>()
        val collector = CoroutineScope(Dispatchers.Main).launch { viewModel.observeWebPages().collect { opened += it } }
        shadowOf(Looper.getMainLooper()).idle()

        viewModel.onActionButtonClicked(card, clinic)
        awaitMain { opened.isNotEmpty() }
        collector.cancel()

        assertEquals(listOf("https://clinic.example/video"), opened.map { it.linkUrl })
        assertEquals(false, viewModel.loading.value)
    }

    /** Tapping the action of a clinic's text card in the chat opens the card's page. */
    @Test
    fun aTextCardsActionOpensItsPage() {
        startLocalApiServer(server)
        val activity = openClinicChat(server, """{"id":500,"attribute":"raw_message","content":"Your weekly tips are ready","type":"clinic",
            "clinic_id":11,"sender_id":11,"action":{"message":"Read the tips","data":{"link_url":"https://clinic.example/tips"}}}""", CopyOnWriteArrayList())
        val list = activity.findViewById<RecyclerView>(R.id.recycler_message)
        awaitMain { "Read the tips" in texts(list) }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))

        // a tap on the label lands on the innermost view under it that takes taps
        val label = views(list).single { it is TextView && it.text.toString() == "Read the tips" }
        generateSequence(label) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        awaitMain { shadowOf(activity).peekNextStartedActivity() != null }

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PartnerWebActivity::class.java.name, next?.component?.className)
        assertTrue(next.extras.toString().contains("https://clinic.example/tips"))
    }

    /** "Ask the coach" on a clinic's card asks the bot, whose two quick replies are both drawn within the bar. */
    @Test
    fun theBotsQuickRepliesAreBothDrawn() {
        startLocalApiServer(server)
        val activity = openClinicChat(server, """{"id":500,"attribute":"raw_message","content":"Need a hand?","type":"clinic",
            "clinic_id":11,"sender_id":11,"action":{"message":"Ask the coach","dest":"chat"}}""", CopyOnWriteArrayList())
        answerWithQuickReplies()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_message)
        awaitMain { "Ask the coach" in texts(list) }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        val label = views(list).single { it is TextView && it.text.toString() == "Ask the coach" }
        generateSequence(label) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

        val replies = activity.findViewById<RecyclerView>(R.id.recycler_on_demand_option)
        awaitMain { replies.childCount == 2 }
        assertEquals(listOf("Tip of the day", "Check my glucose"), texts(replies))
        assertTrue(replies.isShown && views(replies).drop(1).all { it.right in 1..replies.width })
    }

    /** In the chat with H2's own clinic, the robot button is drawn in the window and a tap on it asks the bot, whose quick replies show. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theRobotButtonAsksForTheBotsQuickReplies() {
        startLocalApiServer(server)
        val activity = openClinicChat(server, "", CopyOnWriteArrayList(), clinicId = 1L)
        answerWithQuickReplies()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tapDrawn(activity.findViewById(R.id.image_robot_function))

        val replies = activity.findViewById<RecyclerView>(R.id.recycler_on_demand_option)
        awaitMain { replies.childCount == 2 }
        assertEquals(listOf("Tip of the day", "Check my glucose"), texts(replies))
    }

    /** The local server answers a text to the bot with two quick replies. */
    private fun answerWithQuickReplies() {
        val answers = server.dispatcher
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = if (request.path != "/api/moshi/send") answers.dispatch(request) else MockResponse().setBody(
                """{"return_code":0,"data":{"id":502,"attribute":"raw_message","content":"Pick one","type":"clinic","clinic_id":11,"sender_id":11,
                "postbacks":[{"label":"Tip of the day","data":"tip_of_the_day"},{"label":"Check my glucose","data":"analysis_bg"}]}}""")
        }
    }
}
