package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.settings3.SettingsRepository
import org.koin.core.context.GlobalContext

/**
 * Builds the goal info page's view model for [targetType] from the saved settings. The repository
 * comes from Koin, so it must be started before the first create call.
 */
class TargetInfoViewModelFactory(private val targetType: Int) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(TargetInfoViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
        }
        val settings = GlobalContext.get().get<SettingsRepository>().getLocalSettings()
        return TargetInfoViewModel(targetType, settings) as T
    }
}
