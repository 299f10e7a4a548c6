/*
 * Page-level diary calls on top of Callback2: show a DiaryPageType page, reset filters, and show
 * error or empty states.
 */
package sellatia

import com.h2.diary.data.annotation.DiaryPageType
import app.navigation2.Callback2

interface DiaryPageView : Callback2 {
    fun showPageType(@DiaryPageType.Type pageType: String)
    fun hidePageType()
    fun resetFilter(needResetFilter: Boolean)
    fun showPageError()
    fun showPageEmpty()
}
