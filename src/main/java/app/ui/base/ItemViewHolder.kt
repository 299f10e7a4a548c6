/*
 * Base RecyclerView holder that can inflate its own layout; subclasses fill it in bind.
 */
package app.ui.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

abstract class ItemViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * attachToRoot is false because RecyclerView adds the item view itself; the parent only
     * supplies layout params.
     */
    constructor(@LayoutRes layoutResId: Int, parent: ViewGroup) : this(
        LayoutInflater.from(parent.context).inflate(
            layoutResId,
            parent,
            false
        )
    )

    abstract fun bind(data: T)

}
