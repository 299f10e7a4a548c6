package com.h2.web

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.MainActivity
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.dalverex.h2.texts
import com.evvezo.android.h2syncapp.R
import com.h2.models.user.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** An in-app web page opened as About opens its links (terms) loads that address in its web view; a Taiwan user's About page lists its labeling and links. */
@RunWith(AppStartRunner::class)
class WebPageTest {

    @After
    fun tearDown() = signOutForTest()

    @Test
    fun termsPageLoadsItsUrl() {
        val url = "https://www.carelog.example/terms"
        val intent = H2WebActivity.createUrlIntent(ApplicationProvider.getApplicationContext(), url, "Terms")
        val activity = Robolectric.buildActivity(H2WebActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val webView = activity.findViewById<ViewGroup>(R.id.layout_web_view_container).getChildAt(0) as WebView
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun phoneLinkLeavesThePageOpen() {
        val intent = H2WebActivity.createUrlIntent(ApplicationProvider.getApplicationContext(), "https://www.carelog.example/terms", "Terms")
        val activity = Robolectric.buildActivity(H2WebActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val webView = activity.findViewById<ViewGroup>(R.id.layout_web_view_container).getChildAt(0) as WebView
        val tap = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("tel:0800000000")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, tap)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun taiwanAboutPageShowsItsLabelingAndLinks() {
        signInForTest(User(id = 42, email = "user@example.com", isOnBoard = true, country = "TW"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab_settings).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        main.findViewById<View>(R.id.view_about).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val manufacturer = main.findViewById<View>(R.id.view_manufacturer)
        assertEquals(View.VISIBLE, manufacturer.visibility)
        assertTrue(texts(manufacturer).contains(main.getString(R.string.labeling_manufacturer_name)))
        assertTrue(texts(main.findViewById(R.id.layout_consent)).contains(main.getString(R.string.software_license)))
    }
}
