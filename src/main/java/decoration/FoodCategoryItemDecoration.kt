package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evvezo.android.h2syncapp.R

/**
 * Spaces the food category tiles: a small margin around each tile, so neighbouring tiles of the
 * two-column grid and neighbouring rows sit apart.
 */
class FoodCategoryItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val space = context.resources.getDimensionPixelSize(R.dimen.small)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val half = space / 2
        outRect.set(half, half, half, half)
    }
}
