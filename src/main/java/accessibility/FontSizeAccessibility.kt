package accessibility

import android.content.Context
import android.util.TypedValue
import android.widget.TextView

/** The largest system font scale that the sign-in fields and buttons follow. */
private const val MAX_FONT_SCALE = 1.3f

/**
 * Lets the system font size enlarge this view's text only up to [MAX_FONT_SCALE], so large
 * accessibility font sizes keep the field or button readable without breaking its layout.
 */
fun TextView.setFontSizeAccessibility(context: Context?) {
    val fontScale = context?.resources?.configuration?.fontScale ?: return
    if (fontScale > MAX_FONT_SCALE) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize / fontScale * MAX_FONT_SCALE)
    }
}
