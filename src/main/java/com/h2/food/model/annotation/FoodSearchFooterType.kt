/*
 * Holds string constants that name the kinds of footer under food search results, with a
 * source-only Type annotation for marking functions, parameters, variables and types meant to
 * carry one of them.
 */
package com.h2.food.model.annotation

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class FoodSearchFooterType {
    @Retention(AnnotationRetention.SOURCE)
    @Target(
        AnnotationTarget.FUNCTION,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.LOCAL_VARIABLE,
        AnnotationTarget.TYPE,
    )
    annotation class Type

    companion object {
        const val MORE_ACTION = "more_action"
        const val EMPTY_RESULT = "empty_result"
        const val FAIL_RESULT = "fail_result"
        const val NETWORK_ERROR = "network_error"
    }
}
