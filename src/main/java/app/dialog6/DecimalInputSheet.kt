/*
 * Shows a bottom sheet where one decimal value is typed through an in-sheet keyboard view, then
 * reports it to a DecimalListener as a confirmed value or as a deletion. The DecimalEntryData
 * passed in supplies the title, labels, unit and starting value, and it also holds the value as it
 * is edited. Each text change writes currentValue, and updateConfirmState reads it to turn the
 * done actions on or off. Cancel, delete and done each end in dismissNow.
 */
package app.dialog6

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.h2.program.model.data.FloatRange
import com.evvezo.android.h2syncapp.R
import app.binding.BottomSheetInputBoxBinding
import app.ui.dialogs.AppDialogs
import flow.BottomSheetUtils
import diary.convert.KeyboardHelper
import format.number.NumberFormatter.formatFloat
import format.number.NumberFormatter.parseFloat
import validation.RangeValidator
import app.ui.ext.hideWithTransition
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition

class DecimalInputSheet(
    private val data: DecimalEntryData = DecimalEntryData(),
    private val listener: DecimalListener? = null
) : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; methods that run later check it for null
     * and skip their view work once the view is gone.
     */
    private var binding: BottomSheetInputBoxBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheet_Theme_Gary_16)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomSheetInputBoxBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached before the empty-title check, so it is set even on a sheet that closes at once;
        // when the dialog shows it gets full height and dragging is turned off.
        dialog?.let { it.setOnShowListener { dialog -> configureDialog(dialog) } }

        // The default DecimalEntryData has an empty title. Such a sheet has nothing to edit, so it closes
        // at once.
        if (data.title.isEmpty()) return dismissNow()

        val b = binding ?: return
        // Views are filled before listeners are added, so the initial setText does not run
        // afterTextChanged; updateConfirmState is then called by hand to set the starting enabled
        // state.
        bindData(b)
        bindListeners(b)
        updateConfirmState()
    }

    /**
     * Shared by the done button and the keyboard's done action. With no current value the listener
     * is not called, but the sheet still closes.
     */
    private fun submitValue() {
        data.currentValue?.let {
            listener?.onValueConfirmed(it)
        }
        dismissNow()
    }

    /**
     * Uses the fragment's own dialog, not the parameter, and casts it to BottomSheetDialog.
     */
    private fun configureDialog(dialogInterface: DialogInterface) {
        (dialog as BottomSheetDialog).also { dialog ->
            BottomSheetUtils.setFullHeight(dialog)
            BottomSheetUtils.disableDragging(dialog)
        }
    }

    private fun bindListeners(binding: BottomSheetInputBoxBinding) = binding.run {
        cancelText.setOnClickListener(::onCancelClicked)
        deleteButton.setOnClickListener(::onDeleteClicked)
        buttonDone.setOnSingleTapListener(::onDoneClicked)
        valueEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Keeps data.currentValue in step with the field on every edit; an empty field
                // stores null, which turns the done actions off.
                data.currentValue = this@run.readValue()
                updateConfirmState()
            }
        })
        // The keyboard view types into valueEdit and calls onKeyboardDone for its done action.
        keyboardView.setKeyboardListener(
            KeyboardHelper.createKeyboardListener(valueEdit, ::onKeyboardDone)
        )
    }

    private fun onCancelClicked(view: View): Unit = dismissNow()
    /**
     * Deletion only happens once the confirm dialog calls back into deleteAndDismiss.
     */
    private fun onDeleteClicked(view: View) { AppDialogs.showDeleteConfirmDialog(view.context, ::deleteAndDismiss) }
    private fun onDoneClicked(view: View): Unit = submitValue()

    private fun updateConfirmState() {
        val b = binding ?: return
        // The done button and the keyboard action share one flag. Example: with limitRange 20 to
        // 200, a typed 15 gives false and both are disabled, while 150 gives true.
        val enabled = data.isValueInRange()
        b.buttonDone.isEnabled = enabled
        b.keyboardView.setActionEnable(enabled)
    }

    private fun onKeyboardDone() = submitValue()

    private fun deleteAndDismiss() {
        listener?.onDeleted()
        dismissNow()
    }

    private fun bindData(binding: BottomSheetInputBoxBinding) = binding.run {
        titleText.text = data.title
        labelText.text = data.label
        additionalLabelText.text = data.additionalLabel
        unitText.text = data.unit

        // With a starting value, the field shows it formatted to decimalFlag places and delete is
        // offered; with none, the field is cleared and delete is hidden.
        if (data.currentValue != null) {
            valueEdit.setText(formatFloat(data.currentValue, data.decimalFlag))
            deleteButton.showWithTransition()
        } else {
            valueEdit.setText("")
            deleteButton.hideWithTransition()
        }

        // The filter gets 0 as its lower bound, not limitRange.from; the from bound is checked
        // only by isValueInRange, through the done actions.
        valueEdit.setFilter(RangeValidator(0f, data.limitRange.to, data.decimalFlag))
        valueEdit.setShowSoftInputOnFocusAsFalse()
        valueEdit.requestFocus()
        keyboardView.setImeOption(EditorInfo.IME_ACTION_DONE)
    }

    /**
     * Returns null for null or empty text, otherwise whatever parseFloat yields for the string.
     */
    private fun BottomSheetInputBoxBinding.readValue(): Float? {
        return valueEdit.text?.toString()
            ?.takeIf { it.isNotEmpty() }
            ?.let { parseFloat(it) }
    }

    /**
     * The caller's instance is changed in place: currentValue is overwritten on each edit of the
     * field.
     */
    data class DecimalEntryData(
        val title: String = "",
        val label: String = "",
        val additionalLabel: String = "",
        val unit: String = "",
        private val isDecimal: Boolean = false,
        var currentValue: Float? = null,
        val limitRange: FloatRange = FloatRange()
    ) {
        // Number of decimal places allowed for the entered value.
        val decimalFlag: Int get() = if (isDecimal) 1 else 0

        /**
         * Both bounds are inclusive and a null value is never in range; with from 20 and to 200,
         * both 20 and 200 pass.
         */
        fun isValueInRange(): Boolean {
            val value = currentValue ?: return false
            return value >= limitRange.from && value <= limitRange.to
        }
    }

    /**
     * onValueConfirmed only ever gets a non-null value; onDeleted runs after the user confirms the
     * delete dialog.
     */
    interface DecimalListener {
        fun onValueConfirmed(value: Float)
        fun onDeleted()
    }
}
