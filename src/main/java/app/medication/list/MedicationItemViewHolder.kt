/*
 * Binds one medication row of a diary list and turns edits into updated medicine copies. bind
 * keeps the MedicationItem and picks either an editable layout (checkbox, green editable serving,
 * clickable unit) or a read-only one (plain name, disabled gray serving). Typing a serving,
 * toggling the checkbox or switching priming each store a copyWith result back in
 * medicationItem.medicine and report it through a constructor callback. The serving field works
 * with the listener's digit keyboard.
 */
package app.medication.list

import android.view.View
import app.binding.DiarySelectMedicationItemBinding
import app.medication.ReminderTextFormatter
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.diary.data.item.DiaryMedicationListItem
import com.h2.diary.data.item.MedicationItem
import com.h2.diary.data.item.OnEditDiaryListener
import com.h2.medication.model.data.Medicine
import com.evvezo.android.h2syncapp.R
import diary.convert.KeyboardHelper
import format.number.NumberFormatter.formatFloat
import format.number.NumberFormatter
import androidx.core.content.ContextCompat
import validation.DecimalRangeValidator

class MedicationItemViewHolder(
    private val binding: DiarySelectMedicationItemBinding,
    private val onEditDiaryListener: OnEditDiaryListener,
    private val onMedicineItemClick: (Medicine, Boolean) -> Unit,
    private val onMedicineServingChanged: (Medicine) -> Unit,
    private val onSyncedMedicineUnitClicked: (ServingActions, Medicine) -> Unit
) : ItemViewHolder<DiaryMedicationListItem>(
    binding.root
), View.OnClickListener {
    /**
     * Handed to onSyncedMedicineUnitClicked so the caller can refocus the serving field or switch
     * priming on this row.
     */
    interface ServingActions {
        fun focusServingField()
        fun onPrimingChanged(isPriming: Boolean)
    }

    private val unitActions = object : ServingActions {
        override fun focusServingField() {
            // Moves the cursor after any existing text, so new digits are added at the end.
            binding.editServing.text?.length?.takeIf { it > 0 }?.let { textLength ->
                binding.editServing.setSelection(textLength)
            }
            binding.editServing.requestFocus()
        }

        override fun onPrimingChanged(isPriming: Boolean) {
            // Does nothing before a MedicationItem is bound. With priming on, the serving field is
            // hidden and the label reads as priming.
            medicationItem?.let { medItem ->
                val medicine = medItem.medicine.copyWith(isPriming = isPriming)
                medItem.medicine = medicine
                bindServingField(false, medicine)
                bindUnitLabel(medicine, medicine.serving)
            }
        }
    }

    /**
     * The last MedicationItem bound. Edits mutate this object in place, so the adapter's item sees
     * them. While it is null, every handler does nothing.
     */
    private var medicationItem: MedicationItem? = null

    /**
     * Kept so showEditableServing can restore the background that showSyncedServing cleared on a
     * recycled row.
     */
    private val servingBackground = binding.editServing.background

    private val servingWatcher = KeyboardHelper.createTextWatcher { s ->
        applyServingInput(s)
    }

    private val digitKeyboardCallback = KeyboardHelper.createKeyboardListener(binding.editServing) {
        hideKeyboard()
    }

    init {
        binding.checkBoxMedication.setOnClickListener(this)
        binding.editServing.setShowSoftInputOnFocusAsFalse()
        binding.editServing.setOnFocusChangeListener { v, hasFocus ->
            onServingFocusChanged(v, hasFocus)
        }
    }

    /**
     * Stores the parsed text as the new serving, refreshes the unit label and reports the change.
     * Typing into an unchecked row checks it in the model and on the checkbox. This bypasses
     * onClick, so onMedicineItemClick is not called.
     */
    private fun applyServingInput(s: String) {
        medicationItem?.let { medItem ->
            val value = NumberFormatter.parseFloat(s)
            val updatedItem = medItem.medicine.copyWith(serving = value)
            medItem.medicine = updatedItem
            bindUnitLabel(updatedItem, value)
            onMedicineServingChanged(updatedItem)
            if (!medItem.isChecked) {
                medItem.isChecked = true
                binding.checkBoxMedication.isChecked = true
            }
        }
    }

    private fun requestServingFocus() {
        binding.editServing.postDelayed({
            binding.editServing.requestFocus()
        }, SCROLL_DELAY_WHEN_SHOW_DIGIT_KEYBOARD)
    }

    private fun hideKeyboard() {
        onEditDiaryListener.onHideDigitKeyboard()
    }

    /**
     * A manually entered insulin only focuses its own serving field. Any other medicine goes to
     * the caller together with unitActions.
     */
    private fun onUnitClick(medicine: Medicine, v: View) {
        when {
            (medicine as? Medicine.Insulin)?.isManually == true -> unitActions.focusServingField()
            else -> onSyncedMedicineUnitClicked(unitActions, medicine)
        }
    }

    /**
     * On losing focus, the field is rewritten from the stored serving with two decimals.
     */
    private fun onServingFocusChanged(v: View, hasFocus: Boolean) {
        when {
            hasFocus -> onEditDiaryListener.onShowDigitKeyboard(v, digitKeyboardCallback)
            else -> {
                val value = medicationItem?.medicine?.serving
                showServing(serving = value)
            }
        }
    }

    /**
     * Toggles the check state. Checking a row whose serving is null or at most zero sets it to 0f
     * and focuses the field 200 ms later. Any other toggle hides the digit keyboard. For example,
     * serving null and unchecked becomes checked with 0f.
     */
    override fun onClick(v: View?) {
        medicationItem?.let { medicationItem ->
            var medicine = medicationItem.medicine
            val isEmpty = medicine.serving?.run { this <= 0 } ?: true
            medicationItem.isChecked = !medicationItem.isChecked
            when {
                medicationItem.isChecked && isEmpty -> {
                    requestServingFocus()
                    medicine = medicine.copyWith(serving = 0f)
                }
                else -> onEditDiaryListener.onHideDigitKeyboard()
            }
            medicationItem.medicine = medicine
            onMedicineItemClick(medicationItem.medicine, medicationItem.isChecked)
        }
    }

    override fun bind(data: DiaryMedicationListItem) {
        if (data is MedicationItem) {
            medicationItem = data
            when {
                // The read-only branch passes true as isFriend to both field binders.
                medicationItem?.isEditable == true -> {
                    binding.textMedication.hideWithTransition()
                    binding.checkBoxMedication.showWithTransition()
                    binding.checkBoxMedication.isChecked = data.isChecked
                    binding.checkBoxMedication.text = data.medicine.name
                    bindServingField(false, data.medicine)
                    bindUnitField(false, data.medicine)
                }
                else -> {
                    binding.checkBoxMedication.hideWithTransition()
                    binding.textMedication.showWithTransition()
                    binding.textMedication.text = data.medicine.name
                    bindServingField(true, data.medicine)
                    bindUnitField(true, data.medicine)
                }
            }
        }
    }

    /**
     * The watcher is detached around setText, so text set from code does not re-check the row or
     * report a change.
     */
    private fun showServing(serving: Float?) {
        val textView = binding.editServing
        textView.removeTextChangedListener(servingWatcher)
        textView.setText(formatFloat(serving, 2))
        textView.addTextChangedListener(servingWatcher)
    }

    /**
     * A priming insulin always shows the priming label. Otherwise the formatter is given the
     * serving.
     */
    private fun bindUnitLabel(medicine: Medicine, serving: Float?) {
        binding.textUnit.setText(
            when {
                (medicine as? Medicine.Insulin)?.isPriming == true -> itemView.context.getString(R.string.insulin_injection_priming)
                else -> ReminderTextFormatter.getUnitText(binding.root.context, medicine, serving)
            }
        )
    }

    private fun bindServingField(isFriend: Boolean, medicine: Medicine) {
        val editText = binding.editServing
        when {
            (medicine as? Medicine.Insulin)?.isPriming == true -> editText.hideWithTransition()
            else -> {
                editText.showWithTransition()
                when {
                    isFriend -> showSyncedServing(medicine)
                    else -> showEditableServing(medicine)
                }
            }
        }
    }

    /**
     * Read-only rows drop the unit click listener that an editable row may have left on a recycled
     * holder. Editable rows route unit clicks to onUnitClick.
     */
    private fun bindUnitField(isFriend: Boolean, medicine: Medicine) {
        val unitText = binding.textUnit
        when {
            isFriend -> {
                unitText.setTextColor(ContextCompat.getColor(binding.root.context, R.color.gray_900))
                unitText.setOnClickListener(null)
            }
            else -> {
                unitText.setTextColor(ContextCompat.getColor(binding.root.context, R.color.primary_green))
                unitText.setOnClickListener {
                    onUnitClick(medicine, it)
                }
            }
        }
        bindUnitLabel(medicine, medicine.serving)
    }

    /**
     * The watcher is removed here and is not re-added until showServing runs on a later bind.
     */
    private fun showSyncedServing(medicine: Medicine) {
        val editText = binding.editServing
        editText.background = null
        editText.isEnabled = false
        editText.setTextColor(ContextCompat.getColor(binding.root.context, R.color.gray_900))
        editText.removeTextChangedListener(servingWatcher)
        editText.setText(formatFloat(medicine.serving, 2))
    }

    /**
     * Oral medicines get beforePoint 1 and every other medicine gets beforePoint 3; both get
     * afterPoint 2.
     */
    private fun showEditableServing(medicine: Medicine) {
        val editText = binding.editServing
        when {
            (medicine as? Medicine.Oral) != null -> editText.setFilter(
                DecimalRangeValidator(beforePoint = 1, afterPoint = 2))
            else -> editText.setFilter(DecimalRangeValidator(beforePoint = 3, afterPoint = 2))
        }
        editText.background = servingBackground
        editText.isEnabled = true
        editText.setTextColor(ContextCompat.getColor(binding.root.context, R.color.primary_green))
        showServing(serving = medicine.serving)
    }

    companion object {
        /**
         * Delay in milliseconds for postDelayed.
         */
        private const val SCROLL_DELAY_WHEN_SHOW_DIGIT_KEYBOARD = 200L
    }
}
