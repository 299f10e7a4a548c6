/*
 * Maps URLs reported by the agency-code web page to named actions. It finishes the page for the
 * close, disagree and no-contract cases. actionForUrl classifies the URL, and onResult turns that
 * label into a finish call on the callback.
 */
package app.web

import android.app.Activity
import app.lifecycle.ServerConfig
import welterex.WelterexCollaborationController as CollaborationController

class AgencyCodePage(url: String, title: String) : BaseWebPage(url, title) {
    companion object {
        /**
         * This is built from the configured default server URL once, when the companion is first
         * initialized.
         */
        val agencyCodeUrl = ServerConfig.instance.defaultServerUrl + "/collaboration/partner/agency_code"

        /**
         * The substring checks run in order and the first match wins; a URL matching none of them
         * yields "undefine".
         */
        fun actionForUrl(urlString: String) = when {
            urlString.contains("/collaboration/partner/close") -> "close"
            urlString.contains("/collaboration/partner/disagree") -> "disagree"
            urlString.contains("/collaboration/partner/no_contract") -> "no_contract"
            urlString.contains("/collaboration/partner/a1cs") -> "a1cs"
            urlString.contains("/collaboration/partner/agency_code") -> "agency_code"
            else -> "undefine"
        }
    }

    override fun onResult(data: Any?, callback: WebHandler.WebCallback): Boolean {
        val urlString: String = (data as? String) ?: ""
        // "a1cs", "agency_code" and "undefine" fall through to false; BaseWebPage's tel: and
        // external-scheme handling is not reached from here.
        when (actionForUrl(urlString)) {
            "close", "disagree" -> {
                callback.onFinished(Activity.RESULT_OK)
                return true
            }
            "no_contract" -> {
                callback.onFinished(Activity.RESULT_OK, CollaborationController.instance.createAlertIntent(true))
                return true
            }
        }
        return false
    }
}
