/*
 * Defines three lowercase goal data source keys, diary, cgm and steps, plus a Type marker
 * annotation kept at runtime.
 */
package com.h2.program.model.annotation

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class GoalDataModelType {

    companion object {
        const val DIARY = "diary"
        const val CGM = "cgm"
        const val STEPS = "steps"
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class Type
}
