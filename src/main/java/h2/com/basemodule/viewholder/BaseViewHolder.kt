package h2.com.basemodule.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import h2.com.basemodule.adapter.data.LoadMoreFooter

/**
 * Row holder of the older (ButterKnife) lists: built from a layout inflated into the parent
 * (attachToRoot false, as RecyclerView attaches rows itself). The adapter hands a row its item
 * through bind; a load-more footer row gets its footer through bindFooter instead.
 */
abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    constructor(@LayoutRes layoutResId: Int, parent: ViewGroup) : this(
        LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
    )

    open fun bind(item: T) = Unit

    open fun bindFooter(footer: LoadMoreFooter) = Unit
}
