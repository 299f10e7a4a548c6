/*
 * Shows the chosen service plan, collects the clinic identifier, takes in discount results and
 * submits the payment. onActivityCreated reads the clinic and plan from the arguments, attaches
 * the identifier watcher and fills the labels. The apply-code button opens ApplyCodeDialog, and
 * DiscountEvent values arrive through the default EventBus into onEvent. The watcher and onEvent
 * both update the shared state discountCode, codeValid and priceReady, and updateCoverVisibility
 * hides the cover image only when isFormValid accepts all three. Done then calls
 * ApiClient.submitPayment and, on success, moves on to PaymentDetailFragment.
 */
package com.dalverex.h2.revamp.fragment.payment;

import android.app.ActionBar;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.api.ApiClient;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.LoadingDialog;
import com.dalverex.h2.event.DiscountEvent;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.InputSanitizer;
import com.dalverex.h2.model.payment.Clinic;
import com.dalverex.h2.model.payment.ServicePlan;
import com.dalverex.h2.revamp.fragment.ApplyCodeDialog;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.evvezo.android.h2syncapp.R;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class PaymentInfoFragment extends CommonFragment {

    @InjectView(R.id.identify_label_text)
    TextView identifyLabelText;

    @InjectView(R.id.text_end_question)
    TextView submitPaymentText;

    @InjectView(R.id.special_price_text)
    TextView specialPriceText;

    @InjectView(R.id.final_price)
    TextView finalPriceText;

    @InjectView(R.id.current_paln_name)
    TextView currentPlanNameText;

    @InjectView(R.id.final_price_layout)
    LinearLayout finalPriceLayout;

    @InjectView(R.id.identify_edit_text)
    EditText identifyEditText;

    @InjectView(R.id.cover_img_end_question)
    ImageView coverImageView;

    /**
     * Holds the code from the latest DiscountEvent. While it stays empty isFormValid is false, so
     * Done cannot submit until a discount event has arrived.
     */
    private String discountCode = "";

    /**
     * Set to true only when a DiscountEvent reports a price of exactly 0.0. Nothing in this class
     * sets it back to false.
     */
    private boolean priceReady = false;

    /**
     * Records whether the sanitized identifier matched validationPattern, as last computed by the
     * watcher or by onEvent.
     */
    boolean codeValid = false;

    /**
     * Drops a zero fraction and keeps at most three decimals, with no grouping. For example, 12.5
     * gives "12.5", 10.0 gives "10", and 9.9999 rounds to "10".
     */
    public static DecimalFormat priceFormat = new DecimalFormat("########.###");

    LoadingDialog progressDialog;

    ServicePlan servicePlan;

    Clinic currentClinic;

    /**
     * Holds the clinic's identifier regex. It stays null when the arguments carry no
     * current_clinic.
     */
    String validationPattern;

    private CustomActionBar actionBar;

    /**
     * The pattern comes from AppUtils. onActivityCreated sets the zone to UTC before any due date
     * is formatted.
     */
    private DateFormat dateFormat = new SimpleDateFormat(AppUtils.getDatePattern());

    /*
     * onCreate
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so DiscountEvent deliveries reach onEvent from
        // creation to destruction of the fragment.
        EventBus.getDefault().register(this);
    }

    /*
     * lay out
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_info, container, false);
        // Fills the @InjectView fields through the generated injector. The rest of the class uses
        // them from onActivityCreated on.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void setupActionBar() {
        // Replaces the standard bar content with a custom view. Its back button calls
        // onBackPressed, so the tap is logged before CommonFragment handles it.
        getActivity().getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        this.actionBar = new CustomActionBar(getActivity());
        this.actionBar.setMode(ActionBarMode.TITLE);
        this.actionBar.setTitle(getString(R.string.subscription_info));
        this.actionBar.showBackButton(true);
        this.actionBar.setBackTitle(getString(R.string.tab_settings));
        this.actionBar.hideFakeSpace();
        this.actionBar.setBackButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getActivity().getActionBar().setCustomView(actionBar);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Due dates from DiscountEvent are rendered in UTC, not in the device's zone.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        progressDialog = new LoadingDialog(getActivity());
        progressDialog.setMessage(getString(R.string.processing));

        // getArguments must be non-null here. ServicePlanFragment builds this bundle with the
        // current_clinic and service_plan keys.
        Bundle bundle = getArguments();

        // populateViews dereferences currentClinic, so the bundle must carry current_clinic.
        // service_plan is optional and only fills the plan name and price.
        if (bundle.containsKey("current_clinic")) {
            this.currentClinic = (Clinic)bundle.get("current_clinic");
            validationPattern = currentClinic.getIdentifierPattern();
        }

        if (bundle.containsKey("service_plan")) {
            this.servicePlan = (ServicePlan)bundle.get("service_plan");
        }

        // The watcher is attached after injection and before populateViews. codeValid stays false
        // until the first text change or discount event.
        identifyEditText.addTextChangedListener(identifyWatcher);

        populateViews();
    }

    @Override
    public void onStart() {
        Analytics.trackScreen(getActivity(), "Payment_Info");
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        Analytics.trackEvent(
                getActivity(),
                "Payment_Info",
                Analytics.DEFAULT_CATEGORY,
                Analytics.ACTION_TAP,
                "back",
                null);
        return super.onBackPressed();
    }

    /*
     * Common method
     */

    private void populateViews() {
        // The clinic's identifier label is used as both the field label and the input hint. The
        // cover starts visible, so Done begins blocked until updateCoverVisibility hides it.
        submitPaymentText.setText(getString(R.string.done));
        identifyLabelText.setText(currentClinic.getIdentifierLabel());
        identifyEditText.setHint(currentClinic.getIdentifierLabel());

        if (servicePlan != null) {
            this.currentPlanNameText.setText(servicePlan.getName());
            // For example, a price of 49.5 is formatted to "49.5" and placed into
            // subscription_price_with_dollarsign. formatPlanPrice then adds the period text, and
            // the null due date leaves out the until-date part.
            String planTypePriceStr = String.format(H2Application.getInstance().getResources().getString(R.string.subscription_price_with_dollarsign), priceFormat.format(servicePlan.getPrice()));
            specialPriceText.setText(formatPlanPrice(planTypePriceStr, servicePlan.getMonths(), null));
        }

        coverImageView.setVisibility(View.VISIBLE);
    }

    /*
     * Event
     */

    @OnClick({R.id.btn_next, R.id.apply_code_text})
    public void onClick(View v) {
        // Done submits only when isFormValid holds. Otherwise the tap has no effect.
        switch (v.getId()) {
            case R.id.btn_next:
                if (isFormValid()) {
                    // The raw field text is sent here, while validation used the sanitized form of
                    // the same text.
                    submitPayment(servicePlan.getId(), discountCode, identifyEditText.getText().toString());
                    try {
                        // The analytics dimension joins the clinic and plan names as
                        // "Clinic_Plan". Any exception while building or sending it is swallowed,
                        // so tracking cannot interrupt the submit already started above.
                        Map<Integer, String> detailDimension = new HashMap<Integer, String>();
                        detailDimension.put(1, currentClinic.getName() + "_" + servicePlan.getName());
                        Analytics.trackEvent(
                                getActivity(),
                                "Payment_Info",
                                Analytics.DEFAULT_CATEGORY,
                                Analytics.ACTION_TAP,
                                "submit_payment",
                                null,
                                detailDimension);
                    } catch (Exception e) {}
                }
                break;
            case R.id.apply_code_text:
                // The dialog receives submit_code_type "apply_code" and the current plan. Any
                // earlier dialog under the same tag is removed in the same transaction, so only
                // one is shown, and addToBackStack lets back dismiss it.
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                DialogFragment dialog = new ApplyCodeDialog();
                Bundle args = new Bundle();
                args.putString("submit_code_type", "apply_code");
                args.putSerializable("service_plan", this.servicePlan);
                dialog.setArguments(args);
                ft.setCustomAnimations(R.anim.slide_up, R.anim.slide_down,
                        R.anim.slide_up, R.anim.slide_down);
                Fragment prev = this.getFragmentManager().findFragmentByTag("apply_code_dialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);
                dialog.show(ft, "apply_code_dialog");
                Analytics.trackEvent(
                        getActivity(),
                        "Payment_Info",
                        Analytics.DEFAULT_CATEGORY,
                        Analytics.ACTION_TAP,
                        "apply_discount_code",
                        null);
                break;
        }
    }

    /*
     * Event Bus
     */

    public void onEvent(DiscountEvent event) {
        // EventBus calls this for each DiscountEvent. It stores the code, marks the price ready
        // only for 0.0, and rechecks the identifier. Unlike the watcher, here a null
        // validationPattern counts as a match.
        discountCode = event.getCode();
        double price = event.getPrice();
        if (price == 0.0) {
            priceReady = true;
        }
        String serialNumber = InputSanitizer.sanitize(identifyEditText.getText().toString());
        if (validationPattern == null
                || serialNumber.matches(validationPattern)) {
            codeValid = true;
        } else {
            codeValid = false;
        }

        // Strikes through the original plan price once a discount result arrives. setPaintFlags
        // replaces all flags with this one, which clears anti-aliasing, so the next line turns it
        // back on.
        specialPriceText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        specialPriceText.getPaint().setAntiAlias(true);

        String planTypePriceStr = String.format(H2Application.getInstance().getResources().getString(R.string.subscription_price_with_dollarsign), priceFormat.format(price));

        // The due date is re-rendered with the local date pattern in UTC and added by
        // formatPlanPrice. The final price row appears only when a plan is present.
        String formatedDueDate = dateFormat.format(AppUtils.parseDate(event.getDueDate()));
        if (servicePlan != null) {
            finalPriceText.setText(formatPlanPrice(planTypePriceStr, servicePlan.getMonths(), formatedDueDate));
            finalPriceLayout.setVisibility(View.VISIBLE);
        }

        // The code, price and validity may all have changed, so the cover is recomputed here as
        // well as in the watcher.
        updateCoverVisibility();
    }

    /*
     * Call api
     */

    private void submitPayment(int servicePlanId, String discountCode, String serialNumber) {
        // Shown before the request. Both the success and the error callback dismiss it.
        progressDialog.show(false);
        ApiClient.submitPayment(H2Application.getInstance().getApplicationContext(), servicePlanId, discountCode, serialNumber, new Response.Listener<com.dalverex.h2.api.response.payment.SubscriberStatus>() {

            @Override
            public void onResponse(com.dalverex.h2.api.response.payment.SubscriberStatus response) {
                progressDialog.dismiss();

                // The response body is not read. A successful response alone moves on to
                // PaymentDetailFragment.
                navigateTo(PaymentDetailFragment.class.getName(), null, true);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley's error message is shown as a toast, and the form keeps its entered
                // values for another try.
                Toast.makeText(H2Application.getInstance(), error.getMessage(), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }

    /*
     * Watcher
     */
    private TextWatcher identifyWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty input is checked against the pattern too, so clearing the field rechecks Done.
            // Here a null pattern counts as no match.
            String serialNumber = InputSanitizer.sanitize(identifyEditText.getText().toString());
            if (!serialNumber.isEmpty()) {
                if (validationPattern != null
                        && serialNumber.matches(validationPattern)) {
                    codeValid = true;
                } else {
                    codeValid = false;
                }
            } else {
                codeValid = validationPattern != null && serialNumber.matches(validationPattern);
            }
            // Runs on every text change, so clearing the field can bring the cover back.
            updateCoverVisibility();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void afterTextChanged(Editable s) {}
    };

    /*
     * Cover control
     */
    final void updateCoverVisibility() {
        // Shows or hides the cover from isFormValid alone. onEvent and the watcher call this after
        // changing the flags.
        if (isFormValid()) {
            coverImageView.setVisibility(View.GONE);
        } else {
            coverImageView.setVisibility(View.VISIBLE);
        }
    }

    private boolean isFormValid() {
        // All three conditions must hold. For example, code "ABC" with a matching identifier but a
        // discounted price of 5.0 leaves priceReady false, so the form is invalid.
        return !discountCode.isEmpty() && codeValid && priceReady;
    }

    /**
     * Fills subscription_price with the price and a period text, then optionally wraps the result
     * in subscription_until_due_date. For example, with times 12 in an English locale, the result
     * is the template formatted with the given price followed by the multiple-months text for
     * "12".
     */
    public static String formatPlanPrice(String priceStr, int times, String dueDate) {
        String localizePriceStr = H2Application.getInstance().getString(R.string.subscription_price);
        String locale = Locale.getDefault().toString();
        String timeStr = "";
        // times == 1 uses the lowercased per-month label. Any other value, including 0, is
        // formatted into the multiple-months string.
        if (times == 1) {
            timeStr = H2Application.getInstance().getString(R.string.subscription_type_per_month).toLowerCase();
        } else {
            timeStr = H2Application.getInstance().getString(R.string.subscription_type_multiple_months, String.valueOf(times));
        }

        // Chinese and Japanese templates take the period first, so the arguments swap. The test is
        // a substring match on the default locale string, such as "zh_TW" or "ja_JP".
        if (locale.contains("zh") || locale.contains("ja")) {
            localizePriceStr = String.format(localizePriceStr, timeStr, priceStr);
        } else {
            localizePriceStr = String.format(localizePriceStr, priceStr, timeStr);
        }

        // Japanese places the due date before the price text. Every other locale, Chinese
        // included, places it after.
        if (dueDate != null) {
            if (Locale.getDefault().toString().contains("ja")) {
                localizePriceStr = H2Application.getInstance().getString(R.string.subscription_until_due_date, dueDate, localizePriceStr);
            } else {
                localizePriceStr = H2Application.getInstance().getString(R.string.subscription_until_due_date, localizePriceStr, dueDate);
            }
        }

        return localizePriceStr;
    }
}
