/*
 * Shows a consent web page with the close button hidden. It finishes with RESULT_OK when the page
 * reports a string containing the consent-finished URI, and passes every other result to
 * BaseWebPage.
 */
package app.web

import android.app.Activity
import ui.settings.UiSettings
import ui.settings.WebViewSettings

class ConsentPage(
    url: String,
    title: String,
    isBackVisible: Boolean
) : BaseWebPage(
    UiSettings(title = title, isCloseVisible = false, isBackVisible = isBackVisible),
    WebViewSettings(url = url)
) {
    /**
     * Returns true only when isBackVisible is false. With the back button visible it returns
     * false, the interface default.
     */
    override fun onCloseRequested(callback: WebHandler.WebCallback): Boolean {
        return !getUiSettings().isBackVisible
    }

    override fun onResult(data: Any?, callback: WebHandler.WebCallback): Boolean {
        // Data that is not a String becomes null here and falls through to super.
        val result = data as? String
        // Finish with RESULT_OK once the consent flow reports completion.
        if (result != null && result.contains("exampleapp://device/consent/finished")) {
            callback.onFinished(Activity.RESULT_OK)
            return true
        }
        return super.onResult(data, callback)
    }

    companion object
}
