/*
 * Collects one lab test value in a dialog and uses separate feet and inch fields for height when
 * the unit's index is 1. In that mode both fields share an in-app keyboard: the feet keyboard's
 * action moves focus to inches, and the inch keyboard's action submits. The complete button
 * combines both fields into one value for the listener. Other units show a single text field and
 * send its raw text. Changing the unit radio runs updateInputVisibility again, which also clears
 * whatever was typed.
 */
package app.labdata2

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.RadioGroup
import app.binding.LabTestEditBinding
import app.ui.ext.hideWithTransition
import app.ui.ext.makeInvisible
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition
import app.units.HeightUnits
import com.dalverex.h2.customview.CustomEditText
import com.h2.models.unit.utils.HeightUtils
import diary.convert.KeyboardHelper
import format.number.NumberFormatter
import format.number.formatFloat
import format.number.formatIntPlain
import lab.test.LabTest
import validation.RangeValidator
import labtestinput.DismissibleDialog

class LabTestInputFragment : DismissibleDialog() {
    /**
     * onUnitChanged runs first, so updateInputVisibility reads the unit as it stands after the
     * change.
     */
    private fun onUnitRadioChanged(group: RadioGroup, checkedId: Int) {
        onUnitChanged()
        updateInputVisibility()
    }

    private fun onCompleteClicked(binding: LabTestEditBinding, v: View) {
        val unit = unit
        // Unit index 1 means the height is entered as feet and inches
        when (HeightUnits.unitIndex(unit)) {
            1 -> {
                val f = NumberFormatter.parseFloat(binding.viewHeightFt.getEditText().text?.toString())
                val i = NumberFormatter.parseFloat(binding.viewHeightIn.getEditText().text?.toString())
                // Both parsed numbers go to HeightUtils.valueOfInch, and its result is reported as
                // a string with the unit and ocrState. One field may be blank here, because the
                // button is enabled when only one field has text.
                val h = HeightUtils.valueOfInch(f, i)
                val value = h.toString()
                listener?.onResult(value, unit, ocrState)
            }

            else -> {
                val value = binding.editLabTest.text.toString()
                listener?.onResult(value, unit, ocrState)
            }
        }
    }

    private fun setupFeetKeyboard(binding: LabTestEditBinding, view: CustomEditText) {
        binding.viewKeyboard.showWithTransition()
        binding.viewKeyboard.apply {
            // The feet keyboard uses NEXT. Its action focuses the inch field, whose onFocus
            // callback from setupViews sets the same keyboard up for inches.
            setImeOption(EditorInfo.IME_ACTION_NEXT)
            setKeyboardListener(
                KeyboardHelper.createKeyboardListener(
                    editText = view,
                    { focusInchField(binding) }
                )
            )
        }
    }

    private fun focusInchField(binding: LabTestEditBinding) {
        binding.viewHeightIn.getEditText().requestFocus()
    }

    private fun setupInchKeyboard(binding: LabTestEditBinding, view: CustomEditText) {
        binding.viewKeyboard.showWithTransition()
        binding.viewKeyboard.apply {
            // The inch keyboard uses DONE. Its action reaches submitInput through
            // onInchKeyboardDone.
            setImeOption(EditorInfo.IME_ACTION_DONE)
            setKeyboardListener(
                KeyboardHelper.createKeyboardListener(
                    editText = view,
                    { onInchKeyboardDone() }
                )
            )
        }
    }

    private fun onInchKeyboardDone() {
        submitInput()
    }

    override fun bindViews(binding: LabTestEditBinding, units: Map<Int, String>) {
        super.bindViews(binding, units)
        // Visibility is set for the starting unit before the radio listener is attached; later
        // unit changes go through onUnitRadioChanged.
        updateInputVisibility()
        binding.radioGroupUnit.setOnCheckedChangeListener { group, checkedId ->
            onUnitRadioChanged(group, checkedId)
        }
    }

