/*
 * Lists PostBack options, each shown in an OptionViewHolder inflated from OnDemandOptionBinding,
 * and hands every row the same onOptionClicked callback. One layout serves all rows, so viewType
 * is ignored. A null item is skipped during binding.
 */
package chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.base.BaseListAdapter
import app.binding.OnDemandOptionBinding
import app.chat.ui2.OptionViewHolder
import app.ui.base.ItemViewHolder
import com.h2.chat.data.model.PostBack

class PostBackAdapter(private val onOptionClicked: (PostBack) -> Unit) : BaseListAdapter<PostBack>() {

    override fun onBindViewHolder(viewHolder: ItemViewHolder<PostBack>, index: Int) {
        getItem(index)?.let(viewHolder::bind)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<PostBack> {
        val binding = OnDemandOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OptionViewHolder(binding, onOptionClicked)
    }

}
