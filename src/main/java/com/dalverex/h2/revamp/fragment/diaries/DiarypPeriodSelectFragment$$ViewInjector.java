/*
 * Binds the diary period-select fragment's text views, layouts and scroll view from an inflated
 * view tree into its fields, and routes taps on seven layouts to the fragment's onClick. The
 * fragment's fields are written directly, so these names must stay in step with the fragment's
 * field names. inject fills every field and installs the listeners. reset nulls the same fields
 * afterwards.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.view.View;

import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

public class DiarypPeriodSelectFragment$$ViewInjector<T extends com.dalverex.h2.revamp.fragment.diaries.DiarypPeriodSelectFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup goes through findRequiredView, which fails at once if the id is absent from the
   * source hierarchy, so every id here must exist in the inflated layout. The view is then cast to
   * the declared field type, and a wrong widget type fails at that point.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The first twelve bindings are display-only: a value, unit, time text, scroll view or meal
    // container, with no listener attached.
    target.glucoseValue = finder.castView((View) finder.findRequiredView(source, R.id.glucose_value, "field 'glucoseValue'"), R.id.glucose_value, "field 'glucoseValue'");
    target.glucoseUnit = finder.castView((View) finder.findRequiredView(source, R.id.glucose_unit, "field 'glucoseUnit'"), R.id.glucose_unit, "field 'glucoseUnit'");
    target.systolicValue = finder.castView((View) finder.findRequiredView(source, R.id.systolic_value, "field 'systolicValue'"), R.id.systolic_value, "field 'systolicValue'");
    target.diastolicValue = finder.castView((View) finder.findRequiredView(source, R.id.diastolic_value, "field 'diastolicValue'"), R.id.diastolic_value, "field 'diastolicValue'");
    target.pulseValue = finder.castView((View) finder.findRequiredView(source, R.id.pulse_value, "field 'pulseValue'"), R.id.pulse_value, "field 'pulseValue'");
    target.weightValue = finder.castView((View) finder.findRequiredView(source, R.id.weight_value, "field 'weightValue'"), R.id.weight_value, "field 'weightValue'");
    target.weightUnit = finder.castView((View) finder.findRequiredView(source, R.id.weight_unit, "field 'weightUnit'"), R.id.weight_unit, "field 'weightUnit'");
    target.bodyFatValue = finder.castView((View) finder.findRequiredView(source, R.id.body_fat_value, "field 'bodyFatValue'"), R.id.body_fat_value, "field 'bodyFatValue'");
    target.bodyFatUnit = finder.castView((View) finder.findRequiredView(source, R.id.body_fat_unit, "field 'bodyFatUnit'"), R.id.body_fat_unit, "field 'bodyFatUnit'");
    target.recordTime = finder.castView((View) finder.findRequiredView(source, R.id.record_time_text, "field 'recordTime'"), R.id.record_time_text, "field 'recordTime'");
    target.periodScrollView = finder.castView((View) finder.findRequiredView(source, R.id.period_scroll_view, "field 'periodScrollView'"), R.id.period_scroll_view, "field 'periodScrollView'");
    target.periodSelectMealLayout = finder.castView((View) finder.findRequiredView(source, R.id.period_select_meal_layout, "field 'periodSelectMealLayout'"), R.id.period_select_meal_layout, "field 'periodSelectMealLayout'");
    // One local View is reused for every clickable layout. Each one is both stored in its field
    // and given a listener, so the lookup message names the field and the method.
    View view;
    view = finder.findRequiredView(source, R.id.period_glucose_value_layout, "field 'periodGlucoseLayout' and method 'onClick'");
    target.periodGlucoseLayout = finder.castView(view, R.id.period_glucose_value_layout, "field 'periodGlucoseLayout'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled. A double tap on a measurement row therefore reaches target.onClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.period_systolic_layout, "field 'periodSystolicLayout' and method 'onClick'");
    target.periodSystolicLayout = finder.castView(view, R.id.period_systolic_layout, "field 'periodSystolicLayout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.period_diastolic_layout, "field 'periodDiastolicLayout' and method 'onClick'");
    target.periodDiastolicLayout = finder.castView(view, R.id.period_diastolic_layout, "field 'periodDiastolicLayout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.period_pulse_layout, "field 'periodPulseLayout' and method 'onClick'");
    target.periodPulseLayout = finder.castView(view, R.id.period_pulse_layout, "field 'periodPulseLayout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.period_weight_layout, "field 'periodWeightLayout' and method 'onClick'");
    target.periodWeightLayout = finder.castView(view, R.id.period_weight_layout, "field 'periodWeightLayout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.period_body_fat_value_layout, "field 'periodBodyFatLayout' and method 'onClick'");
    target.periodBodyFatLayout = finder.castView(view, R.id.period_body_fat_value_layout, "field 'periodBodyFatLayout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The time row is looked up only to attach the click handler. The fragment has no field for
    // it, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.period_time_layout, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears all eighteen injected fields so the fragment no longer holds views. Click listeners
   * stay on the views themselves, which still point back to the target.
   */
  @Override public void reset(T target) {
    target.glucoseValue = null;
    target.glucoseUnit = null;
    target.systolicValue = null;
    target.diastolicValue = null;
    target.pulseValue = null;
    target.weightValue = null;
    target.weightUnit = null;
    target.bodyFatValue = null;
    target.bodyFatUnit = null;
    target.recordTime = null;
    target.periodScrollView = null;
    target.periodSelectMealLayout = null;
    target.periodGlucoseLayout = null;
    target.periodSystolicLayout = null;
    target.periodDiastolicLayout = null;
    target.periodPulseLayout = null;
    target.periodWeightLayout = null;
    target.periodBodyFatLayout = null;
  }
}
