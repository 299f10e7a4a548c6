package com.h2.splash

import android.os.Looper
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.H2Application
import com.h2.login.view.activity.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app starts as on a device: H2Application comes up, and the splash sends a user with no session to login. */
@RunWith(AppStartRunner::class)
class AppStartTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun splashOpensLoginWhenNobodyIsSignedIn() {
        assertTrue(RuntimeEnvironment.getApplication() is H2Application)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(splash).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)
    }
}
