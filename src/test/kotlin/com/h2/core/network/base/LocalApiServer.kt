package com.h2.core.network.base

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.prefs.DomainPreferences
import com.google.gson.Gson
import executor.OkHttpRequestExecutor
import http.ServerType
import java.net.InetAddress
import logging.NoOpLogger
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.Shadows.shadowOf

/** Starts the server on this machine and points H2Api's production domain at it, signed in unless told. */
fun startLocalApiServer(server: MockWebServer, isLoggedIn: () -> Boolean = { true }): NetworkManager {
    server.start(InetAddress.getByName("127.0.0.1"), 0)
    val context = ApplicationProvider.getApplicationContext<Context>()
    DomainPreferences(context).setProductionUrl(server.url("/").toString().trimEnd('/'))
    val attributes = object : H2Api.SystemAttributeHandler {
        override fun getUserAgent() = "test-agent"
        override fun getDeviceId() = "device-1"
        override fun getAppVersion() = "1.0"
        override fun getGson() = Gson()
    }
    val login = object : H2Api.LoginStatusProvider {
        override fun isLoggedIn() = isLoggedIn()
        override fun getAccessToken2() = "token-1"
    }
    val domains = object : H2Api.DomainProvider {
        override fun resolveDomainUrl(domainType: ServerType) =
            DomainPreferences(context).getProductionUrl() + "/api"
    }
    // The app's start (H2Application) may have set an offline check in this sandbox before.
    H2Api.initNetworkStatusProvider(object : H2Api.NetworkStatusProvider {
        override fun isOnline() = true
    })
    return NetworkManager(OkHttpRequestExecutor(OkHttpClient(), NoOpLogger(), true), attributes, login, domains, NoOpLogger())
}

/** Runs the main looper until [done] holds or ten seconds pass: request callbacks arrive there. */
fun awaitMain(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
