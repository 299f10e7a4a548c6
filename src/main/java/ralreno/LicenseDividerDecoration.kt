/*
 * A RecyclerView decoration that draws a drawable divider just below each attached child, from the
 * parent's left padding to its right padding.
 */
package ralreno

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evvezo.android.h2syncapp.R

class LicenseDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * Null when the drawable cannot be loaded, and onDrawOver then draws nothing.
     */
    private val divider: Drawable?

    //在recyclerView中draw代码画divider，这样可保证divider的长度不会额外延伸padding
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (divider == null) return

        // Horizontal bounds stay inside the parent's padding, so dividers do not extend under it.
        val left: Int = parent.paddingLeft
        val right: Int = parent.width - parent.paddingRight

        // Only attached children are visited, so every visible item, the last one included, gets a
        // divider.
        val childCount =
            parent.childCount
        var i = 0
        while (i < childCount) {
            val child: View = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // Example: a child bottom of 200, a bottom margin of 8 and an intrinsic height of 2
            // give bounds from 208 to 210.
            val top: Int = child.bottom + params.bottomMargin
            val bottom: Int = top + divider.intrinsicHeight
            divider.setBounds(left, top, right, bottom)
            divider.draw(c)
            i++
        }
    }

    init {
        divider = ContextCompat.getDrawable(
            context,
            R.drawable.third_party_projects_license_list_divider
        )
    }
}
