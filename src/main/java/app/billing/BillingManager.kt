/*
 * Wraps the Play Billing client so callers can load product details, start a purchase, consume a
 * purchase and list owned purchases. startConnection only builds the client with a private update
 * listener. Each later operation first awaits connectAndGetResponseCode, which reuses a ready
 * client or connects and suspends until setup reports a code. Purchase updates pass through
 * onPurchasesUpdated, which filters them, forwards them to the caller's listener and then
 * acknowledges new ones. startConnection has to run before anything else, because every call on
 * the client is null-safe and does nothing while billingClient is null.
 */
package app.billing

import android.app.Activity
import android.content.Context
import app.analytics2.AppLogger
import app.security.EncryptedKeys
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

@Suppress("EmptyFunctionBlock")
class BillingManager(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Set by startConnection and cleared by endConnection; every other member reaches it only
     * through null-safe calls.
     */
    private var billingClient: BillingClient? = null
    /**
     * The caller's listener; it only ever receives updates after onPurchasesUpdated has handled
     * them.
     */
    private var listener: PurchasesUpdatedListener? = null
    /**
     * Key text passed to SignatureVerifier.verify for every purchase check, built once per
     * instance around the value returned by EncryptedKeys.
     */
    private val publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA${EncryptedKeys().encryptedSecret()}IDAQAB"
    /**
     * Registered with the client in place of the caller's listener, so every purchase update goes
     * through onPurchasesUpdated first.
     */
    private val purchaseUpdateListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            onPurchasesUpdated(billingResult, purchases)
        }

    /**
     * Builds the client but does not connect; connecting happens lazily in
     * connectAndGetResponseCode. Pending purchases are enabled for one-time products only.
     */
    fun startConnection(listener: PurchasesUpdatedListener) {
        // When a ready client already exists, the passed listener is not stored and the earlier
        // one stays in use.
        if (billingClient?.isReady == true) {
            return
        }

        this.listener = listener
        billingClient =
            BillingClient.newBuilder(context)
                .setListener(purchaseUpdateListener)
                .enablePendingPurchases(
                    PendingPurchasesParams.newBuilder()
                        .enableOneTimeProducts()
                        .build(),
                ).build()
    }

    fun purchase(
        productDetails: ProductDetails,
        onFail: (Int) -> Unit,
    ) {
        // Connects on the injected dispatcher, then switches to Main to build the flow parameters
        // and launch the flow.
        CoroutineScope(dispatcher).launch {
            val responseCode = connectAndGetResponseCode()
            withContext(Dispatchers.Main) {
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    val productDetailsParamsList =
                        listOf(
                            BillingFlowParams.ProductDetailsParams
                                .newBuilder()
                                .setProductDetails(productDetails)
                                .build(),
                        )
                    val params =
                        BillingFlowParams
                            .newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .build()

                    // launchBillingFlow needs an Activity, so the flow only starts when the
                    // constructor's context is one; otherwise an error is logged and onFail is not
                    // called.
                    val activity = context as? Activity
                    if (activity == null) {
                        AppLogger.error("BillingManager", "The purchase flow should be launched from activity.")
                    } else {
                        // The purchase result comes back later through purchaseUpdateListener, not
                        // through this method.
                        billingClient?.launchBillingFlow(activity, params)
                    }
                } else {
                    // onFail receives the code from the connection attempt, i.e. the response code
                    // that onBillingSetupFinished reported.
                    onFail(responseCode)
                }
            }
        }
    }

    private fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?,
    ) {
        // On OK, a purchase is passed on only if its signature verifies and its state is
        // PURCHASED, so pending purchases are dropped; a null list becomes an empty one.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val validPurchases =
                purchases?.filter {
                    isSignatureValid(it.originalJson, it.signature) &&
                        it.purchaseState == Purchase.PurchaseState.PURCHASED
                } ?: emptyList()

            // The listener is notified before any acknowledgement starts; acknowledgements then
            // run asynchronously on their own coroutines.
            listener?.onPurchasesUpdated(billingResult, validPurchases)

            (validPurchases).forEach {
                // Already-acknowledged purchases are skipped; only new ones get an acknowledgement
                // request.
                if (!it.isAcknowledged) {
                    acknowledgement(it.purchaseToken)
                }
            }
        } else {
            // On a non-OK result the listener receives the raw list with no signature or state
            // filtering.
            listener?.onPurchasesUpdated(billingResult, purchases)
        }
    }

    /**
     * Returns an empty list if the connection fails; otherwise in-app purchases followed by
     * subscriptions, and the subscription query runs only when the feature is supported.
     */
    suspend fun getPurchaseList(): List<Purchase> {
        return withContext(dispatcher) {
            if (connectAndGetResponseCode() != BillingClient.BillingResponseCode.OK) {
                return@withContext emptyList()
            }

            val purchases = mutableListOf<Purchase>()

            purchases.addAll(queryInAppPurchases())

            // Re-evaluated on each call through isFeatureSupported, not cached.
            if (isSubscriptionSupported) {
                purchases.addAll(querySubscriptions())
            }

            purchases.toList()
        }
    }

    private suspend fun queryInAppPurchases(): List<Purchase> {
        val inAppParams =
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        return queryPurchasesAsync(inAppParams)
    }

    private suspend fun querySubscriptions(): List<Purchase> {
        val subscriptionsParams =
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()

        return queryPurchasesAsync(subscriptionsParams)
    }

    /**
     * Yields false when billingClient is null, because a null response code never equals OK.
     */
    private val isSubscriptionSupported: Boolean
        get() {
            val result = billingClient?.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
            return result?.responseCode == BillingClient.BillingResponseCode.OK
        }

    private suspend fun queryPurchasesAsync(
        queryPurchasesParams: QueryPurchasesParams,
    ): List<Purchase> {
        // Turns the callback API into a suspend call. A non-OK result resumes with an empty list,
        // so callers see a failure the same way as having no purchases. Resuming only while the
        // continuation is active avoids resuming a cancelled caller.
        return suspendCancellableCoroutine { continuation ->
            billingClient?.queryPurchasesAsync(
                queryPurchasesParams,
            ) { billingResult, purchaseList ->
                if (continuation.isActive) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        continuation.resume(purchaseList)
                    } else {
                        continuation.resume(listOf())
                    }
                }
            }
        }
    }

    /**
     * The consume result is ignored and nothing is reported back; if the connection fails, nothing
     * happens at all.
     */
    fun consume(purchaseToken: String) {
        CoroutineScope(dispatcher).launch {
            if (connectAndGetResponseCode() == BillingClient.BillingResponseCode.OK) {
                val consumeParams =
                    ConsumeParams
                        .newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build()

                billingClient?.consumeAsync(
                    consumeParams,
                ) { _, _ -> }
            }
        }
    }

    /**
     * Started from onPurchasesUpdated. Like consume, it drops both its result and any connection
     * failure without reporting them.
     */
    private fun acknowledgement(purchaseToken: String) {
        CoroutineScope(dispatcher).launch {
            if (connectAndGetResponseCode() == BillingClient.BillingResponseCode.OK) {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams
                        .newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build()
                billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { }
            }
        }
    }

    /**
     * Each id is queried with the in-app product type, so subscription products are not requested
     * here.
     */
    fun getProductDetailsList(
        productIdList: List<String>,
        onSuccess: (List<ProductDetails>) -> Unit,
        onFail: (Int) -> Unit,
    ) {
        CoroutineScope(dispatcher).launch {
            val responseCode = connectAndGetResponseCode()
            // A failed connection is reported on Main, and the product query is skipped.
            if (responseCode != BillingClient.BillingResponseCode.OK) {
                withContext(Dispatchers.Main) {
                    onFail(responseCode)
                }
                return@launch
            }

            val productQueryList =
                productIdList.map {
                    QueryProductDetailsParams.Product
                        .newBuilder()
                        .setProductId(it)
                        .setProductType("inapp")
                        .build()
                }

            // The pair carries the query's response code alongside its product list, so the branch
            // below can choose onSuccess or onFail.
            val (resultCode, productDetailsList) = queryProductDetails(productQueryList)

            withContext(Dispatchers.Main) {
                if (resultCode == BillingClient.BillingResponseCode.OK) {
                    onSuccess(productDetailsList)
                } else {
                    onFail(resultCode)
                }
            }
        }
    }

    /**
     * Resumes with OK at once when the client is ready. Otherwise it starts a connection and
     * suspends until onBillingSetupFinished delivers the setup response code.
     */
    private suspend fun connectAndGetResponseCode(): Int {
        return suspendCancellableCoroutine { continuation ->
            if (billingClient?.isReady == true) {
                continuation.resume(BillingClient.BillingResponseCode.OK)
                return@suspendCancellableCoroutine
            } else {
                billingClient?.startConnection(
                    object : BillingClientStateListener {
                        override fun onBillingSetupFinished(billingResult: BillingResult) {
                            AppLogger.debug("BillingManager", "onBillingSetupFinished: code: ${billingResult.responseCode}")
                            // The isActive check keeps a continuation that was cancelled or
                            // already resumed from being resumed again, which would throw.
                            if (continuation.isActive) {
                                continuation.resume(billingResult.responseCode)
                            }
                        }

                        // A disconnect does not resume anything; the next operation finds isReady
                        // false and reconnects through this same method.
                        override fun onBillingServiceDisconnected() {
                            // Try to restart the connection on the next request to Google Play by calling
                            // the startConnection() method.
                        }
                    },
                )
            }
        }
    }

    /**
     * Verifies that the purchase was signed correctly for this developer's public key.
     */
    private fun isSignatureValid(
        signedData: String,
        signature: String,
    ): Boolean {
        // Only an IOException is caught; it is logged and treated as an invalid signature, so
        // onPurchasesUpdated filters the purchase out.
        return try {
            SignatureVerifier.verify(publicKey, signedData, signature)
        } catch (e: IOException) {
            AppLogger.errorWithCause("BillingManager", Exception("Got an exception trying to validate a purchase: ", e))

            false
        }
    }

    /**
     * Unlike the other wrappers, this uses suspendCoroutine, so it cannot be cancelled while
     * waiting. It resumes on every result, pairing the response code with the returned list.
     */
    private suspend fun queryProductDetails(productList: List<QueryProductDetailsParams.Product>): Pair<Int, List<ProductDetails>> {
        return suspendCoroutine { continuation ->
            val params =
                QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
            billingClient?.queryProductDetailsAsync(params.build()) { billingResult, productDetailsList ->
                continuation.resume(billingResult.responseCode to productDetailsList)
            }
        }
    }

    /**
     * Dropping the client means later operations need another startConnection call, which then
     * builds a fresh client.
     */
    fun endConnection() {
        billingClient?.endConnection()
        billingClient = null
    }

    companion object
}
