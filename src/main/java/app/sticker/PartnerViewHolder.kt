/*
 * Shows a sticker tab item in a FrameLayout whose first child should be an ImageView; if it is
 * not, bind only records the item. The image loads from the item's URL, fitted to center, over a
 * gray-tinted partner icon, and the background changes when the item is selected. One single-tap
 * listener, set in init, reports whichever item was bound last.
 */
package app.sticker

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.ui.base.ItemViewHolder
import app.ui.ext.setOnSingleTapListener
import com.evvezo.android.h2syncapp.R
import imageloader.ImageLoader
import sticker.StickerTabItem

class PartnerViewHolder(
    private val layoutView: FrameLayout,
    private val onClicked: (StickerTabItem) -> Unit
) : ItemViewHolder<StickerTabItem>(layoutView) {

    /**
     * Null before the first bind, so taps that come earlier are ignored.
     */
    private var item: StickerTabItem? = null

    init {
        itemView.setOnSingleTapListener {
            handleClick(it)
        }
    }

    private fun handleClick(view: View) {
        item?.let(onClicked)
    }

    override fun bind(data: StickerTabItem) {
        this.item = data

        (layoutView.getChildAt(0) as? ImageView)?.also {
            val defaultPlaceholder = ContextCompat.getDrawable(
                it.context,
                R.drawable.icon_partner_24_x_sticker
            )?.apply {
                setTint(ContextCompat.getColor(it.context, R.color.gray_300))
            }

            ImageLoader.Companion.from(itemView.context)
                .loadUrl(data.imageUrl)
                .fitCenter()
                .let { builder ->
                    defaultPlaceholder?.let {
                        // Adds the placeholder only when the drawable resolved; otherwise the
                        // builder passes through unchanged.
                        builder.placeholder(it)
                    } ?: builder
                }
                .into(it)

            it.setBackgroundResource(
                if (data.isSelected) {
                    R.drawable.bg_gray250_rectangle_with_8dp_corners
                } else {
                    R.drawable.selector_sticker_tab_view
                }
            )
        }
    }
}
