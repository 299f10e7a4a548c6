/*
 * Defines the hooks a hosting web screen calls on a page, and the WebCallback through which the
 * page acts back on that host. Every callback method except onFinished has an empty default body.
 * The back and close hooks default to false.
 */
package app.web

import android.content.Intent
import androidx.annotation.StringRes
import ui.settings.UiSettings
import ui.settings.WebViewSettings

interface WebHandler {

    interface WebCallback {
        fun showMessage(resultCode: Int, @StringRes messageResId: Int) {}
        fun dial(number: String) {}
        fun openUrl(url: String) {}
        fun shareText(subject: String, body: String) {}
        fun onUrlNotAllowed(notAllowedUrl: String) {}
        fun onFinished(resultCode: Int, data: Intent? = null)
    }

    fun onReady(callback: WebCallback)
    /**
     * Implementations return true when they handled the data, as ConsentPage does after calling
     * onFinished.
     */
    fun onResult(data: Any?, callback: WebCallback): Boolean
    fun onPageFinished(callback: WebCallback) {}
    fun onBackPressed(callback: WebCallback): Boolean = false
    fun onCloseRequested(callback: WebCallback): Boolean = false
    fun getUiSettings(): UiSettings
    fun getWebViewSettings(): WebViewSettings
}
