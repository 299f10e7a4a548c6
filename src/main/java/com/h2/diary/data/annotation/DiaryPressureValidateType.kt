/*
 * Checks a systolic and diastolic pair and maps a failed check to an error message resource.
 * toType yields one of three int codes, and toResId turns a non-OK code into its message.
 */
package com.h2.diary.data.annotation

import androidx.annotation.IntDef
import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

class DiaryPressureValidateType {
    companion object {

        const val OK = 0
        const val VALUE_MISSING = 1
        const val DIASTOLIC_HIGHER_THAN_SYSTOLIC = 2

        /**
         * OK has no message and throws like any unknown code, so callers must test for OK first.
         */
        @StringRes
        fun toResId(@Type validateType : Int): Int {
            return when(validateType) {
                VALUE_MISSING -> R.string.new_entry_bp_missing_error
                DIASTOLIC_HIGHER_THAN_SYSTOLIC -> R.string.new_entry_bp_diastolic_ht_systolic
                else -> throw  IllegalArgumentException("Not support diary validate type!!")
            }
        }

        /**
         * A value counts as entered only when above zero. For example, 120 and 0 gives
         * VALUE_MISSING, 80 and 120 gives DIASTOLIC_HIGHER_THAN_SYSTOLIC, and 0 and 0, or two
         * equal values, give OK.
         */
        fun toType(systolic: Float, diastolic: Float): Int {
            return if ((systolic > 0 && diastolic <= 0) || (systolic <= 0 && diastolic > 0)) {
                VALUE_MISSING
            } else if (systolic > 0 && diastolic > 0 && systolic < diastolic) {
                DIASTOLIC_HIGHER_THAN_SYSTOLIC
            } else OK
        }
    }

    @IntDef(
        value = [
            OK,
            VALUE_MISSING,
            DIASTOLIC_HIGHER_THAN_SYSTOLIC,
        ]
    )
    @Retention(AnnotationRetention.RUNTIME)
    @Target(
        AnnotationTarget.FUNCTION,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.LOCAL_VARIABLE,
        AnnotationTarget.TYPE
    )
    annotation class Type
}
