/*
 * Search presenter contract with DiarySearchView and DiaryPageView as MvpPresenter type arguments.
 * Its calls cover confirming and resetting searches, filter selection, the filter and date menus,
 * recent searches, and empty and loading states.
 */
package sellatia

import com.h2.diary.model.data.DiarySearch
import com.h2.sync.data.model.IndicatorType
import mvp.MvpPresenter

interface DiarySearchPresenterView : MvpPresenter<DiarySearchView, DiaryPageView> {
    /**
     * This property is nullable and mutable, so an implementation may hold no search view.
     */
    var searchPresenter: DiarySearchView?
    fun confirmSearch()
    fun selectFilterIndex(index: Int)
    fun applyFilter(diarySearch: DiarySearch?)
    fun resetSearch()
    fun showSearchHint()
    fun showFilterMenu()
    fun hideFilterMenu()
    fun showDateFilter()
    fun hideDateFilter()
    fun showSearchList()
    fun showLoadingIndicator()
    fun showRecentSearches()
    fun hideRecentSearches()
    fun showSearchEmpty()
    fun showIndicatorType(indicatorType: IndicatorType)
    fun showPremiumSearch(diarySearch: DiarySearch, isPremium: Boolean, limitCount: Int)
}
