/*
 * Binds the filter row of the lab edit list, which has a filter button labelled with the edit
 * count and an info box that opens the source priority dialog. A tap on the button only calls
 * onFilterClicked, and the label, selected state and enabled state all come from each bound item.
 */
package app.lab.holders

import android.view.View
import app.binding.LabReportEditFilterBinding
import app.lab.model.LabDataEditFilterItem
import app.lab.model.LabEditItem
import app.ui.base.ItemViewHolder
import com.h2.labdata.view.dialog.LabDataDialogs
import com.evvezo.android.h2syncapp.R

class FilterHolder(
    private val binding: LabReportEditFilterBinding,
    private val onFilterClicked: () -> Unit,
    ) : ItemViewHolder<LabEditItem>(binding.root) {

    init {
        binding.textFilter.setOnClickListener(this::onFilterButtonClick)
        binding.textInfoBox.setOnClickListener(this::showLabInfoDialog)
    }

    private fun onFilterButtonClick(view: View) {
        onFilterClicked.invoke()
    }

    private fun showLabInfoDialog(view: View) {
        LabDataDialogs(itemView.context).showSourcePriority()
    }

    override fun bind(data: LabEditItem) {
        // Items of any other type are ignored, so the views keep their previous state.
        if (data is LabDataEditFilterItem) {
            val context = itemView.context

            binding.textFilter.text = context.getString(R.string.display_filled_lab_results, data.editCount)
            binding.textFilter.isSelected = data.isFilterOn
            // With an edit count of 0 the button can't be tapped, so the filter can't be switched.
            binding.textFilter.isEnabled = data.editCount > 0
            binding.textInfoBox.visibility = if (data.isShowInfoBox) View.VISIBLE else View.GONE
            // The filter button takes the full width when the info box is hidden
            binding.guideline.setGuidelinePercent(if (data.isShowInfoBox) 0.6f else 1.0f)
        }
    }
}
