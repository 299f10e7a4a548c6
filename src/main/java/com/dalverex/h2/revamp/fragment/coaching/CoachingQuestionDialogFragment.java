/*
 * Shows a full-screen dialog where the user types a question about one AvailableSubscription and
 * sends it as feedback. newInstance puts the subscription in the arguments. onCreateView inflates
 * and binds the layout, and onActivityCreated then reads the subscription, takes the target
 * fragment as the listener and disables sending until text is entered. Tapping tv_close checks
 * connectivity and posts a FeedbackRequest; on success it dismisses the dialog and notifies the
 * listener.
 */
package com.dalverex.h2.revamp.fragment.coaching;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalverex.h2.H2Application;
import com.dalverex.h2.customview.CustomEditText;
import com.dalverex.h2.model.payment.AvailableSubscription;
import com.h2.payment.api.FeedbackRequest;
import com.evvezo.android.h2syncapp.R;

import app.files3.NetworkMonitor;

import com.h2.core.network.base.ApiRequest2;

import app.dialogs.ErrorDialogs;

public class CoachingQuestionDialogFragment extends DialogFragment {
    private static final String BUNDLE_KEY_SELECTED_SUBSCRIPTION = "bundle.selected.subscription.key";

    /**
     * Null until onActivityCreated reads it from the arguments; OnClick dereferences it when
     * sending.
     */
    private AvailableSubscription subscription;
    /**
     * Taken from getTargetFragment with an unchecked cast, so a target that does not implement
     * OnQuestionSentListener causes a ClassCastException; with no target it stays null and nobody
     * is notified.
     */
    private OnQuestionSentListener listener;

    @BindView(R.id.edittext_comment)
    CustomEditText commentEditText;

    @BindView(R.id.tv_title)
    TextView mToolbarTitleTextView;

    @BindView(R.id.tv_close)
    TextView completeButton;

    public static CoachingQuestionDialogFragment newInstance(AvailableSubscription subscription) {
        CoachingQuestionDialogFragment fragment = new CoachingQuestionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_SELECTED_SUBSCRIPTION, subscription);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setCompleteButtonEnabled(boolean enabled) {
        completeButton.setEnabled(enabled);
    }

    /**
     * beforeTextChanged sees the text before the edit and afterTextChanged sees it after. Since
     * afterTextChanged runs last, the button follows the new text: deleting the only character
     * leaves the button disabled.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // no op
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            setCompleteButtonEnabled(!TextUtils.isEmpty(s.toString()));
        }

        @Override
        public void afterTextChanged(Editable s) {
            setCompleteButtonEnabled(!TextUtils.isEmpty(s.toString()));
        }
    };

    /**
     * Shared handler for the back button and the send button tv_close; it returns without doing
     * anything once the fragment has no activity.
     */
    @OnClick({ R.id.ib_back, R.id.tv_close })
    public void OnClick(View view) {

        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.ib_back:
                dismiss();
                break;
            case R.id.tv_close:
                // Checked before the request is built, so a tap while offline only shows a dialog
                // and never reaches the server.
                if (!NetworkMonitor.getInstance().isConnected()) {
                    ErrorDialogs.showNeedInternet(getContext());
                    return;
                }

                // Uses the id of the first service plan; an empty plan list makes get(0) throw.
                int servicePlanID = subscription.getServicePlanList().get(0).getId();
                String feedback = commentEditText.getText().toString();

                new FeedbackRequest(servicePlanID, feedback)
                        .success(new ApiRequest2.SuccessCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                dismiss();
                                if (listener != null) {
                                    listener.onQuestionSent();
                                }
                            }
                        })
                        .fail(new ApiRequest2.ErrorCallback() {
                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                // check activity is alive.
                                if (activity != null && !activity.isFinishing()) {
                                    ErrorDialogs.showServerError(getContext());
                                } else {
                                    dismiss();
                                }
                            }
                        }).start();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setWindowAnimations(R.style.PopupBottom);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setBackgroundDrawable(null);

        listener = (OnQuestionSentListener) getTargetFragment();
        Bundle args = getArguments();
        // Without a subscription there is nothing to ask about, so the dialog closes at once.
        if (args == null || !args.containsKey(BUNDLE_KEY_SELECTED_SUBSCRIPTION)) {
            dismiss();
            return;
        }

        subscription = (AvailableSubscription) args.getSerializable(BUNDLE_KEY_SELECTED_SUBSCRIPTION);

        String hint = H2Application.requireInstance().getString(R.string.coaching_question_hint, subscription.getTitle());
        // The send button starts disabled, and textWatcher enables it once the comment is not
        // empty.
        setCompleteButtonEnabled(false);
        commentEditText.setHint(hint);
        commentEditText.addTextChangedListener(textWatcher);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the dialog's content is set; it removes the default title bar, and the
        // layout's own tv_title shows the title instead.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View contentView = inflater.inflate(R.layout.fragment_coaching_question, container, false);
        ButterKnife.bind(this, contentView);

        mToolbarTitleTextView.setText(R.string.coaching_question);
        completeButton.setText(R.string.complete);

        return contentView;
    }

    public interface OnQuestionSentListener {
        void onQuestionSent();
    }
}
