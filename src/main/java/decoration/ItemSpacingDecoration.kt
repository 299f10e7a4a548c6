package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even spacing between the items of a list or grid: each item gets 4 dp on every side, so
 * neighbouring items stand 8 dp apart.
 */
class ItemSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val halfSpacing = (4 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing)
    }
}
