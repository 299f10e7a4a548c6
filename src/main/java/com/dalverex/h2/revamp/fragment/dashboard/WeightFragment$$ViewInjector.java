/*
 * Implements ButterKnife's Injector for WeightFragment. inject takes the inflated layout as source
 * and finds each required view by resource id. It casts each view into the fragment field of the
 * same name and attaches a listener object to every clickable view. reset nulls those fields
 * again. inject expects the layout to already hold every id it asks for, and
 * WeightFragment.onCreateView calls it right after inflating. reset clears only the fields, so
 * listeners stay attached to the views.
 */
package com.dalverex.h2.revamp.fragment.dashboard;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evvezo.android.h2syncapp.R;

/**
 * The bound T may be WeightFragment or a subclass, because every field written here is declared on
 * WeightFragment with package access.
 */
public class WeightFragment$$ViewInjector<T extends WeightFragment> implements Injector<T> {

  /**
   * Order matters only for the shared local view: each clickable view is found, stored in its
   * field, and then given a listener before the next lookup reuses the variable.
   */
  @Override
  public void inject(final Finder finder, final T target, Object source) {
    // ButterKnife's findRequiredView fails with an error that includes the description string when
    // the id is missing from the layout. castView then converts the view to the field's declared
    // type, such as LinearLayout here.
    target.dashBoardLayout = finder.castView((View) finder.findRequiredView(source, R.id.dashboard_layout, "field 'dashBoardLayout'"), R.id.dashboard_layout, "field 'dashBoardLayout'");
    target.noDataLayout = finder.castView((View) finder.findRequiredView(source, R.id.notice_diary_no_data, "field 'noDataLayout'"), R.id.notice_diary_no_data, "field 'noDataLayout'");
    target.latestReadingText = finder.castView((View) finder.findRequiredView(source, R.id.latest_reading_text, "field 'latestReadingText'"), R.id.latest_reading_text, "field 'latestReadingText'");
    target.weightFilterText = finder.castView((View) finder.findRequiredView(source, R.id.weight_filter_text, "field 'weightFilterText'"), R.id.weight_filter_text, "field 'weightFilterText'");
    // view is one local reused for every view that needs both a field and a listener, so each
    // listener must be set before the next findRequiredView call replaces it.
    View view;
    // The description names both the field and 'onClick' because this one view is stored in
    // weightLowestText and also routed to a click handler. A missing id then reports both uses.
    view = (View) finder.findRequiredView(source, R.id.text_lowest_weight, "field 'weightLowestText' and method 'onClick'");
    target.weightLowestText = finder.castView(view, R.id.text_lowest_weight, "field 'weightLowestText'");
    // Each listener is built with this injector and the target fragment. In
    // WeightFragment.onClick, the ids wired here are the ones listed in its @OnClick annotation.
    view.setOnClickListener(
      new WeightLowestClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.text_highest_weight, "field 'weightHighestText' and method 'onClick'");
    target.weightHighestText = finder.castView(view, R.id.text_highest_weight, "field 'weightHighestText'");
    view.setOnClickListener(
      new WeightHighestClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.text_current_weight, "field 'weightCurrentText' and method 'onClick'");
    target.weightCurrentText = finder.castView(view, R.id.text_current_weight, "field 'weightCurrentText'");
    view.setOnClickListener(
      new WeightCurrentClickListener(this, target));
    // The past-days title is bound as a field only and gets no listener. Only the matching value
    // text below, weightPastDaysText, reacts to taps.
    target.weightPastDaysTitleText = finder.castView((View) finder.findRequiredView(source, R.id.text_weight_past_days_title, "field 'weightPastDaysTitleText'"), R.id.text_weight_past_days_title, "field 'weightPastDaysTitleText'");
    view = (View) finder.findRequiredView(source, R.id.text_weight_past_days, "field 'weightPastDaysText' and method 'onClick'");
    target.weightPastDaysText = finder.castView(view, R.id.text_weight_past_days, "field 'weightPastDaysText'");
    view.setOnClickListener(
      new WeightPastDaysClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.text_weight_to_reach_goal, "field 'weightToReachGoalText' and method 'onClick'");
    target.weightToReachGoalText = finder.castView(view, R.id.text_weight_to_reach_goal, "field 'weightToReachGoalText'");
    view.setOnClickListener(
      new WeightGoalClickListener(this, target));
    target.weightLineChartFilterText = finder.castView((View) finder.findRequiredView(source, R.id.text_weight_line_chart_filter, "field 'weightLineChartFilterText'"), R.id.text_weight_line_chart_filter, "field 'weightLineChartFilterText'");
    target.weightLineChart = finder.castView((View) finder.findRequiredView(source, R.id.line_chart_weight, "field 'weightLineChart'"), R.id.line_chart_weight, "field 'weightLineChart'");
    target.weightLineChartNoDataLayout = finder.castView((View) finder.findRequiredView(source, R.id.weight_line_chart_no_data_layout, "field 'weightLineChartNoDataLayout'"), R.id.weight_line_chart_no_data_layout, "field 'weightLineChartNoDataLayout'");
    target.weightLineChartEmptyImage = finder.castView((View) finder.findRequiredView(source, R.id.img_weight_line_chart_empty, "field 'weightLineChartEmptyImage'"), R.id.img_weight_line_chart_empty, "field 'weightLineChartEmptyImage'");
    target.bodyFatFilterText = finder.castView((View) finder.findRequiredView(source, R.id.body_fat_filter_text, "field 'bodyFatFilterText'"), R.id.body_fat_filter_text, "field 'bodyFatFilterText'");
    view = (View) finder.findRequiredView(source, R.id.text_lowest_body_fat, "field 'bodyFatLowestText' and method 'onClick'");
    target.bodyFatLowestText = finder.castView(view, R.id.text_lowest_body_fat, "field 'bodyFatLowestText'");
    view.setOnClickListener(
      new BodyFatLowestClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.text_highest_body_fat, "field 'bodyFatHighestText' and method 'onClick'");
    target.bodyFatHighestText = finder.castView(view, R.id.text_highest_body_fat, "field 'bodyFatHighestText'");
    view.setOnClickListener(
      new BodyFatHighestClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.text_current_body_fat, "field 'bodyFatCurrentText' and method 'onClick'");
    target.bodyFatCurrentText = finder.castView(view, R.id.text_current_body_fat, "field 'bodyFatCurrentText'");
    view.setOnClickListener(
      new BodyFatCurrentClickListener(this, target));
    target.bodyFatPastDaysTitleText = finder.castView((View) finder.findRequiredView(source, R.id.text_body_fat_past_days_title, "field 'bodyFatPastDaysTitleText'"), R.id.text_body_fat_past_days_title, "field 'bodyFatPastDaysTitleText'");
    view = (View) finder.findRequiredView(source, R.id.text_body_fat_past_days, "field 'bodyFatPastDaysText' and method 'onClick'");
    target.bodyFatPastDaysText = finder.castView(view, R.id.text_body_fat_past_days, "field 'bodyFatPastDaysText'");
    view.setOnClickListener(
      new BodyFatPastDaysClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.text_body_fat_to_reach_goal, "field 'bodyFatToReachGoalText' and method 'onClick'");
    target.bodyFatToReachGoalText = finder.castView(view, R.id.text_body_fat_to_reach_goal, "field 'bodyFatToReachGoalText'");
    view.setOnClickListener(
      new BodyFatGoalClickListener(this, target));
    target.bodyFatLineChartFilterText = finder.castView((View) finder.findRequiredView(source, R.id.text_body_fat_line_chart_filter, "field 'bodyFatLineChartFilterText'"), R.id.text_body_fat_line_chart_filter, "field 'bodyFatLineChartFilterText'");
    target.bodyFatLineChart = finder.castView((View) finder.findRequiredView(source, R.id.line_chart_body_fat, "field 'bodyFatLineChart'"), R.id.line_chart_body_fat, "field 'bodyFatLineChart'");
    target.bodyFatLineChartNoDataLayout = finder.castView((View) finder.findRequiredView(source, R.id.body_fat_line_chart_no_data_layout, "field 'bodyFatLineChartNoDataLayout'"), R.id.body_fat_line_chart_no_data_layout, "field 'bodyFatLineChartNoDataLayout'");
    target.bodyFatLineChartEmptyImage = finder.castView((View) finder.findRequiredView(source, R.id.img_body_fat_line_chart_empty, "field 'bodyFatLineChartEmptyImage'"), R.id.img_body_fat_line_chart_empty, "field 'bodyFatLineChartEmptyImage'");
    target.dashBoardRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.dashboard_refresh_layout, "field 'dashBoardRefreshLayout'"), R.id.dashboard_refresh_layout, "field 'dashBoardRefreshLayout'");
    target.noReadingText = finder.castView((View) finder.findRequiredView(source, R.id.no_reading_text, "field 'noReadingText'"), R.id.no_reading_text, "field 'noReadingText'");
    // addNewEntryButton is both stored and clickable. WeightFragment.updateLatestReading toggles
    // its visibility against noReadingText.
    view = (View) finder.findRequiredView(source, R.id.add_new_entry_button, "field 'addNewEntryButton' and method 'onClick'");
    target.addNewEntryButton = finder.castView(view, R.id.add_new_entry_button, "field 'addNewEntryButton'");
    view.setOnClickListener(
      new AddEntryClickListener(this, target));
    // From here on, the views are looked up only to attach a listener: they have no target field,
    // which is why their descriptions mention only 'onClick' and reset has nothing to clear for
    // them.
    view = (View) finder.findRequiredView(source, R.id.weight_filter_layout, "method 'onClick'");
    view.setOnClickListener(
      new WeightFilterClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.weight_line_chart_filter_layout, "method 'onClick'");
    view.setOnClickListener(
      new WeightChartFilterClickListener(this, target));
    // In WeightFragment.onClick this id falls in the same case as weight_line_chart_filter_layout,
    // so both views open the weight line-chart filter dialog.
    view = (View) finder.findRequiredView(source, R.id.weight_line_chart_no_data_filter, "method 'onClick'");
    view.setOnClickListener(
      new WeightChartNoDataClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.body_fat_filter_layout, "method 'onClick'");
    view.setOnClickListener(
      new BodyFatFilterClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.body_fat_line_chart_filter_layout, "method 'onClick'");
    view.setOnClickListener(
      new BodyFatChartFilterClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.body_fat_line_chart_no_data_filter, "method 'onClick'");
    view.setOnClickListener(
      new BodyFatChartNoDataClickListener(this, target));
  }

  /**
   * Clears every field that inject assigned, so the fragment stops holding view references after
   * the view hierarchy is released.
   */
  @Override
  public void reset(T target) {
    // Any later access to these fields before another inject would hit null, so code that runs
    // after reset must not touch the views.
    target.dashBoardLayout = null;
    target.noDataLayout = null;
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
    target.dashBoardRefreshLayout = null;
    target.noReadingText = null;
    target.addNewEntryButton = null;
  }
}
