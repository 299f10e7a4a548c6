/*
 * Shows a date picker dialog and then sets its confirm and cancel buttons to the app's primary
 * green color resource.
 */
package app.datepicker

import android.app.DatePickerDialog
import android.content.Context
import android.widget.Button
import androidx.core.content.ContextCompat
import com.evvezo.android.h2syncapp.R

class GreenDatePickerDialog(
    context: Context,
    listener: OnDateSetListener,
    year: Int,
    month: Int,
    dayOfMonth: Int
) : DatePickerDialog(context, listener, year, month, dayOfMonth) {
    override fun show() {
        // The dialog's buttons only exist after it is shown, so super.show() must run before
        // getButton is called.
        super.show()
        getButton(BUTTON_POSITIVE).apply {
            setTextColor(ContextCompat.getColor(context, R.color.primary_green))
        }
        getButton(BUTTON_NEGATIVE).apply {
            setTextColor(ContextCompat.getColor(context, R.color.primary_green))
        }
    }
}
