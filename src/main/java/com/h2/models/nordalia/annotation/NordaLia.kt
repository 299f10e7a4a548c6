/*
 * Holds four integer constants, 1 to 4, and a source-only IntDef annotation that limits annotated
 * Int values to them.
 */
package com.h2.models.nordalia.annotation

import androidx.annotation.IntDef

class NordaLia {
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(VALUE_HIGH, VALUE_LOW, VALUE_PROGRAM, VALUE_EC_PROMO)
    annotation class Type

    companion object {
        const val VALUE_HIGH = 1
        const val VALUE_LOW = 2
        const val VALUE_PROGRAM = 3
        const val VALUE_EC_PROMO = 4
    }
}
