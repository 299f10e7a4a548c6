/*
 * Binds the blood-pressure fragment's layout views to its fields, routes their clicks to the
 * fragment's one onClick method, and later lets go of those views. inject walks a fixed list of
 * resource ids in order. For each id it finds the view in source and casts it into the matching
 * field on target. For clickable ids it also attaches a debouncing listener that passes the
 * clicked view to target.onClick. reset nulls the forty fields that inject set. inject must run
 * before any of those fields is read.
 */
package com.dalverex.h2.revamp.fragment.dashboard;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evvezo.android.h2syncapp.R;

public class BloodPressureFragment$$ViewInjector<T extends BloodPressureFragment> implements Injector<T> {
  /**
   * source is the object that the Finder searches, such as the inflated root view. The fragment
   * calls ButterKnife.inject right after inflating its layout. All the lookups are required ones:
   * an id missing from the layout stops injection with an exception that quotes the description
   * string, and a view of the wrong type fails the same way in castView.
   */
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // One local view variable is reused for every id, and each listener is attached before that
    // variable is reassigned to the next lookup.
    view = finder.findRequiredView(source, R.id.dashboard_layout, "field 'dashBoardLayout'");
    target.dashBoardLayout = finder.castView(view, R.id.dashboard_layout, "field 'dashBoardLayout'");
    view = finder.findRequiredView(source, R.id.notice_diary_no_data, "field 'noDataLayout'");
    target.noDataLayout = finder.castView(view, R.id.notice_diary_no_data, "field 'noDataLayout'");
    view = finder.findRequiredView(source, R.id.latest_reading_text, "field 'latestReadingText'");
    target.latestReadingText = finder.castView(view, R.id.latest_reading_text, "field 'latestReadingText'");
    // The description names both the field and 'onClick' because this view is bound to a field and
    // also forwards its clicks.
    view = finder.findRequiredView(source, R.id.systolic_lowest_diary_text, "field 'systolicLowestText' and method 'onClick'");
    target.systolicLowestText = finder.castView(view, R.id.systolic_lowest_diary_text, "field 'systolicLowestText'");
    // ButterKnife's DebouncingOnClickListener ignores rapid repeated clicks, so a double tap does
    // not open two dialogs or two edit screens. Only the first click goes through to doClick.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Every listener passes the clicked view itself, so the fragment's onClick tells the
          // sources apart by v.getId() and, for the lowest and highest values, reads the view's
          // tag.
          target.onClick(p0);
        }
      });
    // The highest systolic value gets the same field-plus-click binding as the lowest, again
    // forwarding to the shared onClick.
    view = finder.findRequiredView(source, R.id.systolic_highest_diary_text, "field 'systolicHighestText' and method 'onClick'");
    target.systolicHighestText = finder.castView(view, R.id.systolic_highest_diary_text, "field 'systolicHighestText'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The average systolic view is clickable too. The fragment answers it by listing all
    // blood-pressure entries instead of opening a single entry.
    view = finder.findRequiredView(source, R.id.systolic_average_diary_text, "field 'systolicAverageText' and method 'onClick'");
    target.systolicAverageText = finder.castView(view, R.id.systolic_average_diary_text, "field 'systolicAverageText'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The three diastolic views follow the same pattern as the systolic ones: each has a field and
    // a click forward.
    view = finder.findRequiredView(source, R.id.diastolic_lowest_diary_text, "field 'diastolicLowestText' and method 'onClick'");
    target.diastolicLowestText = finder.castView(view, R.id.diastolic_lowest_diary_text, "field 'diastolicLowestText'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Highest diastolic: the fragment reads this view's tag as the entry to open.
    view = finder.findRequiredView(source, R.id.diastolic_highest_diary_text, "field 'diastolicHighestText' and method 'onClick'");
    target.diastolicHighestText = finder.castView(view, R.id.diastolic_highest_diary_text, "field 'diastolicHighestText'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Average diastolic: the fragment handles this click in the same branch as the systolic
    // average.
    view = finder.findRequiredView(source, R.id.diastolic_average_diary_text, "field 'diastolicAverageText' and method 'onClick'");
    target.diastolicAverageText = finder.castView(view, R.id.diastolic_average_diary_text, "field 'diastolicAverageText'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Both charts and the filter labels are bound only as fields. Chart taps reach the fragment
    // through the chart's own value-selected listeners, which the fragment sets itself.
    view = finder.findRequiredView(source, R.id.pie_chart, "field 'mPieChart'");
    target.mPieChart = finder.castView(view, R.id.pie_chart, "field 'mPieChart'");
    // Layout id pie_chart_filter_text fills the field bpPieChartFilterText. The filter text fields
    // get their labels in the fragment's setupFilterTexts.
    view = finder.findRequiredView(source, R.id.pie_chart_filter_text, "field 'bpPieChartFilterText'");
    target.bpPieChartFilterText = finder.castView(view, R.id.pie_chart_filter_text, "field 'bpPieChartFilterText'");
    view = finder.findRequiredView(source, R.id.bp_line_chart_filter_text, "field 'bpLineChartFilterText'");
    target.bpLineChartFilterText = finder.castView(view, R.id.bp_line_chart_filter_text, "field 'bpLineChartFilterText'");
    // The layout id pulse_filter_text differs from the field name pulseSummaryFilterText. Keep
    // this pairing if either side is renamed.
    view = finder.findRequiredView(source, R.id.pulse_filter_text, "field 'pulseSummaryFilterText'");
    target.pulseSummaryFilterText = finder.castView(view, R.id.pulse_filter_text, "field 'pulseSummaryFilterText'");
    // The three pulse summary views are clickable like the blood-pressure ones. Lowest and highest
    // open the tagged entry; average opens the pulse entry list.
    view = finder.findRequiredView(source, R.id.pulse_lowest_diary_text, "field 'pulseLowestText' and method 'onClick'");
    target.pulseLowestText = finder.castView(view, R.id.pulse_lowest_diary_text, "field 'pulseLowestText'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pulse_highest_diary_text, "field 'pulseHighestText' and method 'onClick'");
    target.pulseHighestText = finder.castView(view, R.id.pulse_highest_diary_text, "field 'pulseHighestText'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pulse_average_diary_text, "field 'pulseAverageText' and method 'onClick'");
    target.pulseAverageText = finder.castView(view, R.id.pulse_average_diary_text, "field 'pulseAverageText'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // From here to the refresh layout the views are bound only as fields, for text, charts and
    // no-data panels, and none of them forwards clicks.
    view = finder.findRequiredView(source, R.id.pulse_line_chart_filter_text, "field 'pulseLineChartFilterText'");
    target.pulseLineChartFilterText = finder.castView(view, R.id.pulse_line_chart_filter_text, "field 'pulseLineChartFilterText'");
    // These four count texts sit next to the frequency rows, whose layouts are bound as clickable
    // further down.
    view = finder.findRequiredView(source, R.id.low_amount_text, "field 'lowAmountText'");
    target.lowAmountText = finder.castView(view, R.id.low_amount_text, "field 'lowAmountText'");
    view = finder.findRequiredView(source, R.id.high_amount_text, "field 'highAmountText'");
    target.highAmountText = finder.castView(view, R.id.high_amount_text, "field 'highAmountText'");
    view = finder.findRequiredView(source, R.id.normal_amount_text, "field 'normalAmountText'");
    target.normalAmountText = finder.castView(view, R.id.normal_amount_text, "field 'normalAmountText'");
    view = finder.findRequiredView(source, R.id.total_amount_text, "field 'totalAmountText'");
    target.totalAmountText = finder.castView(view, R.id.total_amount_text, "field 'totalAmountText'");
    // The two line charts are configured in the fragment's setupBpLineChart and setupPulseChart.
    // Those methods run from onActivityCreated, after this injection.
    view = finder.findRequiredView(source, R.id.bp_line_chart, "field 'mBloodPressureLineChart'");
    target.mBloodPressureLineChart = finder.castView(view, R.id.bp_line_chart, "field 'mBloodPressureLineChart'");
    view = finder.findRequiredView(source, R.id.pulse_line_chart, "field 'mPulseLineChart'");
    target.mPulseLineChart = finder.castView(view, R.id.pulse_line_chart, "field 'mPulseLineChart'");
    // Each chart has a no-data layout and an empty-state image bound here.
    view = finder.findRequiredView(source, R.id.pie_chart_no_data_layout, "field 'pieChartNoDataLayout'");
    target.pieChartNoDataLayout = finder.castView(view, R.id.pie_chart_no_data_layout, "field 'pieChartNoDataLayout'");
    view = finder.findRequiredView(source, R.id.img_bp_pie_chart_empty, "field 'pieChartEmptyImage'");
    target.pieChartEmptyImage = finder.castView(view, R.id.img_bp_pie_chart_empty, "field 'pieChartEmptyImage'");
    view = finder.findRequiredView(source, R.id.pulse_line_chart_no_data_layout, "field 'pulseLineChartNoDataLayout'");
    target.pulseLineChartNoDataLayout = finder.castView(view, R.id.pulse_line_chart_no_data_layout, "field 'pulseLineChartNoDataLayout'");
    view = finder.findRequiredView(source, R.id.img_pulse_line_chart_empty, "field 'pulseLineChartEmptyImage'");
    target.pulseLineChartEmptyImage = finder.castView(view, R.id.img_pulse_line_chart_empty, "field 'pulseLineChartEmptyImage'");
    view = finder.findRequiredView(source, R.id.bp_line_chart_no_data_layout, "field 'bloodPressurelineChartNoDataLayout'");
    target.bloodPressurelineChartNoDataLayout = finder.castView(view, R.id.bp_line_chart_no_data_layout, "field 'bloodPressurelineChartNoDataLayout'");
    view = finder.findRequiredView(source, R.id.img_bp_line_chart_empty, "field 'bloodPressureLineChartEmptyImage'");
    target.bloodPressureLineChartEmptyImage = finder.castView(view, R.id.img_bp_line_chart_empty, "field 'bloodPressureLineChartEmptyImage'");
    // The four frequency no-data layouts are bound separately from the clickable frequency rows
    // below.
    view = finder.findRequiredView(source, R.id.frequency_low_no_data_layout, "field 'frequencyLowNoDataLayout'");
    target.frequencyLowNoDataLayout = finder.castView(view, R.id.frequency_low_no_data_layout, "field 'frequencyLowNoDataLayout'");
    view = finder.findRequiredView(source, R.id.frequency_high_no_data_layout, "field 'frequencyHighNoDataLayout'");
    target.frequencyHighNoDataLayout = finder.castView(view, R.id.frequency_high_no_data_layout, "field 'frequencyHighNoDataLayout'");
    view = finder.findRequiredView(source, R.id.frequency_normal_no_data_layout, "field 'frequencyNormalNoDataLayout'");
    target.frequencyNormalNoDataLayout = finder.castView(view, R.id.frequency_normal_no_data_layout, "field 'frequencyNormalNoDataLayout'");
    view = finder.findRequiredView(source, R.id.frequency_total_no_data_layout, "field 'frequencyTotalNoDataLayout'");
    target.frequencyTotalNoDataLayout = finder.castView(view, R.id.frequency_total_no_data_layout, "field 'frequencyTotalNoDataLayout'");
    // The frequency rows are clickable. The fragment opens a diary list only when the matching
    // entry list from its frequency helper is non-empty.
    view = finder.findRequiredView(source, R.id.frequency_low_layout, "field 'frequencyLowLayout' and method 'onClick'");
    target.frequencyLowLayout = finder.castView(view, R.id.frequency_low_layout, "field 'frequencyLowLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.frequency_high_layout, "field 'frequencyHighLayout' and method 'onClick'");
    target.frequencyHighLayout = finder.castView(view, R.id.frequency_high_layout, "field 'frequencyHighLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.frequency_normal_layout, "field 'frequencyNormalLayout' and method 'onClick'");
    target.frequencyNormalLayout = finder.castView(view, R.id.frequency_normal_layout, "field 'frequencyNormalLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.frequency_total_layout, "field 'frequencyTotalLayout' and method 'onClick'");
    target.frequencyTotalLayout = finder.castView(view, R.id.frequency_total_layout, "field 'frequencyTotalLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The pull-to-refresh container is bound for every dashboard, but the fragment gives it a
    // header and handler only when no friend user was passed in.
    view = finder.findRequiredView(source, R.id.dashboard_refresh_layout, "field 'dashBoardRefreshLayout'");
    target.dashBoardRefreshLayout = finder.castView(view, R.id.dashboard_refresh_layout, "field 'dashBoardRefreshLayout'");
    // noReadingText and addNewEntryButton are shown the opposite way round: the fragment shows one
    // for a friend's dashboard and the other for the owner's.
    view = finder.findRequiredView(source, R.id.no_reading_text, "field 'noReadingText'");
    target.noReadingText = finder.castView(view, R.id.no_reading_text, "field 'noReadingText'");
    // The add button forwards to onClick, which opens the new-entry screen.
    view = finder.findRequiredView(source, R.id.add_new_entry_button, "field 'addNewEntryButton' and method 'onClick'");
    target.addNewEntryButton = finder.castView(view, R.id.add_new_entry_button, "field 'addNewEntryButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // From here on, seven views get a listener but no field, since the description says only
    // "method 'onClick'". The fragment never keeps a reference to them, and reset has nothing of
    // theirs to clear. This one opens the blood-pressure pie filter dialog.
    view = finder.findRequiredView(source, R.id.pie_chart_filter_layout, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The blood-pressure line-chart filter layout opens a LineChartFilterDialog.
    view = finder.findRequiredView(source, R.id.bp_line_chart_filter_layout, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The no-data filter control of the blood-pressure line chart goes to the same onClick branch
    // as its filter layout, so the filter can be changed while that chart is empty.
    view = finder.findRequiredView(source, R.id.bp_line_chart_no_data_filter, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Pulse line-chart filter layout: onClick opens a LineChartFilterDialog with the pulse filter.
    view = finder.findRequiredView(source, R.id.pulse_line_chart_filter_layout, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The pulse summary filter layout reuses the pie filter dialog type with the pulse filter.
    view = finder.findRequiredView(source, R.id.pulse_summary_filter_layout, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The pie chart's no-data filter shares a switch branch with pie_chart_filter_layout.
    view = finder.findRequiredView(source, R.id.pie_chart_no_data_filter, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The pulse line chart's no-data filter shares a switch branch with
    // pulse_line_chart_filter_layout.
    view = finder.findRequiredView(source, R.id.pulse_line_chart_no_data_filter, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every field that inject assigned, so the fragment stops holding views from a layout that
   * is being torn down. The click listeners stay on the views themselves and are not detached
   * here.
   */
  @Override public void reset(T target) {
    target.dashBoardLayout = null;
    target.noDataLayout = null;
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
    target.dashBoardRefreshLayout = null;
    target.noReadingText = null;
    target.addNewEntryButton = null;
  }
}
