package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing between the photos of a horizontal photo row: every photo but the last gets a gap of
 * 8 dp on its end side.
 */
class PhotoSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val spacing = (8 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val lastPosition = (parent.adapter?.itemCount ?: 0) - 1
        if (position != RecyclerView.NO_POSITION && position < lastPosition) {
            outRect.set(0, 0, spacing, 0)
        }
    }
}
