/*
 * Shows the premium benefits screen: a status title and banner built from the stored Premium
 * record, optional bullet texts, five fixed benefit rows and a list of purchasable plans. On each
 * resume a PremiumRequest loads the product list. onProductsLoaded fills monthsByProductId and,
 * when the billing connection state is 0, asks for purchase history. onPurchaseHistoryLoaded then
 * queries SKU details for those ids, sorts them by month count into products and shows them
 * through PriceAdapter. The upgrade button turns products into labels for a choice dialog, and
 * picking one pushes PremiumPaymentFragment with that SKU and its months. monthsByProductId and
 * products are shared by these callbacks, the click handler and the adapter.
 */
package com.h2.fragment;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.h2.activity.H2ContainerActivity;
import com.h2.api.store.billing.BillingPresenter;
import app.analytics2.AnalyticsEventsKtKt;
import com.h2.dialog.common.ErrorDialog;
import listeners.DialogClickListener;
import app.lifecycle.ServerConfig;
import com.h2.premium.api.PremiumRequest;
import com.h2.premium.repository.PremiumRepository;
import com.h2.models.user.premium.Premium;
import com.h2.premium.data.model.Product;
import com.h2.utils.LocaleUtils;
import com.h2.utils.NumberUtils;
import app.datetime.DateUtils2;
import app.format2.DateExtensionsKt;
import app.diary.ui3.ItemViewHolder;
import view.debounce.DebouncedClickListener;
import app.billing.PriceFormatter;
import com.evvezo.android.h2syncapp.R;

