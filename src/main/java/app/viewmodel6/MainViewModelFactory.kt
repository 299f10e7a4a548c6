/*
 * Builds MainViewModel and PartnersViewModel from one AppServices container and throws
 * IllegalArgumentException for any other class. The fetch loop manager and the dashboard data
 * factory are created lazily on the first MainViewModel request, and every later MainViewModel
 * from this factory instance reuses them. The ordered-event use cases receive the app version name
 * and the running SDK level, both read when the model is created.
 */
package app.viewmodel6

import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.analytics.core.AnalyticsConfig
import app.analytics.core.AnalyticsTracker
import app.di3.AppServices
import app.healthconnect.DashboardDataFactory
import app.launch.usecases.DeepLinkToOrderedEventUseCase
import app.launch.usecases.GetNonOrderedEventUseCase
import app.launch.usecases.GetOrderedEventUseCase
import app.launch.usecases.NudgeResolver
import app.launch.usecases.BelteTraDialogUseCase
import invitation.viewmodel.PartnersViewModel
import app.ui.util.VersionComparator
import fetch.FetchDataLoopManager
import nhi2.NhiRepository

class MainViewModelFactory(private val mainDataContainer: AppServices) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Created on first access and then shared by every MainViewModel this factory builds. A
     * PartnersViewModel request never triggers it.
     */
    private val fetchDataLoopManager by lazy {
        FetchDataLoopManager(
            NhiRepository.getInstance(mainDataContainer.context)
        )
    }

    private val dashboardDataFactory by lazy {
        DashboardDataFactory.create(mainDataContainer.context)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // This is true when the requested class is MainViewModel or one of its supertypes.
            // Because this branch is checked first, a request for a supertype also gets a
            // MainViewModel.
            modelClass.isAssignableFrom(MainViewModel::class.java) -> {
                // The unchecked cast holds because the branch has already established that
                // MainViewModel is assignable to T.
                MainViewModel(
                    fetchDataLoopManager,
                    dashboardDataFactory,
                    GetOrderedEventUseCase(
                        mainDataContainer,
                        BelteTraDialogUseCase(
                            appVersion = VersionComparator.appVersionName(mainDataContainer.context),
                            remoteConfig = mainDataContainer.remoteConfig,
                            titrationRepository = mainDataContainer.timelineStore,
                            currentSdkVersion = Build.VERSION.SDK_INT
                        ),
                        DeepLinkToOrderedEventUseCase(AnalyticsConfig(), AnalyticsTracker()),
                        appVersion = VersionComparator.appVersionName(mainDataContainer.context),
                        currentSdkVersion = Build.VERSION.SDK_INT,
                    ),
                    GetNonOrderedEventUseCase(
                        mainDataContainer,
                        NudgeResolver(mainDataContainer.localeProvider),
                        mainDataContainer.syncService
                    ),
                    mainDataContainer.reportStore,
                    mainDataContainer.syncClient,
                    mainDataContainer
                ) as T
            }

            modelClass.isAssignableFrom(PartnersViewModel::class.java) -> {
                // Built only from container fields, so it touches neither lazy value.
                PartnersViewModel(
                    partnerRepository = mainDataContainer.partnerRepository,
                    invitationRemoteSource = mainDataContainer.invitationRemoteSource,
                    accountManager = mainDataContainer.appSettings,
                    localizationContent = mainDataContainer.deviceSnapshot,
                    appVersion = VersionComparator.appVersionName(mainDataContainer.context)
                ) as T
            }

            else -> {
                // Reached for any class that neither branch accepts. The message names the
                // requested class.
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
            }
        }
    }
}
