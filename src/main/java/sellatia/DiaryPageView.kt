package sellatia

import com.h2.diary.data.annotation.DiaryPageType
import navigation.Callback

interface DiaryPageView : Callback {
    /**
     * pageType must be one of the DiaryPageType.Type string constants.
     */
    fun showPageType(@DiaryPageType.Type pageType: String)
    fun hidePageType()
    fun resetFilter(needResetFilter: Boolean)
    fun showPageError()
    fun showPageEmpty()
}
