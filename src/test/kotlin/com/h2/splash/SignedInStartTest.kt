package com.h2.splash

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.MainActivity
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.evvezo.android.h2syncapp.R
import com.h2.activity.PeerProfileActivity
import com.h2.core.network.base.answer
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.awaitSuspending
import com.h2.core.network.base.startLocalApiServer
import com.h2.models.user.User
import com.h2.onboarding.activity.OnBoardingActivity
import com.h2.partner.model.repository.PartnerRepository
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A signed-in user starts the app: the splash opens MainActivity, which comes up on Home with its five tabs. */
@RunWith(AppStartRunner::class)
class SignedInStartTest {

    private val server = MockWebServer()

    @Before
    fun signIn() {
        signInForTest(User(id = 42, email = "user@example.com"))
    }

    @After
    fun tearDown() {
        server.shutdown()
        PartnerRepository.INSTANCE.clear()
        signOutForTest()
    }

    @Test
    fun splashOpensMainActivityWithItsTabs() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        for (tab in listOf(R.id.tab_dashboard, R.id.tab_diaries, R.id.tab_add_diary, R.id.tab_partners, R.id.tab_settings)) {
            assertNotNull(main.findViewById(tab))
        }
        val tabs = MainActivity.getTabControllerFor(main)!!
        assertTrue(tabs.isDashboardFragment(main.getCurrentFragment()))

        main.findViewById<android.view.View>(R.id.tab_diaries).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(tabs.isDiariesFragment(main.getCurrentFragment()))
    }

    /** The launch checks route a signed-in user who has not finished onboarding from the main screen to onboarding. */
    @Test
    fun mainScreenSendsAUserNotOnBoardToOnboarding() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        awaitMain { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(OnBoardingActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    /** A peer's app link opened by a signed-in user: the main screen shows the Partners tab and opens the peer's profile. */
    @Test
    fun peerLinkOpensThePartnersTabAndTheProfile() {
        signInForTest(User(id = 42, email = "user@example.com", isOnBoard = true))
        startLocalApiServer(server)
        server.answer("/api/v2/partner/list" to """{"return_code":0,"data":{"clinics":[],"invitations":[],"promotions":[],
            "friends":[{"id":21,"first_name":"Ann","last_name":"Lee","identify":"u21"}],"peer":{"new_notification":false}}}""",
            // The app's start sends the onboarded user up again (PUT /me) when the launch data's user is not; the server answers it onboarded.
            "/api/me" to """{"return_code":0,"data":{"id":42,"email":"user@example.com","is_onboard":true}}""")
        awaitSuspending { PartnerRepository.INSTANCE.refreshPartners() }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.carelog.example/peer/abc123"))
        val splash = Robolectric.buildActivity(SplashActivity::class.java, link).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(MainActivity.getTabControllerFor(main)!!.isPartnersFragment(main.getCurrentFragment()))
        val profile = shadowOf(main).nextStartedActivity
        assertEquals(PeerProfileActivity::class.java.name, profile.component?.className)
        assertEquals("abc123", profile.getStringExtra("peer_identify"))
    }
}
