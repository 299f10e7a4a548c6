/*
 * Hands the message's link URL, or null if any step of the chain is null, to a new deep-link
 * router.
 */
package chat.action

import android.content.Context
import com.h2.chat.data.model.Message
import app.deeplink2.DeepLinkRouter

class WebLinkAction : MessageAction {

    override fun handle(context: Context, message: Message?) {
        val router = DeepLinkRouter()
        router.handleUrl(context, message?.action?.data?.linkUrl)
    }
}
