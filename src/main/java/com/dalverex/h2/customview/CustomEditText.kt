/*
 * Keeps an EditText's contents acceptable to an optional InputValidator, whether text comes from
 * typing, setText, or the backspace and insertText methods. Typed edits pass through the
 * InputFilter that setFilter appends. Programmatic edits build the whole new string around the
 * current selection and hand it to setValidatedText. Until setFilter runs, every value is
 * accepted.
 */
package com.dalverex.h2.customview

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.appcompat.widget.AppCompatEditText
import androidx.compose.runtime.internal.StabilityInferred
import com.evvezo.android.h2syncapp.R
import validation.InputValidator

@StabilityInferred(parameters = 0)
open class CustomEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Read by validate, so it applies to every filter added and to setText; while null, any value
     * passes.
     */
    private var validator: InputValidator? = null

    init {
        this.setImeActionDone()
        this.isLongClickable = false
        this.isFocusableInTouchMode = true
    }

    // Rejects the edit (returns "") when the resulting text fails validation
    private fun filterInput(text: CustomEditText, sequence: CharSequence, start: Int, end: Int, sp: Spanned, dstart:  Int, dend: Int): CharSequence? {
        // Example: "12" with "3" typed at dstart=dend=1 gives "1" + "3" + "2" = "132".
        val newVal = sp.subSequence(0, dstart).toString() + sequence.subSequence(start, end)+ sp.subSequence(dend, sp.length)

        // Under the InputFilter contract, null keeps the edit as typed, while "" drops the
        // inserted characters.
        return if(text.validate(newVal)) {
            null
        } else {
            ""
        }
    }

    private fun ensureEditableText(){
        if (text == null) {
            super.setText("", TextView.BufferType.EDITABLE)
        }
    }

    /**
     * Uses super.setText so the override does not check the string again; the result tells callers
     * whether to move the cursor.
     */
    private fun setValidatedText(text: String): Boolean {
        if (validate(text)) {
            super.setText(text, TextView.BufferType.NORMAL)
            return true
        }
        return false
    }

    fun backspace() {
        ensureEditableText()
        val originalText = text.toString()

        // There is nothing to delete before a cursor at position 0 with no selection.
        if (originalText.isEmpty() || (selectionStart == 0 && selectionEnd == 0)) return

        /*If nothing is selected, remove the character before the cursor,
          otherwise remove the selected text*/
        val newSelection = if (selectionStart == selectionEnd) {
            // Example: "abc" with the cursor at 2 gives newSelection 1 and "ac"; selecting 1..3
            // gives "a".
            selectionStart - 1
        } else {
            selectionStart
        }

        val firstPart = originalText.substring(0, newSelection)
        val lastPart = originalText.substring(selectionEnd, originalText.length)

        // use setValidatedText() for validation
        if (setValidatedText(firstPart + lastPart)) {
            setSelection(newSelection)
        }
    }

    fun insertText(text: String) {
        ensureEditableText()
        val originalText = this.text.toString()
        val firstPart = originalText.substring(0, selectionStart)
        val lastPart = originalText.substring(selectionEnd, originalText.length)
        val newString = firstPart + text + lastPart
        // Example: "ab" with the cursor at 1 and "x" inserted gives "axb" with the cursor at 2.
        val newSelection = selectionStart

        // use setValidatedText() for validation
        if (setValidatedText(newString)) {
            setSelection(newSelection + text.length)
        }
    }

    /**
     * Overrides must call super so the validator is still consulted; only OK and Complete count as
     * valid.
     */
    @CallSuper
    protected open fun validate(value: String): Boolean {
        val currentValidator = validator ?: return true
        val result = currentValidator.validate(value)
        return result == InputValidator.ValidationResult.OK || result == InputValidator.ValidationResult.Complete
    }

    fun setFilter(validator: InputValidator) {
        this@CustomEditText.validator = validator
        val text = this
        val filter = InputFilter { sequence, start, end, sp, dstart, dend ->
            filterInput(text, sequence, start, end, sp, dstart, dend)
        }
        // Appends, keeping existing filters; repeated calls stack filters that all check the
        // latest validator.
        filters = (filters.toMutableList()+ listOf(filter)).toTypedArray()
    }

    fun setImeActionDone(){
        imeOptions = EditorInfo.IME_ACTION_DONE
    }

    fun setShowSoftInputOnFocusAsFalse() {
        setShowSoftInputOnFocus(false)
    }

    override fun setText(text: CharSequence, type: TextView.BufferType?) {
        // Rejected text is ignored and the current contents stay.
        if (validator == null || validate(text.toString())) {
            super.setText(text, type)
        }
    }
}
