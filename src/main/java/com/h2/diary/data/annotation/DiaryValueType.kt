/*
 * Names the string keys for diary measurement values; unlike the short synced codes, these are
 * full snake_case words, and blood pressure is split into separate systolic and diastolic keys.
 */
package com.h2.diary.data.annotation

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class DiaryValueType {
    companion object {
        const val BLOOD_GLUCOSE = "blood_glucose"
        const val BODY_WEIGHT = "body_weight"
        const val BODY_FAT = "body_fat"
        const val PULSE = "pulse"
        const val DIASTOLIC = "diastolic"
        const val SYSTOLIC = "systolic"
        const val ABDOMINAL_CIRCUMFERENCE = "abdominal_circumference"
    }

    /**
     * Runtime retention keeps this marker visible to reflection.
     */
    @Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE, )
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Type

}
