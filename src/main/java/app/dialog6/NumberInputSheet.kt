/*
 * Shows a bottom sheet where a whole number is changed one step at a time with up and down
 * buttons, then reported to a NumberListener as confirmed or deleted. The NumberEntryData passed
 * in holds the labels, the number being edited and its maximum. The button handlers change
 * currentNumber in place, and refreshState derives the enabled flags and the number's color from
 * it. onViewCreated binds views, then listeners, and calls refreshState last, so the first screen
 * already reflects the starting number.
 */
package app.dialog6

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evvezo.android.h2syncapp.R
import app.binding.NumberSelectorSheetBinding
import app.ui.dialogs.AppDialogs
import flow.BottomSheetUtils
import format.number.formatInt
import app.ui.ext.hideWithTransition
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition

class NumberInputSheet(
    private val data: NumberEntryData = NumberEntryData(),
    private val listener: NumberListener? = null
) : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; refreshState does nothing while it is
     * null.
     */
    private var binding: NumberSelectorSheetBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheet_Theme_Gary_16)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return NumberSelectorSheetBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getDialog()?.let { it.setOnShowListener { dialog -> configureDialog(dialog) } }

        val b = binding ?: return
        bindViews(b)
        bindListeners(b)
        refreshState()
    }

    private fun bindViews(binding: NumberSelectorSheetBinding) = binding.run {
        textTitle.text = data.title
        textLabel.text = data.label
        textAdditionalLabel.text = data.additionalLabel
        textNumber.text = data.currentNumber.formatInt()
        textUnit.text = data.unit
        // Delete visibility is set once, from the starting number: shown when it lies within
        // 1..maximumNumber, hidden otherwise; later steps do not change it.
        if (data.isWithinRange()) buttonDelete.showWithTransition() else buttonDelete.hideWithTransition()
    }

    /**
     * Uses the fragment's own dialog, not the parameter, cast to BottomSheetDialog.
     */
    private fun configureDialog(dialogInterface: DialogInterface) {
        (getDialog() as BottomSheetDialog).also { dialog ->
            BottomSheetUtils.setFullHeight(dialog)
            BottomSheetUtils.disableDragging(dialog)
        }
    }

    private fun bindListeners(binding: NumberSelectorSheetBinding) = binding.run {
        textCancel.setOnClickListener(::onCloseClicked)
        // The click lambdas capture the binding passed in here rather than reading the field.
        buttonUp.setOnClickListener { view -> onIncrementClicked(this@run, view) }
        buttonDown.setOnClickListener { view -> onDecrementClicked(this@run, view) }
        buttonDelete.setOnClickListener(::onDeleteClicked)
        buttonDone.setOnSingleTapListener(::onDoneClicked)
    }

    private fun onCloseClicked(view: View) = dismissNow()

    /**
     * There is no bound check here; going past the maximum is prevented only by refreshState
     * turning buttonUp off once isAtMaximum holds.
     */
    private fun onIncrementClicked(binding: NumberSelectorSheetBinding, view: View) {
        binding.textNumber.also {
            data.currentNumber = data.currentNumber + 1
            it.text = data.currentNumber.formatInt()
            refreshState()
        }
    }

    /**
     * Only refreshState bounds this, by turning buttonDown off once the number leaves
     * 1..maximumNumber; from 1, one tap reaches 0 and then the button is off.
     */
    private fun onDecrementClicked(binding: NumberSelectorSheetBinding, view: View) {
        binding.textNumber.also {
            data.currentNumber = data.currentNumber - 1
            it.text = data.currentNumber.formatInt()
            refreshState()
        }
    }

    private fun onDeleteClicked(view: View) =
        AppDialogs.showDeleteConfirmDialog(view.context, ::onDeleteConfirmed)

    private fun onDeleteConfirmed() {
        listener?.onDeleted()
        dismissNow()
    }

    /**
     * Sends the current number without rechecking the range; the done button is enabled only while
     * isWithinRange holds.
     */
    private fun onDoneClicked(view: View) {
        listener?.onNumberConfirmed(data.currentNumber)
        dismissNow()
    }

    private fun refreshState() {
        val b = binding ?: return
        // Example with maximumNumber 5: at 5, done and down are on and up is off; at 0, done and
        // down are off, up is on and the number turns gray_300.
        val enabled = data.isWithinRange()
        val textColor = if (enabled) R.color.gray_900 else R.color.gray_300

        b.buttonDone.isEnabled = enabled
        b.buttonDown.isEnabled = enabled
        b.buttonUp.isEnabled = !data.isAtMaximum()
        b.textNumber.setTextColor(
            ContextCompat.getColor(b.root.context, textColor)
        )
    }


    data class NumberEntryData(
        val title: String = "",
        val label: String = "",
        val additionalLabel: String = "",
        val unit: String = "",
        var currentNumber: Int = 0,
        private val maximumNumber: Int = 0
    ) {
        /**
         * The range starts at 1, so 0 and negatives are out; with the default maximumNumber 0 the
         * range is empty and no number is within it.
         */
        fun isWithinRange(): Boolean = currentNumber in 1..maximumNumber

        /**
         * Uses >=, so values above the maximum also count as at the maximum.
         */
        fun isAtMaximum(): Boolean = currentNumber >= maximumNumber
    }

    /**
     * onNumberConfirmed receives the edited number; onDeleted runs after the delete confirm
     * dialog.
     */
    interface NumberListener {
        fun onNumberConfirmed(value: Int)
        fun onDeleted()
    }
}
