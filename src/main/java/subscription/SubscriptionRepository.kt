/*
 * Connects a billing client to the app's server so that store products can be shown, bought and
 * turned into an active plan. loadSubscriptionPlans gets month counts from the server, then
 * product details from billing, and caches both in per-instance maps. launchBillingFlow stores a
 * listener that the connection callback notifies after it caches the new purchases.
 * purchaseSubscription or activatePlan then uploads a cached purchase to the server and consumes
 * its token. updateSubscriptionState uploads purchases the billing client still reports, reusing
 * any plan id that activatePlan recorded.
 */
package subscription

import app.billing.BillingManager
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.h2.models.user.premium.Premium
import com.h2.subscription.model.api.CheckPurchaseEligibilityApi
import com.h2.subscription.model.api.PurchaseIapApi
import com.h2.subscription.model.data.Subscription
import app.analytics2.CrashReporter
import preferences.AccountPreferences
import premium.ProductsRequest
import premium.PurchaseRequest
import premium.SubscriptionsRequest
import premium.model2.PackageDetails
import premium.model2.PremiumResultEntity
import app.billing.model.ApiErrorResult
import app.billing.model.BillingErrorResult
import app.billing.model.PurchaseIap
import app.billing.model.PurchaseResult
import app.billing.model.SubscriptionPendingConflict
import plan.PlanCategory
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Each instance opens a billing connection when it is built, and cancelAllRequests ends it along
 * with any pending server requests.
 */
