/*
 * Shows a category title in the lab test list from a LabTestCategoryTitleItem's string resource;
 * other item types leave the view as it is.
 */
package app.lab.holders

import app.lab.model.LabTestCategoryEntry
import app.lab.model.LabTestCategoryTitleItem
import app.ui.base.ItemViewHolder
import app.binding.LabtestCategoryTitleBinding

class TextViewHolder(
    private val binding: LabtestCategoryTitleBinding
) : ItemViewHolder<LabTestCategoryEntry>(binding.root) {

    override fun bind(data: LabTestCategoryEntry) {
        if (data is LabTestCategoryTitleItem) {
            binding.text.setText(data.nameResId)
        }
    }
}
