/*
 * Shows the section title of a UserMeterInsulinItem.Title row, with both separator lines hidden.
 */
package app.sync.itemview

import app.binding.ItemSectionTitleBinding
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import com.h2.sync.data.item.UserMeterInsulinItem

class TitleViewHolder constructor(
    private val binding: ItemSectionTitleBinding
) : ItemViewHolder<UserMeterInsulinItem>(binding.root) {

    /**
     * The separators are hidden once at creation, because bind never touches them.
     */
    init {
        binding.viewLineSeparatorTop.hideWithTransition()
        binding.viewLineSeparatorBottom.hideWithTransition()
    }

    override fun bind(data: UserMeterInsulinItem) {
        // Other item kinds leave the previous title in place.
        if (data is UserMeterInsulinItem.Title) {
            binding.titleText.setText(data.titleRestId)
        }
    }
}
