package social

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import app.files3.NetworkMonitor
import app.fragments.PeerAlertFragment
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.texts
import com.dalverex.h2.tapDrawn
import com.dalverex.h2.views
import android.widget.RadioButton
import java.time.Duration
import org.json.JSONObject
import org.robolectric.annotation.Config
import com.dalverex.h2.MainActivity
import com.dalverex.h2.clickPositive
import com.h2.activity.H2ContainerActivity
import com.h2.core.network.base.answer
import com.h2.core.network.base.takeRequestTo
import com.h2.peer.data.model.PeerInfo
import org.robolectric.shadows.ShadowDialog
import com.evvezo.android.h2syncapp.R
import com.h2.activity.PeerProfileActivity
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.models.user.User
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import user.account.AccountManager

/** My peer alerts are listed, and tapping a new follower's alert marks it read and opens their profile. */
@RunWith(AppStartRunner::class)
class PeerAlertsTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        startLocalApiServer(server)
        AccountManager.getInstance().setUser(User(id = 3L))
        val context = ApplicationProvider.getApplicationContext<Context>()
        NetworkMonitor.instance.startMonitoring(context)
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
    }

    @After
    fun tearDown() {
        server.shutdown()
        AccountManager.getInstance().clearSession()
        stopKoin()
    }

    @Test
    fun aNewFollowersAlertIsMarkedReadAndOpensTheirProfile() {
        server.answer("/api/peer/bells" to """{"return_code":0,"data":{
            "users":[{"identify":"p-9","nickname":"Kenji"}],
            "bells":[{"id":41,"type":"new_follower","identify":"p-9","status":"unread"}]}}""")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, PeerAlertFragment.newInstance()).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)

        val exactly = View.MeasureSpec.EXACTLY
        awaitMain { // laid out again until the loaded alerts are bound (an update still pending leaves no holder)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(2000, exactly))
            list.layout(0, 0, 1080, 2000)
            list.findViewHolderForAdapterPosition(0) != null
        }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(texts(row).toString(), texts(row).any { "Kenji" in it }) // the alert names the new follower
        row.performClick()
        server.takeRequestTo("/api/peer/bells/41/mark_read")
        shadowOf(Looper.getMainLooper()).idle()

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(PeerProfileActivity::class.java.name, opened.component?.className)
        assertEquals("p-9", opened.getStringExtra("peer_identify"))
    }

    /** Alerts that fail to load take the spinner down. */
    @Test
    fun alertsThatFailToLoadStopTheSpinner() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                MockResponse().setResponseCode(500).setBody("""{"return_code":5,"message":"down"}""")
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, PeerAlertFragment.newInstance()).commitNow()
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)

        server.takeRequestTo("/api/peer/bells")
        awaitMain { !refresh.isRefreshing }

        assertFalse(refresh.isRefreshing)
    }

    /** Privacy opens from its arrow row, and a switch toggled where it is drawn sends the setting. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aPrivacySwitchToggledIsSaved() {
        server.answer()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val settings = Robolectric.buildActivity(H2ContainerActivity::class.java,
            H2ContainerActivity.IntentBuilder(context, "peer_settings").setArguments(PeerInfo()).build()).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        fun row(title: Int) = views(settings.window.decorView).filterIsInstance<RecyclerView>().last()
            .let { list -> (0 until list.childCount).map { list.getChildAt(it) }.first { context.getString(title) in texts(it) } }
        tapDrawn(row(R.string.peer_settings_privacy))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tapDrawn(row(R.string.peer_privacy_setting_allow_comment).findViewById(R.id.switch_left))

        val body = JSONObject(server.takeRequestTo("/api/peer/me").body.readUtf8())
        assertTrue(body.toString(), body.getJSONObject("privacy").getBoolean("allow_comment"))
    }

    /** The quit row sends DELETE /api/peer/me; the main screen then opens the page that asks why, and the reason picked by its words is sent as its key. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun leavingTheCommunitySendsTheReasonPicked() {
        server.answer()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val settings = Robolectric.buildActivity(H2ContainerActivity::class.java,
            H2ContainerActivity.IntentBuilder(context, "peer_settings").setArguments(PeerInfo()).build()).setup().get()
        val list = settings.findViewById<RecyclerView>(R.id.recycler_view)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val quit = context.getString(R.string.peer_settings_quit_peer)
        tapDrawn((0 until list.childCount).map { list.getChildAt(it) }.first { quit in texts(it) })
        clickPositive(ShadowDialog.getLatestDialog())

        assertEquals("DELETE", server.takeRequestTo("/api/peer/me").method)
        awaitMain { shadowOf(settings).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val asked = generateSequence { shadowOf(main).nextStartedActivity }
            .single { it.component?.className == H2ContainerActivity::class.java.name }
        assertEquals("peer_quit_reason", asked.getStringExtra("extra_fragment_key"))

        val page = Robolectric.buildActivity(H2ContainerActivity::class.java, asked).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tapDrawn(views(page.window.decorView).filterIsInstance<RadioButton>().single { it.text.toString() == "Worried about privacy" })
        repeat(2) { tapDrawn(page.findViewById(R.id.bottom_button)) } // Next, then Complete
        val feedback = JSONObject(server.takeRequestTo("/api/feedback").body.readUtf8())
        assertEquals("worried_about_privacy", feedback.getJSONObject("values").getString("reason"))
    }
}
