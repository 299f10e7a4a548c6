/*
 * Draws one feeling chip with its icon and label, and reports taps as a feeling id plus list
 * position. Selection is shown by colour alone: white text on green when selected, dark text on
 * white otherwise, with the icon tint following the text colour.
 */
package app.diary.ui

import android.content.res.ColorStateList
import android.view.View
import app.binding.FeelingBinding
import app.ui.base.ItemViewHolder
import app.util3.getColorCompat
import com.h2.diary.data.item.DiaryFeelingListItem
import com.h2.diary.data.item.FeelingItem
import com.evvezo.android.h2syncapp.R

class DiaryFeelingViewHolder(
    private val binding: FeelingBinding,
    private val onFeelingClicked: ((Int, Int) -> Unit)?
) : ItemViewHolder<DiaryFeelingListItem>(binding.root) {

    override fun bind(data: DiaryFeelingListItem) {
        // Items that are not FeelingItem get no click handler, icon or colours.
        if (data is FeelingItem) {
            itemView.setOnClickListener {
                onFeelingClick(data, it)
            }

            // Only the start drawable is set; passing zero for the other three positions leaves
            // them empty.
            binding.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                data.feeling.iconResId,
                0,
                0,
                0
            )

            if (data.isSelected) {
                binding.titleText.setTextColor(
                    itemView.context.getColorCompat(R.color.white)
                )
                binding.titleText.setBackgroundColor(
                    itemView.context.getColorCompat(R.color.primary_green)
                )
                binding.titleText.compoundDrawableTintList = ColorStateList.valueOf(
                    itemView.context.getColorCompat(R.color.white)
                )

            } else {
                binding.titleText.setTextColor(
                    itemView.context.getColorCompat(R.color.gray_900)
                )
                binding.titleText.setBackgroundColor(
                    itemView.context.getColorCompat(R.color.white)
                )
                binding.titleText.compoundDrawableTintList = ColorStateList.valueOf(
                    itemView.context.getColorCompat(R.color.black)
                )
            }

            binding.titleText.setText(data.feeling.stringResId)
        }
    }

    /**
     * Taps do nothing outside edit mode or when onFeelingClicked is null. The cast holds because
     * bind attaches this handler only to FeelingItem data.
     */
    private fun onFeelingClick(
        item: DiaryFeelingListItem,
        view: View
    ) {
        val feelingData = item as FeelingItem
        if (feelingData.isEditMode) {
            onFeelingClicked?.invoke(feelingData.feeling.id, adapterPosition)
        }
    }
}
