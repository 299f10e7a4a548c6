/*
 * Supplies the premium introduction screen with benefit lists, the account country and premium
 * state. Nothing loads on creation: the screen calls publishPlans, publishAccountStatus and
 * publishTitle to emit one-shot events, or calls refresh to fill the plain premiumStatus and plans
 * LiveData. Every value is read afresh on each call from the repositories, AccountPreferences and
 * PremiumPromotions, so repeated calls reflect the current account state.
 */
package app.subscription.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common2.ConsumableEvent
import app.country5.CountryRepository
import app.food.FoodItemModel
import app.premium.repository.PlanRepository
import app.premium3.PremiumPromotions
import feature.FeatureAvailabilityRepository
import preferences.AccountPreferences
import premium.model2.BenefitItem

/**
 * ViewModel for the premium introduction.
 *
 * Responsibilities:
 * - Determine premium status
 * - Load and provide premium benefits information
 */
class PremiumIntroductionViewModel(
    private val corRepository: CountryRepository,
    private val featureAvailabilityRepository: FeatureAvailabilityRepository,
    private val accountPreferences: AccountPreferences,
    private val localizationContent: FoodItemModel,
    private val isPremiumFeatureIntroductionSupportUseCase: PlanRepository
) : ViewModel() {
    // LiveData properties
    private val premiumStatus = MutableLiveData<Pair<Boolean, Boolean>>() // premium supported, premium active
    /**
     * Filled only by refresh, so it holds no value before the first call.
     */
    private val plans = MutableLiveData<List<BenefitItem>>()
    private val navigateEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val titleEvent = MutableLiveData<ConsumableEvent<String>>()
    private val plansEvent = MutableLiveData<ConsumableEvent<Pair<List<BenefitItem>, Boolean>>>()
    private val statusEvent = MutableLiveData<ConsumableEvent<Pair<String, Boolean>>>()
    private val purchaseDialog = MutableLiveData<ConsumableEvent<Unit>>()

    fun purchaseDialogEvent(): LiveData<ConsumableEvent<Unit>> = purchaseDialog

    /** Asks the screen to open the comparison of all premium features. */
    fun showAllFeatures() {
        purchaseDialog.value = ConsumableEvent(Unit)
    }

    // Load premium benefits
    private fun loadPlans(): List<BenefitItem> {
        return PremiumPromotions.buildBenefits(localizationContent)
    }

    /**
     * Falls back to an empty string when the repository has no country code.
     */
    private val accountLabel: String
        get() = corRepository.countryIso2 ?: ""

    private val isPremiumSupported: Boolean
        get() = isPremiumFeatureIntroductionSupportUseCase.isSupported()

    private val isPremium: Boolean
        get() = accountPreferences.premium.isActive

    // Event publishers
    fun publishPlans() {
        val plans = loadPlans()
        // Pairs the benefits with the support flag so the screen receives both in one event.
        plansEvent.value = ConsumableEvent(Pair(plans, isPremiumSupported))
    }

    fun publishAccountStatus() {
        statusEvent.value = ConsumableEvent(Pair(accountLabel, isPremium))
    }

    /**
     * When CGM is not available no title is emitted, and the screen receives a navigate event
     * instead.
     */
    fun publishTitle() {
        val label = accountLabel
        if (featureAvailabilityRepository.isCgmAvailable()) {
            titleEvent.value = ConsumableEvent(label)
        } else {
            navigateEvent.value = ConsumableEvent(Unit)
        }
    }

    // Getters for LiveData
    fun getPlansLiveData(): LiveData<List<BenefitItem>> {
        return plans
    }

    fun getPremiumStatus(): LiveData<Pair<Boolean, Boolean>> {
        return premiumStatus
    }

    /**
     * Chosen from the current premium state on each read; for example, an active premium gives
     * Already_Premium.
     */
    val premiumTag: String
        get() = if (isPremium) "Already_Premium" else "Premium_Introduction"

    // Getters for event LiveData
    val plansEvent2: LiveData<ConsumableEvent<Pair<List<BenefitItem>, Boolean>>>
        get() = plansEvent

    val navigateEvent2: LiveData<ConsumableEvent<Unit>>
        get() = navigateEvent

    val statusEvent2: LiveData<ConsumableEvent<Pair<String, Boolean>>>
        get() = statusEvent

    val titleEvent2: LiveData<ConsumableEvent<String>>
        get() = titleEvent

    fun refresh() {
        // Both flags are read at call time, and these plain LiveData values are redelivered to
        // every new observer.
        premiumStatus.value = Pair(isPremiumSupported, isPremium)
        plans.value = loadPlans()
    }
}
