/*
 * Maps three Int codes for phone country codes to either a string resource or a dialing prefix,
 * and lists them in a fixed order. Both mappers throw IllegalArgumentException for any Int other
 * than the three constants.
 */
package com.h2.login.data.annotation

import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

class PhoneCountryCode {

    @Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

    companion object {
        const val HONG_KONG = 0
        const val JAPAN = 1
        const val TAIWAN = 2

        /**
         * Example: JAPAN, which is 1, gives R.string.country_code_jp_81, while 5 throws.
         */
        @StringRes
        fun toResId(@Type type: Int): Int =
            when (type) {
                HONG_KONG -> R.string.country_code_hk_852
                JAPAN -> R.string.country_code_jp_81
                TAIWAN -> R.string.country_code_tw_886
                else -> throw IllegalArgumentException("Wrong country code type")
            }

        fun valueOf(@Type type: Int): String =
            when (type) {
                HONG_KONG -> "+852"
                JAPAN -> "+81"
                TAIWAN -> "+886"
                else -> throw IllegalArgumentException("Wrong country code type")
            }

        /**
         * Builds a new mutable list on each call, ordered Hong Kong, Japan, Taiwan, so a caller
         * may change it without affecting others.
         */
        fun values(): ArrayList<Int> {
            return arrayListOf(
                HONG_KONG, JAPAN, TAIWAN
            )
        }
    }
}
