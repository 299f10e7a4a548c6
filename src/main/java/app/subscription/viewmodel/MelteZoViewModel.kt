/*
 * Drives the invited-clinic activation screen. start loads the clinic from local storage and
 * closes the screen when the id, the clinic or its pending subscription is missing; otherwise it
 * picks a plan type for uiState from the subscription name. onActivateClicked then either
 * activates directly for an already joined clinic or fetches consent terms, storing the first
 * requirement and emitting the consent content as a message. prepareIdentityRequirement afterwards
 * either asks the screen for identity input built from that requirement or activates without it.
 * The clinic and consent are held in plain fields, so these steps depend on start and the consent
 * load having finished.
 */
package app.subscription.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common2.ConsumableEvent
import app.billing.model.ServicePlanItem
import com.h2.partner.model.data.ClinicConsent
import com.h2.partner.model.data.Partner
import com.h2.partner.model.repository.source.PartnerLocalDataSource
import com.h2.program.model.data.ActivateProgramResult
import com.h2.program.model.repository.source.ProgramRemoteDataSource
import com.h2.subscription.model.data.IdentityRequirement
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MelteZoViewModel(
    private val partnerLocalSource: PartnerLocalDataSource, programRemoteSource: ProgramRemoteDataSource
) : BaseActivationViewModel(
    (programRemoteSource)
) {

    private var clinic: Partner.Clinic? = null
    private var clinicConsent: ClinicConsent.Requirement? = null
    /**
     * Kept as a field because the constructor parameter is also handed to the base class, where it
     * is private.
     */
    private val programRemoteSource = programRemoteSource

    /**
     * Starts as a NonCgmServicePlan with an empty name until start resolves the clinic.
     */
    private val uiState = MutableStateFlow<ServicePlanItem>(
        ServicePlanItem.NonCgmServicePlan("")
    )

    fun onActivateClicked() {
        // Does nothing if start has not yet stored a clinic or if the clinic has no pending
        // subscription.
        clinic?.let { clinic ->
            val subscription = clinic.pendingSubscription ?: return

            if (clinic.isJoined) {
                // If already joined, call post-activation directly
                activateProgramSubscription(subscription)
            } else {
                // If not joined, try to load consent terms
                loadClinicConsent(clinic.partnerId)
            }
        }
    }

    private val closeEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val identityRequirementEvent = MutableLiveData<ConsumableEvent<IdentityRequirement>>()
    private fun loadClinicConsent(partnerId: Long) {
        getMutableLoading().value = true

        viewModelScope.launch {
            when (val result = programRemoteSource.getClinicConsent(partnerId)) {
                is ActivateProgramResult.Success -> {
                    val responseData = result.data.data
                    // Only the first requirement is kept. An empty list stores null, so
                    // prepareIdentityRequirement later activates without asking for an identity.
                    clinicConsent = responseData.requirementList.firstOrNull()
                    messageEvent.value = ConsumableEvent(responseData.content)
                }

                is ActivateProgramResult.Error -> {
                    getMutableErrorCode().value = ConsumableEvent(result.errorCode)
                }
            }
            getMutableLoading().value = false
        }
    }

    private fun emitClose() {
        closeEvent.value = ConsumableEvent(Unit)
    }

    private val messageEvent = MutableLiveData<ConsumableEvent<String>>()

    fun getCloseEvent(): LiveData<ConsumableEvent<Unit>> {
        return closeEvent
    }

    fun getMessageEvent(): LiveData<ConsumableEvent<String>> {
        return messageEvent
    }

    fun getIdentityRequirementEvent(): LiveData<ConsumableEvent<IdentityRequirement>> {
        return identityRequirementEvent
    }

    fun getUiState(): StateFlow<ServicePlanItem> {
        return uiState.asStateFlow()
    }


    fun prepareIdentityRequirement() {
        val clinic = clinic ?: return
        val subscription = clinic.pendingSubscription ?: return

        // With a stored consent, the screen is asked for identity input and activation waits for
        // it. With no consent, for example when the consent load failed before ever setting it,
        // the subscription is activated directly.
        clinicConsent?.let { clinicConsent ->
            val identityRequirement = IdentityRequirement.Clinic(
                identifyRule = clinicConsent.identifyRule,
                identifyLabel = clinicConsent.identifyLabel,
                message = clinicConsent.message,
                subscription = subscription
            )
            identityRequirementEvent.value = ConsumableEvent(identityRequirement)
        } ?: activateProgramSubscription(subscription)
    }

    fun start(invitedClinicId: Long) {
        // Ids of zero or below are treated as no invitation and close the screen without a lookup.
        if (invitedClinicId <= 0L) {
            emitClose()
            return
        }

        viewModelScope.launch {
            val clinic = partnerLocalSource.getClinicById(invitedClinicId)
            if (clinic == null) {
                emitClose()
                return@launch
            }
            this@MelteZoViewModel.clinic = clinic

            val subscription = clinic.pendingSubscription
            if (subscription == null) {
                emitClose()
                return@launch
            }

            // A subscription name containing the fixed marker string maps to NonCgmServicePlan,
            // and every other name maps to CgmServicePlan.
            uiState.value = when {
                subscription.name.contains("\u7a69\u7cd6\u9910\u76e4") ->
                    ServicePlanItem.NonCgmServicePlan(
                        subscription.name
                    )

                else -> ServicePlanItem.CgmServicePlan(
                    subscription.name
                )
            }
        }
    }
}
