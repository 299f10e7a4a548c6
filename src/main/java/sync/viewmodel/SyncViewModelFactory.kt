/*
 * Builds each sync view model from one shared set of dependencies, as a ViewModelProvider factory.
 * create checks the requested class against each known view model in order and constructs the
 * first match. Each match receives one use-case group from a SyncUseCaseContainer plus, where
 * needed, the sync, NFC or auto-sync managers. Any other class throws IllegalArgumentException.
 * The container is built lazily on the first create call and reused by all later calls.
 */
package sync.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.sync.AutoSyncController
import app.sync.NfcReaderController
import app.sync.maintain.MaintainConnectAlarmHandler
import dependencies.DiaryExtendedDependencies
import dependencies.SyncUseCaseContainer
import device.sync.SyncFactory

/**
 * syncManager goes both into the container and straight to several view models, while
 * autoSyncManager only goes straight to view models.
 */
class SyncViewModelFactory(
    private val syncDataContainer: DiaryExtendedDependencies,
    private val syncManager: SyncFactory,
    private val nfcManager: NfcReaderController,
    private val maintainConnectAlarmHandler: MaintainConnectAlarmHandler,
    private val autoSyncManager: AutoSyncController,
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Each branch builds exactly the class it matched, so the unchecked cast to T holds for every
     * listed class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // First match wins: isAssignableFrom is also true for supertypes, so a request for
        // ViewModel itself gets a SharedSyncingViewModel from the first branch.
        return when {
            modelClass.isAssignableFrom(SharedSyncingViewModel::class.java) -> {
                SharedSyncingViewModel(useCases.userInfoUseCases) as T
            }

            modelClass.isAssignableFrom(
                SyncDeviceListViewModel::class.java
            ) -> {
                SyncDeviceListViewModel(
                    useCases.syncStateUseCases
                ) as T
            }

            modelClass.isAssignableFrom(MeterListViewModel::class.java) -> {
                MeterListViewModel(useCases.syncRequestUseCases) as T
            }

            modelClass.isAssignableFrom(InsulinListViewModel::class.java) -> {
                InsulinListViewModel(useCases.autoSyncUseCases) as T
            }

            modelClass.isAssignableFrom(
                BiocorpBrandViewModel::class.java
            ) -> {
                BiocorpBrandViewModel(useCases.meterSettingsUseCases) as T
            }

            // This view model and BiocorpBrandViewModel receive the same meterSettingsUseCases
            // group.
            modelClass.isAssignableFrom(UpdateMeterSettingsViewModel::class.java) -> {
                UpdateMeterSettingsViewModel(useCases.meterSettingsUseCases) as T
            }

            modelClass.isAssignableFrom(PairDongleViewModel::class.java) -> {
                PairDongleViewModel(useCases.syncLogUseCases, syncManager) as T
            }

            modelClass.isAssignableFrom(BluetoothViewModel::class.java) -> {
                BluetoothViewModel(
                    useCases.userUseCases,
                    autoSyncManager,
                    syncManager
                ) as T
            }

            // nfcManager is used only in this branch.
            modelClass.isAssignableFrom(NfcViewModel::class.java) -> {
                NfcViewModel(
                    useCases.statusUseCases,
                    nfcManager,
                    autoSyncManager
                ) as T
            }

            modelClass.isAssignableFrom(DongleViewModel::class.java) -> {
                DongleViewModel(
                    useCases.productRepositoryUseCases,
                    syncManager,
                    autoSyncManager
                ) as T
            }

            modelClass.isAssignableFrom(CableViewModel::class.java) -> {
                CableViewModel(
                    useCases.settingsUseCases,
                    syncManager,
                    autoSyncManager
                ) as T
            }

            modelClass.isAssignableFrom(
                MeterUserProfileViewModel::class.java
            ) -> {
                MeterUserProfileViewModel(
                    useCases.userProvider,
                    syncManager,
                    autoSyncManager
                ) as T
            }

            modelClass.isAssignableFrom(
                SyncCompleteViewModel::class.java
            ) -> {
                // The session store comes straight from the dependencies rather than from the
                // container.
                SyncCompleteViewModel(
                    useCases.uploadUseCases,
                    syncDataContainer.sessionStore
                ) as T
            }

            modelClass.isAssignableFrom(
                MountingIdChangeViewModel::class.java
            ) -> {
                MountingIdChangeViewModel(
                    useCases.productUseCases
                ) as T
            }

            modelClass.isAssignableFrom(
                IssueDeviceListViewModel::class.java
            ) -> {
                IssueDeviceListViewModel(useCases.meterUseCases) as T
            }

            else -> {
                // Names the requested class in the message, for any class not matched above.
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
            }
        }
    }

    /**
     * Declared after create but read only when create runs after construction; built once and
     * shared by every view model from this factory. maintainConnectAlarmHandler reaches view
     * models only through this container.
     */
    private val useCases by lazy {
        SyncUseCaseContainer(
            syncDataContainer,
            syncManager,
            maintainConnectAlarmHandler
        )
    }
}
