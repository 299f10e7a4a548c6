package com.h2.web

import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.dalverex.h2.AppStartRunner
import com.evvezo.android.h2syncapp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** (J007) An in-app web page opened as About opens its links (terms) loads that address in its web view. */
@RunWith(AppStartRunner::class)
class WebPageTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun termsPageLoadsItsUrl() {
        val url = "https://www.carelog.example/terms"
        val intent = H2WebActivity.createUrlIntent(ApplicationProvider.getApplicationContext(), url, "Terms")
        val activity = Robolectric.buildActivity(H2WebActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val webView = activity.findViewById<ViewGroup>(R.id.layout_web_view_container).getChildAt(0) as WebView
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
    }
}
