/*
 * A search view model that writes a non-empty keyword into the inherited search state and then
 * calls transitFilter. An empty keyword is ignored and keeps the previous one.
 */
package app.diary.search

import com.h2.diary.model.data.DiarySearch
import app.settings3.SettingsRepository
import preferences.AccountPreferences

class DiarySearchViewModel(
    lastDiarySearch: DiarySearch?,
    settingsRepository: SettingsRepository,
    accountPreferences: AccountPreferences
) : BaseDiarySearchViewModel(lastDiarySearch, settingsRepository, accountPreferences, 0) {

    fun onKeywordChanged(keyword: String) {
        if (keyword.length == 0) return
        this.search.keyword = keyword
        transitFilter()
    }
}
