/*
 * Converts a notification switch between a Boolean and its on/off string; toString always yields
 * the lowercase constant, while toValue accepts either case but throws IllegalArgumentException
 * for any other string.
 */
package com.h2.partner.data.annotation

import androidx.annotation.StringDef

class NotificationSwitchType {
    companion object {
        const val ON  = "on"
        const val OFF = "off"

        fun toString(value: Boolean) = when (value) {
            true -> ON
            else -> OFF
        }

        fun toValue(value: String) = when {
            value.equals(ON, ignoreCase = true) -> true
            value.equals(OFF, ignoreCase = true) -> false
            else -> throw IllegalArgumentException(
                "Wrong notification switch type : $value"
            )
        }
    }

    @Retention(value = AnnotationRetention.SOURCE)
    @StringDef(ON, OFF)
    annotation class Type
}
