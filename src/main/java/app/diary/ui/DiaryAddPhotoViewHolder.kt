/*
 * Shows the add-photo tile of the diary photo list and forwards taps to the PhotoListener. bind
 * stores the item's diaryItemType in photoType, which picks the tile's drawable and is the value
 * the click listener set in init reports.
 */
package app.diary.ui

import app.analytics2.logEventWithBundle
import androidx.core.os.bundleOf
import app.binding.ItemAddDiaryPhotoBinding
import app.diary.list2.DiaryPhotoListAdapter
import app.ui.base.ItemViewHolder
import com.h2.diary.data.item.DiaryAddPhotoItem
import com.h2.diary.data.item.DiaryPhotoListItem
import com.evvezo.android.h2syncapp.R

class DiaryAddPhotoViewHolder(
    private val binding: ItemAddDiaryPhotoBinding,
    private val photoListener: DiaryPhotoListAdapter.PhotoListener
) : ItemViewHolder<DiaryPhotoListItem>(binding.root) {

    /**
     * Stays 8 until bind gets a DiaryAddPhotoItem; other item kinds leave the last stored type in
     * place for the next tap.
     */
    private var photoType: Int = 8

    init {
        itemView.setOnClickListener {
            photoListener.onDiaryItemTypeSelected(photoType)
            if (6 == photoType) {
                // Log tap_add_food: photo
                logEventWithBundle(
                    "tap_add_food",
                    bundleOf("food_item" to "photo")
                )
            }
        }
    }

    override fun bind(data: DiaryPhotoListItem) {
        if (data is DiaryAddPhotoItem) {
            photoType = data.diaryItemType
            val resId = if (6 == photoType) {
                R.drawable.button_add_diet_image
            } else {
                R.drawable.button_add_image
            }
            binding.photo.setImageResource(resId)
        }
    }
}
