/*
 * Checks an identity string against an IdentityRequirement before activating a clinic
 * subscription. setRequirement must run before submitIdentity, which otherwise throws.
 * submitIdentity converts the input to half-width form and checks it either with IdentityFactory
 * (the national-id case) or with the requirement's regex. On failure it emits a string resource id
 * on its own error event and does not call the activation. Only Clinic requirements lead to
 * activateProgramSubscription, whose outcome arrives through the base class's events.
 */
package app.subscription.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common2.ConsumableEvent
import app.country2.TwRegionConfig
import app.food.FoodItemModel
import app.util.TextFormatter
import com.h2.program.model.repository.source.ProgramRemoteDataSource
import com.h2.subscription.model.data.IdentityRequirement
import com.evvezo.android.h2syncapp.R
import identity.IdentityFactory

class IdentityActivationViewModel(
    programRemoteSource: ProgramRemoteDataSource,
    private val localizationContent: FoodItemModel
) : BaseActivationViewModel(
    programRemoteSource
) {

    private val requirement = MutableLiveData<IdentityRequirement>()
    private val errorCode2 = MutableLiveData<ConsumableEvent<Int>>()

    /**
     * True only when the localization is TwRegionConfig, the rule is non-empty and the label
     * equals the fixed label string. In that case IdentityFactory replaces the regex check.
     */
    private fun isNationalIdRequirement(requirement: IdentityRequirement): Boolean {
        return localizationContent is TwRegionConfig && requirement.identifyRule.isNotEmpty() &&
            "\u8eab\u5206\u8b49\u5b57\u865f" == requirement.identifyLabel
    }

    fun setRequirement(requirement: IdentityRequirement) {
        this.requirement.value = requirement
    }

    fun submitIdentity(identity: String) {
        val requirement = this.requirement.value
            ?: throw RuntimeException("IdentityRequirement not initialized. Call start() first.")

        // If invalid, notify the UI
        val identifyRule = requirement.identifyRule
        // The regex check, the IdentityFactory check and the activation request all use the
        // half-width form.
        val halfWidthIdentity = TextFormatter.toHalfWidth(identity)
        val isValidIdentity = if (isNationalIdRequirement(requirement)) {
            IdentityFactory.create(halfWidthIdentity).isValid()
        } else {
            identifyRule.toRegex().matches(
                halfWidthIdentity!!
            )
        }
        // An empty rule never blocks submission, even when the regex or IdentityFactory reported
        // the input as invalid.
        if (identifyRule.isNotEmpty() && !isValidIdentity) {
            errorCode2.value = ConsumableEvent(
                when (isNationalIdRequirement(requirement)) {
                    true -> R.string.code_invalid_tw_national_id
                    false -> R.string.code_invalid_format
                }
            )
            return
        }

        // If validation succeeded, proceed with activation based on requirement type
        when (requirement) {
            is IdentityRequirement.Clinic -> {
                activateProgramSubscription(requirement.subscription, halfWidthIdentity)
            }
            is IdentityRequirement.Payment -> {
                // Payment requirements trigger no activation here
            }
        }
    }

    companion object

    fun getRequirement(): LiveData<IdentityRequirement> {
        return requirement
    }

    /**
     * Returns the mutable holder. Validation errors land here, separate from the activation errors
     * exposed by getErrorCode2.
     */
    fun getErrorCodeEvents(): MutableLiveData<ConsumableEvent<Int>> {
        return errorCode2
    }
}
