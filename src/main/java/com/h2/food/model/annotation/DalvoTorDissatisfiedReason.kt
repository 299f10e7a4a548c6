/*
 * Holds the six string codes for a dissatisfied reason, plus a StringDef Type annotation that lets
 * lint limit annotated parameters and types to those codes.
 */
package com.h2.food.model.annotation

import androidx.annotation.StringDef

class DalvoTorDissatisfiedReason {

    companion object {
        const val NOT_HELPFUL = "not_helpful"
        const val RATING_NOT_REASONABLE = "rating_not_reasonable"
        const val WORDINGS_ODD = "wordings_odd"
        const val TOO_LONG = "too_long"
        const val FEEDBACK_WRONG = "feedback_wrong"
        const val OTHER = "other"
    }

    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    @StringDef(
        value = [NOT_HELPFUL, RATING_NOT_REASONABLE, WORDINGS_ODD, TOO_LONG, FEEDBACK_WRONG, OTHER]
    )
    /**
     * RUNTIME retention keeps Type in the class file where reflection can see it; SOURCE retention
     * would drop it after compiling.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Type
}
