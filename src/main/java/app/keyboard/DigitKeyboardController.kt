/*
 * Declares the calls that show and hide a digit keyboard for an input view. The IME action
 * defaults to done, and isClearFocus defaults to false.
 */
package app.keyboard

import android.view.View
import android.view.inputmethod.EditorInfo
import com.h2.diary.view.DigitKeyboardView

interface DigitKeyboardController {
    fun onShowDigitKeyboard(
        inputView: View,
        listener: DigitKeyboardView.KeyboardListener,
        imeOption: Int = EditorInfo.IME_ACTION_DONE,
    )

    fun onHideDigitKeyboard(isClearFocus: Boolean = false)
}