    override fun setupViews() {
        super.setupViews()
        binding?.let { binding ->
            binding.buttonComplete.setOnSingleTapListener { v -> onCompleteClicked(binding, v) }
            // Both watchers apply the same rule: complete is enabled while either field has
            // non-blank text. For example, "5" feet with empty inches enables it, and clearing
            // both disables it.
            binding.viewHeightFt.getEditText().addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    val hasInch = !binding.viewHeightIn.getEditText().text.isNullOrBlank()
                    val hasFt = !s.isNullOrBlank()
                    binding.buttonComplete.isEnabled = hasInch || hasFt
                }
            })
            binding.viewHeightIn.getEditText().addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    val hasFt = !binding.viewHeightFt.getEditText().text.isNullOrBlank()
                    val hasInch = !s.isNullOrBlank()
                    binding.buttonComplete.isEnabled = hasFt || hasInch
                }
            })
            // The system soft keyboard stays hidden on focus, because the onFocus callbacks below
            // show viewKeyboard instead.
            binding.viewHeightFt.getEditText().showSoftInputOnFocus = false
            binding.viewHeightIn.getEditText().showSoftInputOnFocus = false
            // Feet accept 0 to 99999 with point 0, and inches accept 0 to 99999.9 with point 1,
            // which matches the one-decimal inch text that applyFeetInch writes.
            binding.viewHeightFt.setCustomEditText(
                inputValidator = RangeValidator(minValue = 0f, maxValue = 99999f, point = 0),
                onFocus = { view -> setupFeetKeyboard(binding, view) }
            )
            binding.viewHeightIn.setCustomEditText(
                inputValidator = RangeValidator(minValue = 0f, maxValue = 99999.9f, point = 1),
                onFocus = { view -> setupInchKeyboard(binding, view) }
            )
        }
    }

    override fun applyValue(value: String?) {
        when (HeightUnits.unitIndex(unit)) {
            1 -> {
                // A given height is parsed and split by HeightUtils.toFeetAndInch into the two
                // fields. A null value leaves the fields unchanged, but focus still moves to feet.
                value?.let { height ->
                    HeightUtils.toFeetAndInch(NumberFormatter.parseFloat(height)) { ft, inch ->
                        applyFeetInch(ft, inch)
                    }
                }
                val focus = binding?.viewHeightFt ?: return
                focus.requestFocus()
            }

            else -> {
                super.applyValue(value)
            }
        }
    }

    private fun applyFeetInch(ft: Int, inch: Float) {
        val binding = binding ?: return
        // Feet are written as a plain integer and inches with one decimal. For example, 5 and 7.5f
        // become "5" and "7.5".
        binding.viewHeightFt.getEditText().setText(ft.formatIntPlain())
        binding.viewHeightIn.getEditText().setText(inch.formatFloat(1))
        // The cursor move is posted so that it runs after the new text has been applied.
        binding.viewHeightFt.post {
            moveCursorToEnd(binding = binding)
        }
    }

    private fun moveCursorToEnd(binding: LabTestEditBinding) {
        // Places the cursor after the feet text. Any exception from setSelection is swallowed,
        // leaving the cursor where it was.
        runCatching {
            val length = binding.viewHeightFt.getEditText().text?.length
            if (length != null) {
                binding.viewHeightFt.getEditText().setSelection(length)
            }
        }
    }

    private fun updateInputVisibility() {
        val binding = binding ?: return
        val unit = unit
        // Unit index 1 shows the separate feet and inch inputs
        when (HeightUnits.unitIndex(unit)) {
            // Switching to feet and inches empties both fields and hides the single field, so a
            // value typed under the old unit is not carried over.
            1 -> {
                binding.layoutHeightInchInput.showWithTransition()
                binding.viewHeightIn.getEditText().setText("")
                binding.viewHeightFt.getEditText().setText("")
                binding.editLabTest.makeInvisible()
            }

            else -> {
                binding.layoutHeightInchInput.hideWithTransition()
                binding.editLabTest.showWithTransition()
                binding.editLabTest.setText("")
            }
        }
    }

    companion object Factory {
        fun newInstance(
            labTest: LabTest,
            value: String?,
            preferUnit: String?,
            isOcrResult: Boolean,
            lastOcrResult: Boolean,
        ): LabTestInputFragment {
            return LabTestInputFragment().apply {
                // isOcrResult is stored as edit, and lastOcrResult is stored as ocrState.
                arguments = DismissibleDialog.Args.create(
                    labTest = labTest, value = value,
                    unit = preferUnit, edit = isOcrResult,
                    ocrState = lastOcrResult
                )
            }
        }
    }
}
