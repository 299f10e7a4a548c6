package com.dalverex.h2

import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import org.robolectric.Shadows.shadowOf

/** Taps the positive button of [dialog] (an AppCompat or a framework alert) and runs the main looper. */
fun clickPositive(dialog: Dialog) {
    when (dialog) {
        is AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        is android.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }
    shadowOf(Looper.getMainLooper()).idle()
}
