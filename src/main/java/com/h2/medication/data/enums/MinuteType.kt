/*
 * BEFORE_MEAL and BEFORE_BED carry -1, and AFTER_MEAL carries 1.
 */
package com.h2.medication.data.enums

enum class MinuteType(val addOrMinus: Int) {
    BEFORE_MEAL(-1),
    AFTER_MEAL(1),
    BEFORE_BED(-1),
}
