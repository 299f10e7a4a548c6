/*
 * Filter panel with min and max fields, typed through one shared digit keyboard. setKeyboardView
 * and setListener supply the keyboard and the callback, and setRangeViews installs the input
 * filter and the focus and text listeners. When a field gains focus, the keyboard is pointed at
 * that field: the min field's action moves focus to max, and the max field's action dismisses the
 * keyboard. Text changes, loss of focus on max, clear and setRangeValues all run validateInputs.
 * It shows or hides the error hint and reports the result to the listener.
 */
package com.h2.diary.view.customview

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import app.binding.DiaryFilterValueRangeBinding
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.diary.view.DigitKeyboardView
import diary.convert.DiarySearchHelper
import diary.convert.KeyboardHelper
import format.number.NumberFormatter
import format.number.NumberFormatter.formatFloat
import validation.InputValidator

class DiaryFilterValueRangeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface ValueListener {
        fun onDismissed()
        fun onValidationChanged(isValidated: Boolean)
    }

    private val binding = DiaryFilterValueRangeBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Null until setKeyboardView is called. Until then attachKeyboard does nothing, and
     * dismissKeyboard only notifies the listener.
     */
    private var keyboardView: DigitKeyboardView? = null

    /**
     * The trailing action moves focus to the max field. This matches the IME_ACTION_NEXT option
     * set when the min field gains focus.
     */
    private val minKeyboardListener = KeyboardHelper.createKeyboardListener(
        binding.editMinValue
    ) {
        binding.editMaxValue.requestFocus()
    }

    private val minFocusListener = View.OnFocusChangeListener { _, isFocused ->
        if (isFocused) {
            attachKeyboard(
                keyboardListener = minKeyboardListener,
                imeOption = EditorInfo.IME_ACTION_NEXT
            )
        }
    }

    /**
     * The trailing action ends input. This matches IME_ACTION_DONE.
     */
    private val maxKeyboardListener = KeyboardHelper.createKeyboardListener(
        binding.editMaxValue
    ) {
        dismissKeyboard()
    }

    /**
     * Losing focus revalidates only for the max field, because the min focus listener has no else
     * branch.
     */
    private val maxFocusListener = View.OnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
            attachKeyboard(
                keyboardListener = maxKeyboardListener,
                imeOption = EditorInfo.IME_ACTION_DONE
            )
        } else {
            validateInputs()
        }
    }

    private fun attachKeyboard(keyboardListener: DigitKeyboardView.KeyboardListener, imeOption: Int) {
        // The same keyboard serves both fields. Its IME option and listener are swapped on every
        // focus gain.
        keyboardView?.let {
            it.setImeOption(imeOption)
            it.setKeyboardListener(keyboardListener)
            it.showWithTransition()
        }
    }

    /**
     * Null or empty text gives null, meaning no bound. Other text is parsed by NumberFormatter.
     */
    fun getMinValue(): Float? = binding.editMinValue.text?.toString()
        ?.takeIf { it.isNotEmpty() }
        ?.let {
            NumberFormatter.parseFloat(value = it)
        }

    fun getMaxValue(): Float? = binding.editMaxValue.text?.toString()
        ?.takeIf { it.isNotEmpty() }
        ?.let {
            NumberFormatter.parseFloat(value = it)
        }

    fun validateInputs() {
        // Reads each field twice, once here and once for maxValue below, so both reads see the
        // same text.
        val isValid = DiarySearchHelper.isValidRange(getMinValue(), getMaxValue())
        if (isValid) {
            // The min field's maxValue is set to the current max, or to null when the max field is
            // empty. It is updated only when the range is valid.
            binding.editMinValue.maxValue = getMaxValue()
            binding.textErrorHint.hideWithTransition()
        } else {
            binding.textErrorHint.showWithTransition()
        }
        // Fires on every call, whether or not validity changed.
        listener?.onValidationChanged(isValid)
    }

    fun clear() {
        // If setRangeViews has run, these setText calls also trigger validation through the text
        // watchers. The explicit call below covers the case where it has not run.
        binding.editMinValue.setText("")
        binding.editMaxValue.setText("")
        validateInputs()
        dismissKeyboard()
    }

    fun dismissKeyboard() {
        keyboardView?.hideWithTransition()
        // Fires even when no keyboard view has been set.
        listener?.onDismissed()
    }

    fun setKeyboardView(view: DigitKeyboardView) {
        keyboardView = view
    }

    /**
     * Null until setListener is called, so the callbacks above are skipped until then.
     */
    private var listener: ValueListener? = null

    fun setListener(listener: ValueListener) {
        this.listener = listener
    }

    fun setRangeValues(min: Float?, max: Float?, places: Int = 1) {
        // places is the number of decimals passed to formatFloat, 1 by default.
        binding.editMinValue.setText(formatFloat(min, places))
        binding.editMaxValue.setText(formatFloat(max, places))
        validateInputs()
    }

    /**
     * Must run before the fields are edited. Without it, text changes do not validate and focus
     * does not bring up the digit keyboard.
     */
    fun setRangeViews(validator: InputValidator) {
        binding.container.showWithTransition()

        binding.editMinValue.setFilter(validator)
        binding.editMinValue.setShowSoftInputOnFocusAsFalse()
        binding.editMinValue.onFocusChangeListener = minFocusListener
        binding.editMinValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {
                validateInputs()
            }
        })

        binding.editMaxValue.setFilter(validator)
        binding.editMaxValue.setShowSoftInputOnFocusAsFalse()
        binding.editMaxValue.onFocusChangeListener = maxFocusListener
        binding.editMaxValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {
                validateInputs()
            }
        })
    }

    fun setTitle(title: CharSequence) {
        binding.textFilterDetailTitle.text = title
    }
}
