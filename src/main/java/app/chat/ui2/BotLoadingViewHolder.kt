/*
 * Partner-side row whose content is a looping Lottie animation: createContentView inflates the
 * animation layout, and bindMessage loads the chat_bot_loading.json asset and plays it on every
 * bind.
 */
package app.chat.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ItemMessageBotLoadingBinding
import chat.ui.MessageListAdapter
import com.airbnb.lottie.LottieDrawable
import com.h2.chat.data.model.Message

class BotLoadingViewHolder(
    parent: ViewGroup,
    onMessageListener: MessageListAdapter.MessageListener,
) : BaseMessageViewHolder(parent, false, onMessageListener) {

    private var binding: ItemMessageBotLoadingBinding? = null

    override fun createContentView(parent: ViewGroup): View {
        binding = ItemMessageBotLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding!!.root
    }

    override fun bindMessage(message: Message) {
        binding?.animationView?.run {
            setAnimation("chat_bot_loading.json")
            // INFINITE keeps the animation repeating until something stops it.
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }
    }

}
