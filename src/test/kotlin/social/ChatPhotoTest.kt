package social

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.ui.delegates.ChatFragment
import chat.message.factory.MessageFactory
import com.dalverex.h2.allFragments
import com.dalverex.h2.tapDrawn
import com.dalverex.h2.texts
import com.evvezo.android.h2syncapp.R
import com.dalverex.h2.AppStartRunner
import com.h2.chat.data.model.Message
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.models.user.User
import com.h2.partner.model.annotation.ClinicCategory
import com.h2.partner.model.data.Partner
import com.h2.db.H2RoomDb
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import repository.ChatRepository
import user.account.AccountManager

/** A photo for the clinic is uploaded with its message as a multipart request. */
@RunWith(AppStartRunner::class)
class ChatPhotoTest {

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
    fun aPhotoIsUploadedToTheClinic() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val photo = File(context.cacheDir, "meal.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val clinic = Partner.Clinic(partnerId = 11L, name = "Sunrise Clinic", category = ClinicCategory.CLINIC)
        val repository = GlobalContext.get().get<ChatRepository>()
        val message = MessageFactory(context, clinic).createPhotoMessage(photo.path, photo.name)
        server.enqueue(MockResponse().setBody("""{"return_code":0,"data":{"id":601,"type":"clinic","clinic_id":11,"url":"https://cdn.example/meal.jpg"}}"""))
        var sent: Message? = null

        repository.saveLocalMessage(message) { repository.sendMessage(message, photo, { sent = it }, { _, _ -> }) }
        awaitMain { sent != null }

        assertEquals("https://cdn.example/meal.jpg", sent!!.url)
        val request = server.takeRequest()
        assertEquals("/api/moshi/send_media", request.path)
        assertTrue(request.getHeader("Content-Type")!!.startsWith("multipart/form-data"))
        val body = request.body.readUtf8()
        assertTrue(body.contains("name=\"filename\"; filename=\"meal.jpg\""))
        assertTrue(body.contains("\"clinic_id\":11"))
    }

    /** A voice clip recorded in the chat shows as its row with its length and is uploaded. */
    @Test
    fun aVoiceClipIsDrawnAndUploaded() {
        val requests = CopyOnWriteArrayList<Pair<String, String>>()
        val activity = openClinicChat(server, """{"id":500,"attribute":"raw_message","content":"Say it aloud","type":"clinic","clinic_id":11,"sender_id":11}""", requests)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_message)
        awaitMain { "Say it aloud" in texts(list) }
        val clip = File(activity.cacheDir, "clip.m4a").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }

        // what the record button hands on when it is let go (the host records no sound)
        allFragments(activity.supportFragmentManager.fragments).filterIsInstance<ChatFragment>().single().getPresenter()!!
            .sendVoiceMessage(3, clip.path, clip.name)
        awaitMain { requests.any { it.first == "/api/moshi/send_media" } && "00:03" in texts(list) }

        assertTrue(texts(list).contains("00:03"))
        assertTrue(requests.first { it.first == "/api/moshi/send_media" }.second.contains("filename=\"clip.m4a\""))
    }

    /** The "+" panel is hidden when the chat opens; "+" shows it with its album button drawn in the window. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun thePlusPanelOpensOnPlus() {
        val activity = openClinicChat(server, "", CopyOnWriteArrayList())
        val album = activity.findViewById<View>(R.id.button_album)
        assertFalse(album.isShown)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tapDrawn(activity.findViewById(R.id.button_message_function))
        tapDrawn(album) // drawn in the window (the picker it opens is not followed)
    }

    /** The sticker button opens the panel, whose sticker is fetched and drawn; a tap on it sends it. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aStickerIsDrawnAndSent() {
        val requests = CopyOnWriteArrayList<Pair<String, String>>()
        val sticker = server.url("/sticker.png").toString()
        val activity = openClinicChat(server, "", requests, stickers = """{"sticker_list":["$sticker"],"tab":"$sticker"}""")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tapDrawn(activity.findViewById(R.id.button_sticker))
        val grid = activity.findViewById<RecyclerView>(R.id.recycler_sticker)
        awaitMain { grid.childCount == 1 && requests.any { it.first == "/sticker.png" } }

        assertTrue(requests.any { it.first == "/sticker.png" })
        tapDrawn(grid.getChildAt(0))
        awaitMain { requests.any { it.first == "/api/moshi/send" } && runBlocking { H2RoomDb.getInstance().messageDao().getByMessageId(501) } != null }
        assertEquals(sticker, JSONObject(requests.first { it.first == "/api/moshi/send" }.second).getString("content"))
    }
}
