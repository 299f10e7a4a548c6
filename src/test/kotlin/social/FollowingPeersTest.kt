package social

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.fragments.FollowingPeersFragment
import app.fragments.PeerRecommendFragment
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.announceNetwork
import com.evvezo.android.h2syncapp.R
import com.google.android.material.tabs.TabLayout
import com.h2.activity.PeerLandingActivity
import com.h2.activity.PeerProfileActivity
import com.h2.core.network.base.answer
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.core.network.base.takeRequestTo
import com.h2.models.user.User
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import user.account.AccountManager

@RunWith(AppStartRunner::class)
class FollowingPeersTest {

    private val server = MockWebServer()
    private val peer = """{"identify":"p-9","profile":{"nickname":"Kenji","age":52}}"""

    @Before
    fun setUp() {
        announceNetwork()
        startLocalApiServer(server)
        AccountManager.getInstance().setUser(User(id = 3L))
        server.answer(
            "/api/peer/followings" to """{"return_code":0,"data":[$peer]}""",
            "/api/peer/recommends" to """{"return_code":0,"data":{"recommends":[$peer]}}""",
            "/api/peer/p-9/profile" to """{"return_code":0,"data":{"identify":"p-9","is_following":true,"profile":{"nickname":"Kenji"}}}""",
        )
    }

    @After
    fun tearDown() {
        server.shutdown()
        AccountManager.getInstance().clearSession()
        stopKoin()
    }

    private fun openLanding(tab: Int): Pair<PeerLandingActivity, RecyclerView> {
        val intent = PeerLandingActivity.newIntent(ApplicationProvider.getApplicationContext(), false)
        val landing = Robolectric.buildActivity(PeerLandingActivity::class.java, intent).setup().get()
        landing.findViewById<TabLayout>(R.id.tabs).getTabAt(tab)!!.select()
        lateinit var list: RecyclerView
        awaitMain {
            val page = landing.supportFragmentManager.fragments.firstOrNull {
                if (tab == 0) it is PeerRecommendFragment else it is FollowingPeersFragment
            }
            list = page?.view?.findViewById(R.id.recycler_view) ?: return@awaitMain false
            list.findViewHolderForAdapterPosition(0) != null
        }
        return landing to list
    }

    /** The community's Following tab lists the peers followed; unfollowing one from their profile sends the unfollow. */
    @Test
    fun aFollowedPeerIsListedAndUnfollowedFromTheirProfile() {
        val (landing, list) = openLanding(1)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Kenji", row.findViewById<TextView>(R.id.tv_name).text.toString())

        row.performClick()
        val profileIntent = shadowOf(landing).nextStartedActivity
        val profile = Robolectric.buildActivity(PeerProfileActivity::class.java, profileIntent).setup().get()
        val button = profile.findViewById<TextView>(R.id.peer_profile_left_button)
        awaitMain { button.text == profile.getString(R.string.text_following) }
        button.performClick()
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitMain { button.text == profile.getString(R.string.text_follow) }

        assertEquals("PUT", server.takeRequestTo("/api/peer/p-9/unfollow").method)
        assertEquals(profile.getString(R.string.text_follow), button.text.toString())
    }

    /** After a failed load shows the server's message, a reload with no followed peers no longer shows that message. */
    @Test
    fun anEmptyReloadDropsTheEarlierErrorMessage() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                MockResponse().setResponseCode(400).setBody("""{"return_code":1,"message":"Try again later"}""")
        }
        val intent = PeerLandingActivity.newIntent(ApplicationProvider.getApplicationContext(), false)
        val controller = Robolectric.buildActivity(PeerLandingActivity::class.java, intent).setup()
        controller.get().findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        lateinit var title: TextView
        awaitMain {
            val page = controller.get().supportFragmentManager.fragments.firstOrNull { it is FollowingPeersFragment }
            title = page?.view?.findViewById(R.id.tv_empty_title) ?: return@awaitMain false
            title.text.toString() == "Try again later"
        }
        assertEquals("Try again later", title.text.toString())

        server.answer("/api/peer/followings" to """{"return_code":0,"data":[]}""")
        controller.pause().resume()
        awaitMain { title.text.isEmpty() }

        assertEquals("", title.text.toString())
    }

    /** The community's first tab lists the peers recommended to the user. */
    @Test
    fun recommendedPeersAreListed() {
        val (_, list) = openLanding(0)

        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Kenji", row.findViewById<TextView>(R.id.tv_name).text.toString())
        server.takeRequestTo("/api/peer/recommends")
    }
}
