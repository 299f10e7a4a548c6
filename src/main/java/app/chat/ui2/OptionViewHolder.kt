/*
 * Binds one PostBack option to a row that shows its label, and passes the bound PostBack to
 * onOptionClicked on tap.
 */
package app.chat.ui2

import app.binding.OnDemandOptionBinding
import app.ui.base.ItemViewHolder
import com.h2.chat.data.model.PostBack

class OptionViewHolder(
    private val viewBinding: OnDemandOptionBinding,
    onOptionClicked: (PostBack) -> Unit
) : ItemViewHolder<PostBack>(viewBinding.root) {

    private var postBack: PostBack? = null

    override fun bind(data: PostBack) {
        postBack = data
        viewBinding.textView.setText(data.label)
    }

    init {
        itemView.setOnClickListener {
            // A click before the first bind does nothing, because postBack is still null.
            postBack?.let(onOptionClicked)
        }
    }
}
