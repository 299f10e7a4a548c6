/*
 * Defines four diet status strings plus a member-less runtime annotation `Type` for marking where
 * they are used; the annotation does not check values.
 */
package com.h2.dashboard.model.annotation

class DietStatus {
    @Retention(AnnotationRetention.RUNTIME)
    @Target(
        AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.LOCAL_VARIABLE,
        AnnotationTarget.TYPE
    )
    annotation class Type

    companion object {
        const val COMPLETE = "complete"
        const val PARTIALLY = "partially"
        const val NONE = "none"
        const val DISABLE = "disable"
    }
}
