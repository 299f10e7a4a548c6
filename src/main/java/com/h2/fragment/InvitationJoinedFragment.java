/*
 * Shows the result after an invitation has been joined. It reads the Serializable invitation
 * passed under the "invitation" key and picks a confirmation message from the invitation's partner
 * type. The toolbar back button and the system back both finish the host activity without setting
 * a result. The next button sets RESULT_OK and then finishes. A screen event is sent through the
 * trackScreen override.
 */
package com.h2.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.h2.activity.InvitationCodeActivity;
import com.h2.model.api.Invitation;
import com.evvezo.android.h2syncapp.R;

import h2.com.basemodule.analytics.AnalyticsHelper;
import h2.com.basemodule.util.LogUtils;

/**
 * This fragment show that user are joined specific community (Invitation)
 */
public class InvitationJoinedFragment extends BaseFragment {
    private static final String TAG = "InvitationJoinedFragment";

    /**
     * Invitation must be Serializable to be stored in the arguments Bundle under "invitation".
     */
    public static InvitationJoinedFragment newInstance(Invitation invitation) {
        Bundle args = new Bundle();
        args.putSerializable("invitation", invitation);
        InvitationJoinedFragment fragment = new InvitationJoinedFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @BindView(R.id.tv_title)
    TextView mTitleTextView;
    @BindView(R.id.tv_join_success)
    TextView mJoinSuccessTextView;

    private String analyticsEvent = "Personalization_Entry_Done";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleTextView.setText(R.string.onboarding_personalization);
        Bundle bundle = getArguments();
        // Without arguments only the title is set, and the success text keeps its layout value.
        if (bundle == null) {
            return;
        }

        if (bundle.containsKey("invitation") && bundle.getSerializable("invitation") != null) {
            Invitation invitation = (Invitation) bundle.getSerializable("invitation");
            String partnerType = invitation.getType();
            String name = invitation.getName();
            String message = invitation.getMessage();
            // Any type other than "clinic" or "affiliate", including null, gets the generic
            // confirmation. "affiliate" keeps the server message unless it is empty; for example,
            // an empty message with name "X" becomes the affiliate success string formatted with
            // "X". "clinic" always replaces the server message.
            if (!"clinic".equals(partnerType) && !"affiliate".equals(partnerType)) {
                message = String.format(getString(R.string.invitation_key_confirmed), name);
            } else if ("affiliate".equals(partnerType)) {
                if (TextUtils.isEmpty(message)) {
                    message = String.format(getString(R.string.join_affiliate_successfully), name);
                }
            } else if ("clinic".equals(partnerType)) {
                message = String.format(getString(R.string.join_clinic_succesful), name);
            } else {
                LogUtils.log(TAG, "[Error] invitation PartnerType(" + partnerType + "), msg(" + message + ") was not handled!");
                message = String.format(getString(R.string.invitation_key_confirmed), name);
            }
            mJoinSuccessTextView.setText(message);
        }
    }

    @Override
    protected void trackScreen() {
        if (!TextUtils.isEmpty(analyticsEvent)) {
            AnalyticsHelper.getInstance().newScreenEvent().setName(analyticsEvent).send(getContext());
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back finishes the activity and returns true.
        closeFlow();
        return true;
    }

    @OnClick(R.id.ib_back)
    void onToolbarBackPressed(View view) {
        closeFlow();
    }

    @OnClick(R.id.btn_next)
    void onNextButtonClick(View view) {
        // RESULT_OK is set only on this path, which distinguishes completing the flow from leaving
        // through back.
        if (!isActive()) return;
        if (getActivity() instanceof InvitationCodeActivity) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    /**
     * Finishes without setting a result, and does nothing when inactive or hosted elsewhere.
     */
    private void closeFlow() {
        if (!isActive()) return;
        if (getActivity() instanceof InvitationCodeActivity) {
            getActivity().finish();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_invitation_joined;
    }
}
