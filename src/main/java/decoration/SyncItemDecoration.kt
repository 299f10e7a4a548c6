package decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evvezo.android.h2syncapp.R

/**
 * Draws the divider line between neighbouring rows of the sync device lists (none above the first
 * visible row).
 */
class SyncItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val divider: Drawable? = ContextCompat.getDrawable(context, R.drawable.divider)

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val line = divider ?: return
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 1 until parent.childCount) {
            val top = parent.getChildAt(i).top
            line.setBounds(left, top, right, top + line.intrinsicHeight)
            line.draw(canvas)
        }
    }
}
