/*
 * Opens the chatbot web page after making sure a current chatbot JWT is stored. dispatch needs an
 * activity and goes through ActivityIntents.runUnlessSubscribed. launchChatbotWithActivity then
 * shows a loading indicator and checks the cached token on the main dispatcher, fetching a new one
 * from WelterexRepository if it has expired. It then picks the page by build environment and
 * starts PartnerWebActivity, dismissing the loading indicator on both the success exit and the
 * refresh-failure exit.
 */
package app.protocol

import android.app.Activity
import android.content.Context
import androidx.core.os.bundleOf
import app.auth2.JwtExpiryChecker
import app.deeplink2.DeepLinkHandler
import app.dialogs.ErrorDialogs
import app.files3.ActivityIntents
import com.h2.partner.model.repository.WelterexRepository
import com.h2.partner.web.view.avtivity.PartnerWebActivity
import com.evvezo.android.h2syncapp.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import preferences.encryptedPreferences

/**
 * Handles the Welterex AI chatbot protocol.
 *
 * Supported formats:
 * - `welterex_chatbot://`
 *
 * paths: ignored
 */
class WelterexChatbotProtocol :
    DeepLinkHandler(
        hostType = "welterex_chatbot",
        pathType = "empty",
    ) {
        /**
         * Only dismisses the loading indicator; both exits of the coroutine call it.
         */
        private fun closeChatbot() {
            dismissLoading()
        }

        private fun launchChatbotWithActivity(context: Context, activity: Activity) {
            showLoading(context)
            // Read before the coroutine starts, and declared var because an expired token is
            // replaced below.
            var token = activity.encryptedPreferences().getChatbotJwtToken()
            CoroutineScope(Dispatchers.Main).launch {
                // Check if token is expired, if so, fetch a new token from the server
                if (JwtExpiryChecker().isExpired(token)) {
                    // An empty result counts as failure: nothing is stored, the loading indicator
                    // closes, a server error dialog shows and the page never opens. A token that
                    // has not expired skips this network call.
                    token = WelterexRepository().getChatbotJwtToken()
                    if (token.isNotEmpty()) {
                        activity.encryptedPreferences().setChatbotJwtToken(token)
                    } else {
                        closeChatbot()
                        ErrorDialogs.showServerError(context)
                        return@launch
                    }
                }

                // A null Resources object also falls into the else branch, so it gets the mock
                // page.
                val chatBotUrl =
                    when (context.resources?.getInteger(R.integer.api_environment)) {
                        // prod
                        0 -> "https://www.chat-service.example/chatpage"
                        // stg
                        1 -> "https://stg.chat-service.example/chatpage"
                        // other environments use the mock page
                        else -> "https://stg.chat-service.example/chatpage-mock"
                    }

                closeChatbot()
                // The intent carries only the page link and the scheme name as extras; the token
                // is not added to them here.
                activity.startActivity(
                    PartnerWebActivity.createBundleIntent(
                        context,
                        bundleOf(
                            "extra_link_url" to chatBotUrl,
                            "extra_h2_scheme_url" to "welterex_chatbot",
                        ),
                    ),
                )
            }
        }

        override fun dispatch(context: Context, paths: List<String>) {
            withActivity(context) { activity ->
                ActivityIntents.runUnlessSubscribed(activity) { launchChatbotWithActivity(context, activity) }
            }
        }

        companion object
    }
