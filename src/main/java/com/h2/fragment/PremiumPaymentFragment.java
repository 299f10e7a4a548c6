/*
 * Shows one in-app product for purchase, buys it through BillingPresenter, has the server verify
 * the purchase, and then consumes it. onViewCreated reads the product from the arguments written
 * by newInstance, fills in the description, price and end-date text, and builds purchaseInfo and
 * the billing presenter. A tap on the purchase button starts the billing flow; onPurchasesUpdated
 * caches the returned purchases, stores pending data through NotificationFlags, and calls
 * verifyPurchase. A successful check consumes the purchase and saves it, and onConsumeFinished
 * then restarts MainActivity. A failed check shows either a retry dialog or one that
 * force-consumes the purchases.
 */
package com.h2.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.dalverex.h2.MainActivity;
import app.billing.PriceFormatter;
import com.google.gson.Gson;
import app.analytics2.AnalyticsEventsKtKt;
import com.h2.api.store.billing.BillingPresenter;
import com.dalverex.h2.customview.LoadingDialog;
import premium.dialog.PurchaseDialogs;
import com.h2.models.user.premium.Premium;
import com.h2.premium.data.model.PurchaseInfo;
import com.h2.premium.data.model.PurchaseProduct;
import com.h2.premium.repository.PremiumRepository;
import com.h2.premium.request.PremiumRequest;
import user.account.AccountManager;
import com.h2.utils.NotificationFlags;
import app.format2.DateExtensionsKt;
import com.evvezo.android.h2syncapp.R;

