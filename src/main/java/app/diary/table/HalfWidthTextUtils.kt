/*
 * Sets text on a TextView after its next layout. It keeps the text as given if it fits, and
 * otherwise uses a version with line breaks after commas.
 */
package app.diary.table

import android.view.ViewTreeObserver
import android.widget.TextView
import com.evvezo.android.h2syncapp.R

object HalfWidthTextUtils {
    fun setHalfWidthWrappedText(view: TextView, text: String) {
        wrapTextWhenLaidOut(view, text)
    }

    private fun wrapTextWhenLaidOut(target: TextView, text: String) {
        // A layout listener is used because the view's width is only known after layout.
        target.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed on the first callback so the text is set once per call instead of on
                // every later layout.
                target.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // If the whole text fits the view width inside the padding it is kept. Otherwise each
                // comma-plus-space becomes comma-plus-newline.
                target.text = if (target.width - target.totalPaddingLeft - target.totalPaddingRight > target.paint.measureText(text)) {
                    text
                } else {
                    text.replace(
                        oldValue = "${target.context.getString(R.string.halfwidth_comma)} ",
                        newValue = "${target.context.getString(R.string.halfwidth_comma)}\n",
                    )
                }
            }
        })
    }
}
