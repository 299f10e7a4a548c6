/*
 * Runs the billing flow behind a web purchase page and reports each outcome through LiveData
 * streams. A call to checkPurchaseEligibility validates the WebIAPInfo, calls deletePlan on the
 * subscription repository, and on success continues in the same coroutine. It then awaits the
 * purchase, launches the billing flow, activates the plan and refreshes partners, and finally
 * emits the original info as the completion event. initUseCase must run before runUseCase or
 * isPurchaseAllowed, because both read the lateinit WebPage.
 */
package app.partner.web

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.model.ApiErrorResult
import app.billing.model.BillingErrorResult
import app.billing.model.ErrorState
import app.billing.model.PurchaseResult
import app.billing.model.SubscriptionPendingConflict
import app.common2.ConsumableEvent
import app.deeplink.WebIAPInfo
import app.web.WebHandler
import app.web.WebPage
import com.h2.partner.model.repository.PartnerRepository
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import subscription.SubscriptionRepository

/**
 * A view model that provides billing functions for web purchase pages.
 * */
class ProgramPurchaseWebViewModel(
    private val subscriptionRepository: SubscriptionRepository,
    private val partnerRepository: PartnerRepository,
): ViewModel() {
    /**
     * The main purpose of this use case is to provide indication of whether the purchase is allowed
     * or not.
     * */
    private lateinit var useCase: WebPage

    /**
     * Loading is a plain flag, while the other three streams wrap their values in ConsumableEvent
     * so each outcome is delivered as a one-shot event.
     */
    private val loading = MutableLiveData<Boolean>()
    private val priceLiveData = MutableLiveData<ConsumableEvent<Long>>()
    private val errorLiveData = MutableLiveData<ConsumableEvent<ErrorState>>()
    private val webIAPLiveData = MutableLiveData<ConsumableEvent<WebIAPInfo>>()

    fun getLoading(): LiveData<Boolean> {
        return loading
    }

    /**
     * Delegates to the WebPage built by initUseCase; calling it earlier throws
     * UninitializedPropertyAccessException.
     */
    fun runUseCase(data: Any?, callback: WebHandler.WebCallback): Boolean {
        return useCase.onResult(data, callback)
    }

    /**
     * Pending repository requests are cancelled here, alongside the framework cancelling
     * viewModelScope coroutines.
     */
    override fun onCleared() {
        subscriptionRepository.cancelAllRequests()
    }

    fun checkPurchaseEligibility(v: WebIAPInfo) {
        val planId = v.planId
        val partnerId = v.partnerId
        val androidProductId = v.androidProductId

        // For example, a planId of 0 or an empty product id posts an ApiError with a null code and
        // never reaches the repository.
        if (planId <= 0 || partnerId <= 0 || androidProductId.isEmpty()) {
            errorLiveData.value = ConsumableEvent(ErrorState.ApiError(null))
            return
        }

        viewModelScope.launch {
            loading.value = true

            // A Success continues into the purchase steps; a SubscriptionPendingConflict posts the
            // partner id on the price stream; an ApiErrorResult posts its code; any other result
            // emits nothing.
            when (val result = subscriptionRepository.deletePlan(planId)) {
                is PurchaseResult.Success -> {
                    loading.value = false
                    handlePurchasePlanProduct(v)
                }
                is SubscriptionPendingConflict -> {
                    loading.value = false
                    priceLiveData.value = ConsumableEvent(partnerId)
                }
                is ApiErrorResult -> {
                    loading.value = false
                    errorLiveData.value = ConsumableEvent(ErrorState.ApiError(result.code))
                }
                else -> {}
            }
        }
    }

    private suspend fun handlePurchasePlanProduct(webIAPInfo: WebIAPInfo) {
        val planId = webIAPInfo.planId
        val productId = webIAPInfo.androidProductId

        // A BillingErrorResult here stops the flow before the billing UI is launched.
        val awaitPurchase = subscriptionRepository.awaitPurchase(productId)
        if (awaitPurchase is BillingErrorResult) {
            errorLiveData.value = ConsumableEvent(ErrorState.BillingError(awaitPurchase.code))
            return
        }
        // Suspends until PurchaseCallback reports success or failure.
        val queryProductDetails = queryProductDetails(productId)
        if (queryProductDetails is BillingErrorResult) {
            errorLiveData.value = ConsumableEvent(ErrorState.BillingError(queryProductDetails.code))
            return
        }

        loading.value = true

        val activatePlanResult = subscriptionRepository.activatePlan(planId, productId)

        // Only the two error types map to an ErrorState; any other activation result counts as
        // success.
        val errorState: ErrorState? = when (activatePlanResult) {
            is BillingErrorResult ->ErrorState.BillingError(activatePlanResult.code)
            is ApiErrorResult ->ErrorState.ApiError(activatePlanResult.code)
            else -> null
        }
        errorState?.let {
            loading.value = false
            errorLiveData.value = ConsumableEvent(it)
            return
        }

        // The partners are refreshed before the completion event is emitted.
        partnerRepository.refreshPartners()

        webIAPLiveData.value = ConsumableEvent(webIAPInfo)
    }

    /**
     * Bridges the listener-based billing flow into a suspend call; if the coroutine is cancelled
     * first, a later callback is ignored.
     */
    private suspend fun queryProductDetails(productId: String) = suspendCancellableCoroutine {
        subscriptionRepository.launchBillingFlow(productId, PurchaseCallback(it))
    }

    fun getWebIAPLiveData(): LiveData<ConsumableEvent<WebIAPInfo>> {
        return webIAPLiveData
    }

    /**
     * Each isActive check lets the continuation resume at most once, since a second resume would
     * throw IllegalStateException.
     */
    private class PurchaseCallback(private val continuation: CancellableContinuation<PurchaseResult>): SubscriptionRepository.PurchaseListener {
        override fun onFailure(errorCode: Int) {
            if (continuation.isActive) {
                continuation.resume(BillingErrorResult(errorCode))
            }
        }

        override fun onSuccess() {
            if (continuation.isActive) {
                continuation.resume(PurchaseResult.Success)
            }
        }
    }

    fun getPriceLiveData(): LiveData<ConsumableEvent<Long>> {
        return priceLiveData
    }

    fun getErrorLiveData(): LiveData<ConsumableEvent<ErrorState>> {
        return errorLiveData
    }

    fun initUseCase(url: String) {
        useCase = WebPage(url)
    }

    /**
     * Reads the JavaScript-interface flag from the WebPage settings, so initUseCase must have been
     * called.
     */
    fun isPurchaseAllowed(): Boolean {
        return useCase.getWebViewSettings().isJsInterfaceEnabled
    }
}
