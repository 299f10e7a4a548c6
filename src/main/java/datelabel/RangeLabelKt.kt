/*
 * Maps each ReportPeriod to its range-label string resource; the when has no else branch, so any
 * new period must get a label before it compiles.
 */
package datelabel

import androidx.annotation.StringRes
import app.health.data.ReportPeriod
import com.evvezo.android.h2syncapp.R

@StringRes
fun ReportPeriod.rangeLabelRes(): Int {
    return when (this) {
        ReportPeriod.SEVEN_DAYS -> R.string.days_7
        ReportPeriod.FIFTEEN_DAYS -> R.string.days_15
        ReportPeriod.CUSTOM -> R.string.custom_range
    }
}
