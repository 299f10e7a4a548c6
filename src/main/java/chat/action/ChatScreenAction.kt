/*
 * Rechecks empty messages on the chat screen, but only when the context is a ChatActivity that is
 * not finishing; the message itself is unused.
 */
package chat.action

import android.content.Context
import app.ui.delegates.ChatFragment
import com.h2.chat.activity.ChatActivity
import com.h2.chat.data.model.Message

class ChatScreenAction: MessageAction {

    override fun handle(context: Context, message: Message?) {
        when (context) {
            is ChatActivity -> {
                context.apply {
                    if (!isFinishing) {
                        // A null fragment skips the check through the safe call.
                        val fragment = currentFragment as ChatFragment?
                        fragment?.checkEmptyMessages()
                    }
                }
            }
        }
    }
}
