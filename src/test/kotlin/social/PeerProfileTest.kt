package social

import android.os.Looper
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.dalverex.h2.views
import com.h2.activity.PeerOnBoardingActivity
import androidx.test.core.app.ApplicationProvider
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.clickPositive
import com.dalverex.h2.tapDrawn
import com.dalverex.h2.texts
import com.evvezo.android.h2syncapp.R
import com.h2.activity.PeerProfileActivity
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.models.user.User
import com.h2.core.network.base.answer
import com.h2.core.network.base.takeRequestTo
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import user.account.AccountManager
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import app.files3.NetworkMonitor
import java.time.Duration

@RunWith(AppStartRunner::class)
class PeerProfileTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        startLocalApiServer(server)
        AccountManager.getInstance().setUser(User(id = 3L))
        server.enqueue(MockResponse().setBody("""{"return_code":0,"data":{"identify":"p-9","is_following":false,
            "profile":{"nickname":"Kenji","age":52}}}"""))
    }

    @After
    fun tearDown() {
        server.shutdown()
        AccountManager.getInstance().clearSession()
        stopKoin()
    }

    /** Another peer's profile is loaded from the community and shows their name. */
    @Test
    fun aPeersProfileShowsTheirName() {
        val intent = PeerProfileActivity.createIntentWithIdentify(ApplicationProvider.getApplicationContext(), "p-9")
        val activity = Robolectric.buildActivity(PeerProfileActivity::class.java, intent).setup().get()
        val name = activity.findViewById<TextView>(R.id.tv_nickname_and_age)
        awaitMain { name.text.startsWith("Kenji") }

        assertTrue(activity.findViewById<TextView>(R.id.tv_nickname_and_age).text.startsWith("Kenji"))
        assertEquals("/api/peer/p-9/profile", server.takeRequest().path)
    }

    /** Following another peer from their profile sends the follow and turns the button to "Following". */
    @Test
    fun followingAPeerSendsTheFollow() {
        server.answer("/api/peer/p-9/profile" to """{"return_code":0,"data":{"identify":"p-9","is_following":false,"profile":{"nickname":"Kenji"}}}""")
        val intent = PeerProfileActivity.createIntentWithIdentify(ApplicationProvider.getApplicationContext(), "p-9")
        val activity = Robolectric.buildActivity(PeerProfileActivity::class.java, intent).setup().get()
        val follow = activity.findViewById<TextView>(R.id.peer_profile_left_button)
        awaitMain { follow.text == activity.getString(R.string.text_follow) }

        follow.performClick()
        awaitMain { follow.text == activity.getString(R.string.text_following) }

        assertEquals("PUT", server.takeRequestTo("/api/peer/p-9/follow").method)
        assertEquals(activity.getString(R.string.text_following), follow.text.toString())
    }

    /** A profile that is gone (answered 404, not found) takes the loading dialog down and says so; Close leaves the profile. */
    @Test
    fun aMissingProfileSaysItIsClosed() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                MockResponse().setResponseCode(404).setBody("""{"return_code":5,"message":"not found"}""")
        }
        val intent = PeerProfileActivity.createIntentWithIdentify(ApplicationProvider.getApplicationContext(), "p-9")
        val activity = Robolectric.buildActivity(PeerProfileActivity::class.java, intent).setup().get()
        val closed = activity.getString(R.string.peer_profile_closed)
        fun shown(text: String) = ShadowDialog.getShownDialogs().filter { it.isShowing && text in texts(it.window!!.decorView) }
        awaitMain { shown(closed).isNotEmpty() && shown(activity.getString(R.string.peer_loading_progress_dialog_title)).isEmpty() }

        assertEquals(emptyList<Any>(), shown(activity.getString(R.string.peer_loading_progress_dialog_title)))
        clickPositive(shown(closed).single())
        assertTrue(activity.isFinishing)
    }

    /** The community's onboarding pages show their pictures under one toolbar and one Next button, the screen's own. */
    @Test
    fun onboardingPagesShowOnlyTheirPictures() {
        val intent = PeerOnBoardingActivity.newIntent(ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(PeerOnBoardingActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val pages = views(activity.findViewById<ViewPager>(R.id.view_pager)).drop(1)
        assertTrue(pages.any { it is ImageView && it.drawable != null })
        assertEquals(listOf(R.id.btn_join, R.id.btn_next), views(activity.window.decorView).filter { it is Button }.map { it.id })
    }

    /** Next leads through the onboarding pages to the last one, whose Join opens the user's peer profile. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun nextThroughTheOnboardingPagesThenJoinOpensTheProfile() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        NetworkMonitor.instance.startMonitoring(context)
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        val activity = Robolectric.buildActivity(PeerOnBoardingActivity::class.java, PeerOnBoardingActivity.newIntent(context)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        repeat(2) { tapDrawn(activity.findViewById(R.id.btn_next)) }
        assertEquals(2, activity.findViewById<ViewPager>(R.id.view_pager).currentItem)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btn_next).visibility)
        tapDrawn(activity.findViewById(R.id.btn_join))

        assertEquals(PeerProfileActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