import analytics2.AnalyticsManager;
import app.ui.util.CollectionUtils;
import base.BaseFragment;
import app.analytics2.CrashReporter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class PremiumBenefitsFragment extends BaseFragment implements BillingPresenter.BillingCallback {

    private static final String TAG = PremiumBenefitsFragment.class.getSimpleName();

    @BindView(R.id.tv_title)
    TextView mToolbarTitleTextView;

    @BindView(R.id.tv_info_title)
    TextView mInfoTitleTextView;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.button_upgrade)
    Button mUpgradeButton;

    @BindView(R.id.progress_bar)
    ProgressBar mLoadingProgressBar;

    @BindView(R.id.item_layout_pdf)
    View mPdfItemLayout;

    @BindView(R.id.item_layout_monthly_report)
    View mMonthlyReportItemLayout;

    @BindView(R.id.item_layout_on_demand)
    View mOnDemandItemLayout;

    @BindView(R.id.item_layout_educational)
    View mEducationalItemLayout;

    @BindView(R.id.item_layout_collection)
    View mCollectionItemLayout;

    @BindView(R.id.tv_sponsor)
    TextView mSponsorTextView;

    @BindView(R.id.layout_premium_detail)
    View viewPremiumDetail;

    @BindView(R.id.text_benefit_report)
    TextView textBenefitReport;

    @BindView(R.id.text_benefit_pdf_excel)
    TextView textBenefitPdfExcel;

    @BindView(R.id.text_benefit_daily)
    TextView textBenefitDaily;

    private BillingPresenter billingManager;
    /**
     * Groups thousands and keeps at most one decimal, e.g. 1234.56 becomes "1,234.6".
     */
    private DecimalFormat priceFormat = new DecimalFormat("#,###.#");
    /**
     * Stays null until SKU details arrive, and until then an upgrade tap does nothing.
     */
    private List<SkuDetails> products;
    /**
     * Keyed by the value of getSku() on each SKU. Every lookup unboxes to int, so each SKU shown needs
     * an entry.
     */
    private HashMap<String, Integer> monthsByProductId;

    /**
     * Built once, when the class is first loaded, from the server URL at that moment.
     */
    public static final String REPORT_PREVIEW_URL =
            ServerConfig.getInstance().getServerUrl() + "/premium/report/preview";

    public static PremiumBenefitsFragment newInstance() {
        return new PremiumBenefitsFragment();
    }

    @Override
    protected void trackScreen() {
        AnalyticsManager.getInstance().createEvent().withEventName("Premium_Info").send();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Premium premium = new PremiumRepository().getPremium(getContext());
        mToolbarTitleTextView.setText(
                getString(premium.isActive()
                        ? R.string.more_after_premium_upgrade
                        : R.string.more_before_premium_upgrade));

        // -1 stands for no expiry to show. A day count is computed only for an active premium that
        // has an end date.
        long expiryInDay = -1;
        if (premium.isActive() && premium.getEndDate() != null) {
            expiryInDay = new DateUtils2().daysUntil(premium.getEndDate());
        }

        // E.g. an end date 10 days away gives 10, and the message is built from the formatted date
        // and that count. Any value below 0 shows the generic banner instead.
        if (expiryInDay > -1L) {
            String expiryDate = DateExtensionsKt.formatSkeleton(premium.getEndDate(), "date_with_year");
            String actualMsg = String.format(getString(R.string.premium_expiration_message),
                    expiryDate, expiryInDay);
            mInfoTitleTextView.setText(actualMsg);
        } else {
            mInfoTitleTextView.setText(R.string.premium_banner_info);
        }

        updateBenefitsSection();

        if (premium != null && premium.isActive()) {
            mUpgradeButton.setText(getString(R.string.premium_renew_now));
        } else {
            mUpgradeButton.setText(getString(R.string.upgrade_now));
        }
        setupBenefitItems();

        // Created on each view creation with this fragment as callback; the later history and SKU
        // queries go through it.
        billingManager = new BillingPresenter(getActivity(), this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The spinner replaces the price list until the request answers; both the success and
        // error paths turn it off again.
        showLoading(true);

        // Runs on every resume, so coming back to the screen reloads the product list.
        new PremiumRequest()
                .setSuccessListener(products -> PremiumBenefitsFragment.this.onProductsLoaded(products))
                .setErrorListener((code, response) -> PremiumBenefitsFragment.this.onBillingError(code, response))
                .execute();

        AnalyticsEventsKtKt.logEvent("view_premium_details");
    }

    private void onProductsLoaded(ArrayList<Product> products) {
        // Responses that arrive after the fragment stops being active are dropped.
        if (!isFragmentActive()) {
            return;
        }
        showLoading(false);
        // An empty or missing list keeps the previous map and products as they were.
        if (CollectionUtils.isEmpty(products)) {
            return;
        }

        // The map is reused across resumes, and clearing it drops ids the server no longer
        // returns.
        if (monthsByProductId == null) {
            monthsByProductId = new HashMap<>();
        } else {
            monthsByProductId.clear();
        }
        for (Product product : products) {
            monthsByProductId.put(product.getProductId(), product.getMonths());
        }

        // Purchase history, and with it the SKU query, is requested from here only when the
        // billing connection state is 0.
        if (billingManager != null && billingManager.getConnectionState() == 0) {
            billingManager.queryPurchaseHistory();
        }
    }

    /**
     * The error code is ignored; the response text is shown as a short toast.
     */
    private void onBillingError(int code, String response) {
        if (!isFragmentActive()) {
            return;
        }

        showLoading(false);
        Toast.makeText(getActivity(), response, Toast.LENGTH_SHORT).show();
    }

    @OnClick({R.id.ib_back, R.id.button_upgrade})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                goBack();
                break;
            case R.id.button_upgrade:
                // Ignored until SKU details have filled products.
                if (!isFragmentActive() || CollectionUtils.isEmpty(products)) {
                    return;
                }

                ArrayList<String> priceTexts = new ArrayList<>();
                for (int i = 0; i < products.size(); i++) {
                    SkuDetails skuDetail = products.get(i);
                    // Each label is the month text for that SKU, the currency code and the
                    // formatted price from the micros amount. Labels keep the same order as
                    // products, because the dialog maps the chosen position straight back into
                    // products.
                    String priceText = String.format(getString(R.string.premium_months),
                            monthsByProductId.get(skuDetail.getSku())) + " "
                            + skuDetail.getPriceCurrencyCode() + " "
                            + PriceFormatter.INSTANCE.formatPrice(PriceFormatter.INSTANCE.microsToUnits(skuDetail.getPriceAmountMicros()));
                    priceTexts.add(priceText);
                }

                showUpgradeOptions(priceTexts);

                AnalyticsEventsKtKt.logEvent("tap_premium_upgrade");
                break;
        }
    }

    /**
     * The bullet section is shown only when LocaleUtils reports premium detail as available, and
     * hidden otherwise.
     */
    private void updateBenefitsSection() {
        if (!LocaleUtils.isPremiumDetailAvailable()) {
            viewPremiumDetail.setVisibility(View.GONE);
            return;
        }
        viewPremiumDetail.setVisibility(View.VISIBLE);
        textBenefitReport.setText(createBulletText(R.string.premium_benefit_report));
        textBenefitPdfExcel.setText(createBulletText(R.string.premium_benefit_pdf_excel));
        textBenefitDaily.setText(createBulletText(R.string.premium_benefit_daily));
    }

    @NonNull
    private SpannableString createBulletText(@StringRes int stringRes) {
        // Uses a 24 px gap after the bullet. The span covers the first character, so an empty
        // string resource would fail in setSpan.
        BulletSpan bulletSpan = new BulletSpan(24);
        SpannableString spannableText = new SpannableString(getString(stringRes));
        spannableText.setSpan(bulletSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableText;
    }

    /**
     * Outside H2ContainerActivity this falls back to isVisible(); inside it, this fragment must be
     * the container's top fragment by class name.
     */
    private boolean isCurrentScreen() {
        if (!(getActivity() instanceof H2ContainerActivity)) {
            return isVisible();
        } else {
            return ((H2ContainerActivity) getActivity()).isTopFragment(getClass().getName());
        }
    }

    /**
     * The three string arrays are read by the same index. The five layouts cap how many titles
     * fit, and the cons and pros arrays must be at least as long as the titles.
     */
    private void setupBenefitItems() {
        String[] itemTitles = getResources().getStringArray(R.array.premium_benefits_title);
        String[] itemCons = getResources().getStringArray(R.array.premium_benefits_cons);
        String[] itemPros = getResources().getStringArray(R.array.premium_benefits_pros);

        View[] itemLayouts = new View[]{
                mPdfItemLayout, mMonthlyReportItemLayout, mOnDemandItemLayout,
                mEducationalItemLayout, mCollectionItemLayout
        };

        for (int i = 0; i < itemTitles.length; i++) {
            BenefitItemViewHolder viewHolder = new BenefitItemViewHolder(itemLayouts[i]);
            // Only the row at index 1 shows the example link, which opens REPORT_PREVIEW_URL in a
            // closeable web view and logs a tap event.
            viewHolder.bindItem(itemTitles[i], i == 1,
                    i == 1 ? new DebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            startActivity(new H2ContainerActivity.IntentBuilder(getActivity(), "h2_web_view")
                                    .setCloseable(true)
                                    .setUrl(REPORT_PREVIEW_URL)
                                    .setAnimation("slide")
                                    .build());
                            AnalyticsEventsKtKt.logEvent("tap_premium_report_sample");
                        }
                    } : null,
                    itemCons[i], itemPros[i]);
        }
    }

    /**
     * A plain holder for one fixed benefit row, not a RecyclerView holder; it binds its fields as
     * soon as it is built.
     */
    public static class BenefitItemViewHolder {
        @BindView(R.id.tv_title)
        TextView mTitleTextView;

        @BindView(R.id.tv_example)
        TextView mExampleTextView;

        @BindView(R.id.tv_cons)
        TextView mConsTextView;

        @BindView(R.id.tv_pros)
        TextView mProsTextView;

        public BenefitItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bindItem(String title, boolean showExample,
                             View.OnClickListener exampleClickListener,
                             String cons, String pros) {
            mTitleTextView.setText(title);
            mExampleTextView.setVisibility(showExample ? View.VISIBLE : View.GONE);
            // Rows without an example get a null listener, which removes any click handler on that
            // view.
            mExampleTextView.setOnClickListener(exampleClickListener);
            mConsTextView.setText(cons);
            mProsTextView.setText(pros);
        }
    }

    private void showLoading(boolean isShow) {
        // Skips the toggle when the fragment is inactive or its views are not bound.
        if (!isFragmentActive() || mLoadingProgressBar == null || mRecyclerView == null) {
            return;
        }
        mRecyclerView.setVisibility(isShow ? View.GONE : View.VISIBLE);
        mLoadingProgressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * The first listener reads the checked list position and uses it as an index into products, so
     * priceTexts must match products in order and length. The second listener does nothing.
     */
    public void showUpgradeOptions(@NonNull ArrayList<String> priceTexts) {
        if (CollectionUtils.isEmpty(priceTexts)) {
            return;
        }

        ErrorDialog.DIALOG.show(
                getContext(),
                priceTexts,
                new DialogClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ListView listview = ((AlertDialog) dialog).getListView();
                        int position = listview.getCheckedItemPosition();
                        SkuDetails skuDetail = products.get(position);
                        FragmentActivity activity = getActivity();
                        // The payment screen is pushed only when the host is H2ContainerActivity;
                        // otherwise the choice has no effect.
                        if (activity instanceof H2ContainerActivity) {
                            H2ContainerActivity containerActivity = (H2ContainerActivity) activity;
                            containerActivity.pushFragment(PremiumPaymentFragment.newInstance(
                                    skuDetail, monthsByProductId.get(skuDetail.getSku())));
                        }
                    }
                },

                new DialogClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

    /**
     * Nothing is started from here; the purchase history request is made from onProductsLoaded.
     */
    @Override
    public void onBillingSetupFinished() {
        // Do nothing
    }

    @Override
    public void onPurchaseHistoryLoaded(List<Purchase> purchaseHistory) {
        // The history list itself is not read; its arrival only triggers the SKU query. That query
        // runs only when product ids exist and this fragment is active and on top.
        if (CollectionUtils.isEmpty(monthsByProductId)
                || !isFragmentActive() || !isCurrentScreen()) {
            return;
        }

        // Asks for "inapp" SKU details for every product id currently in the map.
        billingManager.querySkuDetails(
                "inapp",
                new ArrayList(Arrays.asList(monthsByProductId.keySet().toArray())),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        int responseCode = billingResult.getResponseCode();
                        // Any response code other than 0 is reported and leaves products and the
                        // adapter as they were.
                        if (billingManager == null || responseCode != 0) {
                            CrashReporter.logException(new Exception(
                                    "Billing manager was null or result code ("
                                            + responseCode + ") was bad - quitting"));
                            return;
                        }

                        // The result replaces products and is sorted by ascending months, e.g. 12,
                        // 1, 6 becomes 1, 6, 12. Each returned SKU needs a map entry for the
                        // lookups to work.
                        products = skuDetailsList;
                        Collections.sort(products, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                return compareProducts((SkuDetails) o1, (SkuDetails) o2);
                            }

                            public int compareProducts(SkuDetails skuDetails1,
                                                       SkuDetails skuDetails2) {
                                int months1 = monthsByProductId.get(skuDetails1.getSku());
                                int months2 = monthsByProductId.get(skuDetails2.getSku());
                                return Integer.valueOf(months1).compareTo(months2);
                            }
                        });
                        // A fresh adapter is set on each SKU response.
                        mRecyclerView.setAdapter(PremiumBenefitsFragment.this.new PriceAdapter(products));
                    }
                });
    }

    /**
     * Purchase errors are not handled on this screen.
     */
    @Override
    public void onPurchaseError(String responseMessage, int responseCode) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_premium_benefits;
    }

    /**
     * Shows one row per SKU with its sale price and month count. Plans longer than one month also
     * get a struck-through full price and a discount tag, both measured against the one-month
     * plan.
     */
    public class PriceAdapter extends RecyclerView.Adapter {

        private List<SkuDetails> products;
        /**
         * Price of the first SKU with exactly 1 month. It stays 0 when there is none, which hides
         * the discount on every row.
         */
        private long basePriceMicros = 0;

        public PriceAdapter(List<SkuDetails> products) {
            this.products = products;

            for (SkuDetails product : this.products) {
                int months = monthsByProductId.get(product.getSku());
                if (months == 1) {
                    basePriceMicros = product.getPriceAmountMicros();
                    break;
                }
            }
        }

        public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(R.layout.item_premium_price, parent);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public void bindItemViewHolder(ItemViewHolder holder, int position) {
            SkuDetails product = products.get(position);

            int months = monthsByProductId.get(product.getSku());
            // Single-month rows, and all rows when no one-month price is known, hide both the full
            // price and the tag.
            if (months <= 1 || basePriceMicros <= 0) {
                holder.setVisibility(R.id.tv_actual_price, View.GONE);
                holder.setVisibility(R.id.tv_tag, View.GONE);
            } else {
                // The one-month price is scaled by months in double. E.g. base 3,000,000 micros
                // and a 12-month SKU at 30,000,000 micros give a basePrice of 36.0 and a sellPrice
                // of 30.0. The tag then shows discountPercent(30.0, 36.0), and the struck-through
                // text reads "USD 36".
                double basePrice = (double) months * basePriceMicros / 1E06;
                double sellPrice = product.getPriceAmountMicros() / 1E06;
                holder.setText(R.id.tv_tag,
                        String.format(getString(R.string.premium_discount),
                                NumberUtils.discountPercent(sellPrice, basePrice)));
                holder.setVisibility(R.id.tv_tag, View.VISIBLE);

                TextView actualPriceTextView = (TextView) holder.findView(R.id.tv_actual_price);
                actualPriceTextView.setText(product.getPriceCurrencyCode() + " "
                        + priceFormat.format(basePrice));
                // The strike flag is ORed onto the existing paint flags so that other flags are
                // kept.
                actualPriceTextView.setPaintFlags(actualPriceTextView.getPaintFlags()
                        | Paint.STRIKE_THRU_TEXT_FLAG);
                actualPriceTextView.setVisibility(View.VISIBLE);
            }

            // Always set, e.g. 30,000,000 micros in USD shows "USD 30".
            holder.setText(R.id.tv_sell_price, product.getPriceCurrencyCode() + " "
                    + priceFormat.format(product.getPriceAmountMicros() / 1E06));
            holder.setText(R.id.tv_quantity, String.format(getString(R.string.premium_months), months));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemViewHolder((ItemViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // The row count comes from the list given to the constructor, not from the fragment's
            // products field.
            return CollectionUtils.size(products);
        }
    }
}
