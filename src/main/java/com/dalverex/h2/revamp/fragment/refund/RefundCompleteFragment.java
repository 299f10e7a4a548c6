/*
 * Shows the last screen of the refund flow: a centred title and one bottom button. Pressing the
 * button or the back key ends the hosting activity with RESULT_OK. onCreateView inflates and binds
 * the views, so the button already exists when onActivityCreated sets its text.
 */
package com.dalverex.h2.revamp.fragment.refund;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.h2.customview.ToolbarView;
import com.evvezo.android.h2syncapp.R;

import base.BaseToolbarFragment;

public class RefundCompleteFragment extends BaseToolbarFragment {
    @BindView(R.id.bottom_button)
    Button mBottomButton;

    @Override
    public void setupToolbar() {
        toolbar.reset();
        toolbar.setMode(ToolbarView.Mode.CENTER_WITH_LR);
        toolbar.setCenterTitle("申請退款成功");
        toolbar.showToolbar();
    }

    @Override
    public boolean onBackPressed() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            // The result is set before finish so that the activity that launched this flow
            // receives RESULT_OK.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBottomButton.setText(R.string.refund_complete_back_to_subscription);
    }

    @OnClick(R.id.bottom_button)
    public void onClick(View view) {
        onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refund_complete, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
