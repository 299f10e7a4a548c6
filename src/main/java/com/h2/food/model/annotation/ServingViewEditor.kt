/*
 * Holds integer codes 1 to 4 for each pairing of an editable or fixed serving with an editable or
 * fixed unit, plus an IntDef Type annotation kept at runtime.
 */
package com.h2.food.model.annotation

import androidx.annotation.IntDef

class ServingViewEditor {

    companion object {
        const val EDIT_SERVING_AND_UNIT = 1
        const val EDIT_SERVING_FIXED_UNIT = 2
        const val FIXED_SERVING_EDIT_UNIT = 3
        const val FIXED_SERVING_AND_UNIT = 4
    }

    @Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    @IntDef(
        value = [EDIT_SERVING_AND_UNIT, EDIT_SERVING_FIXED_UNIT, FIXED_SERVING_EDIT_UNIT, FIXED_SERVING_AND_UNIT]
    )
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Type
}
