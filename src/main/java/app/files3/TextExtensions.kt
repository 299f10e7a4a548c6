/*
 * Adds a check for a fixed domain suffix and a Context helper that lays a center-aligned drawable
 * over the first occurrence of a target substring.
 */
package app.files3

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes

/**
 *  判斷String是否以"vendor.example" 為結尾
 */
fun String.isAppDomain(): Boolean = this.endsWith("vendor.example")

fun Context.createIconSpan(text: String, target: String, @DrawableRes iconResId: Int): SpannableString {
    val spannableString = SpannableString(text)
    // indexOf finds only the first match. For text "Tap * here" with target "*", the span covers 4
    // to 5, and a missing target returns the text without spans.
    val startIndex = text.indexOf(target)
    if (startIndex != -1) {
        spannableString.setSpan(
            ImageSpan(this, iconResId, DynamicDrawableSpan.ALIGN_CENTER),
            startIndex,
            startIndex + target.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return spannableString
}