import analytics2.AnalyticsManager;
import h2.com.basemodule.network.api.ApiRequest;
import app.ui.util.CollectionUtils;
import base.BaseFragment;
import app.analytics2.CrashReporter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class PremiumPaymentFragment extends BaseFragment implements BillingPresenter.BillingCallback {

    protected static final String TAG = "PremiumPaymentFragment";

    /**
     * The product id from the arguments; onPurchasesUpdated and the purchase button compare each
     * purchase's first product against it.
     */
    private String skuId = null;

    /**
     * Number of months one purchase adds, used for the displayed end and renewal dates.
     */
    private int expireMonth = 0;

    /**
     * Purchases from the latest onPurchasesUpdated. Entries are removed when their consume
     * completes; a tap finds any left for this product there.
     */
    private List<Purchase> purchases;

    private BillingPresenter billingPresenter;

    private PremiumRequest premiumRequest;

    /**
     * Built in onViewCreated and later given the receipt and signature of the matching purchase;
     * it stays null when the arguments are incomplete, which makes onPurchasesUpdated stop early.
     */
    private PurchaseInfo purchaseInfo = null;

    private LoadingDialog loadingDialog;

    @BindView(R.id.tv_title)
    TextView mToolbarTitleTextView;

    @BindView(R.id.tv_premium_description)
    TextView mDescriptionTextView;

    @BindView(R.id.tv_price)
    TextView mPriceTextView;

    @BindView(R.id.tv_premium_end_date_hint)
    TextView mPremiumEndDateTextView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_premium_payment;
    }

    @Override
    protected void trackScreen() {
        AnalyticsManager.getInstance().createEvent().withEventName("Premium_Order").send();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        // All seven keys written by newInstance must be present; otherwise the method returns
        // before billingPresenter and purchaseInfo are created.
        if (args == null || !args.containsKey("sku_id") || !args.containsKey("sku_title") || !args.containsKey("sku_desc") || !args.containsKey("sku_price_amount_micros") || !args.containsKey("sku_price") || !args.containsKey("sku_concurrency_code") || !args.containsKey("expire_month")) {
            return;
        }

        skuId = args.getString("sku_id");
        String description = args.getString("sku_title");
        // Cuts the title before its last "(" and drops the character just before it as well: for
        // "Plan (X)", "(" is at index 5, so substring(0, 4) gives "Plan". A "(" at index 0 leaves
        // the title as it is.
        if (!TextUtils.isEmpty(description) && description.lastIndexOf("(") > 0) {
            description = description.substring(0, description.lastIndexOf("(") -1);
        }
        mDescriptionTextView.setText(description);
        String currency = args.getString("sku_concurrency_code");
        mPriceTextView.setText(currency + " " + PriceFormatter.INSTANCE.formatPrice(PriceFormatter.INSTANCE.microsToUnits(args.getLong("sku_price_amount_micros"))));
        expireMonth = getArguments().getInt("expire_month");
        mToolbarTitleTextView.setText(R.string.premium_payment_page_title);
        // Despite its name, this holds the whole price in units, the same value shown in
        // mPriceTextView, and it is what purchaseInfo sends for verification.
        double pricePerMicro = PriceFormatter.INSTANCE.microsToUnits(args.getLong("sku_price_amount_micros"));
        purchaseInfo = new PurchaseInfo(description, pricePerMicro, currency);

        Premium premium = new PremiumRepository().getPremium(getContext());
        updateRenewalDate(premium);

        // Created last, so the billing callbacks can only arrive after skuId, expireMonth and
        // purchaseInfo are set.
        billingPresenter = new BillingPresenter(getActivity(), this);
    }

    @OnClick({R.id.ib_back, R.id.button_purchase})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back: {
                goBack();
                break;
            }
            case R.id.button_purchase: {
                if (!isFragmentActive()) {
                    return;
                }
                // If a cached purchase for this product exists, it is logged and consumed instead
                // of starting a new flow, and the return skips launchPurchaseFlow for this tap.
                if (CollectionUtils.isNotEmpty(purchases)) {
                    for (Purchase purchase : purchases) {
                        Log.d(TAG, "mSkuId: " + skuId);
                        if (purchase.getProducts().get(0).equals(skuId)) {
                            Exception ex = new Exception("[" +
                                    AccountManager.getInstance().getUserId() +
                                    "][payment][purchase] This purchase didn't be consumed correctly. \n" +
                                    purchase.getOriginalJson());
                            CrashReporter.logException(
                                    ex);
                            this.billingPresenter.consumePurchase(purchase.getPurchaseToken());
                            return;
                        }
                    }
                }
                billingPresenter.launchPurchaseFlow(skuId, "inapp");
                AnalyticsEventsKtKt.logEvent("tap_premium_buy");
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onConsumeFinished(String purchaseToken, int result) {
        // Finds the cached purchase with this token; index stays -1 when the list is null, empty
        // or holds no match, and then nothing is removed.
        int index = -1;
        if (CollectionUtils.isNotEmpty(purchases)) {
            for (int i = 0; i < purchases.size(); i++) {
                if (purchases.get(i).getPurchaseToken().equals(purchaseToken)) {
                    index = i;
                    break;
                }
            }
        }
        // the consumed purchase may not be in the cached list
        if (index >= 0) {
            purchases.remove(index);
        }

        // The restart happens only when the fragment is visible and still attached to an activity.
        if (!isFragmentVisible()) {
            return;
        }

        if (getActivity() == null) return;
        MainActivity.restart(getActivity());
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchaseList) {
        if (purchaseList == null || CollectionUtils.isEmpty(purchaseList)) {
            return;
        }

        // The cache is reused when it exists; the purchases from an earlier call are cleared out
        // of it.
        if (purchases != null) {
            this.purchases.clear();
        } else {
            this.purchases = new ArrayList<>();
        }
        Purchase purchase = null;
        // Purchases are copied in order up to and including the first one whose first product is
        // skuId; the loop stops there, so later ones are not cached. Only that matching purchase
        // goes on to verification.
        for (Purchase p : purchaseList) {
            this.purchases.add(p);
            if (skuId.equals(p.getProducts().get(0))) {
                purchase = p;
                NotificationFlags.savePendingSku(skuId);
                break;
            }
        }

        // Nothing is verified when no purchase matches this product or the arguments were
        // incomplete.
        if (purchase == null) return;
        if (purchaseInfo == null) return;

        String purchaseToken = purchase.getPurchaseToken();
        purchaseInfo.setReceipt(purchase.getOriginalJson());
        purchaseInfo.setSignature(purchase.getSignature());
        // The receipt and signature are stored together with purchaseInfo as JSON before the
        // server call starts.
        NotificationFlags.savePendingPurchaseInfo(new Gson().toJson(purchaseInfo));

        // The full purchaseList is passed on, not the trimmed cache, so the failure dialog can
        // consume every purchase that billing returned.
        verifyPurchase(purchaseToken, purchaseList);
    }

    private void verifyPurchase(final String purchaseToken, final List<Purchase> purchases) {
        if (!isFragmentActive()) {
            return;
        }

        showLoading(true);

        // A request still running is cancelled, so at most one verification from this fragment is
        // in progress when a retry or a new update starts another.
        if (premiumRequest != null && premiumRequest.isRunning()) {
            premiumRequest.cancel();
        }

        premiumRequest = new PremiumRequest(purchaseInfo);
        premiumRequest
                .setOnSuccessListener(new ApiRequest.OnSuccessListener() {
                    @Override
                    public void onSuccess(Object result) {
                        handlePurchaseProduct((PurchaseProduct) result);
                    }

                    public void handlePurchaseProduct(PurchaseProduct product) {
                        if (!PremiumPaymentFragment.this.isFragmentActive()) {
                            return;
                        }

                        showLoading(false);

                        // The result is acted on only if its token equals the one sent for
                        // verification; a missing or different token leaves the purchase
                        // unconsumed.
                        if (product == null
                                || TextUtils.isEmpty(product.getPurchaseToken())
                                || !product.getPurchaseToken().equals(purchaseToken)) {
                            return;
                        }

                        // Consuming here leads to onConsumeFinished, which removes the purchase
                        // from the cache and restarts MainActivity.
                        billingPresenter.consumePurchase(product.getPurchaseToken());

                        if (getContext() != null) {
                            new PremiumRepository()
                                    .savePurchase(getContext(), product);
                        }

                        AnalyticsEventsKtKt.logEvent("buys_premium");
                    }
                })
                .setOnFailListener(new ApiRequest.OnFailListener() {
                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        if (!PremiumPaymentFragment.this.isFragmentActive()) {
                            return;
                        }

                        showLoading(false);
                        // Error code -10003 offers a retry with the same token and list; any other
                        // failure offers the dialog that consumes every purchase in the list.
                        if (errorCode == -10003) {
                            showRetryDialog(purchaseToken, purchases);
                        } else {
                            showUnconsumedDialog(purchases);
                        }
                    }
                })
                .execute();
    }

    /**
     * When the user confirms the processing-error dialog, each purchase in the list is logged to
     * CrashReporter with the user id and its JSON, and then consumed.
     */
    private void showUnconsumedDialog(final List<Purchase> purchases) {
        new PurchaseDialogs(getContext()).showPremiumProcessingError(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                final long profileId = AccountManager.getInstance().getUserId();
                for (Purchase purchase : purchases) {
                    Exception ex = new Exception("[" +
                            profileId +
                            "][payment][error] This purchase didn't be consumed correctly. \n" +
                            purchase.getOriginalJson());
                    CrashReporter.logException(
                            ex);
                    billingPresenter.consumePurchase(purchase.getPurchaseToken());
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Confirming calls verifyPurchase again with the same arguments, which cancels any request
     * still running and sends a new one.
     */
    private void showRetryDialog(final String purchaseToken, final List<Purchase> purchases) {
        new PurchaseDialogs(getContext()).showPremiumConnectionError(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                verifyPurchase(purchaseToken, purchases);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * The dialog is created on first use and reused after that; hiding does nothing if it was
     * never created or is not showing.
     */
    private void showLoading(boolean visible) {
        if (visible) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getContext());
            }
            loadingDialog.show();
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * With no active premium, the end date is now plus expireMonth months. With active premium,
     * the current period ends at the stored end date plus 24 hours, and renewal is that moment
     * plus expireMonth. For example, an end at day D 10:00 with expireMonth 12 shows day D+1 and
     * the same day 12 months later.
     */
    private void updateRenewalDate(Premium premium) {
        Calendar current = Calendar.getInstance();
        if (premium == null || !premium.isActive()) {
            current.add(Calendar.MONTH, expireMonth);
            mPremiumEndDateTextView.setText(String.format(getString(R.string.premium_payment_expiration_date), DateFormat.getDateInstance().format(current.getTime())));
        } else {
            current.setTime(premium.getEndDate());
            current.add(Calendar.HOUR_OF_DAY, 24);

            Calendar expiration = Calendar.getInstance();
            expiration.setTimeInMillis(current.getTimeInMillis());
            expiration.add(Calendar.MONTH, expireMonth);

            String terminationDate = DateExtensionsKt.formatSkeleton(current.getTime(), "date_with_year");
            String renewalDate = DateExtensionsKt.formatSkeleton(expiration.getTime(), "date_with_year");
            mPremiumEndDateTextView.setText(String.format(getString(R.string.premium_payment_renewal_date), terminationDate, renewalDate));
        }
    }

    /**
     * Writes exactly the keys onViewCreated checks for. "sku_desc" and "sku_price" are only tested
     * for presence there and are not shown.
     */
    public static PremiumPaymentFragment newInstance(SkuDetails skuDetails, int expireMonth) {
        PremiumPaymentFragment fragment = new PremiumPaymentFragment();
        Bundle args = new Bundle();
        args.putString("sku_id", skuDetails.getSku());
        args.putString("sku_title", skuDetails.getTitle());
        args.putString("sku_desc", skuDetails.getDescription());
        args.putString("sku_price", skuDetails.getPrice());
        args.putLong("sku_price_amount_micros", skuDetails.getPriceAmountMicros());
        args.putString("sku_concurrency_code", skuDetails.getPriceCurrencyCode());
        args.putInt("expire_month", expireMonth);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPurchaseCanceled() {

    }
}
