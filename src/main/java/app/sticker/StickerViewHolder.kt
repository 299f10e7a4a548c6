/*
 * Shows one sticker, given as an image URL string, in a FrameLayout whose first child should be an
 * ImageView; if it is not, bind only stores the URL. The image loads fitted to center over an
 * empty-sticker placeholder, and taps hand the last bound URL to the callback.
 */
package app.sticker

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.ui.base.ItemViewHolder
import app.ui.ext.setOnSingleTapListener
import com.evvezo.android.h2syncapp.R
import imageloader.ImageLoader

class StickerViewHolder(
    private val layoutView: FrameLayout,
    private val onClicked: (String) -> Unit
) : ItemViewHolder<String>(layoutView) {

    /**
     * Null until bind runs, so taps before binding are dropped.
     */
    private var item: String? = null

    init {
        itemView.setOnSingleTapListener {
            handleClick(it)
        }
    }

    private fun handleClick(view: View) {
        item?.let(onClicked)
    }

    override fun bind(data: String) {
        this.item = data

        (layoutView.getChildAt(0) as? ImageView)?.also {
            ImageLoader.Companion.from(itemView.context)
                .loadUrl(data)
                .fitCenter()
                .placeholderRes(R.drawable.img_sticker_empty_status)
                .into(it)
        }
    }
}
