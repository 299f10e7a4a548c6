/*
 * Shows three choices, blood glucose, blood pressure and weight, and opens
 * TargetRangeExplanationFragment for whichever one is tapped. An integer entry_type comes in
 * through the fragment arguments and goes out again unchanged, with the chosen measurement type
 * added under "type". Views and the click handler are wired in onCreateView, and entryType is read
 * later in onActivityCreated. Both of these happen before any click can reach onClick.
 */
package com.dalverex.h2.fragment.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalverex.h2.H2Application;
import com.dalverex.h2.model.GoalsPageSource;
import com.dalverex.h2.revamp.fragment.BaseFragment;
import com.h2.customview.ToolbarView;
import com.evvezo.android.h2syncapp.R;

public class TargetRangeInfoOptionsFragment extends BaseFragment {

    /**
     * Stays 0 unless the arguments carry "entry_type"; it is forwarded as is and never read here
     * otherwise.
     */
    private int entryType;

    @BindView(R.id.txt_blood_glucose)
    TextView bloodGluscoseTextView;

    @BindView(R.id.txt_blood_pressure)
    TextView bloodPressureTextView;

    @BindView(R.id.txt_weight)
    TextView weightTextView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_target_range_info_options, container, false);
        // Binding after inflation fills the three text view fields and attaches onClick to all
        // three views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void configureToolbar() {
        // reset() runs first so state left by an earlier screen does not mix with the title mode,
        // title and back button set here.
        toolbarView.reset();
        toolbarView.setMode(ToolbarView.ToolbarMode.TITLE);
        toolbarView.setTitle(H2Application.getInstance().getString(R.string.goals_info_title));
        toolbarView.setBackButtonVisible(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null bundle or a missing key both leave entryType at its previous value, 0 on first
        // creation.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("entry_type")) {
                entryType = bundle.getInt("entry_type");
            }
        }
    }

    /**
     * Each tap builds a new bundle; for example, tapping the weight view with entryType 2 sends
     * entry_type=2 and type=WEIGHT.
     */
    @OnClick({R.id.txt_blood_glucose, R.id.txt_blood_pressure, R.id.txt_weight})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("entry_type", entryType);
        switch (view.getId()) {
            case R.id.txt_blood_glucose:
                bundle.putSerializable("type", GoalsPageSource.MeasurementType.BLOOD_GLUCOSE);
                break;

            case R.id.txt_blood_pressure:
                bundle.putSerializable("type", GoalsPageSource.MeasurementType.BLOOD_PRESSURE);
                break;

            case R.id.txt_weight:
                bundle.putSerializable("type", GoalsPageSource.MeasurementType.WEIGHT);
        }
        // The target is given by class name, and the bundle is handed over together with it.
        openFragment(TargetRangeExplanationFragment.class.getName(), bundle);
    }
}
