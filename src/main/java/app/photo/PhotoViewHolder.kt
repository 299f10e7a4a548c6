/*
 * Grid cell for a diary photo. bind records the item, loads a square thumbnail from its local URI
 * on an IO coroutine, and sets a selection tint and check icon from the item's selected flag. The
 * click listener and the async result both read boundItem, so a recycled cell only reacts to the
 * item it currently shows.
 */
package app.photo

import android.graphics.Bitmap
import android.net.Uri
import android.util.Size
import androidx.core.content.ContextCompat
import app.binding.PhotoRowGridBinding
import app.diary3.DiaryListItem2
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.evvezo.android.h2syncapp.R
import core.async.CoroutinesManager

class PhotoViewHolder(
    viewBinding: PhotoRowGridBinding,
    private val onItemClicked: (diaryPhoto: DiaryListItem2.PhotoItem) -> Unit
) : ItemViewHolder<DiaryListItem2>(viewBinding.root) {

    private val binding: PhotoRowGridBinding = viewBinding
    /**
     * Last item passed to bind. It is null until the first bind, so clicks before then do nothing.
     */
    private var boundItem: DiaryListItem2.PhotoItem? = null
    /**
     * Edge length in pixels, used for both the width and height of the requested thumbnail Size.
     */
    private val thumbnailSize: Int =
        itemView.context.resources.getDimensionPixelSize(R.dimen.chat_photo)

    init {

        itemView.setOnClickListener {
            boundItem?.let { onItemClicked(it) }
        }
    }

    /**
     * Returns null when the URI cannot be read or the call throws. A non-PhotoItem argument also
     * ends in null, because the cast fails inside the try.
     */
    private fun loadThumbnail(data: DiaryListItem2): Bitmap? {
        try {
            val contentResolver = itemView.context.contentResolver
            return contentResolver.loadThumbnail(
                Uri.parse((data as DiaryListItem2.PhotoItem).diaryPhoto.localUrl),
                Size(thumbnailSize, thumbnailSize)
                , null
            )
        } catch (e: Exception) {
            // Thumbnail could not be loaded; fall through to null
        }
        return null
    }

    /**
     * A null bitmap keeps the view's current image instead of clearing it.
     */
    private fun showThumbnail(bitmap: Bitmap?) {

        if (bitmap != null) {
            binding.imagePhotoItem.setImageBitmap(bitmap)
        }
    }

    private fun updateSelection(isSelected: Boolean) {

        // Selected photos are darkened with a color filter and marked with the icon; unselected
        // ones drop both.
        if (isSelected) {
            binding.imagePhotoItem.setColorFilter(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.black_alpha_30
                )
            )

            binding.imageSelectedIcon.showWithTransition()

        } else {
            binding.imagePhotoItem.clearColorFilter()
            binding.imageSelectedIcon.hideWithTransition()
        }
    }

    override fun bind(data: DiaryListItem2) {
        if (data !is DiaryListItem2.PhotoItem) return

        boundItem = data
        CoroutinesManager<Bitmap?>()
            .setDoInBackground {
                loadThumbnail(data)
            }.setOnResult {
                // The identity check drops results that arrive after the holder has been rebound
                // to another item.
                if (boundItem === data) showThumbnail(it)
            }.startIO()

        // Selection is applied at once, before the thumbnail finishes loading.
        updateSelection(data.isSelected)
    }
}
