/*
 * Opens the partner agreement page for the partner code given as the first path segment. Hosts
 * that are a ChatActivity get the page through their own launcher with a slide animation, and
 * other activities start it directly.
 */
package app.protocol

import android.app.Activity
import android.content.Context
import androidx.core.app.ActivityOptionsCompat
import app.deeplink2.DeepLinkHandler
import com.h2.chat.activity.ChatActivity
import com.h2.partner.activity.PartnerAgreeActivity
import com.evvezo.android.h2syncapp.R
import app.model.OishikenkoPartnerPages

/**
 * Handles the partner agreement protocol.
 *
 * paths: [code]
 */
class PartnerAgreeProtocol :
    DeepLinkHandler(
        hostType = "partner_oishikenko",
        pathType = "not_empty",
    ) {
        private fun startPartnerAgree(
            context: Context,
            partnerCode: String,
            activity: Activity,
        ) {
            val intent = PartnerAgreeActivity.createIntent(context, partnerCode, OishikenkoPartnerPages())

            if (activity is ChatActivity) {
                // When this launcher is null, nothing opens for a ChatActivity host.
                activity.lifecycleObserver.finishPageLauncher?.launch(
                    intent,
                    ActivityOptionsCompat.makeCustomAnimation(context, R.anim.slide_in_right, R.anim.slide_in_right),
                )
            } else {
                activity.startActivity(intent)
            }
        }

        override fun dispatch(context: Context, paths: List<String>) {
            val partnerCode = paths[0]
            // An empty code ends dispatch before any activity lookup. A path such as ["abc"] opens
            // the page for code abc.
            if (partnerCode.isEmpty()) return

            withActivity(context) { activity -> startPartnerAgree(context, partnerCode, activity) }
        }
    }
