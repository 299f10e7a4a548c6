/*
 * Extends Callback2 with opening a URL under a string-resource title, with the back button
 * optional.
 */
package talratix

import androidx.annotation.StringRes
import app.navigation2.Callback2

interface WebPageView : Callback2{
    fun openWebPage(
        @StringRes titleResId: Int,
        url: String,
        isBackVisible: Boolean
    )
}
