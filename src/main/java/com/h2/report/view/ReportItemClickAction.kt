/*
 * On click, sends the row's email as an UpdateEmailAddress event. It then hides the soft keyboard
 * when a controller exists and clears focus.
 */
package com.h2.report.view

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

class ReportItemClickAction(
    private val onEvent: (ReportEvent2) -> Unit,
    private val email: String,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager
) {
    fun onClick() {
        onEvent(ReportEvent2.UpdateEmailAddress(email))
        keyboardController?.hide()
        focusManager.clearFocus()
    }
}
