package app.bolus

import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

/**
 * Rounding increment for insulin amounts.
 *
 * @param labelRes String resource ID for the user-facing label.
 */
enum class IncrementOption(@StringRes val labelRes: Int) {
    /**
     * Declaration order fixes the ordinals, so WHOLE_NUMBER is ordinal 0.
     */
    WHOLE_NUMBER(
        labelRes = R.string.bc_increment_option_1
    ),
    NEAREST_HALF(
        labelRes = R.string.bc_increment_option_2
    );

    companion object {
        /**
         * true selects NEAREST_HALF; false selects WHOLE_NUMBER.
         */
        fun fromBoolean(insulinIncrementsHalfUnit: Boolean): IncrementOption {
            return if (insulinIncrementsHalfUnit) NEAREST_HALF else WHOLE_NUMBER
        }
    }
}
