/*
 * Holds the single abdominal unit, cm, and maps strings to it and to its label resource.
 */
package com.h2.diary.data.annotation

import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

class AbdominalUnitType {
    companion object {
        const val CM = "cm"

        @StringRes
        fun toStringResId(@AbdominalUnitType.Type type: String): Int = when (type) {
            CM -> R.string.unit_cm
            else -> R.string.unit_cm
        }

        fun valueOf(value: String?): String? = when {
            // Case-insensitive, so "CM" maps to cm; anything else, including null, gives null.
            CM.equals(value, true) -> CM
            else -> null
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class Type
}
