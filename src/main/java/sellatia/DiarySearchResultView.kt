/*
 * Search presenter extension that shows a result page with its limit count, an optional summary
 * and the result items.
 */
package sellatia

import com.h2.diary.data.item.DiaryListItem
import com.h2.diary.model.data.DiarySearch

interface DiarySearchResultView : DiarySearchPresenterView {
    fun showResultPage(diarySearch: DiarySearch, limitCount: Int)
    fun showResultSummary(diarySearch: DiarySearch?)
    fun showResultItems(items: List<DiaryListItem>)
}
