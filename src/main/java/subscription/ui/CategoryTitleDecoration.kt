/*
 * Draws a category title over the top of a RecyclerView, like a sticky header, naming the category
 * of the first visible item. onDrawOver runs after the children are drawn, finds the first visible
 * position, and binds that adapter item's category into one TextView. The TextView is inflated and
 * laid out once, cached in titleView, and reused on every frame.
 */
package subscription.ui

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters2.ContentItemAdapter
import com.evvezo.android.h2syncapp.R
import premium.model2.PremiumSelection

class CategoryTitleDecoration : RecyclerView.ItemDecoration() {

    private var titleView: TextView? = null

    /**
     * Measured to the exact width of the first attached child with unconstrained height, then laid
     * out at the origin. It is called only once a first visible position exists, and its width
     * stays fixed after the first creation.
     */
    private fun createTitleView(recyclerView: RecyclerView): TextView {
        val titleView = LayoutInflater.from(recyclerView.context)
            .inflate(R.layout.item_subscription_category_title, recyclerView, false) as TextView
        titleView.measure(
            View.MeasureSpec.makeMeasureSpec(
                recyclerView.getChildAt(0).width,
                View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        titleView.layout(0, 0, titleView.measuredWidth, titleView.measuredHeight)

        return titleView
    }

    private fun drawTitle(
        canvas: Canvas,
        titleView: View
    ) {
        // save and restore keep the translation from affecting anything drawn on the canvas
        // afterwards.
        canvas.save()
        canvas.translate(0f, 0f)
        titleView.draw(canvas)
        canvas.restore()
    }

    private fun bindTitle(textView: TextView, item: PremiumSelection) {
        // Other selection types leave the text from the previous frame in place.
        when (item) {
            is PremiumSelection.CategorySelection -> {
                textView.text = item.category.getDisplayName()
            }

            is PremiumSelection.SubscriptionSelection -> {
                textView.text = item.subscription.category.getDisplayName()
            }

            else -> {
                // no op
            }
        }

    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        val layoutManager = parent.layoutManager as? LinearLayoutManager
        val adapter = (parent.adapter as? ContentItemAdapter)
        // Without a LinearLayoutManager and a ContentItemAdapter, nothing is drawn.
        if (layoutManager != null && adapter != null) {
            val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
            if (firstItemPosition != RecyclerView.NO_POSITION) {
                val titleView = this.titleView ?: createTitleView(parent)
                bindTitle(titleView, adapter.items[firstItemPosition])
                this.titleView = titleView
                drawTitle(canvas, titleView)
            }
        }
    }

}
