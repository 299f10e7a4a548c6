/*
 * String constants for a task goal's state, empty, partial or achieved, plus a source-only marker
 * allowed on functions, parameters, locals and types.
 */
package com.h2.program.model.annotation

class TaskGoalStateType {

    @Retention(AnnotationRetention.SOURCE)
    @Target(
        AnnotationTarget.FUNCTION,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.LOCAL_VARIABLE,
        AnnotationTarget.TYPE
    )
    annotation class Type

    companion object {

        const val EMPTY = "empty"

        const val PARTIAL = "partial"

        const val ACHIEVED = "achieved"
    }

}
