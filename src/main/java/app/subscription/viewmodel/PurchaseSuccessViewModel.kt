/*
 * Turns a purchase-success screen type into one PlanResult UI state, or into a one-shot close
 * event when there is nothing to show. handleScreenType is the single entry point.
 * Program-activated and discount-code types set the state at once. The in-app purchase type loads
 * the partner record from the local source inside viewModelScope and picks a result from its
 * subscriptions. The screen collects uiState as a StateFlow and observes closeEvent as LiveData
 * wrapped in ConsumableEvent.
 */
package app.subscription.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.model.PlanResult
import app.common2.ConsumableEvent
import com.h2.partner.model.repository.source.PartnerLocalDataSource
import com.h2.subscription.model.data.PurchaseSuccessScreenType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PurchaseSuccessViewModel(
    private val partnerLocalSource: PartnerLocalDataSource,
) : ViewModel() {
    private val _closeEvent = MutableLiveData<ConsumableEvent<Unit>>()
    val closeEvent: LiveData<ConsumableEvent<Unit>> = _closeEvent

    private val _uiState = MutableStateFlow<PlanResult>(PlanResult.HasActivePlanResult(""))
    val uiState: StateFlow<PlanResult> = _uiState

    /**
     * A null type, or any variant not listed, falls through to else and closes the screen.
     */
    fun handleScreenType(type: PurchaseSuccessScreenType?) {
        when (type) {
            is PurchaseSuccessScreenType.InAppPurchase -> handleInAppPurchaseSuccess(type.partnerId)
            is PurchaseSuccessScreenType.ProgramActivated -> showProgramActivated(type.servicePlanName)
            is PurchaseSuccessScreenType.DiscountCodePayment ->
                showClinicPlan(
                    clinicName = type.clinicName,
                    servicePlanName = type.servicePlanName,
                )
            else -> emitCloseEvent()
        }
    }

    private fun showClinicPlan(
        clinicName: String,
        servicePlanName: String,
    ) {
        _uiState.value =
            PlanResult.DiscountPaymentResult(
                servicePlanName = servicePlanName,
                clinicName = clinicName,
            )
    }

    /**
     * Runs in a coroutine, so the state changes after handleScreenType has already returned. It
     * closes if either the record or its pending subscription is missing. Otherwise the plan name
     * shown always comes from the pending subscription.
     */
    private fun handleInAppPurchaseSuccess(clinicId: Long) {
        viewModelScope.launch {
            val clinic = partnerLocalSource.getClinicById(clinicId)
            if (clinic == null) {
                emitCloseEvent()
                return@launch
            }

            val pendingPlan = clinic.pendingSubscription
            if (pendingPlan == null) {
                emitCloseEvent()
                return@launch
            }
            // For example, a pending plan "Gold" with no active subscription gives
            // ReadyToActivateResult("Gold"). If an active one exists, it gives
            // HasActivePlanResult("Gold").
            _uiState.value =
                if (clinic.activeSubscription == null) {
                    PlanResult.ReadyToActivateResult(
                        servicePlanName = pendingPlan.name,
                    )
                } else {
                    PlanResult.HasActivePlanResult(
                        servicePlanName = pendingPlan.name,
                    )
                }
        }
    }

    private fun showProgramActivated(servicePlanName: String) {
        _uiState.value =
            PlanResult.ActivatedResult(
                servicePlanName = servicePlanName,
            )
    }

    private fun emitCloseEvent() {
        // LiveData.setValue must run on the main thread. viewModelScope launches on the main
        // dispatcher, so the call from handleInAppPurchaseSuccess meets this.
        _closeEvent.value = ConsumableEvent(Unit)
    }
}
