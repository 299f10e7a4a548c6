package app.util

import android.content.Context
import android.text.Spannable
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.evvezo.android.h2syncapp.R

/**
 * Makes the first occurrence of [keyword] in this text a link (the app's green, not underlined)
 * that runs [onClick] when tapped; the text is left as it is when the keyword is not in it. The
 * TextView needs a LinkMovementMethod for the tap to arrive.
 */
fun Spannable.addKeywordClick(context: Context, keyword: String, onClick: () -> Unit) {
    val start = indexOf(keyword)
    if (keyword.isEmpty() || start < 0) return
    val color = ContextCompat.getColor(context, R.color.primary_green)
    setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) = onClick()

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = color
            ds.isUnderlineText = false
        }
    }, start, start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
