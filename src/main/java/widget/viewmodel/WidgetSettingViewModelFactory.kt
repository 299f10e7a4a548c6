/*
 * Creates WidgetSettingViewModel for a ViewModelProvider, backed by a repository built over the
 * history store of the given context. The repository is created on the first create call and
 * reused by later calls on this factory. Any other requested class raises
 * IllegalArgumentException.
 */
package widget.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.labdata.repository.WidgetSettingRepositoryImpl
import app.prefs.getHistoryStore
import app.widget.repository.WidgetSettingRepository

class WidgetSettingViewModelFactory(
    private val context: Context,
) : ViewModelProvider.NewInstanceFactory() {

    private val repository: WidgetSettingRepository by lazy {
        WidgetSettingRepositoryImpl(
            widgetPreferences = context.getHistoryStore()
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // isAssignableFrom also matches supertypes, so a request for ViewModel itself also
            // returns a WidgetSettingViewModel.
            modelClass.isAssignableFrom(WidgetSettingViewModel::class.java) ->
                WidgetSettingViewModel(widgetSettingRepository = repository) as T

            else ->
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
