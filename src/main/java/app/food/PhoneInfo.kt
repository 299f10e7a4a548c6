/*
 * Declares validation and formatting of phone strings, plus the number, a string-resource label id
 * and an integer type.
 */
package app.food

import androidx.annotation.StringRes

interface PhoneInfo {
    fun isValidPhone(phoneWithoutFirstZero: String): Boolean
    fun formatPhone(phoneNumber: String): String
    val phoneNumber: String

    @get:StringRes
    val labelRes: Int
    val phoneType: Int
}
