/*
 * A full-screen dialog where the user types a discount code for a service plan and sends it to the
 * server. The arguments supply the plan and a submit mode. onActivityCreated reads them and sets
 * up the loading dialog and input listeners, and onClick sends the uppercased code through one of
 * two ApiClient calls whose replies go to the response and error listener objects. The dialog
 * stays registered on EventBus for its whole life, so a DismissEvent posted anywhere closes it.
 * formatPriceOffMessage builds the localized discount text.
 */
package com.dalverex.h2.revamp.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.api.ApiClient;
import com.dalverex.h2.api.ErrorListener;
import com.dalverex.h2.customview.LoadingDialog;
import com.dalverex.h2.event.DismissEvent;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.model.payment.ServicePlan;
import com.evvezo.android.h2syncapp.R;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class ApplyCodeDialog extends DialogFragment {

    @InjectView(R.id.submit_apply_code_button)
    Button submitApplyCodeButton;

    @InjectView(R.id.discount_code)
    EditText discountCodeEditText;

    @InjectView(R.id.cover_button_image)
    ImageView coverButtonImage;

    ServicePlan servicePlan;

    LoadingDialog progressDialog;

    /**
     * Stays empty until the arguments supply it. With any value other than "submit_payment" or
     * "apply_code", submitCode sends nothing but still logs the done event.
     */
    private String submitCodeType = "";

    /**
     * The time zone is set to UTC only in onActivityCreated. Until then the format uses the
     * device's default zone.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat(AppUtils.getDateFormat());

    /**
     * Each of these is built once per instance with a reference to this dialog. The ApiClient
     * calls in submitCode hand them the server's reply or failure.
     */
    private com.android.volley.Response.Listener responseListener = new ApplyCodeResponseListener(this);
    private ErrorListener callback = new ApplyCodeCallback(this);

    private TextWatcher discountCodeWatcher = new DiscountCodeTextWatcher(this);

    public ApplyCodeDialog() {
    }

    /**
     * The argument order for the price_off_message pattern depends on the locale string. A locale
     * containing "zh" gets (months, price, code), one containing "ja" gets (code, months, price),
     * and every other locale gets (price, months, code). For example, priceOff "10%", duration 3
     * and code "SAVE" on an English locale format with ("10%", the multiple-months text for 3,
     * "SAVE").
     */
    static String formatPriceOffMessage(String priceOff, int duration,
            String discountCode) {
        String formatRegx = H2Application.getInstance().getString(R.string.price_off_message);
        String language = Locale.getDefault().toString();
        String amountString = "";
        // A duration of exactly 1 uses the lower-cased per-month text. Any other value, including
        // 0, goes through the multiple-months string with the number substituted.
        if (duration == 1) {
            amountString = H2Application.getInstance().getString(R.string.subscription_type_per_month).toLowerCase();
        } else {
            amountString = H2Application.getInstance().getString(R.string.subscription_type_multiple_months, duration);
        }


        if (language.contains("zh")) {
            return String.format(formatRegx, amountString, priceOff, discountCode);
        } else if (language.contains("ja")) {
            return String.format(formatRegx, discountCode, amountString, priceOff);
        } else {
            return String.format(formatRegx, priceOff, amountString, discountCode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration pairs with the unregister in onDestroy, so the dialog keeps hearing
        // DismissEvent while its view is recreated.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog. In that case window setup
        // and screen tracking are both skipped.
        if (getDialog() != null) {
            getDialog().getWindow().setWindowAnimations(R.style.PopupBottom);
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawable(null);
            Analytics.trackScreen(getActivity(), "Enter_Discount_Code");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.h2_dialog_fragment_apply_code, null);

        // Removing the title has to be requested before the dialog's content is attached, which is
        // why it happens during view creation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        final FragmentActivity activity = getActivity();
        if (null != activity) {
            // Posting to the field defers the focus work until after the view is laid out. The
            // runnable keeps the activity captured at this moment.
            discountCodeEditText.post(new FocusInputRunnable(this, activity));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(DismissEvent event) {
        dismiss();
    }

    @OnClick({R.id.submit_apply_code_button, R.id.close_dialog})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_apply_code_button:
                submitCode();
                break;
            case R.id.close_dialog:
                Analytics.trackEvent(getActivity(), "Enter_Discount_Code", Analytics.CATEGORY, Analytics.ACTION, "cancel", null);
                dismiss();
                break;
            default:
                break;
        }
    }

    private void submitCode() {
        // Without a plan from the arguments, a tap on submit does nothing, not even tracking.
        if (servicePlan != null) {
            progressDialog.setCancelable(false);
            // The code is uppercased with Locale.ROOT so that device locale rules, such as Turkish
            // dotted and dotless i, cannot change the letters that are sent.
            if (submitCodeType.equals("submit_payment")) {
                ApiClient.submitPaymentCode(H2Application.getInstance().getApplicationContext(), servicePlan.getId(), discountCodeEditText.getText().toString().toUpperCase(Locale.ROOT), "", responseListener, callback);
            } else if (submitCodeType.equals("apply_code")) {
                ApiClient.applyCode(H2Application.getInstance().getApplicationContext(), servicePlan.getId(), discountCodeEditText.getText().toString().toUpperCase(Locale.ROOT), responseListener, callback);
            }
            Analytics.trackEvent(getActivity(), "Enter_Discount_Code", Analytics.CATEGORY, Analytics.ACTION, "done", null);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        progressDialog = new LoadingDialog(getActivity());
        progressDialog.setMessage(getString(R.string.processing));

        // This expects a non-null arguments bundle. Either key may be absent, which leaves
        // servicePlan null or submitCodeType empty.
        Bundle extras = getArguments();
        if (extras.containsKey("service_plan")) {
            servicePlan = (ServicePlan) extras.get("service_plan");
        }

        if (extras.containsKey("submit_code_type")) {
            submitCodeType = extras.getString("submit_code_type");
        }

        // The watcher and the touch listener need the injected views, so this step relies on
        // onCreateView having already run.
        discountCodeEditText.addTextChangedListener(discountCodeWatcher);
        submitApplyCodeButton.setOnTouchListener(new SubmitTouchListener(this));
    }
}
