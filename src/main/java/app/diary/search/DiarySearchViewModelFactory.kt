/*
 * Builds the diary search view models for a ViewModelProvider and passes each one the search and
 * item type given to the factory. Repositories come lazily from the Koin global context and
 * account preferences from the context, so each is resolved only when a created model first needs
 * it. Requested classes are checked in order, and an unknown one throws.
 */
package app.diary.search

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.profile2.MedicineRepository
import app.settings3.SettingsRepository
import com.h2.diary.model.data.DiarySearch
import org.koin.core.context.GlobalContext
import preferences.AccountPreferences
import preferences.accountPreferences

class DiarySearchViewModelFactory(
    private val context: Context,
    private val diaryItemType: Int?,
    private val diarySearch: DiarySearch?
) : ViewModelProvider.NewInstanceFactory() {
    private val settingsRepository by lazy { GlobalContext.get().get<SettingsRepository>() }
    private val profileRepository by lazy { GlobalContext.get().get<MedicineRepository>() }
    private val accountPreferences: AccountPreferences by lazy {
        context.accountPreferences()
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom is true for the listed class or any of its supertypes, so asking for a
        // shared parent type gets the first matching branch. The branch checks make the unchecked
        // cast to T hold.
        return (if (modelClass.isAssignableFrom(DiaryFilterViewModel::class.java)) {
            DiaryFilterViewModel(diarySearch, settingsRepository, accountPreferences)
        } else if (modelClass.isAssignableFrom(DiaryFilterDetailViewModel::class.java)) {
            DiaryFilterDetailViewModel(settingsRepository, profileRepository)
        } else if (modelClass.isAssignableFrom(DiaryFilterDetailViewModel2::class.java)) {
            // A null item type falls back to 1, which the detail model handles as glucose.
            DiaryFilterDetailViewModel2(
                diaryItemType ?: 1,
                diarySearch,
                settingsRepository,
                accountPreferences
            )
        } else if (modelClass.isAssignableFrom(DiarySearchViewModel::class.java)) {
            DiarySearchViewModel(diarySearch, settingsRepository, accountPreferences)
        } else {
            // Any class not matched above is rejected rather than created with defaults.
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }) as T
    }
}
