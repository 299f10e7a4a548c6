/*
 * Builds the lab data ViewModels from one Context plus per-screen options, mapping each requested
 * class to a constructor with the dependencies it needs. Dependencies are lazy properties, so each
 * is built only when a ViewModel that needs it is created, then reused by later create calls on
 * the same factory. HealthSyncSettings and FriendRepository come from the Koin root scope.
 * friendId, isDemoMode, isUpdateMode and diagnosedAt affect only the friend repository, OCR scan
 * and report edit branches.
 */
package labdata.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.jaldador.JaldaDorRepository
import app.country5.CountryRepository
import app.files3.NetworkMonitor
import app.files3.SamplePhotoGetter
import app.labdata.repository.LabDataRepositoryImpl
import app.region.RegionConfigs
import app.settings.data.HealthSyncSettings
import com.h2.diary.data.repository.FriendRepository
import labdata.LabDataLocalSourceImpl
import preferences.settingsPreferences
import sync.SyncLabDataUseCase
import app.prefs.AppConfig
import java.util.Date

class OcrScanViewModelFactory(
    private val context: Context,
    private val friendId: Long = -1,
    private val isDemoMode: Boolean = false,
    private val isUpdateMode: Boolean = false,
    private val diagnosedAt: Date? = null
) : ViewModelProvider.Factory {
    private val repository by lazy { LabDataRepositoryImpl.create(context) }
    private val upgradePromotionPrefs by lazy { context.settingsPreferences() }
    private val healthSyncSettings by lazy {
        // Resolved from Koin's global root scope with no qualifier, so a HealthSyncSettings
        // definition must be registered before LabReportEditViewModel is created.
        org.koin.core.context.GlobalContext.get().scopeRegistry.rootScope.get<HealthSyncSettings>(
            HealthSyncSettings::class, null, null
        )
    }
    private val labDataStore by lazy { LabDataLocalSourceImpl(AppConfig(context)) }
    private val syncLabDataUseCase by lazy { SyncLabDataUseCase(repository) }

    private val friendRepository by lazy {
        // Hands friendId to the FriendRepository definition as its parameter; a caller that gave
        // none passes -1.
        org.koin.core.context.GlobalContext.get().scopeRegistry.rootScope.get<FriendRepository>(FriendRepository::class, null) { org.koin.core.parameter.parametersOf(friendId) }
    }
    private val foodItemModel by lazy {
        // Looked up once from the current country code; the same instance goes to every ViewModel
        // this factory creates that takes it.
        RegionConfigs.instance.getDefaultCountryConfig(
            CountryRepository.getInstance(context).countryIso2
        )
    }
    private val samplePhotoGetter by lazy { SamplePhotoGetter(context) }
    private val jaldaDorRepository by lazy { JaldaDorRepository.getInstance2(context) }

    /**
     * The cast to T is unchecked; a class that no branch matches reaches the else branch and
     * throws IllegalArgumentException with its name.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Each branch asks whether modelClass is a supertype of a concrete ViewModel, so branches
        // are tried in order and the first match wins; a broad request such as ViewModel itself
        // would take the first branch.
        return when {
            modelClass.isAssignableFrom(LabDataDateViewModel::class.java) -> {
                LabDataDateViewModel(repository)
            }

            modelClass.isAssignableFrom(LabTestCategoryViewModel::class.java) -> {
                LabTestCategoryViewModel(repository)
            }

            modelClass.isAssignableFrom(LabDataViewModel::class.java) -> {
                LabDataViewModel(repository)
            }

            modelClass.isAssignableFrom(LabTestDetailsViewModel::class.java) -> {
                LabTestDetailsViewModel(
                    repository = repository,
                    friendRepository = friendRepository,
                    jaldaDorRepository = jaldaDorRepository,
                    networkUtils = NetworkMonitor.instance,
                    labDataLocalization = foodItemModel
                )
            }

            modelClass.isAssignableFrom(LabReportViewModel::class.java) -> {
                LabReportViewModel(repository)
            }

            modelClass.isAssignableFrom(LabDataTabViewModel::class.java) -> {
                LabDataTabViewModel(repository, foodItemModel)
            }

            modelClass.isAssignableFrom(LabTestEditViewModel::class.java) -> {
                // Shares the one lazy SyncLabDataUseCase, built on the same repository, with
                // LabReportEditViewModel.
                LabTestEditViewModel(repository, syncLabDataUseCase)
            }

            modelClass.isAssignableFrom(LabReportEditViewModel::class.java) -> {
                LabReportEditViewModel(
                    isUpdateMode,
                    diagnosedAt,
                    repository,
                    foodItemModel,
                    upgradePromotionPrefs,
                    healthSyncSettings,
                    syncLabDataUseCase
                )
            }

            modelClass.isAssignableFrom(LabTestPageViewModel::class.java) -> {
                LabTestPageViewModel(labDataStore)
            }

            modelClass.isAssignableFrom(LabReportEditOcrScanViewModel::class.java) -> {
                // With isDemoMode set, this request yields LabReportDemoOcrScanViewModel built
                // from the sample photo getter, country config and repository; otherwise the scan
                // ViewModel gets only the repository.
                if (isDemoMode) {
                    LabReportDemoOcrScanViewModel(
                        samplePhotoGetter, foodItemModel, repository
                    )
                } else {
                    LabReportEditOcrScanViewModel(repository)
                }
            }

            modelClass.isAssignableFrom(LocalizationViewModel::class.java) -> {
                LocalizationViewModel(foodItemModel)
            }

            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        } as T
    }
}
