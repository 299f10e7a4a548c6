/*
 * Draws a divider drawable beneath every visible row of a RecyclerView, indented from the left by
 * an extra margin when the list is editable.
 */
package decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evvezo.android.h2syncapp.R

/**
 * Decoration to add divider between diary entries
 */
class DiaryDividerDecoration(context: Context, private val isEditable: Boolean) :
    RecyclerView.ItemDecoration() {

    private var divider: Drawable? = ContextCompat.getDrawable(context, R.drawable.divider)

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)

        // If the drawable could not be loaded, nothing is drawn.
        val dividerLocal = divider ?: return

        val right = parent.width - parent.paddingRight
        val height = dividerLocal.intrinsicHeight
        val childCount = parent.childCount

        for (i in 0 until childCount) {
            val view = parent.getChildAt(i)
            // Bounds start at the child's bottom edge, so the last visible row also gets a
            // divider; the left edge adds diary_item_margin to the padding only in editable mode.
            val top: Int = view.bottom
            dividerLocal.setBounds(
                parent.paddingLeft + if (isEditable) parent.context.resources.getDimensionPixelSize(
                    R.dimen.diary_item_margin
                ) else 0, top, right, top + height
            )
            dividerLocal.draw(canvas)
        }
    }
}
