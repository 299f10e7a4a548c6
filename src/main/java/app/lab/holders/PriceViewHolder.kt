/*
 * Binds a year header in the lab data list, showing a LabDataDateTitleItem's year as a plain
 * integer; other item types leave the text unchanged.
 */
package app.lab.holders

import app.lab.model.LabDataBaseItem
import app.lab.model.LabDataDateTitleItem
import app.ui.base.ItemViewHolder
import app.binding.LabDataYearBinding
import format.number.formatIntPlain

class PriceViewHolder(private val binding: LabDataYearBinding) : ItemViewHolder<LabDataBaseItem>(
        binding.root
) {
    override fun bind(data: LabDataBaseItem) {
        if (data is LabDataDateTitleItem) {
            binding.text.text = data.year.formatIntPlain()
        }
    }
}
