/*
 * Wires a BloodPressureFragment's layout into the fragment's fields and sends taps on twenty of
 * those views to the fragment's single onClick(View). The parent constructor runs first, so the
 * refresh layout and colors are set before the blood pressure lookups begin. Each clickable view
 * is also kept in a private field of this binding. unbind works in a fixed order: it nulls the
 * fragment's fields, detaches every listener through those private references, and then hands over
 * to the parent. Because every tap lands in one method, onClick has to tell the sources apart from
 * the view it receives.
 */
package com.dalverex.h2.revamp.fragment.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.evvezo.android.h2syncapp.R;

/**
 * Keeps its own target field of the subclass type so it can assign BloodPressureFragment fields
 * without a cast; the parent holds a separate reference to the same fragment.
 */
public class BloodPressureFragment_ViewBinding extends BaseDashBoardFragment_ViewBinding {
  private BloodPressureFragment target;

  /**
   * These twenty references exist only so unbind can remove the click listeners. Three of them,
   * the no-data filters, have no matching fragment field.
   */
  private View systolicLowestView;
  private View systolicHighestView;
  private View systolicAverageView;
  private View diastolicLowestView;
  private View diastolicHighestView;
  private View diastolicAverageView;
  private View pulseLowestView;
  private View pulseHighestView;
  private View pulseAverageView;
  private View frequencyLowLayoutView;
  private View frequencyHighLayoutView;
  private View frequencyNormalLayoutView;
  private View frequencyTotalLayoutView;
  private View pulseSummaryFilterLayoutView;
  private View bloodPressureLayoutView;
  private View pulseLineChartFilterLayoutView;
  private View bpLineChartFilterLayoutView;
  private View bpLineChartNoDataFilterView;
  private View pieChartNoDataFilterView;
  private View pulseLineChartNoDataFilterView;

