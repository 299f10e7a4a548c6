package com.h2.splash

import android.os.Looper
import app.files3.ConnectivityUtils
import com.dalverex.h2.AppStartRunner
import com.h2.root.activity.RootAlertMessageActivity
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Where the root check applies, a device an earlier check found rooted gets the root alert at start. */
@RunWith(AppStartRunner::class)
class RootAlertTest {
    private val zone = TimeZone.getDefault()

    @After
    fun tearDown() {
        ConnectivityUtils.setRootedState(false)
        TimeZone.setDefault(zone)
        stopKoin()
    }

    @Test
    fun splashOpensRootAlertOnARootedDevice() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kuala_Lumpur"))
        ConnectivityUtils.setRootedState(true)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))

        assertEquals(RootAlertMessageActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
    }
}
