/*
 * Shows a list item's title in a row of its own. It binds nothing else and handles no clicks.
 */
package app.chat.ui2

import app.binding.MessageDateBinding
import app.ui.base.ItemViewHolder
import com.h2.chat.data.item.MessageListItem

class TitleViewHolder(private val viewBinding: MessageDateBinding) :
    ItemViewHolder<MessageListItem>(viewBinding.root) {

    override fun bind(data: MessageListItem) {
        viewBinding.text.text = data.title
    }
}
