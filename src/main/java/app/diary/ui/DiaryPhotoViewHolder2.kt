/*
 * Shows one diary photo thumbnail and reports taps, with the item's diary type and photo, to the
 * PhotoListener.
 */
package app.diary.ui

import android.view.View
import app.binding.DiaryPhotoBinding
import app.diary.list2.DiaryPhotoListAdapter
import app.ui.base.ItemViewHolder
import com.h2.diary.data.item.DiaryPhotoItem
import com.h2.diary.data.item.DiaryPhotoListItem
import com.evvezo.android.h2syncapp.R
import imageloader.ImageLoader

class DiaryPhotoViewHolder2(
    private val binding: DiaryPhotoBinding,
    private val photoListener: DiaryPhotoListAdapter.PhotoListener
) : ItemViewHolder<DiaryPhotoListItem>(binding.root) {

    override fun bind(data: DiaryPhotoListItem) {
        if (data is DiaryPhotoItem) {
            // default_photo is used both as the placeholder while the thumbnail loads and as the
            // image if loading fails.
            ImageLoader.from(itemView.context)
                .loadUrl(data.diaryPhoto.getSafeThumbnailUrl())
                .errorRes(R.drawable.default_photo)
                .placeholderRes(R.drawable.default_photo)
                .into(binding.imageDiaryPhoto)
            itemView.setOnClickListener {
                onPhotoClick(data, it)
            }
        }
    }

    private fun onPhotoClick(data: DiaryPhotoListItem, view: View) {
        // The cast relies on bind attaching this click handler only inside the DiaryPhotoItem
        // branch; other items get no handler.
        photoListener.onPhotoAction(data.diaryItemType, (data as DiaryPhotoItem).diaryPhoto)
    }

}
