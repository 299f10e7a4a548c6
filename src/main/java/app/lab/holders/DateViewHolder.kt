/*
 * Shows a date row in the lab data list using the date_long_month skeleton, and passes the bound
 * date to onDateClicked when the row is tapped.
 */
package app.lab.holders

import app.format2.formatSkeleton
import app.lab.model.LabDataBaseItem
import app.lab.model.LabDataDateItem
import app.ui.base.ItemViewHolder
import app.binding.ItemLabDataDateBinding
import java.util.Date

class DateViewHolder(
    private val binding: ItemLabDataDateBinding,
    private val onDateClicked: (date: Date) -> Unit
) : ItemViewHolder<LabDataBaseItem>(binding.root) {

    /**
     * Null until a LabDataDateItem is bound, so earlier taps are ignored. Binding any other item
     * type leaves the previous date in place.
     */
    private var selectedDate: Date? = null

    init {
        binding.root.setOnClickListener { onRootClicked() }
    }

    private fun onRootClicked() {
        selectedDate?.also { onDateClicked(it) }
    }

    override fun bind(data: LabDataBaseItem) {
        if (data is LabDataDateItem) {
            selectedDate = data.date
            binding.textDate.text = data.date.formatSkeleton("date_long_month")
        }
    }
}
