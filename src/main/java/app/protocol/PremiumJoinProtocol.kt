/*
 * Opens one of two subscription pages, chosen by the first path segment.
 */
package app.protocol

import android.content.Context
import app.deeplink2.DeepLinkHandler
import com.h2.subscription.view.activity.SubscriptionActivity

/**
 * Handles the premium join / subscription page protocol.
 *
 * Supported formats:
 * - `premium_join://`
 * - `premium_join://promoted`
 *
 * paths: [] or ["promoted"]
 */
class PremiumJoinProtocol :
    DeepLinkHandler(
        hostType = "premium_join",
        pathType = "all",
    ) {
        override fun dispatch(context: Context, paths: List<String>) {
            // Matching is exact and case-sensitive. ["promoted"] opens the promotion with the
            // argument "ondemand", while [], ["Promoted"] or any other segment opens the
            // introduction.
            when (paths.getOrNull(0)) {
                "promoted" -> SubscriptionActivity.startPremiumPromotion(context, "ondemand")
                else -> SubscriptionActivity.startPremiumIntroduction(context)
            }
        }

        companion object
    }
