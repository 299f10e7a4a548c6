/*
 * Runs an invitation-code screen through three display steps: code entry, identity entry and a
 * no-connection panel. The bottom button reads the trimmed field text. On the code step it either
 * fetches a statement, whose confirm button leads to acceptance, or accepts a 5-character code
 * directly. On the identity step it checks the text against a regex supplied by the accepted
 * invitation. requestType records which request ran last so that Retry can repeat it. The accepted
 * invitation and its identity rule are kept in fields that the identify request reads later, and
 * request code 300 connects the payment screen's OK result to finishing the host activity.
 */
package com.h2.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalverex.h2.util.StringUtil;
import com.dalverex.h2.model.payment.PaymentClinic;
import com.google.android.material.textfield.TextInputLayout;
import com.h2.activity.InvitationCodeActivity;
import com.h2.dialog.builder.DialogBuilder;
import com.h2.dialog.builder.listener.OnNegativeClickListener;
import com.h2.dialog.builder.listener.OnPositiveClickListener;
import com.h2.model.api.Invitation;
import com.h2.partner.request.IdentifyRequest;
import com.h2.partner.request.InvitationRequest;
import com.h2.partner.request.StatementRequest;
import com.h2.partner.data.model.Statement;
import com.h2.payment.activity.PaymentActivity;
import com.evvezo.android.h2syncapp.R;

import h2.com.basemodule.analytics.AnalyticsHelper;
import h2.com.basemodule.util.CollectionUtils;
import h2.com.basemodule.util.KeyboardUtils;

public class InvitationInputFragment extends BaseFragment {
    private static final String TAG = "InvitationInputFragment";
    /**
     * Set by showStep for each step; when it is left empty, as on the no-connection step, no
     * screen event is sent.
     */
    private String analyticsEvent = "";

    public static InvitationInputFragment newInstance() {
        return new InvitationInputFragment();
    }

    @BindView(R.id.input_container)
    LinearLayout mInputContainer;
    @BindView(R.id.no_connection_container)
    LinearLayout mNoConnectionContainer;
    @BindView(R.id.tv_title)
    TextView mTitleTextView;
    @BindView(R.id.tv_right)
    TextView mRightTextView;
    @BindView(R.id.tv_name)
    TextView mNameTextView;
    @BindView(R.id.tv_welcome_message)
    TextView mWelcomeMessageTextView;
    @BindView(R.id.layout_text_input)
    TextInputLayout mTextInputLayout;
    @BindView(R.id.edit_text)
    AppCompatEditText mEditText;
    @BindView(R.id.bottom_button)
    Button mBottomButton;

    // step 0 means enter common code
    // step 1 means enter identity code
    // step 2 means no internet connection
    private int step;
    /**
     * Records the last request started: 0 for statement, 1 for accept, 2 for identify. It is set
     * just before each request and read by onRetryClick. Its initial 0 means the first showStep(0)
     * skips clearError.
     */
    private int requestType;
    /**
     * Invitation returned by the last successful accept. validateInvitation does nothing while
     * this is null, so the identity step depends on an accept having succeeded first.
     */
    private Invitation invitation;
    /**
     * Regex from the accepted invitation. When it is empty, the flow goes straight to the joined
     * screen and the identity check is skipped.
     */
    private String identifyRule;

