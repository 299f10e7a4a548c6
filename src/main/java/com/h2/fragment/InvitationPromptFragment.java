/*
 * Asks whether the user has an invitation code. Yes pushes the code-entry fragment onto the
 * InvitationCodeActivity with argument 1. No sets RESULT_OK on the activity and pops this
 * fragment, and the back button pops without setting a result. The screen event is sent through
 * trackScreen.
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
import com.evvezo.android.h2syncapp.R;

import h2.com.basemodule.analytics.AnalyticsHelper;

public class InvitationPromptFragment extends BaseFragment {

    /**
     * trackScreen sends this event only when it is non-empty.
     */
    private String analyticsEvent = "Personalization_Have_Code";

    public static InvitationPromptFragment newInstance() {
        return new InvitationPromptFragment();
    }


    @BindView(R.id.tv_title)
    TextView mTitleTextView;

    @Override
    protected void trackScreen() {
        if (!TextUtils.isEmpty(analyticsEvent)) {
            AnalyticsHelper.getInstance().newScreenEvent().setName(analyticsEvent).send(getContext());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleTextView.setText(R.string.onboarding_personalization);
    }

    @OnClick(R.id.ib_back)
    void onToolbarBackPressed(View view) {
        if (!isActive()) return;
        if (getActivity() instanceof InvitationCodeActivity) {
            ((InvitationCodeActivity) getActivity()).popFragment();
        }
    }

    @OnClick(R.id.btn_no)
    void onNoButtonClick(View view) {
        if (!isActive()) return;
        if (getActivity() instanceof InvitationCodeActivity) {
            // RESULT_OK is set before popping, so declining a code still counts as finishing this
            // step successfully.
            getActivity().setResult(Activity.RESULT_OK);
            ((InvitationCodeActivity) getActivity()).popFragment();
        }
    }

    @OnClick(R.id.btn_yes)
    void onYesButtonClick(View view) {
        if (!isActive()) return;
        if (getActivity() instanceof InvitationCodeActivity) {
            InvitationCodeActivity invitationCodeActivity = (InvitationCodeActivity) getActivity();
            // Opens code entry; from there the flow continues in InvitationInputFragment.
            invitationCodeActivity.showFragment(InvitationInputFragment.newInstance(), 1);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_invitation_prompt;
    }
}
