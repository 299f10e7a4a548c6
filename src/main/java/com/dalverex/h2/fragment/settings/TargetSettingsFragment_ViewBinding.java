/*
 * Binds the views of the target-settings layout into a TargetSettingsFragment, wires its tappable
 * rows, and undoes both on unbind. The constructor looks up each view by resource id in the given
 * root and writes it into the fragment's package-visible fields. For twelve row layouts it also
 * installs a debouncing click listener that forwards every tap to the fragment's single
 * onClick(View). Those twelve rows are kept in this object's own fields because unbind must reach
 * them to remove the listeners after the fragment fields are cleared. The constructor needs the
 * fully inflated view, and unbind succeeds only once.
 */
package com.dalverex.h2.fragment.settings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

public class TargetSettingsFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; the first unbind sets this to null, which is how a second unbind is
     * detected.
     */
    private TargetSettingsFragment target;

    /**
     * Click-target rows, held so unbind can detach their listeners; of these, the fragment itself
     * gets fields only for the daily-step and weekly-exercise rows.
     */
    private View viewDailyStepGoal;
    private View viewWeeklyExerciseGoal;
    private View viewBeforeMealGlucose;
    private View viewAfterMealGlucose;
    private View viewBedtimeGlucose;
    private View viewSystolicPressure;
    private View viewDiastolicPressure;
    private View viewPulse;
    private View viewWeightGoal;
    private View viewWeightRange;
    private View viewBodyFatGoal;
    private View viewBodyFatRange;

    /**
     * Fields and listeners are set in source order, so if any lookup throws, the fields already
     * written stay set on the target and no Unbinder is returned.
     */
    @UiThread
    public TargetSettingsFragment_ViewBinding(final TargetSettingsFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field if the id is absent
        // from source or the view is not of the requested class. A layout edit that drops or
        // retypes one of these views therefore fails here rather than later in the fragment.
        target.beforeMealGlucoseTextView = Utils.findRequiredViewAsType(source, R.id.txt_before_meal_blood_glucose_value, "field 'beforeMealGlucoseTextView'", TextView.class);
        target.afterMealGlucoseTextView = Utils.findRequiredViewAsType(source, R.id.txt_after_meal_blood_glucose_value, "field 'afterMealGlucoseTextView'", TextView.class);
        target.bedtimeGlucoseTextView = Utils.findRequiredViewAsType(source, R.id.txt_bedtime_blood_glucose_value, "field 'bedtimeGlucoseTextView'", TextView.class);
        target.systolicBloodPressureTextView = Utils.findRequiredViewAsType(source, R.id.txt_systolic_blood_pressure, "field 'systolicBloodPressureTextView'", TextView.class);
        target.diastolicBloodPressureTextView = Utils.findRequiredViewAsType(source, R.id.txt_diastolic_blood_pressure, "field 'diastolicBloodPressureTextView'", TextView.class);
        target.pulseTextView = Utils.findRequiredViewAsType(source, R.id.txt_pulse, "field 'pulseTextView'", TextView.class);
        target.weightGoalTextView = Utils.findRequiredViewAsType(source, R.id.txt_weight_goal, "field 'weightGoalTextView'", TextView.class);
        target.weightGoalUnitTextView = Utils.findRequiredViewAsType(source, R.id.txt_weight_goal_unit, "field 'weightGoalUnitTextView'", TextView.class);
        target.weightRangeTextView = Utils.findRequiredViewAsType(source, R.id.txt_weight_range, "field 'weightRangeTextView'", TextView.class);
        target.weightRangeUnitTextView = Utils.findRequiredViewAsType(source, R.id.txt_weight_range_unit, "field 'weightRangeUnitTextView'", TextView.class);
        target.bodyFatGoalTextView = Utils.findRequiredViewAsType(source, R.id.txt_body_fat_goal, "field 'bodyFatGoalTextView'", TextView.class);
        target.bodyFatGoalUnitTextView = Utils.findRequiredViewAsType(source, R.id.txt_body_fat_goal_unit, "field 'bodyFatGoalUnitTextView'", TextView.class);
        target.bodyFatRangeTextView = Utils.findRequiredViewAsType(source, R.id.txt_body_fat_range, "field 'bodyFatRangeTextView'", TextView.class);
        target.bodyFatRangeUnitTextView = Utils.findRequiredViewAsType(source, R.id.txt_body_fat_range_unit, "field 'bodyFatRangeUnitTextView'", TextView.class);
        target.mExerciseTitleTextView = Utils.findRequiredViewAsType(source, R.id.txt_title_exercise, "field 'mExerciseTitleTextView'", TextView.class);
        // The daily-step row is both a field and a click target, so it is found once as a plain
        // View, cast to LinearLayout for the field, and kept untyped for the listener; the
        // combined description names both uses in any missing-view error.
        View dailyStepsView = Utils.findRequiredView(source, R.id.layout_daily_step_goal, "field 'mDailyStepsLayout' and method 'onClick'");
        target.mDailyStepsLayout = Utils.castView(dailyStepsView, R.id.layout_daily_step_goal, "field 'mDailyStepsLayout'", LinearLayout.class);
        viewDailyStepGoal = dailyStepsView;
        // Debouncing drops further taps until the main thread re-enables clicks, so a quick double
        // tap reaches onClick once.
        dailyStepsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                // All twelve rows call this same fragment method, which must tell them apart by
                // v.getId().
                target.onClick(v);
            }
        });
        View weeklyExerciseView = Utils.findRequiredView(source, R.id.layout_weekly_exercise_goal, "field 'mWeeklyExerciseGoalLayout' and method 'onClick'");
        target.mWeeklyExerciseGoalLayout = Utils.castView(weeklyExerciseView, R.id.layout_weekly_exercise_goal, "field 'mWeeklyExerciseGoalLayout'", LinearLayout.class);
        viewWeeklyExerciseGoal = weeklyExerciseView;
        weeklyExerciseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mDailyStepsGoalTextView = Utils.findRequiredViewAsType(source, R.id.txt_daily_step_goal, "field 'mDailyStepsGoalTextView'", TextView.class);
        target.mDailyStepsGoalUnitTextView = Utils.findRequiredViewAsType(source, R.id.txt_daily_step_goal_unit, "field 'mDailyStepsGoalUnitTextView'", TextView.class);
        target.mWeeklyExerciseGoalTextView = Utils.findRequiredViewAsType(source, R.id.txt_weekly_exercise_goal, "field 'mWeeklyExerciseGoalTextView'", TextView.class);
        target.mWeeklyExerciseGoalUnitTextView = Utils.findRequiredViewAsType(source, R.id.txt_weekly_exercise_goal_unit, "field 'mWeeklyExerciseGoalUnitTextView'", TextView.class);
        // Bound as a plain View with no type check, so any view class may carry this id.
        target.mBottomButtonLayout = Utils.findRequiredView(source, R.id.bottom_button_layout, "field 'mBottomButtonLayout'");
        target.mBottomButton = Utils.findRequiredViewAsType(source, R.id.bottom_button, "field 'mBottomButton'", Button.class);
        target.mLlGlucose = Utils.findRequiredViewAsType(source, R.id.ll_glucose, "field 'mLlGlucose'", LinearLayout.class);
        target.mLlPressure = Utils.findRequiredViewAsType(source, R.id.ll_pressure, "field 'mLlPressure'", LinearLayout.class);
        target.mLlWeight = Utils.findRequiredViewAsType(source, R.id.ll_weight, "field 'mLlWeight'", LinearLayout.class);
        target.mLlExercise = Utils.findRequiredViewAsType(source, R.id.ll_exercise, "field 'mLlExercise'", LinearLayout.class);
        // From here on the rows are click targets only: no fragment field receives them, so only
        // this binding keeps a reference for later listener removal.
        View view = Utils.findRequiredView(source, R.id.layout_before_meal_blood_glucose, "method 'onClick'");
        viewBeforeMealGlucose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.layout_after_meal_blood_glucose, "method 'onClick'");
        viewAfterMealGlucose = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.layout_bedtime_meal_blood_glucose, "method 'onClick'");
        viewBedtimeGlucose = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.layout_systolic_blood_pressure, "method 'onClick'");
        viewSystolicPressure = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.layout_diastolic_blood_pressure, "method 'onClick'");
        viewDiastolicPressure = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.layout_pulse, "method 'onClick'");
        viewPulse = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.layout_weight_goal, "method 'onClick'");
        viewWeightGoal = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.layout_weight_range, "method 'onClick'");
        viewWeightRange = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.layout_body_fat_goal, "method 'onClick'");
        viewBodyFatGoal = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view10 = Utils.findRequiredView(source, R.id.layout_body_fat_range, "method 'onClick'");
        viewBodyFatRange = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be nulled first while the fragment is still cleared
        // through the local.
        TargetSettingsFragment target = this.target;
        // A null target means unbind already ran; that case falls through to the exception below.
        if (target != null) {
            this.target = null;

            // After this the fragment must not use any bound view, since each field stays null
            // until a new binding is made.
            target.beforeMealGlucoseTextView = null;
            target.afterMealGlucoseTextView = null;
            target.bedtimeGlucoseTextView = null;
            target.systolicBloodPressureTextView = null;
            target.diastolicBloodPressureTextView = null;
            target.pulseTextView = null;
            target.weightGoalTextView = null;
            target.weightGoalUnitTextView = null;
            target.weightRangeTextView = null;
            target.weightRangeUnitTextView = null;
            target.bodyFatGoalTextView = null;
            target.bodyFatGoalUnitTextView = null;
            target.bodyFatRangeTextView = null;
            target.bodyFatRangeUnitTextView = null;
            target.mExerciseTitleTextView = null;
            target.mDailyStepsLayout = null;
            target.mWeeklyExerciseGoalLayout = null;
            target.mDailyStepsGoalTextView = null;
            target.mDailyStepsGoalUnitTextView = null;
            target.mWeeklyExerciseGoalTextView = null;
            target.mWeeklyExerciseGoalUnitTextView = null;
            target.mBottomButtonLayout = null;
            target.mBottomButton = null;
            target.mLlGlucose = null;
            target.mLlPressure = null;
            target.mLlWeight = null;
            target.mLlExercise = null;

            // Each row drops its listener, whose anonymous class captures the fragment, so the
            // views no longer reach it; these fields are never null here because the constructor
            // either sets them all or throws.
            this.viewDailyStepGoal.setOnClickListener(null);
            this.viewDailyStepGoal = null;
            this.viewWeeklyExerciseGoal.setOnClickListener(null);
            this.viewWeeklyExerciseGoal = null;
            this.viewBeforeMealGlucose.setOnClickListener(null);
            this.viewBeforeMealGlucose = null;
            this.viewAfterMealGlucose.setOnClickListener(null);
            this.viewAfterMealGlucose = null;
            this.viewBedtimeGlucose.setOnClickListener(null);
            this.viewBedtimeGlucose = null;
            this.viewSystolicPressure.setOnClickListener(null);
            this.viewSystolicPressure = null;
            this.viewDiastolicPressure.setOnClickListener(null);
            this.viewDiastolicPressure = null;
            this.viewPulse.setOnClickListener(null);
            this.viewPulse = null;
            this.viewWeightGoal.setOnClickListener(null);
            this.viewWeightGoal = null;
            this.viewWeightRange.setOnClickListener(null);
            this.viewWeightRange = null;
            this.viewBodyFatGoal.setOnClickListener(null);
            this.viewBodyFatGoal = null;
            this.viewBodyFatRange.setOnClickListener(null);
            this.viewBodyFatRange = null;
            return;
        }
        // Reached only on a repeated unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
