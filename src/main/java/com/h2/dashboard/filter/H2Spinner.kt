/*
 * Makes a spinner report a selection to its OnItemSelectedListener even when the chosen position
 * is already the selected one, since the base spinner only reports changes. Both setSelection
 * overloads run the same check before handing off to the base class, so the check sees the
 * selection from before the call.
 */
package com.h2.dashboard.filter

import android.content.Context
import android.util.AttributeSet
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatSpinner
import com.evvezo.android.h2syncapp.R

class H2Spinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = R.attr.spinnerStyle
) : AppCompatSpinner(context, attrs, defStyle) {

    override fun setSelection(position: Int, animate: Boolean) {
        // The check must run before super, because afterwards selectedItemPosition would match on
        // every call and changed selections would be reported twice.
        notifyItemSelectedListener(position)
        super.setSelection(position, animate)
    }

    override fun setSelection(position: Int) {
        notifyItemSelectedListener(position)
        super.setSelection(position)
    }

    private fun notifyItemSelectedListener(position: Int) {
        // Manually notify the OnItemSelectedListener when the already selected item is selected again
        if (position == selectedItemPosition) {
            // Other positions are skipped here because the base spinner reports a real change by
            // itself.
            onItemSelectedListener?.onItemSelected(this, selectedView, position, selectedItemId)
        }
    }
}
