package textlink

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Lets the links of a message's text be tapped, and hands a tap on a link to onLinkClicked instead
 * of the link's own action. Touches outside a link behave as in LinkMovementMethod.
 */
class TextLinkMovementMethod(private val onLinkClicked: () -> Unit) : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val layout = widget.layout
            if (layout != null) {
                val line = layout.getLineForVertical(y)
                val offset = layout.getOffsetForHorizontal(line, x.toFloat())
                if (buffer.getSpans(offset, offset, ClickableSpan::class.java).isNotEmpty()) {
                    onLinkClicked()
                    return true
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