  /**
   * The annotation tells lint that this constructor belongs on the main thread, where it reads
   * views and attaches listeners.
   */
  @UiThread
  public BloodPressureFragment_ViewBinding(final BloodPressureFragment target, View source) {
    // Runs first, so the base fields are already set. If a base lookup throws, none of the lookups
    // below run.
    super(target, source);

    // Set separately from the parent's copy; unbind clears this one and the parent clears its own.
    this.target = target;

    // Reused for each view that gets a click listener, holding the untyped result of the lookup
    // before the cast.
    View view;
    target.dashBoardLayout = Utils.findRequiredViewAsType(source, R.id.dashboard_layout, "field 'dashBoardLayout'", LinearLayout.class);
    target.latestReadingText = Utils.findRequiredViewAsType(source, R.id.latest_reading_text, "field 'latestReadingText'", TextView.class);
    // The lookup and the cast are separate steps because the view is needed twice: typed, for the
    // fragment field, and untyped, for the listener. The description names both the field and the
    // method, so an error for a missing id says which binding needed it.
    view = Utils.findRequiredView(source, R.id.systolic_lowest_diary_text, "field 'systolicLowestText' and method 'onClick'");
    target.systolicLowestText = Utils.castView(view, R.id.systolic_lowest_diary_text, "field 'systolicLowestText'", TextView.class);
    // unbind nulls the fragment's field before it removes listeners, so this separate reference is
    // what still reaches the view at that point.
    systolicLowestView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click's
    // re-enable post has run, so rapid repeated taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls through the final constructor parameter rather than this.target. Each view passes
        // itself as v, which is the only thing onClick gets to tell the twenty sources apart.
        target.onClick(v);
      }
    });
    // Every later click target follows the same find, cast, store, listen order. A missing id
    // throws at that point, and fields further down are left unset.
    view = Utils.findRequiredView(source, R.id.systolic_highest_diary_text, "field 'systolicHighestText' and method 'onClick'");
    target.systolicHighestText = Utils.castView(view, R.id.systolic_highest_diary_text, "field 'systolicHighestText'", TextView.class);
    systolicHighestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.systolic_average_diary_text, "field 'systolicAverageText' and method 'onClick'");
    target.systolicAverageText = Utils.castView(view, R.id.systolic_average_diary_text, "field 'systolicAverageText'", TextView.class);
    systolicAverageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.diastolic_lowest_diary_text, "field 'diastolicLowestText' and method 'onClick'");
    target.diastolicLowestText = Utils.castView(view, R.id.diastolic_lowest_diary_text, "field 'diastolicLowestText'", TextView.class);
    diastolicLowestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.diastolic_highest_diary_text, "field 'diastolicHighestText' and method 'onClick'");
    target.diastolicHighestText = Utils.castView(view, R.id.diastolic_highest_diary_text, "field 'diastolicHighestText'", TextView.class);
    diastolicHighestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.diastolic_average_diary_text, "field 'diastolicAverageText' and method 'onClick'");
    target.diastolicAverageText = Utils.castView(view, R.id.diastolic_average_diary_text, "field 'diastolicAverageText'", TextView.class);
    diastolicAverageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Fields with no click handling are found and cast in one call, and no reference is kept for
    // them because unbind has no listener to remove.
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'mPieChart'", PieChart.class);
    target.bpPieChartFilterText = Utils.findRequiredViewAsType(source, R.id.pie_chart_filter_text, "field 'bpPieChartFilterText'", TextView.class);
    target.bpLineChartFilterText = Utils.findRequiredViewAsType(source, R.id.bp_line_chart_filter_text, "field 'bpLineChartFilterText'", TextView.class);
    target.pulseSummaryFilterText = Utils.findRequiredViewAsType(source, R.id.pulse_filter_text, "field 'pulseSummaryFilterText'", TextView.class);
    // The pulse lowest, highest and average texts share the same onClick, so that method must also
    // branch among these three ids.
    view = Utils.findRequiredView(source, R.id.pulse_lowest_diary_text, "field 'pulseLowestText' and method 'onClick'");
    target.pulseLowestText = Utils.castView(view, R.id.pulse_lowest_diary_text, "field 'pulseLowestText'", TextView.class);
    pulseLowestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pulse_highest_diary_text, "field 'pulseHighestText' and method 'onClick'");
    target.pulseHighestText = Utils.castView(view, R.id.pulse_highest_diary_text, "field 'pulseHighestText'", TextView.class);
    pulseHighestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pulse_average_diary_text, "field 'pulseAverageText' and method 'onClick'");
    target.pulseAverageText = Utils.castView(view, R.id.pulse_average_diary_text, "field 'pulseAverageText'", TextView.class);
    pulseAverageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.pulseLineChartFilterText = Utils.findRequiredViewAsType(source, R.id.pulse_line_chart_filter_text, "field 'pulseLineChartFilterText'", TextView.class);
    target.lowAmountText = Utils.findRequiredViewAsType(source, R.id.low_amount_text, "field 'lowAmountText'", TextView.class);
    target.highAmountText = Utils.findRequiredViewAsType(source, R.id.high_amount_text, "field 'highAmountText'", TextView.class);
    target.normalAmountText = Utils.findRequiredViewAsType(source, R.id.normal_amount_text, "field 'normalAmountText'", TextView.class);
    target.totalAmountText = Utils.findRequiredViewAsType(source, R.id.total_amount_text, "field 'totalAmountText'", TextView.class);
    target.mBloodPressureLineChart = Utils.findRequiredViewAsType(source, R.id.bp_line_chart, "field 'mBloodPressureLineChart'", LineChart.class);
    target.mPulseLineChart = Utils.findRequiredViewAsType(source, R.id.pulse_line_chart, "field 'mPulseLineChart'", LineChart.class);
    // The no-data layouts and empty-state images are fields only and get no listener. Taps on the
    // no-data state come through the separate filter views bound at the end.
    target.pieChartNoDataLayout = Utils.findRequiredViewAsType(source, R.id.pie_chart_no_data_layout, "field 'pieChartNoDataLayout'", LinearLayout.class);
    target.pieChartEmptyImage = Utils.findRequiredViewAsType(source, R.id.img_bp_pie_chart_empty, "field 'pieChartEmptyImage'", ImageView.class);
    target.pulseLineChartNoDataLayout = Utils.findRequiredViewAsType(source, R.id.pulse_line_chart_no_data_layout, "field 'pulseLineChartNoDataLayout'", LinearLayout.class);
    target.pulseLineChartEmptyImage = Utils.findRequiredViewAsType(source, R.id.img_pulse_line_chart_empty, "field 'pulseLineChartEmptyImage'", ImageView.class);
    target.bloodPressurelineChartNoDataLayout = Utils.findRequiredViewAsType(source, R.id.bp_line_chart_no_data_layout, "field 'bloodPressurelineChartNoDataLayout'", LinearLayout.class);
    target.bloodPressureLineChartEmptyImage = Utils.findRequiredViewAsType(source, R.id.img_bp_line_chart_empty, "field 'bloodPressureLineChartEmptyImage'", ImageView.class);
    // The four frequency no-data layouts sit beside the four clickable frequency layouts bound
    // just below.
    target.frequencyLowNoDataLayout = Utils.findRequiredViewAsType(source, R.id.frequency_low_no_data_layout, "field 'frequencyLowNoDataLayout'", LinearLayout.class);
    target.frequencyHighNoDataLayout = Utils.findRequiredViewAsType(source, R.id.frequency_high_no_data_layout, "field 'frequencyHighNoDataLayout'", LinearLayout.class);
    target.frequencyNormalNoDataLayout = Utils.findRequiredViewAsType(source, R.id.frequency_normal_no_data_layout, "field 'frequencyNormalNoDataLayout'", LinearLayout.class);
    target.frequencyTotalNoDataLayout = Utils.findRequiredViewAsType(source, R.id.frequency_total_no_data_layout, "field 'frequencyTotalNoDataLayout'", LinearLayout.class);
    // The four frequency layouts are both fields and click sources, so each needs the untyped
    // reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.frequency_low_layout, "field 'frequencyLowLayout' and method 'onClick'");
    target.frequencyLowLayout = Utils.castView(view, R.id.frequency_low_layout, "field 'frequencyLowLayout'", LinearLayout.class);
    frequencyLowLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frequency_high_layout, "field 'frequencyHighLayout' and method 'onClick'");
    target.frequencyHighLayout = Utils.castView(view, R.id.frequency_high_layout, "field 'frequencyHighLayout'", LinearLayout.class);
    frequencyHighLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frequency_normal_layout, "field 'frequencyNormalLayout' and method 'onClick'");
    target.frequencyNormalLayout = Utils.castView(view, R.id.frequency_normal_layout, "field 'frequencyNormalLayout'", LinearLayout.class);
    frequencyNormalLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frequency_total_layout, "field 'frequencyTotalLayout' and method 'onClick'");
    target.frequencyTotalLayout = Utils.castView(view, R.id.frequency_total_layout, "field 'frequencyTotalLayout'", LinearLayout.class);
    frequencyTotalLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pulse_summary_filter_layout, "field 'pulseSummaryFilterLayout' and method 'onClick'");
    target.pulseSummaryFilterLayout = Utils.castView(view, R.id.pulse_summary_filter_layout, "field 'pulseSummaryFilterLayout'", LinearLayout.class);
    pulseSummaryFilterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The id says pie chart filter while the field and kept view are named bloodPressureLayout, so
    // a search by one name will not find the other.
    view = Utils.findRequiredView(source, R.id.blood_pressure_pie_chart_filter_layout, "field 'bloodPressureLayout' and method 'onClick'");
    target.bloodPressureLayout = Utils.castView(view, R.id.blood_pressure_pie_chart_filter_layout, "field 'bloodPressureLayout'", LinearLayout.class);
    bloodPressureLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pulse_line_chart_filter_layout, "field 'pulseLineChartFilterLayout' and method 'onClick'");
    target.pulseLineChartFilterLayout = Utils.castView(view, R.id.pulse_line_chart_filter_layout, "field 'pulseLineChartFilterLayout'", LinearLayout.class);
    pulseLineChartFilterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bp_line_chart_filter_layout, "field 'bpLineChartFilterLayout' and method 'onClick'");
    target.bpLineChartFilterLayout = Utils.castView(view, R.id.bp_line_chart_filter_layout, "field 'bpLineChartFilterLayout'", LinearLayout.class);
    bpLineChartFilterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound for clicks only: there is no fragment field, so no cast is made, the description names
    // only the method, and the view is reachable only through this binding.
    view = Utils.findRequiredView(source, R.id.bp_line_chart_no_data_filter, "method 'onClick'");
    bpLineChartNoDataFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pie_chart_no_data_filter, "method 'onClick'");
    pieChartNoDataFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pulse_line_chart_no_data_filter, "method 'onClick'");
    pulseLineChartNoDataFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * The parent's unbind is marked CallSuper, so lint expects this override to call super.unbind,
   * which it does as its last step.
   */
  @Override
  public void unbind() {
    // A second call throws before anything is cleared, leaving the state from the first unbind as
    // it was.
    BloodPressureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the view tree be collected while the fragment object lives on.
    // Fragment code must not use them after unbind.
    target.dashBoardLayout = null;
    target.latestReadingText = null;
    target.systolicLowestText = null;
    target.systolicHighestText = null;
    target.systolicAverageText = null;
    target.diastolicLowestText = null;
    target.diastolicHighestText = null;
    target.diastolicAverageText = null;
    target.mPieChart = null;
    target.bpPieChartFilterText = null;
    target.bpLineChartFilterText = null;
    target.pulseSummaryFilterText = null;
    target.pulseLowestText = null;
    target.pulseHighestText = null;
    target.pulseAverageText = null;
    target.pulseLineChartFilterText = null;
    target.lowAmountText = null;
    target.highAmountText = null;
    target.normalAmountText = null;
    target.totalAmountText = null;
    target.mBloodPressureLineChart = null;
    target.mPulseLineChart = null;
    target.pieChartNoDataLayout = null;
    target.pieChartEmptyImage = null;
    target.pulseLineChartNoDataLayout = null;
    target.pulseLineChartEmptyImage = null;
    target.bloodPressurelineChartNoDataLayout = null;
    target.bloodPressureLineChartEmptyImage = null;
    target.frequencyLowNoDataLayout = null;
    target.frequencyHighNoDataLayout = null;
    target.frequencyNormalNoDataLayout = null;
    target.frequencyTotalNoDataLayout = null;
    target.frequencyLowLayout = null;
    target.frequencyHighLayout = null;
    target.frequencyNormalLayout = null;
    target.frequencyTotalLayout = null;
    target.pulseSummaryFilterLayout = null;
    target.bloodPressureLayout = null;
    target.pulseLineChartFilterLayout = null;
    target.bpLineChartFilterLayout = null;

    // Removing the listener drops the anonymous class that holds the fragment, so the views no
    // longer keep the fragment reachable. The reference is then nulled.
    systolicLowestView.setOnClickListener(null);
    systolicLowestView = null;
    systolicHighestView.setOnClickListener(null);
    systolicHighestView = null;
    systolicAverageView.setOnClickListener(null);
    systolicAverageView = null;
    diastolicLowestView.setOnClickListener(null);
    diastolicLowestView = null;
    diastolicHighestView.setOnClickListener(null);
    diastolicHighestView = null;
    diastolicAverageView.setOnClickListener(null);
    diastolicAverageView = null;
    pulseLowestView.setOnClickListener(null);
    pulseLowestView = null;
    pulseHighestView.setOnClickListener(null);
    pulseHighestView = null;
    pulseAverageView.setOnClickListener(null);
    pulseAverageView = null;
    frequencyLowLayoutView.setOnClickListener(null);
    frequencyLowLayoutView = null;
    frequencyHighLayoutView.setOnClickListener(null);
    frequencyHighLayoutView = null;
    frequencyNormalLayoutView.setOnClickListener(null);
    frequencyNormalLayoutView = null;
    frequencyTotalLayoutView.setOnClickListener(null);
    frequencyTotalLayoutView = null;
    pulseSummaryFilterLayoutView.setOnClickListener(null);
    pulseSummaryFilterLayoutView = null;
    bloodPressureLayoutView.setOnClickListener(null);
    bloodPressureLayoutView = null;
    pulseLineChartFilterLayoutView.setOnClickListener(null);
    pulseLineChartFilterLayoutView = null;
    bpLineChartFilterLayoutView.setOnClickListener(null);
    bpLineChartFilterLayoutView = null;
    // For the three click-only views, removing the listener and nulling the reference is the whole
    // cleanup, since there is no fragment field to clear.
    bpLineChartNoDataFilterView.setOnClickListener(null);
    bpLineChartNoDataFilterView = null;
    pieChartNoDataFilterView.setOnClickListener(null);
    pieChartNoDataFilterView = null;
    pulseLineChartNoDataFilterView.setOnClickListener(null);
    pulseLineChartNoDataFilterView = null;

    // Runs last and clears swipeRefreshLayout. The parent's own null check does not fire here,
    // because its target has been set since the constructor and only this class's field was nulled
    // above.
    super.unbind();
  }
}
