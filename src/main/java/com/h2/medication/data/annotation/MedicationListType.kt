/*
 * Defines integer codes 0 to 3 for the kinds of rows in a medication list. The @Type IntDef lets
 * lint flag annotated parameters or types that receive any other int.
 */
package com.h2.medication.data.annotation

import androidx.annotation.IntDef
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class MedicationListType {
    companion object {
        const val MEDICATION_TYPE = 0
        const val MEDICATION_GROUP_TITLE = 1
        const val MEDICATION_ITEM = 2
        const val CUSTOM_MEDICATION_ITEM = 3
    }

    @IntDef(
            MEDICATION_TYPE,
            MEDICATION_GROUP_TITLE,
            MEDICATION_ITEM,
            CUSTOM_MEDICATION_ITEM)
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    annotation class Type
}
