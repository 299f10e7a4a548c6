/*
 * Draws dividers from each visible child's adapter view type. Types 0, 1 and 3 get a full
 * padded-width line along their top edge. A type 2 row gets an indented line along its bottom edge
 * only when the next adapter item is also type 2.
 */
package decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evvezo.android.h2syncapp.R

/**
 * Decoration to add divider between diary sections headers and information
 */
class SectionDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private var divider: Drawable? = ContextCompat.getDrawable(context, R.drawable.divider)

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val dividerLocal = divider ?: return

        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val height = dividerLocal.intrinsicHeight
        val childCount = parent.childCount

        // Starting at index 1 means the first visible child never gets a divider.
        for (i in 1 until childCount) {
            val view = parent.getChildAt(i)

            val childAdapterPosition = parent.getChildAdapterPosition(view)
            val viewType = parent.adapter?.getItemViewType(childAdapterPosition)
            if (viewType == 0 || viewType == 1
                || viewType == 3
            ) {
                // The line sits on the child's top edge, separating it from the row before it.
                val top: Int = view.top
                dividerLocal.setBounds(left, top, right, height + top)
                dividerLocal.draw(canvas)
            } else if (viewType == 2) {
                // only draw below this item when the following one has the same type
                if (childAdapterPosition + 1 >= (parent.adapter?.itemCount ?: 0) || parent.adapter?.getItemViewType(
                    childAdapterPosition + 1
                ) != 2
                ) {
                    continue
                }

                // Only reached when the next item is also type 2. For example, with positions 4
                // and 5 both type 2, a line goes under 4, and 5 gets none if 6 has another type or
                // 5 is the last item.
                val top: Int = view.bottom
                // The left edge is indented by medium_normal beyond the parent's padding.
                dividerLocal.setBounds(
                    parent.paddingLeft + parent.context.resources.getDimensionPixelSize(R.dimen.medium_normal),
                    top,
                    right,
                    top + height
                )
                dividerLocal.draw(canvas)
            }
        }
    }
}
