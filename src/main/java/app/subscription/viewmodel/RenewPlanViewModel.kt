/*
 * Drives the plan-renewal screen for one clinic. start checks the id and loads the current
 * subscription through LogDataSource. The user then chooses between an invitation-code option and
 * a purchase option and taps renew. A purchase emits renewalEvent with the clinic and plan ids for
 * the observer to act on. An invitation code is applied, then submitted; success emits
 * discountAppliedEvent, and failures become an error on the invitation-code option. UI state lives
 * in a StateFlow changed only through copy functions, and one-shot outcomes are LiveData
 * ConsumableEvents. start must run first, since clinicId and currentSubscription are set only
 * there.
 */
package app.subscription.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.model.BillingError
import app.billing.model.PurchaseOption
import app.billing.model.RenewEvent
import app.billing.model.RenewPlanUiState
import app.common2.ConsumableEvent
import app.subscription.data.LogDataSource
import com.h2.subscription.model.data.Subscription
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class RenewPlanViewModel(
    private val subscriptionRemoteSource: LogDataSource,
) : ViewModel() {
    private val _uiState = MutableStateFlow(RenewPlanUiState())
    val uiState: StateFlow<RenewPlanUiState> = _uiState.asStateFlow()

    private val _discountAppliedEvent = MutableLiveData<ConsumableEvent<Pair<String, String>>>()
    val discountAppliedEvent: LiveData<ConsumableEvent<Pair<String, String>>> =
        _discountAppliedEvent

    private val _renewalEvent = MutableLiveData<ConsumableEvent<Pair<Long, Long>>>()
    val renewalEvent: LiveData<ConsumableEvent<Pair<Long, Long>>> = _renewalEvent

    private val _closeEvent = MutableLiveData<ConsumableEvent<Unit>>()
    val closeEvent: LiveData<ConsumableEvent<Unit>> = _closeEvent

    /**
     * Stays -1 until start accepts a positive id.
     */
    private var clinicId: Long = -1L
    /**
     * Set only when loading returns SubscriptionLoaded. It stays null after an error or any other
     * result.
     */
    private var currentSubscription: Subscription? = null

    // -1 when no subscription or plan has been loaded
    private val selectedPlanId: Long get() = currentSubscription?.servicePlan?.id ?: -1

    /**
     * Zero or a negative id closes the screen at once and skips loading.
     */
    fun start(clinicId: Long) {
        if (clinicId <= 0) {
            emitCloseEvent()
            return
        }
        this.clinicId = clinicId

        viewModelScope.launch {
            setSubscription()
        }
    }

    fun onOptionSelected(selectedOption: PurchaseOption) {
        updateUIState { applySelectedOption(selectedOption, it) }
    }

    /**
     * Stores the typed code and clears any earlier error on the invitation option.
     */
    fun onDiscountCodeEntered(code: String) {
        updateError(code = code, error = null)
    }

    fun onRenewClicked() {
        // Passing a null code keeps the typed code and only clears the error.
        updateError(code = null, error = null)

        // If no subscription was loaded, selectedPlanId is -1, so renew closes the screen instead
        // of sending anything.
        if (selectedPlanId <= 0L) {
            emitCloseEvent()
            return
        }

        // With no option selected, the click does nothing beyond clearing the error.
        val selectedOption = _uiState.value.selectedOption ?: return

        when (selectedOption) {
            is PurchaseOption.InvitationCode -> applyDiscountCode(selectedPlanId, selectedOption.code)
            is PurchaseOption.Purchase -> _renewalEvent.value = ConsumableEvent(clinicId to selectedPlanId)
        }
    }

    private fun mapError(result: RenewEvent.ErrorResult): BillingError =
        if (result.code == 4) {
            BillingError.ValidationError(result.message)
        } else {
            BillingError.GeneralError
        }

    /**
     * Keeps the two options exclusive: after each call exactly one of them has isSelected true.
     */
    private fun applySelectedOption(
        option: PurchaseOption,
        state: RenewPlanUiState,
    ): RenewPlanUiState =
        when (option) {
            is PurchaseOption.InvitationCode -> {
                state.copy(
                    invitationCodeOption = state.invitationCodeOption.copy(isSelected = true),
                    purchaseOption = state.purchaseOption.copy(isSelected = false),
                )
            }
            is PurchaseOption.Purchase -> {
                state.copy(
                    invitationCodeOption = state.invitationCodeOption.copy(isSelected = false),
                    purchaseOption = state.purchaseOption.copy(isSelected = true),
                )
            }
        }

    /**
     * A null code keeps the current code, so an error can be set or cleared without erasing the
     * user's input. The error is always replaced, and null clears it.
     */
    private fun buildErrorState(
        code: String?,
        error: BillingError?,
        state: RenewPlanUiState,
    ): RenewPlanUiState =
        state.copy(
            invitationCodeOption =
                state.invitationCodeOption.copy(
                    code = code ?: state.invitationCodeOption.code,
                    error = error,
                ),
        )

    private fun showLoading(state: RenewPlanUiState): RenewPlanUiState = state.copy(isLoading = true)

    private fun hideLoading(state: RenewPlanUiState): RenewPlanUiState = state.copy(isLoading = false)

    private fun emitCloseEvent() {
        _closeEvent.value = ConsumableEvent(Unit)
    }

    private fun updateError(
        code: String?,
        error: BillingError?,
    ) {
        updateUIState { buildErrorState(code, error, it) }
    }

    /**
     * MutableStateFlow.update retries the function if another update races it, so the functions
     * passed here only build copies and have no side effects.
     */
    private fun updateUIState(update: (RenewPlanUiState) -> RenewPlanUiState) {
        _uiState.update(update)
    }

    /**
     * The loading flag is hidden again even when an error has already emitted a close event.
     */
    private suspend fun setSubscription() {
        updateUIState(::showLoading)
        val subResult = subscriptionRemoteSource.getSubscription(clinicId)
        when (subResult) {
            is RenewEvent.SubscriptionLoaded -> {
                currentSubscription = subResult.subscription
            }
            is RenewEvent.ErrorResult -> emitCloseEvent()
            else -> Unit
        }
        updateUIState(::hideLoading)
    }

    private suspend fun submitDiscountCode(
        planId: Long,
        code: String,
    ) {
        when (val submit = subscriptionRemoteSource.submitDiscountCode(planId, code)) {
            is RenewEvent.SubmitDiscountSuccess -> {
                // If the subscription never loaded, both names fall back to empty strings rather
                // than blocking the event.
                val clinicName = currentSubscription?.clinicName ?: ""
                val planName = currentSubscription?.servicePlan?.name ?: ""
                _discountAppliedEvent.value = ConsumableEvent(Pair(clinicName, planName))
            }
            is RenewEvent.ErrorResult -> updateError(code = null, error = mapError(submit))
            else -> Unit
        }
    }

    // Applies the code first and submits it only when applying succeeded.
    private fun applyDiscountCode(
        planId: Long,
        code: String,
    ) {
        // Loading stays on through both calls, because submitDiscountCode is awaited in this same
        // coroutine before hideLoading runs.
        viewModelScope.launch {
            updateUIState(::showLoading)
            val apply = subscriptionRemoteSource.applyDiscountCode(planId, code)
            when (apply) {
                is RenewEvent.ApplyDiscountSuccess -> {
                    submitDiscountCode(planId, code)
                }
                is RenewEvent.ErrorResult -> updateError(code = null, error = mapError(apply))
                else -> Unit
            }
            updateUIState(::hideLoading)
        }
    }
}
