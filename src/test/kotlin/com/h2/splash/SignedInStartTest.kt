package com.h2.splash

import android.os.Looper
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.MainActivity
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.awaitMain
import com.h2.models.user.User
import com.h2.onboarding.activity.OnBoardingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** (J002) A signed-in user starts the app: the splash opens MainActivity, which comes up on Home with its five tabs. */
@RunWith(AppStartRunner::class)
class SignedInStartTest {

    @Before
    fun signIn() {
        signInForTest(User(id = 42, email = "user@example.com"))
    }

    @After
    fun tearDown() {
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
}
