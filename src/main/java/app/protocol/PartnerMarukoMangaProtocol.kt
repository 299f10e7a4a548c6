/*
 * Opens the partner agreement screen for a `partner_maruko_manga` center code, built with
 * MarukoPartnerPages. From ChatActivity the intent goes through its lifecycle observer's
 * finishPageLauncher with a slide-in animation. From any other activity it is started directly.
 */
package app.protocol

import android.app.Activity
import android.content.Context
import androidx.core.app.ActivityOptionsCompat
import app.deeplink2.DeepLinkHandler
import app.model.MarukoPartnerPages
import com.h2.chat.activity.ChatActivity
import com.h2.partner.activity.PartnerAgreeActivity
import com.evvezo.android.h2syncapp.R

/**
 * 路徑: `partner_maruko_manga/[center_code]`
 */
class PartnerMarukoMangaProtocol : DeepLinkHandler(
    "partner_maruko_manga",
    "not_empty"
) {

    override fun dispatch(context: Context, pathSegments: List<String>) {
        val centerCode = pathSegments[0]
        // An empty center code ends dispatch without opening anything.
        if (centerCode.isEmpty()) return
        withActivity(context) {
            openMarukoAgree(context, it, centerCode)
        }
    }

    private fun openMarukoAgree(context: Context, activity: Activity, centerCode: String) {
        val intent = PartnerAgreeActivity.createIntent(context, centerCode, MarukoPartnerPages())
        if (activity is ChatActivity) {
            // If finishPageLauncher is null, the ?. call skips the launch. Nothing opens, and
            // there is no fallback to startActivity.
            activity.lifecycleObserver.finishPageLauncher?.launch(
                intent,
                ActivityOptionsCompat.makeCustomAnimation(
                    context,
                    R.anim.slide_in_right,
                    R.anim.slide_in_right
                )
            )
        } else {
            activity.startActivity(intent)
        }
    }
}
