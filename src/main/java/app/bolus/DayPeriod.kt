package app.bolus

import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

/**
 * Time-of-day periods.
 *
 * @param titleRes String resource ID for the period's user-facing title.
 */
enum class DayPeriod(@StringRes val titleRes: Int) {
    /**
     * Declared in order through the day, so ordinal order runs Morning to Overnight.
     */
    Morning(titleRes = R.string.bc_period_morning),
    Afternoon(titleRes = R.string.bc_period_afternoon),
    Evening(titleRes = R.string.bc_period_evening),
    Overnight(titleRes = R.string.bc_period_overnight);
}
