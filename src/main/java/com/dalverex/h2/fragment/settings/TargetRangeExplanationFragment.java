/*
 * Shows fixed example low, normal and high values for blood glucose, blood pressure or weight,
 * picked by the "type" argument, with unit labels and explanatory text. onActivityCreated reads
 * the type, builds a SettingsRepository and requests the user settings. The callback stores them,
 * and updateContent fills the rows for that type. Glucose values depend on the repository's
 * glucose unit, weight values are converted with the user's settings, and blood pressure switches
 * from the single-value texts to systolic and diastolic rows.
 */
package com.dalverex.h2.fragment.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalverex.h2.model.GoalsPageSource;
import com.dalverex.h2.revamp.fragment.BaseFragment;
import com.h2.baselib.storage.ContextHolder;
import com.h2.customview.ToolbarView;
import com.h2.userinfo.data.SettingsRepository;
import com.h2.userinfo.data.model.UserSettings;
import com.h2.userinfo.data.source.local.SettingsLocalDataSource;
import com.h2.userinfo.data.source.remote.SettingsRemoteDataSource;
import com.h2.utils.UnitStringUtils;
import com.evvezo.android.h2syncapp.R;

import common.UnitResult;

import h2.com.basemodule.sync.model.unit.GlucoseUnit;

import java.text.DecimalFormat;

/**
 * This class is for target range explanation page. This will display the range of
 * the target range type for bg,bp,and w.
 */
public class TargetRangeExplanationFragment extends BaseFragment {

    @BindView(R.id.low_value)
    TextView lowText;
    @BindView(R.id.normal_value)
    TextView normalText;
    @BindView(R.id.high_value)
    TextView highText;

    @BindView(R.id.low_blood_pressure_layout)
    LinearLayout lowBpLayout;
    @BindView(R.id.low_systolic_value)
    TextView lowSystolicText;
    @BindView(R.id.low_diastolic_value)
    TextView lowDiastolicText;
    @BindView(R.id.normal_blood_pressure_layout)
    LinearLayout normalBpLayout;
    @BindView(R.id.normal_systolic_value)
    TextView normalSystolicText;
    @BindView(R.id.normal_diastolic_value)
    TextView normalDiastolicText;
    @BindView(R.id.high_blood_pressure_layout)
    LinearLayout highBpLayout;
    @BindView(R.id.high_systolic_value)
    TextView highSystolicText;
    @BindView(R.id.high_diastolic_value)
    TextView highDiastolicText;

    @BindView(R.id.low_unit)
    TextView lowUnitText;
    @BindView(R.id.normal_unit)
    TextView normalUnitText;
    @BindView(R.id.high_unit)
    TextView highUnitlText;

    @BindView(R.id.text_content)
    TextView contentText;

    private DecimalFormat decimalFormat = new DecimalFormat();

    /**
     * Defaults to blood glucose; without a "type" argument this default affects only the toolbar
     * title.
     */
    private GoalsPageSource.MeasurementType targetType = GoalsPageSource.MeasurementType.BLOOD_GLUCOSE;

    private UserSettings userSettings;
    private SettingsRepository settingsRepository;

