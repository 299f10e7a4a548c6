/*
 * Builds display names from first, last and nick names, choosing the order of first and last name
 * from the language flags on LanguageHelper. It also checks whether a name is too long or contains
 * blocked punctuation. getDisplayName joins the two parts through the language-dependent ordering
 * only when both are present. isInvalidName combines the two private checks.
 */
package com.h2.models.user.utils

import app.files3.LanguageHelper
import java.util.regex.Matcher
import java.util.regex.Pattern

object NameUtils {

    /**
     * The limit is on String length in UTF-16 chars: a 40-char name passes and a 41-char name
     * fails.
     */
    private const val MAX_NAME_LENGTH = 40

    // Characters that are not allowed in a user name; '-' and '.' are still allowed.
    private const val BLOCK_CHARACTERS = "[!\"#$%&'()*+,/<=>?@\\[\\]\\\\^_`{|}~:;]"

    @JvmStatic
    fun getDisplayName(firstName: String?, lastName: String?): String {
        // If only one part is non-empty, that part is returned unchanged. If both are null or
        // empty, the result is "". Example: (null, "Lee") gives "Lee".
        return when {
            !firstName.isNullOrEmpty() && !lastName.isNullOrEmpty() -> {
                getDisplayNameByLanguage(firstName, lastName)
            }
            !firstName.isNullOrEmpty() -> {
                firstName
            }
            !lastName.isNullOrEmpty() -> {
                lastName
            }
            else -> {
                ""
            }
        }
    }

    private fun getDisplayNameByLanguage(
        firstName: String,
        lastName: String
    ) = when {
        // Chinese joins last and first with no separator, and Japanese puts a space between them.
        // Every other language uses first then last, so ("Tom", "Lee") gives "Tom Lee".
        LanguageHelper.isTraditionalChinese || LanguageHelper.isSimplifiedChinese -> {
            lastName + firstName
        }
        LanguageHelper.isJapanese -> {
            "$lastName $firstName"
        }
        else -> {
            "$firstName $lastName"
        }
    }

    @JvmStatic
    fun getDisplayNameWithNickName(fullName: String, nickName: String?): String {
        // A null or empty nickname returns fullName as is; ("Tom Lee", "T") gives "Tom Lee (T)".
        return if (nickName.isNullOrEmpty()) {
            fullName
        } else {
            "$fullName ($nickName)"
        }
    }

    private fun isNameHasIllegalCharacters(name: String?): Boolean {
        // The pattern is compiled again on every call. find() is true if any single blocked
        // character appears anywhere, and a null name is matched as "", which finds nothing.
        val pattern: Pattern = Pattern.compile(BLOCK_CHARACTERS)
        val m: Matcher = pattern.matcher(name ?: "")
        return m.find()
    }

    private fun isNameOutOfRange(name: String?): Boolean {
        return (name ?: "").length > MAX_NAME_LENGTH
    }

    fun isInvalidName(name: String?): Boolean {
        // A null or empty name therefore counts as valid, since it has length 0 and no blocked
        // character.
        return isNameOutOfRange(name) || isNameHasIllegalCharacters(name)
    }

    // Chinese, Japanese and Korean names are displayed with the last name first.
    fun isLastNamePutOnFirst(): Boolean {
        return LanguageHelper.isTraditionalChinese || LanguageHelper.isSimplifiedChinese
                || LanguageHelper.isJapanese || LanguageHelper.isKorean
    }
}
