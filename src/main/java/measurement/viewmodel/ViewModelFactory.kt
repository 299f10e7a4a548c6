/*
 * Builds view models for a ViewModelProvider; only PlanViewModel is supported, and any other class
 * throws IllegalArgumentException.
 */
package measurement.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalverex.h2.H2Application
import calrifen.data.CalriFenRepository
import medication3.MedicineAlertHandler

class ViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {
    /**
     * Looked up in the global Koin container on the first create, so Koin must already be started;
     * later calls reuse the same handler.
     */
    private val alertHandler: Lazy<MedicineAlertHandler> = lazy {
        org.koin.core.context.GlobalContext.get().get<MedicineAlertHandler>()
    }
    private val medicineAlertHandler
        get() = alertHandler.value

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(PlanViewModel::class.java) -> {
                // Arguments are positional: the Koin lookup fills the settings repository and the
                // application's preferences fill the listener registry.
                PlanViewModel(
                    CalriFenRepository.create(context),
                    org.koin.core.context.GlobalContext.get().get(),
                    (context.applicationContext as H2Application).preferences,
                    medicineAlertHandler
                ) as T
            }
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
