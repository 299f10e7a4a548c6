package app.ui.ext

import android.icu.text.Normalizer2
import android.text.Html
import android.text.Spanned
import java.util.Locale

/**
 * Only the string's end is checked, e.g. "<br/>" is true.
 */
fun String.isHtmlTag(): Boolean = endsWith("/>", ignoreCase = true) || endsWith("</", ignoreCase = true)

fun String.normalizeNfkc(): String = Normalizer2.getNFKCInstance().normalize(this)

fun String.toSpannedHtml(flag: Int = 0): Spanned = Html.fromHtml(this, flag)

/**
 * Null gives an empty string; trimming runs before lowercasing.
 */
fun String?.toLowerCaseSafe(): String = this?.trim()?.lowercase(Locale.getDefault()) ?: ""
