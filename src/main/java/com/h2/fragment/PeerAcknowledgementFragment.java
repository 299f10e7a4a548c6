/*
 * Confirmation screen with a single button that returns the user to MainActivity. Entering and
 * leaving use an animation from the shared AnimationProvider. onCreateAnimation ignores transit
 * and nextAnim and discards the superclass result, so the only input that varies the animation is
 * whether the fragment is entering. The button is wired through ButterKnife's OnClick binding,
 * which is set up in onViewCreated.
 */
package com.h2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalverex.h2.MainActivity;
import com.evvezo.android.h2syncapp.R;

import base.AnimationProvider;
import base.BaseFragment;

public class PeerAcknowledgementFragment extends BaseFragment {
    @BindView(R.id.btn_back_to_partner)
    Button mBackToPartnerButton;

    public static PeerAcknowledgementFragment newInstance() {
        return new PeerAcknowledgementFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_peer_acknowledgement, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        super.onCreateAnimation(transit, enter, nextAnim);
        return AnimationProvider.getInstance().createAnimation(getContext(), 1, enter);
    }

    /**
     * getActivity is null once the fragment is detached, and in that case the tap does nothing.
     */
    @OnClick(R.id.btn_back_to_partner)
    public void onClick(View v) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            MainActivity.start(activity, false);
        }
    }

    @Override
    public String getScreenName() {
        return "";
    }
}
