/*
 * Runs a three-step refund flow inside one layout: choose a reason, write an explanation, then
 * read an acknowledgment. The current step is read from which of mReasonListLayout and mEditText
 * is visible. From that, updateStepUi derives the toolbar title, bottom-button text, back/close
 * visibility and the analytics step name. Moves between steps go through animateTransition, which
 * swaps the two views with slide animations and sends the new step name as an analytics event.
 * Confirming the explanation sends a RefundRequest with the refund id, reason code and typed text.
 * Success posts PremiumRefundEvent and shows the acknowledgment; failure offers a retry dialog.
 */
package com.h2.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.h2.activity.H2ContainerActivity;
import com.evvezo.android.h2syncapp.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import app.analytics2.AppLogger;
import app.ui.util.KeyboardUtils;

import base.BaseFragment;

import event.PremiumRefundEvent;

import app.dialogs.ErrorDialogs;
import dialog.DialogHelper;

import listeners.CancelListener;
import listeners.ConfirmDialogListener;
import listeners.DialogClickListener;

import com.h2.payment.api.RefundRequest;

import analytics2.AnalyticsManager;

public class PremiumRefundFragment extends BaseFragment {
    private static final String logTag = PremiumRefundFragment.class.getSimpleName();
    @BindView(R.id.ib_back)
    ImageButton mBackButton;
    @BindView(R.id.bottom_button)
    Button mBottomButton;
    @BindView(R.id.tv_close)
    TextView mCloseTextView;
    @BindView(R.id.et_edit_reason)
    EditText mEditText;
    @BindView(R.id.reason_list_layout)
    View mReasonListLayout;
    @BindView(R.id.quit_reason_group)
    RadioGroup mReasonRadioGroup;
    @BindView(R.id.tv_refund_ack)
    TextView mRefundAckTextView;
    @BindView(R.id.tv_title)
    TextView mToolbarTitleView;
    /**
     * Read from the "refund_id" argument. It is -1 when absent, which onViewCreated treats as
     * missing.
     */
    private long refundId;
    /**
     * Set only by updateStepUi. It doubles as the analytics event name and as onBackPressed's test
     * for the last step.
     */
    private String currentStepName;
    /**
     * Maps each reason radio button id to the code sent with the refund request. It is filled in
     * onViewCreated.
     */
    private final Map<Integer, String> reasonCodes = new HashMap<>();
    /**
     * The last checked reason. It is used to un-bold the previous choice and to look up the reason
     * code on submit.
     */
    private RadioButton selectedReasonButton;

    /**
     * Success path of the refund request. It is ignored when the fragment is no longer active.
     */
    private void onRefundSucceeded(String str) {
        if (!isFragmentActive()) {
            return;
        }
        EventBus.getDefault().post(new PremiumRefundEvent());
        // Moves forward from the explanation to the acknowledgment, which also refreshes the step
        // UI and logs the acknowledgment step.
        switchToView(this.mEditText, this.mRefundAckTextView);
    }

    /**
     * Any failure, whatever its code, leads to the retry dialog while the fragment is still
     * active.
     */
    private void onRefundFailed(int code, String str) {
        if (!isFragmentActive()) {
            return;
        }
        showConfirmDialog();
    }

    /**
     * The id is stored in the arguments Bundle rather than a field, so it is still there when the
     * fragment is recreated.
     */
    public static PremiumRefundFragment newInstance(long refundId) {
        PremiumRefundFragment premiumRefundFragment = new PremiumRefundFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("refund_id", refundId);
        premiumRefundFragment.setArguments(bundle);
        return premiumRefundFragment;
    }

    /**
     * Builds the request from the current selection and text at call time, so a retry sends
     * whatever is on screen then. Both callbacks route back into methods that re-check
     * isFragmentActive.
     */
    private void submitRefund() {
        ((RefundRequest) new RefundRequest(
                (int) refundId,
                reasonCodes.get(selectedReasonButton.getId()),
                mEditText.getText().toString())
                .success((String message) -> PremiumRefundFragment.this.onRefundSucceeded(message))
                .fail((int code, String message) -> PremiumRefundFragment.this.onRefundFailed(code, message))
        ).start();
    }

