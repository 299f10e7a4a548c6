package app.viewmodel6

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.AppServices
import app.common.result.ApiResult
import app.healthconnect.DashboardDataFactory
import app.launch.HomeAction
import app.launch.RouteAction
import app.launch.state.ECommerceRequest
import app.launch.state.VerificationEvent
import app.launch.usecases.GetNonOrderedEventUseCase
import app.launch.usecases.GetOrderedEventUseCase
import app.shop.link.ShopRedirectResolver
import bolus.usecase.ShouldShowSettingsBolusCalculatorNewIconUseCase
import fetch.FetchDataLoopManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import launchstate.MainUiEvent

/**
 * The main screen's view model, shared by its tabs: the screen events (mainEvents) and the unread
 * marks of the Partners and Settings tabs.
 */
class MainViewModel(
    private val fetchDataLoopManager: FetchDataLoopManager,
    private val dashboardDataFactory: DashboardDataFactory,
    private val getOrderedEventUseCase: GetOrderedEventUseCase,
    private val getNonOrderedEventUseCase: GetNonOrderedEventUseCase,
    private val shopRedirectResolver: ShopRedirectResolver,
    private val settingsNewIconUseCase: ShouldShowSettingsBolusCalculatorNewIconUseCase,
    private val appServices: AppServices,
) : ViewModel() {

    private val mainEventsFlow = MutableSharedFlow<VerificationEvent>(extraBufferCapacity = 1)
    val mainEvents: SharedFlow<VerificationEvent> = mainEventsFlow.asSharedFlow()

    private val partnersUnreadCountFlow = MutableStateFlow(0L)

    /** The number of unread messages from all partners, for the Partners tab's mark. */
    val partnersUnreadCount: StateFlow<Long> = partnersUnreadCountFlow.asStateFlow()

    private val settingsUnreadFlow = MutableStateFlow(false)

    /** Whether the Settings tab shows its new mark. */
    val settingsUnread: StateFlow<Boolean> = settingsUnreadFlow.asStateFlow()

    private val homeActionsFlow = MutableSharedFlow<HomeAction>(extraBufferCapacity = 1)

    /** The home prompts and hints, for DialogEventCollector. */
    val homeActions: SharedFlow<HomeAction> = homeActionsFlow.asSharedFlow()

    private val routeActionsFlow = MutableSharedFlow<RouteAction>(extraBufferCapacity = 1)

    /** The launch route (a dialog, a screen or a tab), for NavigationEventCollector. */
    val routeActions: SharedFlow<RouteAction> = routeActionsFlow.asSharedFlow()

    private val webPagesFlow = MutableSharedFlow<MainUiEvent>(extraBufferCapacity = 1)

    private val loadingFlow = MutableStateFlow(false)

    /** Whether the refreshing indicator shows, while a shop link resolves. */
    val isLoading: StateFlow<Boolean> = loadingFlow.asStateFlow()

    /** The tab unread marks and the pages to open, for StateFlowCollector. */
    val uiEvents: Flow<MainUiEvent> = merge(
        partnersUnreadCount.map { MainUiEvent.PartnersUnread(it) },
        settingsUnread.map { MainUiEvent.SettingsUnread(it) },
        webPagesFlow
    )

    /** Set from the launch intent when onboarding starts; the home prompts skip first-launch promotions then. */
    private var isNewRegister = false

    fun setNewRegister(isNewRegister: Boolean) {
        this.isNewRegister = isNewRegister
    }

    /** Runs the launch checks in their order and emits the first route due; none is emitted when nothing is due. */
    fun checkOrderedEvent(uri: Uri?) {
        viewModelScope.launch {
            getOrderedEventUseCase(isNewRegister, uri)?.let { routeActionsFlow.emit(it) }
        }
    }

    /** Fetches the signed-in user's launch data on the app's start; after a database upgrade the fetch also migrates the local data. */
    fun fetchLaunchData() {
        appServices.photoStore.fetchDataByLaunch().launchIn(viewModelScope)
    }

    fun checkNonOrderedEvent(isOnDashboardPage: Boolean, isOnDiaryPage: Boolean) {
        viewModelScope.launch {
            homeActionsFlow.emit(getNonOrderedEventUseCase(isOnDashboardPage, isOnDiaryPage, isNewRegister))
        }
    }

    fun onFoodAiShown() {
        appServices.subscriptionClient.isShownLlmFoodAiModalWindow = true
    }

    fun onBolusShown() {
        appServices.subscriptionClient.isShownBolusCalculatorPromoted = true
    }

    fun onRatingShown() {
        appServices.localeProvider.recordRatingPromptShown()
    }

    fun onWidgetShown() {
        appServices.userStore.setShownTodayDiaryWidgetPromotion(true)
    }

    /** The update notice was shown: it stays away until a newer version is promoted. */
    fun logSupport() {
        appServices.authClient.lastPromotedAppVersion = appServices.remoteConfig.appVersionControl.promotedVersion ?: return
    }

    fun logDiaryMessage() {
        appServices.subscriptionClient.isShownAppIconChangePromoted = true
    }

    fun logProfile() {
        appServices.adClient.recordPopupShown()
    }

    /** The notification prompt is due while notifications are off; the store keeps no shown mark. */
    fun logPartner() {
    }

    /** The sync prompt is due while no data source is connected; the store keeps no shown mark. */
    fun logNotifications() {
    }

    /** Resolves the shop's return link and opens it; a failed link opens nothing. */
    fun openEcommerce(request: ECommerceRequest) {
        viewModelScope.launch {
            loadingFlow.value = true
            try {
                val result = shopRedirectResolver.resolveReturnUrl(request.shop, request.returnTo)
                if (result is ApiResult.Success) webPagesFlow.emit(MainUiEvent.OpenWebPage(result.data))
            } finally {
                loadingFlow.value = false
            }
        }
    }

    /** Counts the unread messages of the loaded clinics and friends; nothing is done before the partners load. */
    fun checkPartnersUnread() {
        val partners = appServices.partnerRepository.getPartnersStateFlow().value ?: return
        viewModelScope.launch {
            partnersUnreadCountFlow.value = (partners.clinicList + partners.friendList)
                .sumOf { appServices.userProfileStore.getUnreadMessageCount(it.partnerId) }
        }
    }

    fun checkSettingsUnread() {
        viewModelScope.launch {
            settingsUnreadFlow.value = settingsNewIconUseCase.shouldShowNewIcon()
        }
    }
}
