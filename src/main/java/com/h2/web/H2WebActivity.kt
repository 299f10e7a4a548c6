/*
 * Shows a web page fragment chosen by a WebViewType that callers pack into the launching intent as
 * Gson JSON. The companion builders serialize the type, and onCreate parses it back and picks the
 * fragment. A missing extra closes the screen without showing anything.
 */
package com.h2.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.h2.activity.Health2SyncBaseActivity
import com.h2.web.data.WebViewType
import com.evvezo.android.h2syncapp.R
import app.files3.GsonFactory
import ui.webpage.PeerJoinFragment
import ui.webpage.TouAcceptanceFragment
import ui.webpage.WebViewFragment

class H2WebActivity: Health2SyncBaseActivity() {

    /**
     * Stays null when the intent carries no extra, which makes showWebFragment finish.
     */
    private var webViewType : WebViewType? = null

    companion object {

        private const val EXTRA_WEB_TYPE = "extra_web_type"

        fun createIntent(context: Context, webViewType: WebViewType): Intent {
            val intent = Intent(context, H2WebActivity::class.java)
            val typeString = GsonFactory().buildGson().toJson(webViewType)
            intent.putExtra(EXTRA_WEB_TYPE, typeString)
            return intent
        }

        fun createUrlIntent(context: Context, url: String, webTitle : String): Intent {
            // Type 3 is the value showWebFragment maps to TouAcceptanceFragment, so URL intents
            // open that fragment.
            val webViewType = WebViewType(3,webTitle)
            webViewType.url = url
            val intent = Intent(context, H2WebActivity::class.java)
            val typeString = GsonFactory().buildGson().toJson(webViewType)
            intent.putExtra(EXTRA_WEB_TYPE, typeString)

            return intent
        }
    }

    private fun parseWebViewType() {
        webViewType = intent?.getStringExtra(EXTRA_WEB_TYPE)?.run {
            GsonFactory().buildGson().fromJson(this, WebViewType::class.java)
        }
    }

    private fun showWebFragment() {

        val fragment = webViewType?.let {
            when (it.type) {
                1 -> {
                    PeerJoinFragment.newInstance(it)
                }
                3 -> {
                    TouAcceptanceFragment.newInstance(it)
                }
                else -> WebViewFragment.newInstance(it)
            }
        } ?: run {
            finish()
            // Returning here keeps a finishing activity from showing a fragment.
            return
        }

        fragmentStack.show(fragment)
    }

    override fun finish() {
        super.finish()
        // Applied after super.finish so the exit slides right.
        overridePendingTransition(-1, R.anim.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container_gray)
        // Parsing must come first, because showWebFragment reads webViewType and finishes when it
        // is null.
        parseWebViewType()
        showWebFragment()
    }
}
