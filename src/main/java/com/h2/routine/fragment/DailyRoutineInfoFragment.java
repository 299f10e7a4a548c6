/*
 * Shows a full-screen info page for the daily routine: a toolbar with a back arrow and one text
 * block filled from a string resource. Views are bound in onViewCreated, after which the toolbar
 * is set up and the text formatted. The back arrow forwards to the activity's back handling. Enter
 * and exit use an animation from AnimationFactory instead of the one the transaction supplies.
 */
package com.h2.routine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

import util.DensityUtil;

import toolbar.ToolbarBuilder;

import ui.AnimationFactory;
import base.BaseFragment;

public class DailyRoutineInfoFragment extends BaseFragment {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.text_daily_info_content) TextView textDailyInfoContent;

    /**
     * Needs the toolbar bound, so it runs only after ButterKnife.bind in onViewCreated.
     */
    private void setupToolbar() {
        ToolbarBuilder.from(toolbar)
                .title(R.string.daily_routine_i_title)
                .titleStyle(R.style.Toolbar_Title)
                .navigationIcon(R.drawable.ic_arrow_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Skips the back press when isActivityAvailable reports false, so a
                        // detached fragment does not touch getActivity().
                        if (isActivityAvailable()) {
                            getActivity().onBackPressed();
                        }
                    }
                });
    }

    public static DailyRoutineInfoFragment newInstance() {
        return new DailyRoutineInfoFragment();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        super.onCreateAnimation(transit, enter, nextAnim);
        // The result of super is discarded; the factory's animation is returned instead, picked
        // per direction by the enter flag.
        return AnimationFactory.AnimationProvider.getInstance().createAnimation(getContext(), 1, enter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_daily_routine_info, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must precede setupToolbar and setText, since both fields stay null until bound.
        ButterKnife.bind(this, view);
        setupToolbar();
        textDailyInfoContent.setText(DensityUtil.formatText(getString(R.string.daily_routine_i_content)));
    }

    @Override
    public String getScreenName() {
        return "Daily_routine_info";
    }

}
