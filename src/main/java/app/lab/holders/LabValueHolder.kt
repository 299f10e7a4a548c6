/*
 * Binds one lab test row of the lab report edit list, showing its localized name and then either
 * its value and unit or an add icon when there is no value. Each bind decides whether the row is
 * editable. Only then is its lab test kept, so that a single tap can forward it to
 * onLabTestClicked.
 */
package app.lab.holders

import android.view.View
import androidx.core.content.ContextCompat
import app.binding.ItemLabReportEditLabtestBinding
import app.lab.model.LabEditItem
import app.lab.model.LabReportEditTestItem
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition
import com.evvezo.android.h2syncapp.R
import lab.test.LabTest

class LabValueHolder(
    private val binding: ItemLabReportEditLabtestBinding,
    private val onLabTestClicked: (labTest: LabTest) -> Unit
) : ItemViewHolder<LabEditItem>(binding.root) {

    /**
     * When this is null, taps on the row do nothing.
     */
    private var selectedLabTest: LabTest? = null

    init {
        binding.root.setOnSingleTapListener(this::onLabTestClick)
    }

    private fun onLabTestClick(view: View) {
        val labTest = selectedLabTest ?: return
        onLabTestClicked.invoke(labTest)
    }

    override fun bind(data: LabEditItem) {
        if (data is LabReportEditTestItem) {
            val context = itemView.context

            binding.labtestTitleText.text = data.labTest.getLocalizedName(context)

            // Without a value an "add" icon is shown instead of value and unit
            if (data.value == null) {
                binding.imageAdd.showWithTransition()
                binding.textValue.hideWithTransition()
                binding.textUnit.hideWithTransition()
            } else {
                binding.imageAdd.hideWithTransition()
                binding.textValue.showWithTransition()
                // The unit view is hidden when the unit string is empty, even though a value is
                // shown.
                binding.textUnit.visibility = if (data.unit.isNotEmpty()) View.VISIBLE else View.GONE
                binding.textValue.text = data.getDisplayValue()
                binding.textUnit.text = data.unit
            }

            // Only editable lab tests react to taps
            if (data.isEditable) {
                // Keeping the lab test here is what makes onLabTestClick forward the tap.
                selectedLabTest = data.labTest
                binding.textValue.setTextColor(ContextCompat.getColor(context, R.color.primary_green))
            } else {
                // This is cleared because the holder may be bound to another item, and a lab test
                // left over from an earlier bind would keep a non-editable row tappable.
                selectedLabTest = null
                binding.textValue.setTextColor(ContextCompat.getColor(context, R.color.gray_900))
            }
        }
    }
}
