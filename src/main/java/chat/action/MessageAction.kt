package chat.action

import android.content.Context
import com.h2.chat.data.model.Message

/**
 * What a message's destination does when the user taps it: open a screen or a link.
 */
interface MessageAction {
    fun handle(context: Context, message: Message?)
}
