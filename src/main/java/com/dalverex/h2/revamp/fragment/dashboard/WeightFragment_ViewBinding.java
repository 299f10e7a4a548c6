/*
 * Binds the views of a weight and body-fat dashboard layout to the fields of a WeightFragment and
 * sends taps on sixteen of those views to the fragment's single onClick method. The constructor
 * runs once per inflated layout, letting the base binding go first and then looking up each id in
 * the source view through ButterKnife's Utils helpers. Every clickable view is also kept in a
 * private field here, because unbind needs it again to detach its listener. After the fragment's
 * views are gone, unbind must be called exactly once; it nulls the fragment's view fields, clears
 * each listener and then hands off to the base class.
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
import com.evvezo.android.h2syncapp.R;

/**
 * Extends the dashboard base binding, so the shared dashboard views are bound and released by the
 * superclass, and this class handles only the weight and body-fat views.
 */
public class WeightFragment_ViewBinding extends BaseDashBoardFragment_ViewBinding {
  /**
   * Non-null from construction until unbind runs, and unbind uses a null value here to detect a
   * second call.
   */
  private WeightFragment target;

  /**
   * Like the fifteen View fields after it, holds a view whose click listener is set in the
   * constructor so that unbind can clear it later; some of these views have no matching fragment
   * field at all.
   */
  private View lowestWeightView;

  private View bodyFatFilterView;

  private View bodyFatPastDaysView;

  private View highestWeightView;

  private View weightPastDaysView;

  private View currentWeightView;

  private View bodyFatToReachGoalView;

  private View bodyFatLineChartFilterView;

  private View weightToReachGoalView;

  private View weightNoDataFilterView;

  private View currentBodyFatView;

  private View weightFilterView;

  private View lowestBodyFatView;

  private View highestBodyFatView;

  private View weightLineChartFilterView;

  private View bodyFatNoDataFilterView;

