/*
 * Draws a thin gray line along the top edge of every child currently laid out in the RecyclerView,
 * over the item content, using one Paint whose color is set once in the constructor.
 */
package app.decor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.KeyboardUtils
import com.evvezo.android.h2syncapp.R

class DividerDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    private val dividerPaint: Paint

    init {
        dividerPaint = Paint()
        dividerPaint.color = ContextCompat.getColor(context, R.color.gray_300)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.childCount
        val bounds = Rect()
        for (i in 0 until count) {
            val view = parent.getChildAt(i)
            // Bounds are in the child's own coordinates, so x runs from its scrollX across its
            // width, while y uses the child's top in the parent.
            view.getDrawingRect(bounds)
            val startX = bounds.left.toFloat()
            val startY = view.top.toFloat()
            val endX = bounds.right.toFloat()
            // The end point sits half of KeyboardUtils' 1.toPx below the start.
            val endY = view.top.toFloat() + with(KeyboardUtils) { 1.toPx } / 2
            val paint = dividerPaint
            c.drawLine(startX, startY, endX, endY, paint)
        }
    }
}
