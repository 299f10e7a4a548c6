package app.files3

import android.text.Spanned
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.dalverex.h2.H2Application

/**
 * Resource look-ups for code that holds no Context (peer and premium screens): each goes through
 * the running application.
 */
object DensityUtils {

    @JvmStatic
    fun dpToPx(dp: Float): Int {
        val density = H2Application.requireInstance().resources.displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }

    @JvmStatic
    fun getString(@StringRes resId: Int): String = H2Application.requireInstance().getString(resId)

    @JvmStatic
    fun getColor(@ColorRes resId: Int): Int = ContextCompat.getColor(H2Application.requireInstance(), resId)

    @JvmStatic
    fun fromHtml(text: String): Spanned = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)

    /**
     * A resource text that carries HTML markup (bold figures, line breaks) as shown text.
     */
    @JvmStatic
    fun formatText(text: String): Spanned = fromHtml(text)
}
