/*
 * Binds the unit row of a lab test's history. It hides the unit controls when there are no units,
 * shows plain text for a single unit and shows a spinner for two or more. The spinner lists the
 * unit names ordered by their Int keys and starts on currentUnit. A user pick that differs from
 * that starting index is passed to onUnitClicked. The holder is its own spinner listener and uses
 * the item stored by the last bind.
 */
package app.lab.holders

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.compose.runtime.internal.StabilityInferred
import app.lab.model.LabTestDetailsHistoryUnitsItem
import app.lab.model.LabTestDetailsItem
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import app.binding.ItemLabtestDetailHistoryBinding
import filter.FilterAdapter
import filter.toFilterItems

@StabilityInferred(parameters = 0)
class UnitSpinnerHolder constructor(
    private val binding: ItemLabtestDetailHistoryBinding,
    private val onUnitClicked: (String) -> Unit
):
    ItemViewHolder<LabTestDetailsItem>(binding.root), AdapterView.OnItemSelectedListener {
    /**
     * Null before the first bind. onItemSelected returns early until then.
     */
    private var unitsItem: LabTestDetailsHistoryUnitsItem? = null
    /**
     * The index set by the last updateSpinner call, or -1 when currentUnit was not found. A
     * selection at this index is not reported.
     */
    private var currentUnitIndex: Int = -1
    private var unitAdapter: FilterAdapter<String>? = null
    init {
        binding.spinnerUnit.onItemSelectedListener = this@UnitSpinnerHolder
        unitAdapter = FilterAdapter(itemView.context, emptyList(), null)
        binding.spinnerUnit.adapter = unitAdapter
    }

    override fun bind(data: LabTestDetailsItem) {
        if(data !is LabTestDetailsHistoryUnitsItem) {
            return
        }

        unitsItem = data
        // Size 0 hides both views. Size 1 shows currentUnit as text. Two or more show the spinner.
        when(data.units.size) {
            0 -> {
                binding.spinnerUnit.hideWithTransition()
                binding.textUnit.hideWithTransition()
            }
            1 -> {
                binding.spinnerUnit.hideWithTransition()
                binding.textUnit.showWithTransition()
                binding.textUnit.text = data.currentUnit
            }
            else -> {
                binding.spinnerUnit.showWithTransition()
                binding.textUnit.hideWithTransition()
                updateSpinner(binding.spinnerUnit, data)
            }
        }
    }

    private fun updateSpinner(spinner: AppCompatSpinner, data: LabTestDetailsHistoryUnitsItem) {
        // Sort units by order
        val sortedUnitIndexes: List<Map.Entry<Int, String>> = data.units.entries.sortedWith(KeyComparator())
        val units: List<String> = sortedUnitIndexes.map { it.value }
        // indexOf gives -1 when currentUnit is not among the sorted names.
        val selectedUnitIndex: Int = units.indexOf(data.currentUnit)

        unitAdapter?.setItems(units.toFilterItems())
        unitAdapter?.selectItem(selectedUnitIndex)
        // Recorded before setSelection, so the callback that the call may cause is filtered out in
        // onItemSelected.
        currentUnitIndex = selectedUnitIndex
        spinner.setSelection(selectedUnitIndex)
        unitAdapter?.notifyDataSetChanged()
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val unitsItem = this.unitsItem?: return
        if(position != currentUnitIndex) {
            // The spinner position is used as a key into units, and a unit is passed on only when
            // that key is present.
            unitsItem.units[position]?.also(onUnitClicked)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    /**
     * Orders entries by their Int key alone, using compareValues. The unit names play no part.
     */
    private class KeyComparator: Comparator<Map.Entry<Int, String>> {
        override fun compare(o1: Map.Entry<Int, String>, o2: Map.Entry<Int, String>): Int {
            return compareValues(o1.key, o2.key)
        }

    }
}
