/*
 * Tags three meal-relative times with a sign: -1 for before a meal or bed, and +1 for after a
 * meal.
 */
package com.h2.medication.model.enums

enum class MinuteType(val addOrMinus: Int) {
    BEFORE_MEAL(-1),
    AFTER_MEAL(1),
    BEFORE_BED(-1)
}
