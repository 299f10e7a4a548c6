/*
 * Collects a free-text refund explanation and submits the refund. The reason picked on the
 * previous screen arrives in the arguments under "bundle.key.refund.reason". On the bottom button
 * a choice dialog is shown, shaped by whether the subscription's start date is still ahead.
 * Confirming sends a RefundRequest built from the host RefundActivity's subscription id, that
 * reason and the typed text. Success starts MainActivity and opens RefundCompleteFragment, while
 * failure shows a server-error dialog.
 */
package com.dalverex.h2.revamp.fragment.refund;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalverex.h2.customview.CustomEditText;
import com.dalverex.h2.model.payment.SubscribedSubscription;
import com.dalverex.h2.model.payment.Subscription;
import com.dalverex.h2.revamp.activities.payment.RefundActivity;
import com.h2.customview.ToolbarView;
import com.dalverex.h2.MainActivity;
import com.h2.core.network.base.ApiRequest2;
import com.h2.payment.api.RefundRequest;
import com.evvezo.android.h2syncapp.R;

import listeners.CancelListener;
import listeners.ConfirmDialogListener;
import base.BaseToolbarFragment;
import app.dialogs.ErrorDialogs;
import dialog.DialogHelper;

import java.util.Calendar;
import java.util.Date;

public class RefundReasonDetailFragment extends BaseToolbarFragment {
    @BindView(R.id.detail_reason_edittext)
    CustomEditText detailReasonEditText;
    @BindView(R.id.bottom_button)
    Button mBottomButton;
    /**
     * Stays null when the arguments lack the key, and in that case the request is built with a
     * null reason.
     */
    private String reason;


    @Override
    public void setupToolbar() {
        toolbar.reset();
        toolbar.setMode(ToolbarView.Mode.CENTER_WITH_LR);
        toolbar.setBackEnabled(true);
        toolbar.setCenterTitle("退款原因");
        toolbar.showToolbar();
    }

    @Override
    public boolean onBackPressed() {
       // With no attached activity there is nothing to go back from, so the press is reported as
       // unhandled.
       if (getActivity() == null) {
           return false;
       } else {
           return super.onBackPressed();
       }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() == null) {
            return;
        }
        Bundle bundle = getArguments();
        // The reason is read here and not in onCreateView. The bottom button set below is already
        // bound by then, because onCreateView runs first.
        if (bundle != null && bundle.containsKey("bundle.key.refund.reason")) {
            reason = bundle.getString("bundle.key.refund.reason");
        }
        mBottomButton.setText(R.string.refund_confirm);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refund_reason_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.bottom_button)
    public void onClick(View view) {
        if (view.getId() == R.id.bottom_button) {
            if (getActivity() == null) {
                return;
            }
            // The second argument tells the dialog whether the subscription has not started yet.
            // Only the confirm listener triggers the request, and cancel just closes the dialog.
            DialogHelper.ChoiceDialogs.showChoice(getContext(),  isStartDateInFuture(), new ConfirmDialogListener() {
                @Override
                public void onConfirm(DialogInterface dialog, int which) {
                    submitRefund();
                }
            }, new CancelListener() {
                @Override
                public void onDialogClick(DialogInterface dialog, int which) {
                    // nothing to do on cancel
                }
            });
        }
    }

    private void submitRefund() {
        FragmentActivity fragmentActivity = getActivity();

        // The subscription is held by RefundActivity, so a detached fragment or any other host
        // makes this a no-op.
        if (fragmentActivity == null || !(fragmentActivity instanceof RefundActivity)) {
            return;
        }

        Subscription subscription = ((RefundActivity)fragmentActivity).getSubscribedSubscription();
        if (subscription == null) {
            return;
        }
        // The text is sent as typed, with no trimming or length check here.
        String detailReason =  detailReasonEditText.getText().toString();
        RefundRequest request = new RefundRequest(subscription.getId(), reason, detailReason);
        request.success(new ApiRequest2.SuccessCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The context check covers a fragment that was detached while the request was in
                // flight. The completion screen is opened with no arguments in either case.
                if (getContext() != null) {
                    MainActivity.start(getContext());
                }
                openFragment(RefundCompleteFragment.class.getName(), null);
            }
        });

        request.fail(new ApiRequest2.ErrorCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // The error code and message are ignored, so every failure shows the same
                // server-error dialog.
                showErrorDialog();
            }
        });

        // The request is sent only after both callbacks are attached.
        request.start();
    }

    private boolean isStartDateInFuture() {
        SubscribedSubscription subscribedSubscription = ((RefundActivity)getActivity()).getSubscribedSubscription();
        if (subscribedSubscription == null) {
            return false;
        }

        Calendar cal = Calendar.getInstance();
        Date date = subscribedSubscription.getStartDate();
        cal.setTime(date);

        // The comparison is strict. A start date one day from now gives true, while a past date or
        // one equal to the current moment gives false.
        return cal.after(Calendar.getInstance());
    }

    private void showErrorDialog() {
        // Skips the dialog once the activity is gone or closing, which can happen when the reply
        // arrives late.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ErrorDialogs.showServerError(getContext());
        }
    }
}