class SubscriptionRepository(
    private val billingManger: BillingManager,
    private val accountPreferences: AccountPreferences,
) {
    /**
     * These handles let a second call made while a request is still loading return early, and let
     * cancelAllRequests cancel the request.
     */
    private var productDetailsRequest: SubscriptionsRequest? = null
    private var monthCountsRequest: ProductsRequest? = null
    private var purchaseRequest: PurchaseRequest? = null

    interface PurchaseListener {
        fun onSuccess()
        fun onFailure(errorCode: Int)
    }

    /**
     * Set only by launchBillingFlow; until then the connection callback drops purchase updates.
     */
    private var purchaseListener: PurchaseListener? = null
    /**
     * Product id to number of months, as reported by the server; loadSubscriptionPlans replaces
     * the whole map.
     */
    private val monthCounts = mutableMapOf<String, Int>()
    /**
     * Billing product details by product id; loadProductDetails merges into this map, so older
     * entries stay.
     */
    private val productDetails = mutableMapOf<String, ProductDetails>()
    /**
     * Latest purchase per product, stored under its first product id, or "" when the purchase
     * lists no product.
     */
    private val purchases = mutableMapOf<String, Purchase>()

    /**
     * Because the map sits in the companion object, every repository instance shares it.
     */
    companion object {
        // Plan id last requested per product, used when pending purchases are uploaded again
        private val planIdByProduct = mutableMapOf<String, Long>()
    }

    /**
     * Purchases are cached before onSuccess so that buildPurchaseInfo can find them when the
     * listener goes on to upload the purchase.
     */
    init {
        billingManger.startConnection { result, purchases ->
            val listener = purchaseListener
            if (listener == null) return@startConnection
            // Zero is the billing library's OK response code; any other code is reported and then
            // mapped as a billing error.
            if (result.responseCode == 0) {
                purchases?.forEach {
                    val productId = it.products.firstOrNull() ?: ""
                    this.purchases[productId] = it
                }
                listener.onSuccess()
            } else {
                val e = Exception("PurchaseFailure: responseCode=${result.responseCode}, debugMessage=${result.debugMessage}")
                CrashReporter.logAndReport(e)
                listener.onFailure(mapErrorCode(result.responseCode, false))
            }
        }
    }

    /**
     * The optional onFail receives the mapped billing code; without it, a failure calls no
     * callback.
     */
    private fun loadProductDetails(
        productIdList: List<String>,
        onSuccess: () -> Unit,
        onFail: ((Int) -> Unit)? = null,
    ) {
        billingManger.getProductDetailsList(
            productIdList = productIdList,
            onSuccess = { productDetailsList ->
                val productsMap = mutableMapOf<String, ProductDetails>()
                productDetailsList.forEach { productDetails ->
                    productsMap[productDetails.productId] = productDetails
                }
                this.productDetails.putAll(productsMap)
                onSuccess()
            },
            onFail = { onFail?.invoke(mapErrorCode(it, false)) }
        )
    }

    /**
     * Returns null unless a purchase, product details and a one-time offer all exist for the id;
     * callers turn null into code 7.
     */
    private fun buildPurchaseInfo(productId: String): PurchaseIap? {
        val purchase = purchases[productId] ?: return null
        val productDetail = productDetails[productId] ?: return null
        val oneTimeOffer = productDetail.oneTimePurchaseOfferDetails ?: return null
        return PurchaseIap(purchase, productDetail, oneTimeOffer)
    }

    // Translates billing (or, with fromServer, server) error codes into the app's purchase error codes
    private fun mapErrorCode(errorCode: Int, fromServer: Boolean): Int {
        // The server check comes first, so a server code of 7 gives 2, not 5. Billing code 7 (item
        // already owned) gives 5, 1 (user canceled) gives 6, and any other code gives 4.
        return when {
            fromServer && errorCode == -10003 -> 1
            fromServer -> 2
            errorCode == 7 -> 5
            errorCode == 1 -> 6
            else -> 4
        }
    }

    /**
     * Keeps only products that have both a month count and a one-time offer, sorted by ascending
     * duration: for example, months 12, 1, 6 become 1, 6, 12.
     */
    private fun buildSubscriptionList(): List<PackageDetails> {
        return monthCounts.mapNotNull { (productId, monthCount) ->
            val productDetails = productDetails[productId] ?: return@mapNotNull null
            val offerDetails = productDetails.oneTimePurchaseOfferDetails ?: return@mapNotNull null
            val subscription = PackageDetails(
                productId = productDetails.productId,
                name = productDetails.name,
                priceCurrencyCode = offerDetails.priceCurrencyCode,
                priceAmountMicros = offerDetails.priceAmountMicros,
                duration = monthCount
            )
            subscription
        }.sortedWith { o1, o2 -> compareValues(o1.duration, o2.duration) }
    }

    private fun savePremium(result: PremiumResultEntity) {
        val premium = getPremium()
        // hasJoined has to be read before the block below sets it to true; otherwise the
        // first-purchase flag could never be raised.
        if (!premium.hasJoined) {
            accountPreferences.isShowFirstTimeBuyPremium = true
        }
        // The stored Premium is changed in place and written back, with dates taken from the
        // server result.
        accountPreferences.premium = (
            premium.also {
                it.isActive = true
                it.hasJoined = true
                it.startDate = result.startDate
                it.endDate = result.dueDate
            }
        )
    }

    /**
     * Suspends only until details for productId are in the cache; Success means the details
     * loaded, and a failure carries the mapped billing code.
     */
    suspend fun awaitPurchase(productId: String): PurchaseResult {
        return suspendCoroutine { cont ->
            loadProductDetails(
                listOf(productId),
                onSuccess = { cont.resume(PurchaseResult.Success) },
                onFail = { error ->
                    cont.resume(BillingErrorResult(error))
                }
            )
        }
    }

    fun fetchSubscriptions(onSuccess: (List<Subscription>) -> Unit, onFail: () -> Unit) {
        // A call made while a request is still loading returns without calling either callback.
        if (productDetailsRequest?.isLoading == true) return
        productDetailsRequest = SubscriptionsRequest().success {
            // Packages are listed in the order premium, coach, clinic, each tagged with its
            // category.
            val subscriptions = mutableListOf<Subscription>()
            it.premiumList.forEach { premiumPackage ->
                subscriptions.add(
                    Subscription(
                        entity = premiumPackage,
                        category = PlanCategory.PREMIUM
                    )
                )
            }
            it.coachList.forEach { coachPackage ->
                subscriptions.add(
                    Subscription(
                        entity = coachPackage,
                        category = PlanCategory.COACH
                    )
                )
            }
            it.clinicList.forEach { clinicPackage ->
                subscriptions.add(
                    Subscription(
                        entity = clinicPackage,
                        category = PlanCategory.CLINIC
                    )
                )
            }
            onSuccess(subscriptions)
        }.fail { _, _ ->
            onFail()
        }.start()
    }

    /**
     * Needs the purchase and its details to be cached already; if either is missing, the method
     * fails at once with code 7.
     */
    fun purchaseSubscription(productId: String, onSuccess: () -> Unit, onFail: (Int) -> Unit) {
        if (purchaseRequest?.isLoading == true) return
        val purchase = buildPurchaseInfo(productId) ?: return onFail(7)
        purchaseRequest = PurchaseRequest(
            title = purchase.productDetails.name,
            currencyCode = purchase.oneTimePurchaseOfferDetails.priceCurrencyCode,
            price = purchase.price,
            signature = purchase.purchase.signature,
            originJson = purchase.purchase.originalJson
        ).success {
            // The token is consumed and premium saved before onSuccess; server failures are mapped
            // so that -10003 becomes 1 and any other code becomes 2.
            billingManger.consume(purchase.purchase.purchaseToken)
            savePremium(it)
            onSuccess()
        }.fail { code, _ ->
            onFail(mapErrorCode(code, true))
        }.start()
    }

    /**
     * Needs product details that loadSubscriptionPlans or awaitPurchase has already loaded; the
     * stored listener later gets the result through the connection callback.
     */
    fun launchBillingFlow(productId: String, purchaseListener: PurchaseListener) {
        val productDetails = productDetails[productId]
            ?: return purchaseListener.onFailure(7)
        this.purchaseListener = purchaseListener
        billingManger.purchase(
            productDetails = productDetails,
            onFail = { purchaseListener.onFailure(it) }
        )
    }

    fun cancelAllRequests() {
        billingManger.endConnection()
        monthCountsRequest?.cancel()
        // Setting each handle to null lets the next isLoading check pass.
        monthCountsRequest = null
        productDetailsRequest?.cancel()
        productDetailsRequest = null
        purchaseRequest?.cancel()
        purchaseRequest = null
    }

    /**
     * Handles purchases one at a time: it caches each purchase, loads any missing details, then
     * uploads it again.
     */
    suspend fun updateSubscriptionState() {
        billingManger.getPurchaseList().forEach { purchase ->
            val productId = purchase.products.firstOrNull() ?: ""
            this.purchases[productId] = purchase
            if (this.productDetails[productId] == null) {
                // buildPurchaseInfo needs details, so this waits for them; a failed load gives no
                // onFail, and the coroutine does not resume.
                suspendCoroutine { cont ->
                    loadProductDetails(purchase.products, onSuccess = {
                        cont.resume(Unit)
                    })
                }
            }
            // A plan id recorded by an earlier activatePlan sends the purchase through the plan
            // API; without one it goes through purchaseSubscription.
            val planId = planIdByProduct[productId]
            if (planId != null) {
                uploadPurchaseAgain(planId, productId, purchase.purchaseToken)
            } else {
                uploadPurchase(productId, purchase.purchaseToken)
            }
        }
    }

    suspend fun activatePlan(planId: Long, productId: String): PurchaseResult {
        return suspendCoroutine { cont ->
            planIdByProduct[productId] = planId
            val purchase = buildPurchaseInfo(productId)
            if (purchase == null) {
                cont.resume(BillingErrorResult(7))
            } else {
                PurchaseIapApi(planId, purchase.price, purchase.purchase.signature, purchase.purchase.originalJson)
                    .success {
                        billingManger.consume(purchase.purchase.purchaseToken)
                        cont.resume(PurchaseResult.Success)
                    }
                    .fail { code, _ ->
                        cont.resume(ApiErrorResult(code))
                    }
                    .start()
            }
        }
    }

    private suspend fun uploadPurchaseAgain(planId: Long, productId: String, purchaseToken: String) {
        when (val result = activatePlan(planId, productId)) {
            is ApiErrorResult -> {
                // Every API error except -10003 consumes the token. A billing error keeps it, and
                // success has already consumed it inside activatePlan.
                if (result.code != -10003) {
                    billingManger.consume(purchaseToken)
                }
            }
            else -> {}
        }
    }

    private fun uploadPurchase(productId: String, purchaseToken: String) {
        purchaseSubscription(
            productId = productId,
            onSuccess = {},
            onFail = { error ->
                if (1 == error) {
                    return@purchaseSubscription
                }
                billingManger.consume(purchaseToken)
            }
        )
    }

    /**
     * Returns the stored object; savePremium changes it in place.
     */
    fun getPremium(): Premium {
        return accountPreferences.premium
    }

    fun loadSubscriptionPlans(
        onSuccess: (List<PackageDetails>) -> Unit,
        onFail: (Int) -> Unit,
        forceRefresh: Boolean
    ) {
        // Cached data is used only when both maps are non-empty and no refresh is forced; for
        // example, month counts with no loaded details fall through to a full reload.
        if (!forceRefresh && productDetails.isNotEmpty() && monthCounts.isNotEmpty()) {
            onSuccess(buildSubscriptionList())
            return
        }

        // Month counts come first because their keys are the product ids passed to the billing
        // client.
        fetchMonthCounts(
            onSuccess = { productIdAndMonthCounts ->
                monthCounts.clear()
                monthCounts.putAll(productIdAndMonthCounts)
                loadProductDetails(
                    productIdList = productIdAndMonthCounts.keys.toList(),
                    onSuccess = {
                        onSuccess(buildSubscriptionList())
                    },
                    onFail = onFail
                )
            },
            onFail = onFail
        )
    }

    private fun fetchMonthCounts(onSuccess: (Map<String, Int>) -> Unit, onFail: (Int) -> Unit) {
        // A call made while a request is still loading returns without calling either callback, so
        // loadSubscriptionPlans also reports nothing.
        if (monthCountsRequest?.isLoading == true) return
        monthCountsRequest = ProductsRequest().success {
            val monthCounts = mutableMapOf<String, Int>()
            it.forEach { productInfo ->
                val productId = productInfo.productId
                val monthCount = productInfo.months
                // Entries with no product id or no month count are dropped.
                if (productId != null && monthCount != null) {
                    monthCounts[productId] = monthCount.toInt()
                }
            }
            onSuccess(monthCounts)
        }.fail { error, _ ->
            onFail(mapErrorCode(error, true))
        }.start()
    }

    /**
     * Only runs the eligibility check for planId: server code -194 gives
     * SubscriptionPendingConflict, and any other failure is returned as the raw code.
     */
    suspend fun deletePlan(planId: Long): PurchaseResult {
        return suspendCoroutine { cont ->
            CheckPurchaseEligibilityApi(planId).success {
                cont.resume(PurchaseResult.Success)
            }.fail { error, _ ->
                if (-194 == error) {
                    cont.resume(SubscriptionPendingConflict)
                } else {
                    cont.resume(ApiErrorResult(error))
                }
            }.start()
        }
    }
}
