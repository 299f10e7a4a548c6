package diary.convert

import android.text.Editable
import android.text.TextWatcher
import com.dalverex.h2.customview.CustomEditText
import com.h2.diary.view.DigitKeyboardView

/**
 * Joins the in-app digit keyboard to a field: digits and the separator are typed at the cursor,
 * back deletes before it (CustomEditText applies the field's validator), and the action key runs
 * imeDoneClicked.
 */
object KeyboardHelper {

    @JvmStatic
    @JvmOverloads
    fun createKeyboardListener(
        editText: CustomEditText,
        imeDoneClicked: () -> Unit = {},
    ): DigitKeyboardView.KeyboardListener = object : DigitKeyboardView.KeyboardListener {
        override fun onDigitClick(digit: Int) = editText.insertText(digit.toString())

        override fun onSeparatorClick(separator: Char) = editText.insertText(separator.toString())

        override fun onBackClick() = editText.backspace()

        override fun onActionClick() = imeDoneClicked()
    }

    /** A watcher that hands the field's whole text to onTextChanged after each change. */
    @JvmStatic
    fun createTextWatcher(onTextChanged: (String) -> Unit): TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) = onTextChanged(s?.toString().orEmpty())
    }
}
