/*
 * Builds UnitSettingsViewModel for a ViewModelProvider, fetching its SettingsRepository from
 * Koin's root scope instead of taking it through the constructor.
 */
package settings.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.settings3.SettingsRepository
import org.koin.core.context.GlobalContext

class UnitSettingsViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(UnitSettingsViewModel::class.java)) {
            val settingsRepository =
                GlobalContext.get().scopeRegistry.rootScope.get(SettingsRepository::class, null, null) as SettingsRepository

            return UnitSettingsViewModel(settingsRepository) as T
        }
        // Requests for a class that is neither UnitSettingsViewModel nor one of its supertypes end
        // here.
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }
}
