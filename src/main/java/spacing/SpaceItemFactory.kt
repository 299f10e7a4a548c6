package spacing

import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.ItemViewHolder

/**
 * Rows that only add vertical space to a list: an empty view as high as the given dimension.
 */
object SpaceItemFactory {

    fun <T> create(parent: ViewGroup, @DimenRes heightRes: Int): ItemViewHolder<T> {
        val view = View(parent.context)
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            parent.resources.getDimensionPixelSize(heightRes)
        )
        return object : ItemViewHolder<T>(view) {
            override fun bind(data: T) {
                // A spacer shows no data.
            }
        }
    }
}
