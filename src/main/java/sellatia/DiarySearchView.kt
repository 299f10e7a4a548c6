/*
 * Search view contract on Starter covering saving searches, progress, results, errors, the empty
 * state, list refresh, date ranges and search history.
 */
package sellatia

import app.loader2.Starter
import com.h2.diary.model.data.DiarySearch

interface DiarySearchView : Starter {
    /**
     * The completion callback is itself nullable, so callers may pass null.
     */
    fun saveSearch(onFinish: (() -> Unit)?)
    fun showSearchProgress()
    fun showSearchResult(diarySearch: DiarySearch)
    fun showNoResults()
    fun showError()
    fun hideSearchProgress()
    fun updateTitle()
    fun hideKeyboard()
    fun showEmptyState()
    fun refreshList(updateFromServer: Boolean)
    fun applyDateRange(preference: String, range: DiarySearch.DateRange)
    fun loadSearchHistory(onFinish: (() -> Unit)?)
    fun clearSearch()
}
