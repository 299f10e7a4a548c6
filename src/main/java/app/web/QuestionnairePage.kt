/*
 * Shows a questionnaire web page with the JS interface enabled and a close navigation icon. Both
 * back and close show a leave-confirmation message and return true, so this page handles them
 * instead of the default false.
 */
package app.web

import com.evvezo.android.h2syncapp.R
import ui.settings.NavigationIcon
import ui.settings.UiSettings
import ui.settings.WebViewSettings

class QuestionnairePage(
    url: String,
    title: String
) : BaseWebPage(
    UiSettings(title = title, isCloseVisible = false, navigationMode = NavigationIcon.CLOSE),
    WebViewSettings(url = url, isJsInterfaceEnabled = true)
) {

    private fun showLeaveConfirmation(callback: WebHandler.WebCallback) {
        // Passes result code 0 along with the confirmation string resource.
        callback.showMessage(0, R.string.questionnaire_leave_confirmation)
    }

    override fun onBackPressed(callback: WebHandler.WebCallback): Boolean {
        showLeaveConfirmation(callback)
        return true
    }

    override fun onCloseRequested(callback: WebHandler.WebCallback): Boolean {
        showLeaveConfirmation(callback)
        return true
    }
}
