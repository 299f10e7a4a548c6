/*
 * Collects a discount code for the plan passed in the arguments, checks it with
 * ValidateDiscountApi and reports the outcome through DiscountEvent instead of a return value.
 * onViewCreated binds the views, then readArguments fills the plan and any earlier code, then
 * setupToolbar and setupViews add the toolbar, text watcher and progress dialog. That order
 * matters, because submitDiscountCode needs servicePlan and progressDialog to be set. A non-empty
 * code goes to the server. Success posts the code with its price, and failure marks the field
 * invalid and keeps the dialog open.
 */
package com.dalverex.h2.revamp.fragment.coaching;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalverex.h2.H2Application;
import com.dalverex.h2.model.payment.ServicePlan;
import com.h2.subscription.model.api.ValidateDiscountApi;
import com.evvezo.android.h2syncapp.R;

import com.h2.core.network.base.ApiRequest2;

import entities2.PaymentScheduleEntity;

import app.toolbar.ToolbarBuilder;

import app.ui.util.KeyboardUtils;

import app.customview.CustomProgressDialog;

import event.DiscountEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

/**
 * Dialog for entering a discount code for the ServicePlan passed in the arguments. The result
 * leaves as a DiscountEvent posted on the default EventBus, and then the dialog dismisses itself.
 */
public class CoachingApplyCodeDialogFragment extends DialogFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_discount_code)
    RelativeLayout discountCodeLayout;
    @BindView(R.id.edittext_discount_code)
    EditText discountCodeEditText;
    @BindView(R.id.img_cut_all)
    ImageView cutAllButton;
    @BindView(R.id.text_invalid_tip)
    TextView invalidTipTextView;
    @BindView(R.id.btn_complete)
    Button completeButton;
    /**
     * Created in setupViews, so it is null until onViewCreated has finished; submitDiscountCode
     * relies on it being set.
     */
    private CustomProgressDialog progressDialog;

    /**
     * Read from the plan key in the arguments; its id is needed whenever a non-empty code is
     * submitted.
     */
    private ServicePlan servicePlan;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after the dialog's window exists, so the window can be made full-screen, given
        // the bottom popup animation and stripped of its default background.
        getDialog().getWindow().setWindowAnimations(R.style.PopupBottom);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setBackgroundDrawable(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before content is added, which is why this happens
        // here before inflation and not in onActivityCreated, which runs later.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.fragment_apply_code_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because readArguments writes into discountCodeEditText.
        ButterKnife.bind(this, view);
        readArguments();
        setupToolbar();
        setupViews();
    }

    /**
     * One handler serves both ids; the binding class sends clicks from the complete button and the
     * clear icon here.
     */
    @OnClick({R.id.btn_complete, R.id.img_cut_all})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_complete:
                submitDiscountCode();
                break;
            case R.id.img_cut_all:
                clearDiscountCode();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the typed code upper-cased with Locale.ROOT, so "save10" goes out as "SAVE10" whatever
     * the device language, while the success event carries the text as typed, not the upper-cased
     * form.
     */
    private void submitDiscountCode() {
        // An empty field never reaches the server; an event with an empty code is posted at once
        // and the dialog closes without showing progress.
        if (discountCodeEditText.getText().toString().isEmpty()) {
            EventBus.getDefault().post(new DiscountEvent(""));
            dismiss();
        } else {
            // Both callbacks dismiss this progress dialog, the success one in finally so it closes
            // even when handling the response throws.
            progressDialog.showDialog(false);
            ((ValidateDiscountApi) new ValidateDiscountApi(servicePlan.getId(), discountCodeEditText.getText().toString().toUpperCase(Locale.ROOT))
                    .success(new ApiRequest2.SuccessCallback<PaymentScheduleEntity>() {
                        @Override
                        public void onSuccess(PaymentScheduleEntity response) {
                            try {
                                // If anything from here on throws, the exception is only printed,
                                // so no event is posted and the dialog stays open.
                                double discountedPrice = response.getFinalPrice();
                                // Restores the normal border and hides the invalid tip, which an
                                // earlier failed attempt may have shown.
                                discountCodeLayout.setBackgroundResource(R.drawable.bg_with_top_bottom_border_inside);
                                invalidTipTextView.setVisibility(View.GONE);
                                EventBus.getDefault().post(new DiscountEvent(discountCodeEditText.getText().toString(), discountedPrice));
                                dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                progressDialog.dismiss();
                            }
                        }
                    }).fail(new ApiRequest2.ErrorCallback() {
                @Override
                public void onError(int errorCode, String errorMessage) {
                    // On failure the dialog stays open with the tip and invalid-colour border
                    // shown; errorCode and errorMessage are not displayed.
                    progressDialog.dismiss();
                    invalidTipTextView.setVisibility(View.VISIBLE);
                    discountCodeLayout.setBackgroundResource(R.drawable.bg_with_invalid_color_border);
                }
            })).start();
        }
    }

    private void clearDiscountCode() {
        // Clearing the text fires the watcher, which hides the clear icon. The border and tip are
        // reset here because a failed submit may have changed them.
        discountCodeEditText.setText("");
        discountCodeLayout.setBackgroundResource(R.drawable.bg_with_top_bottom_border_inside);
        invalidTipTextView.setVisibility(View.GONE);
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("bundle.selected.subscription.price.key")) {
                servicePlan = (ServicePlan) bundle.getSerializable("bundle.selected.subscription.price.key");
            }
            if (bundle.containsKey("bundle.discount.code.key")) {
                String codeText = bundle.getString("bundle.discount.code.key");
                // Puts the cursor after the prefilled text. The clear icon is updated directly
                // because the watcher is only added later in setupViews, so this setText does not
                // trigger it.
                discountCodeEditText.setText(codeText);
                discountCodeEditText.setSelection(codeText.length());
                updateClearButtonVisibility(codeText);
            }
        }
    }

    private void setupToolbar() {
        ToolbarBuilder.of(toolbar)
                .setTitle(getString(R.string.coaching_apply_discount_code))
                .setNavigationIcon(R.drawable.ic_back_android, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
    }

    private void setupViews() {
        KeyboardUtils.showKeyboard(discountCodeEditText, getActivity());
        discountCodeEditText.addTextChangedListener(textWatcher);
        completeButton.setText(H2Application.requireInstance().getString(R.string.confirm));
        // Built here so it exists before the complete button can be pressed and submitDiscountCode
        // shows it.
        progressDialog = new CustomProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.processing));
    }

    /**
     * TextUtils.isEmpty treats null as empty too, so the icon shows only for at least one
     * character.
     */
    private void updateClearButtonVisibility(String editText) {
        if (!TextUtils.isEmpty(editText)) {
            cutAllButton.setVisibility(View.VISIBLE);
        } else {
            cutAllButton.setVisibility(View.GONE);
        }
    }

    /**
     * beforeTextChanged sees the old text and afterTextChanged the new, so the icon ends up
     * matching the new text. For example, deleting the last character leaves it hidden.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            updateClearButtonVisibility(s.toString());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateClearButtonVisibility(s.toString());
        }
    };
}
