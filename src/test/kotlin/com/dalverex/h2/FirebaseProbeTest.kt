package com.dalverex.h2

import android.app.Application
import app.analytics2.AppLogger
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AppStartRunner::class)
@Config(application = Application::class)
class FirebaseProbeTest {
    @Test
    fun probe() {
        assertNotNull(FirebaseApp.getInstance())
        AppLogger.setCrashCollectionEnabled(true)
        AppLogger.info("T", "x")
    }
}