    private Bundle arguments;
    /**
     * Read from the "entry_type" argument when present, otherwise it stays 0.
     */
    private int entryType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_target_range_explanation, container, false);
        ButterKnife.bind(this, v);

        return v;
    }


    @Override
    public void setupToolbar() {
        toolbarView.reset();
        toolbarView.setMode(ToolbarView.ToolbarMode.TITLE);
        toolbarView.setBackButtonEnabled(true);

        //Set title depend on the type of measurement
        if (targetType == GoalsPageSource.MeasurementType.BLOOD_GLUCOSE) {
            toolbarView.setTitle(getString(R.string.bg_goals_info_title));
        } else if (targetType == GoalsPageSource.MeasurementType.BLOOD_PRESSURE) {
            toolbarView.setTitle(getString(R.string.bp_goals_info_title));
        } else if (targetType == GoalsPageSource.MeasurementType.WEIGHT) {
            toolbarView.setTitle(getString(R.string.w_goals_info_title));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        arguments = getArguments();
        // Without a "type" argument or a Context, no settings request is made, so updateContent
        // never runs and the rows keep their layout text.
        if (arguments != null && arguments.containsKey("type")) {
            GoalsPageSource.MeasurementType _targetType = (GoalsPageSource.MeasurementType) arguments.getSerializable("type");
            targetType = _targetType;
            if (getContext() != null) {
                settingsRepository = new SettingsRepository(new SettingsRemoteDataSource(), new SettingsLocalDataSource(new ContextHolder(getContext())));
                // The page is filled only when the result arrives in onUserSettingsLoaded.
                settingsRepository.getUserSettings(true, this::onUserSettingsLoaded);
            }
        }
        // Equivalent to arguments != null && arguments.containsKey("entry_type").
        if (!(arguments == null || !arguments.containsKey("entry_type"))) {
            entryType = arguments.getInt("entry_type");
        }
    }


    /**
     * Callback for getUserSettings. It stores the settings before updateContent because
     * bindWeightRange reads userSettings, and it returns null as its UnitResult.
     */
    private UnitResult onUserSettingsLoaded(UserSettings settings) {

        userSettings = settings;
        updateContent();

        return null;
    }

    private void updateContent() {
        //Update values depend on the measurement type and its unit
        if (targetType == GoalsPageSource.MeasurementType.BLOOD_GLUCOSE) {
            bindGlucoseRange();
        } else if (targetType == GoalsPageSource.MeasurementType.BLOOD_PRESSURE) {
            bindBloodPressureRange();
        } else if (targetType == GoalsPageSource.MeasurementType.WEIGHT) {
            bindWeightRange();
        }
    }

    private void bindGlucoseRange() {
        // Read from the repository rather than userSettings; unit 1 selects the first set of
        // constants, and any other value selects the second.
        int unit = settingsRepository.getGlucoseUnit();

        float low;
        float normal;
        float high;

        if (1 == unit) {
            low = 2.7f;
            normal = 3.9f;
            high = 7.3f;
        } else {
            low = 62;
            normal = 90;
            high = 167;
        }

        // 2.7f widens to a double just above 2.7, and the default format with three fraction
        // digits still prints "2.7"; 62 prints as "62".
        lowText.setText(decimalFormat.format(low));
        normalText.setText(decimalFormat.format(normal));
        highText.setText(decimalFormat.format(high));
        setUnitLabels(GlucoseUnit.Companion.getUnitLabel(unit));
        contentText.setText(getString(R.string.bg_goals_info_message));
    }


    private void bindBloodPressureRange() {
        String unit = getString(R.string.blood_pressure_unit);

        // Shows the systolic and diastolic rows and hides the single-value texts that the glucose
        // and weight bindings use.
        lowBpLayout.setVisibility(View.VISIBLE);
        normalBpLayout.setVisibility(View.VISIBLE);
        highBpLayout.setVisibility(View.VISIBLE);

        lowText.setVisibility(View.GONE);
        normalText.setVisibility(View.GONE);
        highText.setVisibility(View.GONE);


        // Whole numbers print without decimals, so 110 shows as "110".
        lowSystolicText.setText(decimalFormat.format(76));
        lowDiastolicText.setText(decimalFormat.format(62));
        normalSystolicText.setText(decimalFormat.format(110));
        normalDiastolicText.setText(decimalFormat.format(90));
        highSystolicText.setText(decimalFormat.format(145));
        highDiastolicText.setText(decimalFormat.format(96));

        setUnitLabels(unit);
        contentText.setText(getString(R.string.bp_goals_info_message));
    }

    private void bindWeightRange() {
        int weightUnit = userSettings.getWeightUnit();

        // Each constant goes through UnitStringUtils.convertWeight with the user's settings, so
        // the values follow the same weight unit as the labels set below.
        lowText.setText(decimalFormat.format(UnitStringUtils.convertWeight(57f, userSettings)));
        normalText.setText(decimalFormat.format(UnitStringUtils.convertWeight(72f, userSettings)));
        highText.setText(decimalFormat.format(UnitStringUtils.convertWeight(98f, userSettings)));
        setUnitLabels(UnitStringUtils.getWeightUnitLabel(weightUnit));
        contentText.setText(getString(R.string.w_goals_info_message));
    }


    /**
     * Set label of unit
     *
     * @param unit string value unit
     */
    private void setUnitLabels(String unit) {
        lowUnitText.setText(unit);
        normalUnitText.setText(unit);
        highUnitlText.setText(unit);
    }

}
