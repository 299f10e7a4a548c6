package recycler

import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.ItemViewHolder

/**
 * A list row that shows nothing but empty space of the given height; binding it changes nothing.
 */
class SpacingViewHolder<T> private constructor(itemView: View) : ItemViewHolder<T>(itemView) {

    override fun bind(data: T) = Unit

    companion object {
        fun <T> create(parent: ViewGroup, @DimenRes heightRes: Int): SpacingViewHolder<T> {
            val view = View(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    parent.resources.getDimensionPixelSize(heightRes)
                )
            }
            return SpacingViewHolder(view)
        }
    }
}
