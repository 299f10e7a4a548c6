/*
 * A titled web page with the JavaScript interface enabled, whose back press is always consumed.
 */
package app.web

import android.app.Activity
import com.evvezo.android.h2syncapp.R
import ui.settings.UiSettings
import ui.settings.WebViewSettings

class LeaveConfirmationPage(url: String, title: String) : BaseWebPage(
    uiSettings = UiSettings(title = title),
    webViewSettings = WebViewSettings(url = url, isJsInterfaceEnabled = true)
) {
    override fun onBackPressed(callback: WebHandler.WebCallback): Boolean {
        // Instead of navigating back, it shows the leave confirmation message tied to
        // RESULT_CANCELED.
        callback.showMessage(resultCode = Activity.RESULT_CANCELED, messageResId = R.string.knowledge_game_leave_confirmation)
        return true
    }
}
