/*
 * Binds the reference range row of a lab test: the range text for the user's gender, an optional
 * source line and a spinner for choosing the range type. updateRangeSpinner fills the spinner and
 * records the preferred index before selecting it. onItemSelected then forwards only a pick that
 * differs from that recorded index to onRangeTypeSelected. The holder is its own spinner listener,
 * and it reads the item stored by the last bind.
 */
package app.lab.holders

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.compose.runtime.internal.StabilityInferred
import app.lab.data.LabDataRangeType
import app.lab.model.LabTestDetailsItem
import app.lab.model.LabTestDetailsReferenceItem
import app.options.OptionItem
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.evvezo.android.h2syncapp.R
import app.binding.LabtestReferenceItemBinding
import filter.FilterAdapter

@StabilityInferred(parameters = 0)
class RangeTypeHolder constructor(
    private val binding: LabtestReferenceItemBinding,
    private val onRangeTypeSelected: (LabDataRangeType) -> Unit
):
    ItemViewHolder<LabTestDetailsItem>(binding.root), AdapterView.OnItemSelectedListener {
    /**
     * Read by onItemSelected. It is null before the first bind, and selection events are ignored
     * until then.
     */
    private var referenceItem: LabTestDetailsReferenceItem? = null
    /**
     * The index last set from the item, or -1 if the preferred type was not in the list.
     * Selections at this index are not reported.
     */
    private var currentRangeTypeIndex: Int = -1
    private var rangeTypeAdapter: FilterAdapter<String>? = null

    init {
        // The listener and an empty adapter are set once. Later binds only replace the adapter's
        // items.
        binding.spinnerRange.onItemSelectedListener = this@RangeTypeHolder
        rangeTypeAdapter = FilterAdapter(itemView.context, emptyList(), null)
        binding.spinnerRange.adapter = rangeTypeAdapter
    }

    override fun bind(data: LabTestDetailsItem) {
        if (data !is LabTestDetailsReferenceItem) {
            return
        }
        this.referenceItem = data

        val context = itemView.context

        // A null referenceRange leaves the text null, so the TextView shows nothing.
        binding.referenceRangeText.text = data.referenceRange
            ?.formatForDisplay(itemView.context)
            ?.getDisplayText(itemView.context, data.userGenderType)

        val rangeSource = data.referenceRangeSource
            .getRangeLabel(context, data.preferRangeType)

        when {
            // The source line shows only when the label for the preferred type is non-empty and
            // the item allows it.
            rangeSource.isNotEmpty() && data.isShowReferenceRangeSource -> {
                binding.textSource.showWithTransition()
                binding.textSource.text =
                    context.getString(R.string.reference_range_source, rangeSource)
            }
            else -> {
                binding.textSource.hideWithTransition()
            }
        }

        val rangeTypes: List<LabDataRangeType>? = data.rangeTypes
        // The spinner is hidden when there is no range or when there are no types to choose from.
        if (data.referenceRange == null || rangeTypes.isNullOrEmpty()) {
            binding.spinnerRange.hideWithTransition()
        } else {
            binding.spinnerRange.showWithTransition()
            updateRangeSpinner(binding.spinnerRange, rangeTypes, data.preferRangeType)
        }
    }

    private fun updateRangeSpinner(
        spinner: AppCompatSpinner,
        rangeTypes: List<LabDataRangeType>,
        preferRange: LabDataRangeType
    ) {
        val context = itemView.context
        // indexOf gives -1 when preferRange is not among rangeTypes. For example, with types [A,
        // B, C] and preferRange B, the index is 1.
        val selectedUnitIndex: Int = rangeTypes.indexOf(preferRange)

        // Each option uses the textOnViewRes string for its first two fields and the
        // textOnDropDownViewRes string for its third.
        val options = rangeTypes.map { OptionItem(
            context.getString(it.textOnViewRes),
            context.getString(it.textOnViewRes),
            context.getString(it.textOnDropDownViewRes)
        )}
        rangeTypeAdapter?.setItems(options)
        rangeTypeAdapter?.selectItem(selectedUnitIndex)
        // The index is recorded before setSelection, so the selection callback that the call may
        // cause sees position equal to currentRangeTypeIndex and does not report it.
        this.currentRangeTypeIndex = selectedUnitIndex
        spinner.setSelection(selectedUnitIndex)
        rangeTypeAdapter?.notifyDataSetChanged()
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val item = this.referenceItem?: return
        // For example, after a bind with index 1, picking position 2 passes rangeTypes[2] to
        // onRangeTypeSelected, while position 1 is ignored.
        if(position != currentRangeTypeIndex) {
            val rangeType: LabDataRangeType? = item.rangeTypes?.get(position)
            if (rangeType != null) {
                onRangeTypeSelected(rangeType)
            }
        }
    }

    /**
     * Nothing to do when the selection is cleared.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
