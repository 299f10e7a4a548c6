/*
 * Maps a free-form category string onto one of six lowercase category constants, and the
 * runtime-retained Type annotation marks the function that returns them.
 */
package com.h2.partner.model.annotation

import app.ui.ext.toLowerCaseSafe

@Suppress("PropertyName")
class ClinicCategory {

    @Retention(AnnotationRetention.RUNTIME)
    annotation class Type

    companion object {

        const val CLINIC = "clinic"
        const val PHARMACY = "pharmacy"
        const val SUPPLIER = "supplier"
        const val INSURANCE = "insurance"
        const val COACH = "coach"
        const val POINT = "point"

        @Type
        fun valueOf(value: String?): String {
            // The input is lowercased before matching, so "Pharmacy" yields PHARMACY. A value
            // matching none of the five names falls back to CLINIC, so "hospital" gives "clinic".
            return when (value.toLowerCaseSafe()) {
                PHARMACY -> PHARMACY
                SUPPLIER -> SUPPLIER
                INSURANCE -> INSURANCE
                COACH -> COACH
                POINT -> POINT
                else -> CLINIC
            }
        }
    }
}
