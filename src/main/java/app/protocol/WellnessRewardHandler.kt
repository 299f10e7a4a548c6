/*
 * Handles "wellness_reward_redemption" for the clinic given at construction. The rewards page
 * opens in a full-screen H2ContainerActivity web view with the "slide" animation.
 */
package app.protocol

import android.content.Context
import app.deeplink2.DeepLinkHandler
import app.deeplink2.DeepLinkRouter
import app.files3.AccountUtils
import app.lifecycle.ServerConfig
import com.h2.activity.H2ContainerActivity

/**
 * Opens the wellness rewards web page for a specific clinic.
 */
class WellnessRewardHandler(
    private val clinicId: Long,
    private val protocolListener: DeepLinkRouter.ProtocolListener?,
) : DeepLinkHandler("wellness_reward_redemption", "empty") {

    override fun dispatch(context: Context, hostPaths: List<String>) {
        // A clinic id of zero or below ends dispatch silently, with no listener callback.
        if (clinicId <= 0) return
        withFragment(context) {
            // Guest users get onHostError with code -10003 instead of the page, and nothing
            // happens if no listener was given.
            if (AccountUtils.isGuestUser()) {
                protocolListener?.onHostError(hostType, -10003)
                return@withFragment
            }
            val builder = H2ContainerActivity.IntentBuilder(context, "h2_web_view")
                .setFullScreen(true)
            // The clinic id fills %d after the server base URL and rewards path, e.g. id 42 gives
            // the server URL followed by "/wellness/rewards?clinic_id=42".
            val rewardUrl = String.format(ServerConfig.instance.serverUrl + "/wellness/rewards?clinic_id=%d", clinicId)
            val intent = builder.setUrl(rewardUrl).setAnimation("slide").build()
            context.startActivity(intent)
        }
    }
}
