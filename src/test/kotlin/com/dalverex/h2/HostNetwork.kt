package com.dalverex.h2

import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

/**
 * The device tells the app's network callbacks that a network is up, as a device does right after
 * they register; Robolectric never calls them, so the app's NetworkMonitor would stay offline.
 */
fun announceNetwork() {
    val connectivity = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
    shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
}