    /**
     * Retrying calls submitRefund again and does not reopen the confirm dialog.
     */
    private void showConfirmDialog() {
        if (!isFragmentActive()) {
            return;
        }

        ErrorDialogs.showRetry(getContext(), new DialogClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // The dialog can be answered after the fragment has gone inactive, so the state is
                // checked again here.
                if (!PremiumRefundFragment.this.isFragmentActive()) {
                    return;
                }
                PremiumRefundFragment.this.submitRefund();
            }
        }, null);
    }

    /**
     * A forward move: the old view slides out to the left and the new one slides in from the
     * right.
     */
    private void switchToView(View animView, View controlView) {
        animateTransition(animView, controlView, false);
    }

    /**
     * Visibility is switched before updateStepUi because that method reads it to pick the step.
     * The event is sent afterwards so it carries the new step's name. Example: reason list to edit
     * text hides the list, shows the text, sets Premium_Refund_Explanation and logs it.
     */
    private void animateTransition(View animView, View controlView, boolean left) {
        animView.setVisibility(View.GONE);
        animView.startAnimation(AnimationUtils.loadAnimation(animView.getContext(), left ? R.anim.slide_out_right : R.anim.slide_out_left));
        controlView.startAnimation(AnimationUtils.loadAnimation(controlView.getContext(), left ? R.anim.slide_in_left : R.anim.slide_in_right));
        controlView.setVisibility(View.VISIBLE);
        updateStepUi();
        if (!TextUtils.isEmpty(currentStepName)) {
            AnalyticsManager.Companion.getInstance().createEvent().withEventName(currentStepName).send();
        }
    }

    private void updateStepUi() {
        // The order of checks matters: the reason list is tested first, then the edit text, so the
        // acknowledgment is the case where both are hidden.
        if (mReasonListLayout.getVisibility() == View.VISIBLE) {
            currentStepName = "Premium_Refund_Reasons";
            mToolbarTitleView.setText(R.string.premium_refund_title);
            mBottomButton.setText(R.string.next);
            mBackButton.setVisibility(View.GONE);
            mCloseTextView.setVisibility(View.VISIBLE);
        } else if (mEditText.getVisibility() == View.VISIBLE) {
            currentStepName = "Premium_Refund_Explanation";
            mToolbarTitleView.setText(R.string.premium_refund_reason_title);
            mBottomButton.setText(R.string.premium_refund_confirm_button);
            mBackButton.setVisibility(View.VISIBLE);
            mCloseTextView.setVisibility(View.GONE);
        } else {
            currentStepName = "Premium_Refund_Acknowledgment";
            mToolbarTitleView.setText(R.string.premium_refund_acknowledgement_title);
            mBottomButton.setText(R.string.premium_refund_ack_return);
            mBackButton.setVisibility(View.GONE);
            mCloseTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onBackPressed() {
        // On the last step, back finishes with RESULT_OK instead of returning to the
        // explanation.
        if ("Premium_Refund_Acknowledgment".equals(currentStepName)) {
            // The result is set before finish so the calling activity receives RESULT_OK.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Wired to two views. From the explanation step it slides back to the reason list with the
     * reverse animation; otherwise it leaves through H2ContainerActivity when that is the host.
     */
    @OnClick({2131296851, 2131298536})
    void onBackButtonClick(View v) {
        if (mEditText.getVisibility() == View.VISIBLE) {
            animateTransition(mEditText, mReasonListLayout, true);
        } else {
            FragmentActivity activity = getActivity();
            if (activity instanceof H2ContainerActivity) {
                ((H2ContainerActivity) activity).navigateBack();
            }
        }
    }

    /**
     * One button with a different action per step: reasons move to the explanation, the
     * explanation asks for confirmation and then submits, and the acknowledgment finishes with
     * RESULT_OK.
     */
    @OnClick(2131296395)
    void onBottomButtonClick(View v) {
        if (!isFragmentActive()) {
            return;
        }
        if (mReasonListLayout.getVisibility() == View.VISIBLE) {
            switchToView(mReasonListLayout, mEditText);
        } else if (mEditText.getVisibility() == View.VISIBLE) {
            // Submission happens only on confirm. Cancel does nothing and leaves the explanation
            // on screen.
            DialogHelper.ConfirmDialog.show(getContext(), new ConfirmDialogListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    PremiumRefundFragment.this.submitRefund();
                }
            }, new CancelListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                }
            });
        } else {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_premium_refund, container, false);
    }

    /**
     * Keeps the chosen reason bold. Example: with reason_1 selected, tapping reason_3 sets
     * reason_1 to normal, makes reason_3 bold and stores it as selectedReasonButton.
     */
    @OnClick({2131297634, 2131297635, 2131297636, 2131297637})
    public void onReasonRadioButtonClicked(RadioButton view) {
        // Holds a Typeface style, not a boolean: BOLD when the tapped button is now checked.
        int checked = view.isChecked() ? Typeface.BOLD : Typeface.NORMAL;
        RadioButton radioButton = selectedReasonButton;
        if (radioButton != null) {
            if (radioButton.getId() != view.getId()) {
                selectedReasonButton.setTypeface(null, Typeface.NORMAL);
            }
        }
        if (checked == Typeface.BOLD) {
            mBottomButton.setText(R.string.next);
            selectedReasonButton = view;
            view.setTypeface(null, checked);
        }
        // The button is enabled on every reason tap. Before the first tap it stays disabled, as
        // set in onViewCreated.
        mBottomButton.setEnabled(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        refundId = arguments.getLong("refund_id", -1);
        // A missing id ends the activity before the rest of setup runs.
        if (refundId < 0 && isFragmentActive()) {
            AppLogger.error(PremiumRefundFragment.logTag, "missing refund id");
            getActivity().finish();
            return;
        }
        mToolbarTitleView.setText(R.string.premium_refund_title);
        // Derives the opening step from the layout's initial visibilities.
        updateStepUi();
        mBottomButton.setEnabled(false);
        // Makes links inside the acknowledgment text respond to taps.
        mRefundAckTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // These ids must match the reason radio buttons, because submitRefund looks the code up by
        // the selected button's id.
        reasonCodes.put(R.id.reason_1, "not_what_i_expected");
        reasonCodes.put(R.id.reason_2, "dont_need_the_benefit");
        reasonCodes.put(R.id.reason_3, "not_easy_to_use_or_errors");
        reasonCodes.put(R.id.reason_4, "others");
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides the soft keyboard whenever the explanation field loses focus.
                if (!hasFocus) {
                    KeyboardUtils.hideKeyboard(PremiumRefundFragment.this.getActivity());
                }
            }
        });
    }

    @Override
    @NonNull
    public String getScreenName() {
        return "";
    }
}
