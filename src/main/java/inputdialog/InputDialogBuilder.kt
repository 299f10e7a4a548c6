/*
 * Builds an alert dialog around an inflated layout with a primary text field and an optional
 * secondary one, with each setter returning the builder so calls chain. A validator is installed
 * as an input filter that checks the text the field would hold after an edit and refuses the edit
 * if the result is not valid. Watchers hand the trimmed text to a callback after every change.
 * setSecondaryInput reveals the secondary field and applies only the arguments that are not empty.
 */
package inputdialog

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.annotation.StringRes
import app.binding.DialogInputTextBinding
import app.dialogs.AppAlertDialogBuilder
import app.ui.ext.showWithTransition
import com.google.android.material.textfield.TextInputEditText
import validation.InputValidator

class InputDialogBuilder(
    context: Context
) : AppAlertDialogBuilder(context) {

    private val binding: DialogInputTextBinding = DialogInputTextBinding
        .inflate(LayoutInflater.from(context))

    init {
        // The binding is set as the dialog view here, so every setter can change its fields before
        // the dialog is shown.
        setView(binding.root)
    }

    private fun isValid(value: String, validator: InputValidator): Boolean {
        // Only OK and Complete let an edit through; any other result blocks it.
        return validator.validate(value).let { result ->
            result == InputValidator.ValidationResult.OK ||
                    result == InputValidator.ValidationResult.Complete
        }
    }

    private fun applyValidationFilter(
        editText: TextInputEditText,
        validator: InputValidator
    ) {
        // Assigning a new array replaces any filters the field already had, so calling this twice
        // on one field leaves only the last validator.
        editText.filters = arrayOf(
            InputFilter { source, start, end, dest, dstart, dend ->
                // Text as it would read after the edit
                val newInput =
                    dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length)
                if (isValid(newInput, validator)) {
                    // A null return keeps the edit as typed, and an empty string puts nothing in
                    // place of the new text.
                    null // Accept input
                } else {
                    "" // Reject input
                }
            }
        )
    }

    fun setPrimaryText(text: String): InputDialogBuilder {
        // setText goes through the field's filters and watchers, so if a validator is set first,
        // text it rejects is not inserted.
        binding.editTextPrimary.setText(text)
        return this
    }

    fun setPrimaryTextChangedListener(onTextChanged: (String) -> Unit): InputDialogBuilder {
        // Each call adds one more watcher, and the earlier ones keep firing.
        binding.editTextPrimary.addTextChangedListener(PrimaryTextWatcher(onTextChanged))
        return this
    }

    fun setPrimaryValidator(validator: InputValidator): InputDialogBuilder {
        applyValidationFilter(binding.editTextPrimary, validator)
        return this
    }

    fun setPrimaryHint(text: String): InputDialogBuilder {
        binding.layoutPrimary.hint = text
        return this
    }

    fun setPrimaryHelperText(text: String): InputDialogBuilder {
        binding.layoutPrimary.helperText = text
        return this
    }

    fun setSecondaryInput(
        text: String = "",
        hint: String = "",
        helperText: String = "",
        validator: InputValidator? = null,
        onTextChanged: ((String) -> Unit)? = null
    ): InputDialogBuilder {
        binding.layoutSecondary
            .showWithTransition()
        // Empty arguments are skipped, so the layout's own text, hint or helper text stay in
        // place.
        if (text.isNotEmpty()) {
            binding.editTextSecondary.setText(text)
        }
        if (hint.isNotEmpty()) {
            binding.layoutSecondary.hint = hint
        }
        if (helperText.isNotEmpty()) {
            binding.layoutSecondary.helperText = helperText
        }
        validator?.let {
            applyValidationFilter(binding.editTextSecondary, it)
        }
        // A watcher is added even when the callback is null, and it then does nothing.
        binding.editTextSecondary.addTextChangedListener(SecondaryTextWatcher(onTextChanged))
        return this
    }

    /**
     * The override only narrows the return type, so a chain can go on to this class's setters
     * after setting the title.
     */
    override fun setTitle(@StringRes titleId: Int): InputDialogBuilder {
        super.setTitle(titleId)
        return this
    }

    private class SecondaryTextWatcher(
        private val callback: ((String) -> Unit)?
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            if (callback == null) {
                return
            }
            // A null editable gives an empty string, and surrounding spaces are trimmed.
            callback.invoke(editable?.toString()?.trim().orEmpty())
        }

    }

    private class PrimaryTextWatcher(
        private val callback: (String) -> Unit
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            // The primary callback also gets trimmed text, or an empty string if the editable is
            // null.
            callback.invoke(editable?.toString()?.trim().orEmpty())
        }

    }
}
