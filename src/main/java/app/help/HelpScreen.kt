/*
 * Declares what a help screen view must do: switch between list and detail, set its text from
 * string resources, and navigate back.
 */
package app.help

import androidx.annotation.StringRes

interface HelpScreen {
    fun showList()
    fun showDetail()
    fun hideList()

    fun setContent(@StringRes toolbarResId: Int, @StringRes questionResId: Int, @StringRes answerResId: Int)

    fun navigateBack()
}
