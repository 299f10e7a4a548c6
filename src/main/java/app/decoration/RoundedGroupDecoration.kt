/*
 * Adds spacing around RecyclerView items and strokes thin rounded outlines over them after the
 * children are drawn. getItemOffsets sets horizontal insets for every item, spacing for the listed
 * group view types and extra bottom space for the last item. onDrawOver outlines the first visible
 * item of one view type, then outlines one block running from the first footer-type item to the
 * adapter's last item. It rounds only the block ends that are on screen; bounds and roundRect are
 * scratch objects overwritten on each measurement.
 */
package app.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evvezo.android.h2syncapp.R
import dashboard.adapter.CGMDiaryAdapter
import kotlin.math.max
import kotlin.math.min
import app.ui.util.KeyboardUtils

/*
 * Draws rounded borders for the groups of items on canvas
 */
class RoundedGroupDecoration(
    private val context: Context
) : RecyclerView.ItemDecoration() {

    // View types that get top spacing
    private val groupTypes = setOf(7, 8, 5)
    /**
     * Half a density-independent pixel converted to pixels; for example, density 2.0 gives a 1px
     * stroke.
     */
    private val strokeWidth = context.resources.displayMetrics.density * 0.5f
    private val cornerRadius = KeyboardUtils.dpToPx(10).toFloat()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@RoundedGroupDecoration.strokeWidth
        color = ContextCompat.getColor(context, R.color.gray_300)
    }
    private val bounds = Rect()
    private val roundRect = RectF()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // state.itemCount is the adapter's total count, so only the true final item gets the extra
        // bottom space, not the last visible one.
        val isLastItem = position == state.itemCount - 1
        val isRoundGroup = groupTypes.contains(parent.getChildViewHolder(view).itemViewType)

        val innerHorizontalGap = context.resources.getDimensionPixelSize(R.dimen.small)
        val topSpacing = if (isRoundGroup) context.resources.getDimensionPixelSize(R.dimen.normal) else 0
        val bottomSpacing = if (isLastItem) context.resources.getDimensionPixelSize(R.dimen.medium) else 0

        outRect.top = topSpacing
        // Group items take the top spacing on both edges, and the last item adds bottomSpacing, so
        // a last group item gets normal plus medium at the bottom.
        outRect.bottom = topSpacing + bottomSpacing
        outRect.left = innerHorizontalGap
        outRect.right = innerHorizontalGap
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val itemCount = parent.childCount
        if (itemCount == 0) return

        val adapter = parent.adapter ?: return
        val layoutManager = parent.layoutManager ?: return
        val horizontalInset = context.resources.getDimensionPixelSize(R.dimen.small)

        // The first visible item of view type 8 gets its own rounded border
        for (index in 0 until itemCount) {
            val item = parent.getChildAt(index) ?: continue
            val holder = parent.getChildViewHolder(item)
            val isRoundItem = holder.itemViewType == 8
            if (!isRoundItem) continue
            val verticalInset = context.resources.getDimensionPixelSize(R.dimen.normal)
            // Decorated bounds include the getItemOffsets gaps, so the insets below pull the
            // outline back onto the item itself.
            layoutManager.getDecoratedBoundsWithMargins(item, bounds)
            val l = bounds.left.toFloat() + horizontalInset
            val t = bounds.top.toFloat() + verticalInset
            val r = bounds.right.toFloat() - horizontalInset
            val b = bounds.bottom.toFloat() - verticalInset

            roundRect.set(l, t, r, b)
            val path = Path().apply {
                addRoundRect(roundRect, cornerRadius, cornerRadius, Path.Direction.CW)
            }
            c.drawPath(path, paint)
            // Only one such outline is drawn per pass, even when several matching items are
            // visible.
            break
        }

        // View types that start the group running to the end of the list
        val footerItemTypes = setOf(9, 91, 14)

        val activityAdapter = adapter as? CGMDiaryAdapter
        // With a CGMDiaryAdapter, the footer position comes from its full item list, so it is
        // found even when that item is scrolled off. Other adapters fall back to scanning visible
        // children. indexOfFirst gives -1, equal to NO_POSITION, when nothing matches.
        val footerPosition = activityAdapter?.items
            ?.indexOfFirst { footerItemTypes.contains(it.itemType) }
            ?: parent.findFooterPosition(footerItemTypes)
        if (footerPosition == RecyclerView.NO_POSITION) return

        val firstPosition = footerPosition
        val lastPosition = adapter.itemCount - 1
        if (lastPosition < firstPosition) return

        val firstViewHolder = parent.findViewHolderForAdapterPosition(firstPosition)
        // When the first footer item is off screen, the top edge is pinned to the top padding (or
        // 0), so the outline continues past the top of the view.
        val footerTop = if (firstViewHolder != null) {
            layoutManager.getDecoratedBoundsWithMargins(firstViewHolder.itemView, bounds)
            bounds.top.toFloat()
        } else {
            if (parent.clipToPadding) parent.paddingTop.toFloat() else 0f
        }

        var left = 0f
        var right = 0f
        var bottom = 0f
        var hasBounds = false

        // Unions the horizontal extent and the lowest bottom of the visible children in the footer
        // range; children with no bound position are skipped.
        for (index in 0 until parent.childCount) {
            val item = parent.getChildAt(index) ?: continue
            val position = parent.getChildViewHolder(item).bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) continue
            if (position < firstPosition || position > lastPosition) continue

            layoutManager.getDecoratedBoundsWithMargins(item, bounds)
            val itemLeft = bounds.left + horizontalInset.toFloat()
            val itemRight = bounds.right - horizontalInset.toFloat()
            if (hasBounds.not()) {
                left = itemLeft
                right = itemRight
                bottom = bounds.bottom.toFloat()
                hasBounds = true
            } else {
                left = min(left, itemLeft)
                right = max(right, itemRight)
                bottom = max(bottom, bounds.bottom.toFloat())
            }
        }

        if (hasBounds.not()) return

        val lastViewHolder = parent.findViewHolderForAdapterPosition(lastPosition)
        val footerBottom: Float
        val hasLastBottom: Boolean

        if (lastViewHolder != null) {
            layoutManager.getDecoratedBoundsWithMargins(lastViewHolder.itemView, bounds)
            val bottomInset = context.resources.getDimensionPixelSize(R.dimen.medium)
            // Subtracting medium removes the last-item spacing added in getItemOffsets.
            footerBottom = bounds.bottom.toFloat() - bottomInset
            hasLastBottom = true
        } else {
            val fallbackBottom = if (parent.clipToPadding) {
                parent.height - parent.paddingBottom.toFloat()
            } else {
                parent.height.toFloat()
            }
            // max keeps the outline reaching at least the parent's bottom edge while the last item
            // is off screen.
            footerBottom = max(bottom, fallbackBottom)
            hasLastBottom = false
        }

        roundRect.set(left, footerTop, right, footerBottom)
        // Only visible ends are rounded. For example, with the first footer item scrolled away and
        // the last one shown, the top radii are 0 and the bottom radii are cornerRadius.
        val topRadius = cornerRadius.takeIf { firstViewHolder != null } ?: 0f
        val bottomRadius = cornerRadius.takeIf { hasLastBottom } ?: 0f
        // addRoundRect reads x,y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners.
        val radii = floatArrayOf(
            topRadius, topRadius,
            topRadius, topRadius,
            bottomRadius, bottomRadius,
            bottomRadius, bottomRadius
        )
        val path = Path().apply {
            addRoundRect(roundRect, radii, Path.Direction.CW)
        }

        c.drawPath(path, paint)
    }

    // Adapter position of the first visible child whose view type is in itemTypes
    private fun RecyclerView.findFooterPosition(itemTypes: Set<Int>): Int {
        for (index in 0 until childCount) {
            val item = getChildAt(index) ?: continue
            val holder = getChildViewHolder(item)
            if (itemTypes.contains(holder.itemViewType)) return holder.bindingAdapterPosition
        }
        return RecyclerView.NO_POSITION
    }
}