    /**
     * Created on the first showLoading call and reused for every later request.
     */
    private AppCompatDialog progressDialog;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleTextView.setText(R.string.invitation_code_start_title);
        mTitleTextView.setTypeface(null, Typeface.BOLD);
        mRightTextView.setVisibility(View.GONE);
        showStep(0);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the field resets the error message and the text colour, so a stale
                // error does not stay under a blank field.
                if (TextUtils.isEmpty(editable)) {
                    clearError();
                }
            }
        });
    }

    /**
     * Shows the views and keyboard for the given step, records it in the step field, and sends
     * that step's screen event. Case 0 clears the field and error only when the last request was
     * not a statement request. For example, after a statement request fails offline and Retry
     * succeeds, the typed code is kept.
     */
    private void showStep(int step) {
        this.step = step;
        switch (step) {
            case 0:
                if (requestType != 0) {
                    clearError();
                }
                mNoConnectionContainer.setVisibility(View.GONE);
                mInputContainer.setVisibility(View.VISIBLE);
                mNameTextView.setVisibility(View.GONE);
                mWelcomeMessageTextView.setVisibility(View.GONE);
                mTextInputLayout.setHint(getString(R.string.invitation_code_hint));
                mEditText.requestFocus();
                // Upper-cases the invitation code as it is typed. Step 1 replaces this with an
                // empty filter array so that identity input keeps its case.
                mEditText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                KeyboardUtils.showKeyboard(mEditText, getActivity());
                mBottomButton.setText(getString(R.string.done));
                analyticsEvent = "Personalization_Code_Entry";
                break;
            case 1:
                clearError();
                mNoConnectionContainer.setVisibility(View.GONE);
                mInputContainer.setVisibility(View.VISIBLE);
                mNameTextView.setVisibility(View.VISIBLE);
                mWelcomeMessageTextView.setVisibility(View.VISIBLE);
                mTextInputLayout.setHint(getString(R.string.please_enter));
                mEditText.requestFocus();
                mEditText.setFilters(new InputFilter[0]);
                KeyboardUtils.showKeyboard(mEditText, getActivity());
                mBottomButton.setText(getString(R.string.confirm));
                analyticsEvent = "Personalization_ID_Entry";
                break;
            case 2:
                mNoConnectionContainer.setVisibility(View.VISIBLE);
                mInputContainer.setVisibility(View.GONE);
                KeyboardUtils.hideKeyboard(getActivity());
                analyticsEvent = "";
                break;
        }

        if (!TextUtils.isEmpty(analyticsEvent)) {
            AnalyticsHelper.getInstance().newScreenEvent().setName(analyticsEvent).send(getContext());
        }
    }

    @OnClick(R.id.view_left)
    void onToolbarBackPressed(View view) {
        if (!isActive()) return;
        if (getActivity() instanceof InvitationCodeActivity) {
            ((InvitationCodeActivity) getActivity()).popFragment();
            KeyboardUtils.hideKeyboard(getActivity());
        }
    }

    @OnClick(R.id.bottom_button)
    void onNextButtonClick(View view) {
        if (!isActive()) return;
        if (getActivity() instanceof InvitationCodeActivity) {
            // Only the trimmed text is checked, so surrounding spaces do not affect the
            // 5-character test below.
            String code = mEditText.getText().toString().trim();
            switch (step) {
                case 0:
                    // A code of exactly 5 characters skips the statement and is accepted at once.
                    // For example, "AB12C" goes to acceptance, while "AB12CD" first shows the
                    // statement dialog.
                    if (code.length() == 5) {
                        submitWithoutCode();
                    } else {
                        submitCode();
                    }
                    break;
                case 1:
                    // With no rule, or with empty input, the trimmed text is sent as is, and the
                    // server decides whether it is valid.
                    if (TextUtils.isEmpty(identifyRule) || TextUtils.isEmpty(code)) {
                        validateInvitation(code, invitation);
                        break;
                    }

                    // Normalized before matching, and the normalized value is the one sent.
                    // String.matches requires the whole string to fit identifyRule.
                    code = StringUtil.normalize(code);
                    if (code.matches(identifyRule)) {
                        validateInvitation(code, invitation);
                    } else {
                        showError(getString(R.string.code_invalid_format));
                    }
                    break;
            }
        }
    }

    @OnClick(R.id.tv_retry_btn)
    void onRetryClick(View view) {
        // Repeats whichever request last ran, using the field's current text. Case 2 runs the same
        // format check as step 1, and on a mismatch it returns to the identity step with an error
        // instead of sending anything.
        switch (requestType) {
            case 0:
                submitCode();
                break;
            case 1:
                submitWithoutCode();
                break;
            case 2:
                String identifyCode = mEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(identifyRule) && !TextUtils.isEmpty(identifyCode)) {
                    identifyCode = StringUtil.normalize(identifyCode);
                    if (!identifyCode.matches(identifyRule)) {
                        showStep(1);
                        showError(getString(R.string.code_invalid_format));
                        break;
                    }
                }
                validateInvitation(identifyCode, invitation);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 300 is the request code given to PaymentActivity. An OK result closes the whole flow
        // with RESULT_OK, and any other result leaves this screen unchanged.
        switch (requestCode) {
            case 300:
                if (resultCode == Activity.RESULT_OK) {
                    if (!isActive()) return;
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
                break;
        }
    }

    /**
     * Sends the untrimmed text for a statement. Empty text returns before the loading dialog is
     * shown. On success the statement dialog appears, and its positive button goes on to
     * acceptance.
     */
    private void submitCode() {
        String code = mEditText.getText().toString();
        if (TextUtils.isEmpty(code)) {
            return;
        }

        showLoading(true);
        requestType = 0;
        new StatementRequest(code)
                .setOnSuccessListener(statement -> onStatementLoaded(statement))
                .setOnErrorListener((code1, msg) -> onCodeError(code1, msg))
                .execute();
    }

    private void onStatementLoaded(Statement statement) {
        if (!isActive()) return;
        showLoading(false);
        // A success that arrives while the no-connection panel is up, as after Retry, returns to
        // code entry.
        if (step == 2) {
            showStep(0);
        }
        DialogBuilder.StatementDialog.show(getContext(), statement.getContent(),
                new OnPositiveClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!isActive()) return;
                        submitWithoutCode();
                    }
                }, new OnNegativeClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

    private void onCodeError(int code, String msg) {
        if (!isActive()) return;

        showLoading(false);
        // Error code 1 is handled as no connection and shows the retry panel. Any other code shows
        // the message under the field.
        if (1 == code) {
            showStep(2);
        } else {
            showError(msg);
        }
    }

    private void submitWithoutCode() {
        // Always passes null; acceptInvitation does not read its argument.
        acceptInvitation(null);
    }

    private void acceptInvitation(String content) {
        showLoading(true);
        requestType = 1;
        // The same trimmed code is captured by the success lambda, so PaymentClinic receives
        // exactly the text that was sent.
        String code = mEditText.getText().toString().trim();
        new InvitationRequest(code)
                .setStatus("accepted")
                .setOnSuccessListener(invitation -> onInvitationLoaded(code, invitation))
                .setOnErrorListener((code1, msg) -> onAcceptError(code1, msg))
                .execute();
    }

    private void onInvitationLoaded(String code, Invitation invitation) {
        showLoading(false);
        // The loading dialog is hidden before this check, so a null invitation leaves the current
        // step showing and the spinner gone.
        if (!isActive() || invitation == null) return;
        if (step == 2) {
            // no connection step
            showStep(0);
        }

        this.invitation = invitation;

        // Payment invitations return before identifyRule is read, so they never reach the identity
        // step. An empty plan list shows a dialog instead of opening payment.
        if (invitation.isPaymentRequired()) {
            if (CollectionUtils.isEmpty(invitation.getPlanList())) {
                DialogBuilder.NoPlanDialog.show(getContext());
            } else {
                PaymentClinic paymentClinic = new PaymentClinic(invitation, code);
                PaymentActivity.Companion.start(getContext(), paymentClinic, 300);
            }
            return;
        }

        String name = invitation.getName();
        String welcomeMessage = invitation.getMessage();
        identifyRule = invitation.getIdentifyRule();
        if (TextUtils.isEmpty(identifyRule)) {
            navigateToJoined();
        } else {
            // showStep(1) runs first because its clearError empties the field. The name and
            // message set afterwards are not affected by it.
            showStep(1);
            mNameTextView.setText(name);
            mWelcomeMessageTextView.setText(welcomeMessage);
        }
    }

    private void onAcceptError(int errorCode, String msg) {
        if (!isActive()) return;

        showLoading(false);
        if (1 == errorCode) {
            showStep(2);
        } else {
            if (step == 2) {
                // no connection step
                showStep(0);
            }

            // -1 means the error code has no local string, so the server's message is shown
            // instead.
            int errorResId = Invitation.MessageHelper.getErrorString(errorCode);
            if (errorResId != -1) {
                showError(getString(errorResId));
            } else {
                showError(msg);
            }
        }
    }

    /**
     * Unlike the statement and accept requests, this one shows no loading dialog. A null
     * invitation returns without recording requestType.
     */
    private void validateInvitation(String identifyCode, Invitation invitation) {
        if (invitation == null) {
            return;
        }

        requestType = 2;
        new IdentifyRequest(identifyCode, invitation)
                .setOnSuccessListener(result -> onValidated(result))
                .setOnErrorListener((code, msg) -> onValidateError(code, msg))
                .execute();
    }

    private void onValidated(String result) {
        // Both a null result and a missing invitation end here without navigation.
        if (result == null || invitation == null || !isActive()) return;

        navigateToJoined();
    }

    private void onValidateError(int errorCode, String msg) {
        if (!isActive()) return;
        if (1 == errorCode) {
            showStep(2);
        } else {
            // A non-network error on Retry returns from the no-connection panel to the identity
            // step before the message is shown.
            if (step == 2) {
                // no connection step
                showStep(1);
            }
            showError(msg);
        }
    }

    /**
     * Leaves the typed text in place and turns it orange so the user can correct it.
     */
    private void showError(String errorMsg) {
        mTextInputLayout.setError(errorMsg);
        mEditText.setTextColor(ContextCompat.getColor(getContext(), R.color.warning_orange));
    }

    /**
     * Also empties the field, so every step change that calls this discards the typed text.
     */
    private void clearError() {
        mTextInputLayout.setError(null);
        mEditText.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_green));
        mEditText.getText().clear();
    }

    /**
     * Hides the dialog only if it is showing; showing it again while it is already visible is left
     * to the dialog.
     */
    private void showLoading(boolean isShow) {
        if (progressDialog == null) {
            progressDialog = DialogBuilder.LoadingDialog.create(getContext());
        }

        if (isShow) {
            progressDialog.show();
        } else if (!isShow && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Passes the stored invitation to the joined screen. Nothing happens when the host is not an
     * InvitationCodeActivity.
     */
    private void navigateToJoined() {
        if (!(getActivity() instanceof InvitationCodeActivity)) return;

        KeyboardUtils.hideKeyboard(getActivity());
        InvitationCodeActivity invitationCodeActivity = (InvitationCodeActivity) getActivity();
        invitationCodeActivity.showFragment(InvitationJoinedFragment.newInstance(invitation), 0);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_invitation_input;
    }

}