  @UiThread
  public WeightFragment_ViewBinding(final WeightFragment target, View source) {
    // Runs first so the base class binds its shared views onto the same target before any of these
    // lookups.
    super(target, source);

    this.target = target;

    // Reused scratch variable: each clickable view passes through it once so it can be cast,
    // stored and given a listener.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one call; it is used for views that
    // need no listener.
    target.dashBoardLayout = Utils.findRequiredViewAsType(source, R.id.dashboard_layout, "field 'dashBoardLayout'", LinearLayout.class);
    target.latestReadingText = Utils.findRequiredViewAsType(source, R.id.latest_reading_text, "field 'latestReadingText'", TextView.class);
    target.weightFilterText = Utils.findRequiredViewAsType(source, R.id.weight_filter_text, "field 'weightFilterText'", TextView.class);
    // A clickable view is found and cast in two steps because the uncast View is also needed for
    // the listener; the description names both the field and the method so a failure message shows
    // what the view was needed for.
    view = Utils.findRequiredView(source, R.id.text_lowest_weight, "field 'weightLowestText' and method 'onClick'");
    target.weightLowestText = Utils.castView(view, R.id.text_lowest_weight, "field 'weightLowestText'", TextView.class);
    lowestWeightView = view;
    // The debouncing listener drops clicks that come before its re-enable post has run, so a fast
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every handler in this constructor calls the same target.onClick, so the fragment has to
        // tell the sender apart by the view passed in, for example by its id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_highest_weight, "field 'weightHighestText' and method 'onClick'");
    target.weightHighestText = Utils.castView(view, R.id.text_highest_weight, "field 'weightHighestText'", TextView.class);
    highestWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_current_weight, "field 'weightCurrentText' and method 'onClick'");
    target.weightCurrentText = Utils.castView(view, R.id.text_current_weight, "field 'weightCurrentText'", TextView.class);
    currentWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The past-days title is display only and gets no listener, while the past-days value below it
    // is clickable.
    target.weightPastDaysTitleText = Utils.findRequiredViewAsType(source, R.id.text_weight_past_days_title, "field 'weightPastDaysTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_weight_past_days, "field 'weightPastDaysText' and method 'onClick'");
    target.weightPastDaysText = Utils.castView(view, R.id.text_weight_past_days, "field 'weightPastDaysText'", TextView.class);
    weightPastDaysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_weight_to_reach_goal, "field 'weightToReachGoalText' and method 'onClick'");
    target.weightToReachGoalText = Utils.castView(view, R.id.text_weight_to_reach_goal, "field 'weightToReachGoalText'", TextView.class);
    weightToReachGoalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.weightLineChartFilterText = Utils.findRequiredViewAsType(source, R.id.text_weight_line_chart_filter, "field 'weightLineChartFilterText'", TextView.class);
    // The chart, its no-data layout and its empty image are plain fields that the fragment
    // presumably toggles; none of them takes clicks here.
    target.weightLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart_weight, "field 'weightLineChart'", LineChart.class);
    target.weightLineChartNoDataLayout = Utils.findRequiredViewAsType(source, R.id.weight_line_chart_no_data_layout, "field 'weightLineChartNoDataLayout'", LinearLayout.class);
    target.weightLineChartEmptyImage = Utils.findRequiredViewAsType(source, R.id.img_weight_line_chart_empty, "field 'weightLineChartEmptyImage'", ImageView.class);
    target.bodyFatFilterText = Utils.findRequiredViewAsType(source, R.id.body_fat_filter_text, "field 'bodyFatFilterText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_lowest_body_fat, "field 'bodyFatLowestText' and method 'onClick'");
    target.bodyFatLowestText = Utils.castView(view, R.id.text_lowest_body_fat, "field 'bodyFatLowestText'", TextView.class);
    lowestBodyFatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_highest_body_fat, "field 'bodyFatHighestText' and method 'onClick'");
    target.bodyFatHighestText = Utils.castView(view, R.id.text_highest_body_fat, "field 'bodyFatHighestText'", TextView.class);
    highestBodyFatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_current_body_fat, "field 'bodyFatCurrentText' and method 'onClick'");
    target.bodyFatCurrentText = Utils.castView(view, R.id.text_current_body_fat, "field 'bodyFatCurrentText'", TextView.class);
    currentBodyFatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bodyFatPastDaysTitleText = Utils.findRequiredViewAsType(source, R.id.text_body_fat_past_days_title, "field 'bodyFatPastDaysTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_body_fat_past_days, "field 'bodyFatPastDaysText' and method 'onClick'");
    target.bodyFatPastDaysText = Utils.castView(view, R.id.text_body_fat_past_days, "field 'bodyFatPastDaysText'", TextView.class);
    bodyFatPastDaysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_body_fat_to_reach_goal, "field 'bodyFatToReachGoalText' and method 'onClick'");
    target.bodyFatToReachGoalText = Utils.castView(view, R.id.text_body_fat_to_reach_goal, "field 'bodyFatToReachGoalText'", TextView.class);
    bodyFatToReachGoalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bodyFatLineChartFilterText = Utils.findRequiredViewAsType(source, R.id.text_body_fat_line_chart_filter, "field 'bodyFatLineChartFilterText'", TextView.class);
    target.bodyFatLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart_body_fat, "field 'bodyFatLineChart'", LineChart.class);
    target.bodyFatLineChartNoDataLayout = Utils.findRequiredViewAsType(source, R.id.body_fat_line_chart_no_data_layout, "field 'bodyFatLineChartNoDataLayout'", LinearLayout.class);
    target.bodyFatLineChartEmptyImage = Utils.findRequiredViewAsType(source, R.id.img_body_fat_line_chart_empty, "field 'bodyFatLineChartEmptyImage'", ImageView.class);
    // The filter layouts are clickable containers, so a tap anywhere in the layout reaches
    // onClick, not just a tap on its text.
    view = Utils.findRequiredView(source, R.id.body_fat_filter_layout, "field 'bodyFatFilterLayout' and method 'onClick'");
    target.bodyFatFilterLayout = Utils.castView(view, R.id.body_fat_filter_layout, "field 'bodyFatFilterLayout'", LinearLayout.class);
    bodyFatFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weight_filter_layout, "field 'weightFilterLayout' and method 'onClick'");
    target.weightFilterLayout = Utils.castView(view, R.id.weight_filter_layout, "field 'weightFilterLayout'", LinearLayout.class);
    weightFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.body_fat_line_chart_filter_layout, "field 'bodyFatLineChartFilterLayout' and method 'onClick'");
    target.bodyFatLineChartFilterLayout = Utils.castView(view, R.id.body_fat_line_chart_filter_layout, "field 'bodyFatLineChartFilterLayout'", LinearLayout.class);
    bodyFatLineChartFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weight_line_chart_filter_layout, "field 'weightLineChartFilterLayout' and method 'onClick'");
    target.weightLineChartFilterLayout = Utils.castView(view, R.id.weight_line_chart_filter_layout, "field 'weightLineChartFilterLayout'", LinearLayout.class);
    weightLineChartFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This no-data filter view is not assigned to any fragment field; the binding keeps the only
    // reference, which is needed later to remove its listener.
    view = Utils.findRequiredView(source, R.id.weight_line_chart_no_data_filter, "method 'onClick'");
    weightNoDataFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same as the weight no-data filter: listener only, with the reference held here for unbind.
    view = Utils.findRequiredView(source, R.id.body_fat_line_chart_no_data_filter, "method 'onClick'");
    bodyFatNoDataFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so that this.target can be cleared right away while the fragment's fields
    // are still reachable.
    WeightFragment target = this.target;
    // A second unbind call finds target already null and throws instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields stops the fragment from holding on to a detached view
    // hierarchy, and any later access to them will fail fast with a NullPointerException.
    target.dashBoardLayout = null;
    target.latestReadingText = null;
    target.weightFilterText = null;
    target.weightLowestText = null;
    target.weightHighestText = null;
    target.weightCurrentText = null;
    target.weightPastDaysTitleText = null;
    target.weightPastDaysText = null;
    target.weightToReachGoalText = null;
    target.weightLineChartFilterText = null;
    target.weightLineChart = null;
    target.weightLineChartNoDataLayout = null;
    target.weightLineChartEmptyImage = null;
    target.bodyFatFilterText = null;
    target.bodyFatLowestText = null;
    target.bodyFatHighestText = null;
    target.bodyFatCurrentText = null;
    target.bodyFatPastDaysTitleText = null;
    target.bodyFatPastDaysText = null;
    target.bodyFatToReachGoalText = null;
    target.bodyFatLineChartFilterText = null;
    target.bodyFatLineChart = null;
    target.bodyFatLineChartNoDataLayout = null;
    target.bodyFatLineChartEmptyImage = null;
    target.bodyFatFilterLayout = null;
    target.weightFilterLayout = null;
    target.bodyFatLineChartFilterLayout = null;
    target.weightLineChartFilterLayout = null;

    // Each anonymous listener holds on to the final target parameter, so it must be removed from
    // its view; otherwise a view that stays alive would still hold the fragment.
    lowestWeightView.setOnClickListener(null);
    lowestWeightView = null;
    highestWeightView.setOnClickListener(null);
    highestWeightView = null;
    currentWeightView.setOnClickListener(null);
    currentWeightView = null;
    weightPastDaysView.setOnClickListener(null);
    weightPastDaysView = null;
    weightToReachGoalView.setOnClickListener(null);
    weightToReachGoalView = null;
    lowestBodyFatView.setOnClickListener(null);
    lowestBodyFatView = null;
    highestBodyFatView.setOnClickListener(null);
    highestBodyFatView = null;
    currentBodyFatView.setOnClickListener(null);
    currentBodyFatView = null;
    bodyFatPastDaysView.setOnClickListener(null);
    bodyFatPastDaysView = null;
    bodyFatToReachGoalView.setOnClickListener(null);
    bodyFatToReachGoalView = null;
    bodyFatFilterView.setOnClickListener(null);
    bodyFatFilterView = null;
    weightFilterView.setOnClickListener(null);
    weightFilterView = null;
    bodyFatLineChartFilterView.setOnClickListener(null);
    bodyFatLineChartFilterView = null;
    weightLineChartFilterView.setOnClickListener(null);
    weightLineChartFilterView = null;
    // The two no-data filter views are cleared here as well, since this binding holds their only
    // references.
    weightNoDataFilterView.setOnClickListener(null);
    weightNoDataFilterView = null;
    bodyFatNoDataFilterView.setOnClickListener(null);
    bodyFatNoDataFilterView = null;

    // The base class is unbound last, after this class has released its own views, so the shared
    // dashboard views are cleared only after the weight and body-fat ones.
    super.unbind();
  }
}
