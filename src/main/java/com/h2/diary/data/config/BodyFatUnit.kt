/*
 * Holds one constant, a percent sign used as unit text.
 */
package com.h2.diary.data.config

object BodyFatUnit {
    const val TEXT = "%"
}
