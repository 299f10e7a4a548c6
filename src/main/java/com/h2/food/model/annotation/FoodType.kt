/*
 * Holds string codes for nine food types, plus a StringDef Type annotation. The codes are the six
 * food groups in singular form, such as "fruit" instead of "fruits", plus alcohol, juice and soft
 * drink.
 */
package com.h2.food.model.annotation

import androidx.annotation.StringDef

class FoodType {

    companion object {
        const val GRAIN = "grain"
        const val PROTEIN = "protein"
        const val VEGETABLE = "vegetable"
        const val FRUIT = "fruit"
        const val DAIRY = "dairy"
        const val OIL = "oil"
        const val ALCOHOL = "alcohol"
        const val JUICE = "juice"
        const val SOFT_DRINK = "soft_drink"

        /**
         * Returns a read-only list in declaration order.
         */
        fun values(): List<String> {
            return listOf(GRAIN, PROTEIN, VEGETABLE, FRUIT, DAIRY, OIL, ALCOHOL, JUICE, SOFT_DRINK)
        }
    }

    @Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    @StringDef(value = [GRAIN, PROTEIN, VEGETABLE, FRUIT, DAIRY, OIL, ALCOHOL, JUICE, SOFT_DRINK])
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
