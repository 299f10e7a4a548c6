/*
 * Maps integer unit codes to blood-glucose label resources and to weight-unit strings.
 */
package app.files3

import android.content.Context
import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

class UnitLabels {

    companion object {

        /**
         * Code 1 gives mmol. Code 0 and every other value give the mg label.
         */
        @StringRes
        fun getUnitLabelResId(unit: Int): Int =
            when (unit) {
                0 -> R.string.unit_mg
                1 -> R.string.unit_mmol
                else -> R.string.unit_mg
            }

        /**
         * Unknown codes return an empty string here rather than falling back to a default unit.
         */
        fun getWeightUnitLabel(context: Context, unit: Int): String =
            when (unit) {
                0 -> context.getString(R.string.weight_unit_kg)
                1 -> context.getString(R.string.weight_unit_lb)
                else -> ""
            }
    }
}
