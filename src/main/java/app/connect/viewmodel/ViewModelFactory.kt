/*
 * Creates the package's two view models on demand, giving MobileSyncViewModel the context-bound
 * DashboardDataFactory instance and a HealthSyncSettings taken from Koin's root scope; any other
 * class throws IllegalArgumentException.
 */
package app.connect.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.healthconnect.DashboardDataFactory
import app.settings.data.HealthSyncSettings
import org.koin.core.context.GlobalContext

@Suppress("UNCHECKED_CAST")
class ViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    /**
     * Resolved only on the first MobileSyncViewModel creation, so Koin must be started by then;
     * the same instance then serves every later creation from this factory.
     */
    private val settings: HealthSyncSettings by lazy {
        GlobalContext.get().scopeRegistry.rootScope.get(HealthSyncSettings::class, null, null) as HealthSyncSettings
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(PermissionViewModel::class.java) -> {
                PermissionViewModel() as T
            }

            modelClass.isAssignableFrom(MobileSyncViewModel::class.java) -> {
                val mobileSyncManager = DashboardDataFactory.getInstance(context)
                MobileSyncViewModel(mobileSyncManager, settings) as T
            }

            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
