/*
 * Shows one diary-type shortcut row, with an icon and a title looked up from the item's type. A
 * tap sends that type and the row's current adapter position to the listener. Taps before the
 * first bind are ignored.
 */
package app.diary.ui

import app.binding.DiaryItemButtonBinding
import app.ui.base.ItemViewHolder
import app.ui.ext.setOnSingleTapListener
import com.h2.diary.data.item.DiaryItem
import com.h2.diary.data.item.DiaryItemButtonItem
import com.h2.models.diary.annotations.DiaryItemType

class ItemButtonViewHolder(
    viewBinding: DiaryItemButtonBinding,
    private val listener: OnItemButtonListener
) : ItemViewHolder<DiaryItem>(viewBinding.root) {

    private val binding: DiaryItemButtonBinding = viewBinding
    /**
     * Stays null until bind, so the tap handler does nothing before then.
     */
    private var itemType: Int? = null

    init {
        itemView.setOnSingleTapListener {
            itemType?.let {
                // The position is read at tap time, so it follows adapter changes; it can be
                // RecyclerView.NO_POSITION while the row is being removed.
                listener.onItemButtonClick(diaryItemType = it, adapterPosition = bindingAdapterPosition)
            }
        }
    }

    override fun bind(data: DiaryItem) {
        when (data) {
            is DiaryItemButtonItem -> {
                itemType = data.diaryItemType
                // When a lookup returns null, the view keeps its previous content, which on a
                // recycled row is the earlier item's icon or title.
                DiaryItemType.toIconResId(data.diaryItemType)?.let {
                    binding.imageCardIcon.setImageResource(it)
                }
                DiaryItemType.toTitleResId(data.diaryItemType)?.let {
                    binding.textCardWording.setText(it)
                }
            }
        }
    }

    /**
     * The interface define the click listener for a View in the ViewHolder.
     */
    fun interface OnItemButtonListener {

        /**
         * Function to trigger when click a type of item button.
         */
        fun onItemButtonClick(diaryItemType: Int, adapterPosition: Int)

    }

}
