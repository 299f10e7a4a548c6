/*
 * Groups the string keys for diet chart kinds with a nested runtime-retained annotation `Type`.
 * `Type` can mark functions, parameters, local variables and types. It has no members, so it does
 * not limit values to these keys.
 */
package com.h2.dashboard.model.annotation

class DietChartType {
    @Retention(AnnotationRetention.RUNTIME)
    @Target(
        AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.LOCAL_VARIABLE,
        AnnotationTarget.TYPE
    )
    annotation class Type

    companion object {
        const val CALORIE = "calorie"
        /**
         * Each nutrient-distribution key is the prefix nutrients_distribution_ followed by the
         * nutrient name.
         */
        const val NUTRIENTS_DISTRIBUTION_CARBS = "nutrients_distribution_carbs"
        const val NUTRIENTS_DISTRIBUTION_PROTEIN = "nutrients_distribution_protein"
        const val NUTRIENTS_DISTRIBUTION_FIBER = "nutrients_distribution_fiber"
        const val NUTRIENTS_DISTRIBUTION_FAT = "nutrients_distribution_fat"
        const val NUTRIENTS_DISTRIBUTION_SODIUM = "nutrients_distribution_sodium"
        const val NUTRIENTS_DISTRIBUTION_SALT = "nutrients_distribution_salt"
        const val NUTRIENTS_PERCENTAGE_INDICATORS = "nutrients_percentage_indicators"
    }
}
