package com.h2.api.store.billing;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Collections;
import java.util.List;

/**
 * Play Billing for the premium screens. It connects when created; once connected it reports the
 * purchases the user already owns through onPurchasesUpdated, as it does for new purchases.
 */
public class BillingPresenter implements PurchasesUpdatedListener {

    /** What the premium screens hear back; each screen implements the calls it needs. */
    public interface BillingCallback {
        default void onBillingSetupFinished() {}

        default void onPurchaseHistoryLoaded(List<Purchase> purchaseHistory) {}

        default void onPurchasesUpdated(List<Purchase> purchaseList) {}

        default void onConsumeFinished(String purchaseToken, int result) {}

        default void onPurchaseCanceled() {}

        default void onPurchaseError(String responseMessage, int responseCode) {}
    }

    private final Activity activity;
    private final BillingCallback callback;
    private final BillingClient billingClient;
    /** The response code of the connection: 0 once connected, -1 until then. */
    private int connectionState = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;

    public BillingPresenter(@NonNull Activity activity, @NonNull BillingCallback callback) {
        this.activity = activity;
        this.callback = callback;
        billingClient = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                connectionState = billingResult.getResponseCode();
                if (connectionState != BillingClient.BillingResponseCode.OK) {
                    callback.onPurchaseError(billingResult.getDebugMessage(), connectionState);
                    return;
                }
                callback.onBillingSetupFinished();
                billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,
                        (result, purchases) -> {
                            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                callback.onPurchasesUpdated(purchases);
                            }
                        });
            }

            @Override
            public void onBillingServiceDisconnected() {
                connectionState = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;
            }
        });
    }

    public int getConnectionState() {
        return connectionState;
    }

    /** The one-time products the user owns, to onPurchaseHistoryLoaded. */
    public void queryPurchaseHistory() {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (result, purchases) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                callback.onPurchaseHistoryLoaded(purchases);
            } else {
                callback.onPurchaseError(result.getDebugMessage(), result.getResponseCode());
            }
        });
    }

    public void querySkuDetails(String skuType, List<String> skuList, SkuDetailsResponseListener listener) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(skuType).setSkusList(skuList).build();
        billingClient.querySkuDetailsAsync(params, listener);
    }

    /** Looks the product up and opens Play's purchase sheet for it; the result comes to onPurchasesUpdated. */
    public void launchPurchaseFlow(String skuId, String skuType) {
        querySkuDetails(skuType, Collections.singletonList(skuId), (result, skuDetailsList) -> {
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK
                    || skuDetailsList == null || skuDetailsList.isEmpty()) {
                callback.onPurchaseError(result.getDebugMessage(), result.getResponseCode());
                return;
            }
            SkuDetails skuDetails = skuDetailsList.get(0);
            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
            BillingResult launchResult = billingClient.launchBillingFlow(activity, flowParams);
            if (launchResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                callback.onPurchaseError(launchResult.getDebugMessage(), launchResult.getResponseCode());
            }
        });
    }

    public void consumePurchase(String purchaseToken) {
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        billingClient.consumeAsync(params,
                (result, token) -> callback.onConsumeFinished(token, result.getResponseCode()));
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            callback.onPurchasesUpdated(purchases);
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            callback.onPurchaseCanceled();
        } else {
            callback.onPurchaseError(billingResult.getDebugMessage(), responseCode);
        }
    }
}
