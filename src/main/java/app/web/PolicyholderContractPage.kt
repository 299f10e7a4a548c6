/*
 * Maps URLs from the policyholder contract page to actions and finishes the page on close,
 * disagree or no-contract. The no-contract path returns the collaboration controller's alert
 * intent with RESULT_OK.
 */
package app.web

import android.app.Activity
import welterex.WelterexCollaborationController as CollaborationController

class PolicyholderContractPage(url: String, title: String) : BaseWebPage(url, title) {
    companion object {
        /**
         * The first matching path wins; any other URL maps to "undefine".
         */
        fun actionForUrl(urlString: String) = when {
            urlString.contains("/collaboration/partner_cgm_policyholder/close") -> "close"
            urlString.contains("/collaboration/partner_cgm_policyholder/disagree") -> "disagree"
            urlString.contains("/collaboration/partner_cgm_policyholder/no_contract") -> "no_contract"
            else -> "undefine"
        }
    }

    override fun onResult(data: Any?, callback: WebHandler.WebCallback): Boolean {
        val urlString: String = (data as? String) ?: ""
        // "undefine" falls through to false, and BaseWebPage's tel: and external-scheme handling
        // is not used here.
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
