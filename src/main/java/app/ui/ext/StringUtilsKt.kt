package app.ui.ext

import android.icu.text.Normalizer2
import android.text.Html
import android.text.Spanned
import java.util.Locale

/**
 * Only the string's end is checked, e.g. "<br/>" and "<p>Step</p>" are true.
 */
fun String.isHtmlTag(): Boolean = endsWith("/>", ignoreCase = true) || Regex("</[a-z][a-z0-9]*>$", RegexOption.IGNORE_CASE).containsMatchIn(this)

fun String.normalizeNfkc(): String = Normalizer2.getNFKCInstance().normalize(this)

fun String.toSpannedHtml(flag: Int = 0): Spanned = Html.fromHtml(this, flag)

/**
 * Null gives an empty string; trimming runs before lowercasing.
 */
fun String?.toLowerCaseSafe(): String = this?.trim()?.lowercase(Locale.getDefault()) ?: ""
