package social

import android.os.Looper
import com.dalverex.h2.tapDrawn
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.texts
import com.evvezo.android.h2syncapp.R
import com.h2.activity.PeerProfileActivity
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.models.user.User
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
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import user.account.AccountManager
import java.util.concurrent.CopyOnWriteArrayList

/** A peer's guest book lists its comments and replies, and a comment written there is posted to their board. */
@RunWith(AppStartRunner::class)
class PeerGuestBookTest {

    private val server = MockWebServer()
    private val posted = CopyOnWriteArrayList<String>()
    private val seen = CopyOnWriteArrayList<String>()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = seen.add(request.path!!).let { when {
                request.path == "/api/peer/p-9/profile" -> MockResponse().setBody("""{"return_code":0,"data":{"identify":"p-9",
                    "privacy":{"allow_comment":true},"count":{"comments":0},"profile":{"nickname":"Kenji"}}}""")
                request.path == "/api/peer/p-9/comments" && request.method == "POST" -> {
                    posted += request.body.readUtf8()
                    MockResponse().setBody("""{"return_code":0,"data":{"id":88}}""")
                }
                request.path == "/api/peer/p-9/comments" -> MockResponse().setBody("""{"return_code":0,"data":{"owner_identify":"p-9",
                    "users":[{"identify":"p-9","nickname":"Kenji"}],"comments":[{"id":5,"identify":"p-9","content":"Welcome to my board"},
                    {"id":6,"identify":"p-9","content":"Say hello","parent_id":5}]}}""")
                else -> MockResponse().setBody("""{"return_code":0,"data":[]}""")
            } }
        }
        startLocalApiServer(server)
        AccountManager.getInstance().setUser(User(id = 3L, peerIdentify = "p-3"))
    }

    @After
    fun tearDown() {
        server.shutdown()
        AccountManager.getInstance().clearSession()
        stopKoin()
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aCommentIsPostedToThePeersBoard() {
        val intent = PeerProfileActivity.createIntentWithOptions(ApplicationProvider.getApplicationContext(), "p-9", false, true)
        val activity = Robolectric.buildActivity(PeerProfileActivity::class.java, intent).setup().get()
        fun comments() = activity.findViewById<RecyclerView>(R.id.message_recycler_view)
        awaitMain { comments()?.let { "Say hello" in texts(it) } == true }
        assertTrue(texts(comments()).toString(), texts(comments()).containsAll(listOf("Kenji", "Welcome to my board", "Say hello")))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val input = activity.findViewById<EditText>(R.id.edit_text_message)

        tapDrawn(input)
        input.setText("Nice progress!")
        tapDrawn(activity.findViewById(R.id.text_view_send_message))
        awaitMain { posted.isNotEmpty() && input.text.isEmpty() }

        val comment = JSONObject(posted.single())
        assertEquals("Nice progress!", comment.getString("content"))
        assertEquals(true, input.text.isEmpty())
    }
}
