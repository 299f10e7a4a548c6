package app.viewmodel6

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.AppServices
import app.healthconnect.DashboardDataFactory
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
import kotlinx.coroutines.launch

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
