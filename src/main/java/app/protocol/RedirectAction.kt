/*
 * Hands a redirect link to PromotionManager: dispatch runs redirectFragment through
 * NetworkMonitor's dispatchState, with showNeedInternet as the other branch.
 */
package app.protocol

import android.content.Context
import app.base.BaseFragment
import app.deeplink2.DeepLinkHandler
import app.deeplink2.PromotionManager
import app.dialogs.ErrorDialogs.showNeedInternet
import app.files3.NetworkMonitor

internal class RedirectAction : DeepLinkHandler("redirect", "not_empty") {

    private fun redirectFragment(context: Context, paths: List<String>) {
        withFragment(context) { fragment ->
            if (fragment is BaseFragment) {
                val type = paths.getOrNull(0) ?: return@withFragment
                val promotionManager = PromotionManager.getInstance()
                promotionManager.show(fragment, type, paths.getOrNull(1))
            }
        }
    }

    override fun dispatch(context: Context, paths: List<String>) {
        NetworkMonitor.instance.dispatchState({ showNeedInternet(context) }) { redirectFragment(context, paths) }
    }

}
