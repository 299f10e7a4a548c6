package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evvezo.android.h2syncapp.R

/**
 * Spacing of the horizontal day strip in H2DayRangeView: half the small margin on each side of
 * every day cell, so neighbouring days are a whole margin apart.
 */
class DayRangeItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val halfSpace = context.resources.getDimensionPixelSize(R.dimen.small) / 2

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = halfSpace
        outRect.right = halfSpace
    }
}
