/*
 * Loads each diary photo's thumbnail URL into the image view through ImageLoader, with
 * default_photo set as both the placeholder and the error image.
 */
package app.diary.ui

import app.binding.DiaryListPhotoBinding
import app.ui.base.ItemViewHolder
import com.h2.models.diary.DiaryPhoto
import com.evvezo.android.h2syncapp.R
import imageloader.ImageLoader

class DiaryPhotoViewHolder(private val binding: DiaryListPhotoBinding) :
    ItemViewHolder<DiaryPhoto>(binding.root) {

    override fun bind(data: DiaryPhoto) {
        ImageLoader.from(itemView.context)
            .loadUrl(data.getSafeThumbnailUrl())
            .errorRes(R.drawable.default_photo)
            .placeholderRes(R.drawable.default_photo)
            .into(binding.imageDiaryPhoto)
    }
}
