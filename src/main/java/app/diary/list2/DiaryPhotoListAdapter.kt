/*
 * Shows a photo strip for a diary item, mixing photo tiles of type 0 with an add-photo tile of
 * type 1. The type read in getItemViewType picks the binding and holder in onCreateViewHolder, and
 * onBindItem switches on the same type to cast the holder, so the two switches must match. Both
 * holders receive the one PhotoListener given to the constructor, which is how taps inside the
 * strip reach the caller.
 */
package app.diary.list2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.DiaryPhotoBinding
import app.binding.ItemAddDiaryPhotoBinding
import app.diary.ui.DiaryAddPhotoViewHolder
import app.diary.ui.DiaryPhotoViewHolder2
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder
import com.h2.diary.data.item.DiaryPhotoListItem
import com.h2.models.diary.DiaryPhoto

class DiaryPhotoListAdapter(
    private val photoListener: PhotoListener
) : BaseListAdapter<DiaryPhotoListItem>() {

    /**
     * Each callback carries a diary item type; onPhotoAction also carries the photo involved.
     */
    interface PhotoListener {
        fun onPhotoAction(diaryItemType: Int, diaryPhoto: DiaryPhoto)

        fun onDiaryItemTypeSelected(diaryItemType: Int)
    }

    override fun getItemViewType(position: Int): Int {
        // A null item falls back to 1, so the add-photo layout is created for it.
        return getItem(position)?.type ?: 1
    }

    override fun onBindItem(viewHolder: ItemViewHolder<DiaryPhotoListItem>, position: Int) {
        getItem(position)?.let {
            // The casts rely on onCreateViewHolder having built the holder for this same type; a
            // mismatch throws ClassCastException.
            when (it.type) {
                1 -> {
                    (viewHolder as DiaryAddPhotoViewHolder).bind(it)
                }
                0 -> {
                    (viewHolder as DiaryPhotoViewHolder2).bind(it)
                }
                else -> {
                    // Reached only for a type other than 0 or 1, which onCreateViewHolder would
                    // already have rejected for the same item.
                    throw IllegalArgumentException("Illegal DiaryPhotoListItem type.")
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<DiaryPhotoListItem> {
        return when (viewType) {
            1 -> {
                val binding = ItemAddDiaryPhotoBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                DiaryAddPhotoViewHolder(binding, photoListener)
            }
            0 -> {
                val binding = DiaryPhotoBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                DiaryPhotoViewHolder2(binding, photoListener)
            }
            else -> {
                throw IllegalArgumentException("Illegal DiaryPhotoListItem type.")
            }
        }
    }

}
