/*
 * Recognises two dietary filter values, with and without a food photo, and maps null or any other
 * input to null after English-locale lowercasing.
 */
package com.h2.program.model.annotation

import androidx.compose.runtime.internal.StabilityInferred
import java.util.Locale

@StabilityInferred(parameters = 1)
class FilterDietaryType {

    companion object{
        @Type
        fun valueOf(value: String?): String? {
            return when (value?.lowercase(Locale.ENGLISH)) {
                WITH_FOOD_PHOTO -> WITH_FOOD_PHOTO
                WITHOUT_FOOD_PHOTO -> WITHOUT_FOOD_PHOTO
                else -> null
            }
        }


        const val WITH_FOOD_PHOTO = "with_food_photo"
        const val WITHOUT_FOOD_PHOTO = "without_food_photo"


    }

    /**
     * The marker is kept at runtime, so reflection can read it. It is allowed on functions,
     * parameters and type uses, as on valueOf's declaration.
     */
    @kotlin.annotation.Target(
        *arrayOf(
            AnnotationTarget.FUNCTION,
            AnnotationTarget.VALUE_PARAMETER,
            AnnotationTarget.TYPE
        )
    )
    @kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
    annotation class Type
}
