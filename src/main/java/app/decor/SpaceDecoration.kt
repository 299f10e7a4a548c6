/*
 * Adds one dimension resource's worth of space above the first adapter item and below the last,
 * each side switchable through the constructor flags.
 */
package app.decor

import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView
import com.evvezo.android.h2syncapp.R

class SpaceDecoration(
    private val topSpaceAvailable: Boolean = true,
    private val bottomSpaceAvailable: Boolean = true,
    @param:DimenRes private val spaceDimenRes: Int = R.dimen.normal
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val context = view.context
        // Position comes from the adapter, not the child index.
        val position = parent.getChildAdapterPosition(view)
        val itemCount = state.itemCount
        if (position == 0 && topSpaceAvailable) {
            outRect.top = context.resources.getDimension(spaceDimenRes).toInt()
        }
        // A list of one item (itemCount 1) matches both checks, so it gets top and bottom space.
        if (position == itemCount - 1 && bottomSpaceAvailable) {
            outRect.bottom = context.resources.getDimension(spaceDimenRes).toInt()
        }
    }
}
