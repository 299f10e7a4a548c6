/*
 * Binds the dashboard fragment's layout views to its fields and routes their clicks to the
 * fragment's single onClick handler. inject runs once the fragment's view hierarchy exists. For
 * each of 29 ids it looks the view up in source, casts it to the field's declared type and stores
 * it on target. For 14 ids it also installs a click listener. reset clears the same 29 field
 * references so the fragment stops holding the views. The ids and field names mirror the
 * fragment's @InjectView and @OnClick annotations, so a change on one side needs the matching
 * change on the other.
 */
package com.dalverex.h2.revamp.fragment.dashboard;

import android.view.View;

import butterknife.ButterKnife;

import com.evvezo.android.h2syncapp.R;

public class DashBoardFragment$$ViewInjector<T extends com.dalverex.h2.revamp.fragment.dashboard.DashBoardFragment> implements ButterKnife.Injector<T> {
  /**
   * Here finder locates views inside source, which is the root view handed to ButterKnife.inject
   * in onCreateView. The single local view is reused for every lookup. Each setOnClickListener
   * call therefore has to follow its own lookup before view is reassigned, or the listener lands
   * on the next view.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with this field description in the message, when the id is absent
    // from the inflated layout. Injection stops at that point, and the fields after it stay unset.
    view = finder.findRequiredView(source, R.id.dashboard_layout, "field 'dashBoardLayout'");
    // castView converts the found view to the field's declared type; a view of an incompatible
    // class fails here with the same description text.
    target.dashBoardLayout = finder.castView(view, R.id.dashboard_layout, "field 'dashBoardLayout'");
    view = finder.findRequiredView(source, R.id.notice_diary_no_data, "field 'noDataLayout'");
    target.noDataLayout = finder.castView(view, R.id.notice_diary_no_data, "field 'noDataLayout'");
    view = finder.findRequiredView(source, R.id.latest_reading_text, "field 'latestReadingText'");
    target.latestReadingText = finder.castView(view, R.id.latest_reading_text, "field 'latestReadingText'");
    // This view is both stored and made clickable, so its description names the field and the
    // method. When it is clicked, the fragment reads its tag as a DiaryEntry.
    view = finder.findRequiredView(source, R.id.lowest_diary_text, "field 'lowestText' and method 'onClick'");
    target.lowestText = finder.castView(view, R.id.lowest_diary_text, "field 'lowestText'");
    // Every listener forwards the clicked view to target.onClick, which branches on the view's id.
    // The debouncing base class swallows rapid repeated clicks, so a quick double tap does not
    // start the same screen twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.highest_diary_text, "field 'highestText' and method 'onClick'");
    target.highestText = finder.castView(view, R.id.highest_diary_text, "field 'highestText'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.average_diary_text, "field 'averageText' and method 'onClick'");
    target.averageText = finder.castView(view, R.id.average_diary_text, "field 'averageText'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Chart views are cast to the fragment's declared chart types, including its RadiusBarChart
    // for the bar chart, so the layout must use compatible classes for these ids.
    view = finder.findRequiredView(source, R.id.pie_chart, "field 'mPieChart'");
    target.mPieChart = finder.castView(view, R.id.pie_chart, "field 'mPieChart'");
    view = finder.findRequiredView(source, R.id.pie_chart_filter_text, "field 'pieChartFilterText'");
    target.pieChartFilterText = finder.castView(view, R.id.pie_chart_filter_text, "field 'pieChartFilterText'");
    view = finder.findRequiredView(source, R.id.line_chart_filter_text, "field 'lineChartFilterText'");
    target.lineChartFilterText = finder.castView(view, R.id.line_chart_filter_text, "field 'lineChartFilterText'");
    view = finder.findRequiredView(source, R.id.bar_chart_filter_text, "field 'barChartFilterText'");
    target.barChartFilterText = finder.castView(view, R.id.bar_chart_filter_text, "field 'barChartFilterText'");
    view = finder.findRequiredView(source, R.id.low_amount_text, "field 'lowAmountText'");
    target.lowAmountText = finder.castView(view, R.id.low_amount_text, "field 'lowAmountText'");
    view = finder.findRequiredView(source, R.id.high_amount_text, "field 'highAmountText'");
    target.highAmountText = finder.castView(view, R.id.high_amount_text, "field 'highAmountText'");
    view = finder.findRequiredView(source, R.id.normal_amount_text, "field 'normalAmountText'");
    target.normalAmountText = finder.castView(view, R.id.normal_amount_text, "field 'normalAmountText'");
    view = finder.findRequiredView(source, R.id.total_amount_text, "field 'totalAmountText'");
    target.totalAmountText = finder.castView(view, R.id.total_amount_text, "field 'totalAmountText'");
    view = finder.findRequiredView(source, R.id.scatter_chart, "field 'mScatterChart'");
    target.mScatterChart = finder.castView(view, R.id.scatter_chart, "field 'mScatterChart'");
    view = finder.findRequiredView(source, R.id.line_chart, "field 'mLineChart'");
    target.mLineChart = finder.castView(view, R.id.line_chart, "field 'mLineChart'");
    view = finder.findRequiredView(source, R.id.bar_chart, "field 'mBarChart'");
    target.mBarChart = finder.castView(view, R.id.bar_chart, "field 'mBarChart'");
    view = finder.findRequiredView(source, R.id.pie_chart_no_data_layout, "field 'pieChartNoDataLayout'");
    target.pieChartNoDataLayout = finder.castView(view, R.id.pie_chart_no_data_layout, "field 'pieChartNoDataLayout'");
    view = finder.findRequiredView(source, R.id.line_chart_no_data_layout, "field 'lineChartNoDataLayout'");
    target.lineChartNoDataLayout = finder.castView(view, R.id.line_chart_no_data_layout, "field 'lineChartNoDataLayout'");
    view = finder.findRequiredView(source, R.id.bar_chart_no_data_layout, "field 'barChartNoDataLayout'");
    target.barChartNoDataLayout = finder.castView(view, R.id.bar_chart_no_data_layout, "field 'barChartNoDataLayout'");
    view = finder.findRequiredView(source, R.id.frequency_low_no_data_layout, "field 'frequencyLowNoDataLayout'");
    target.frequencyLowNoDataLayout = finder.castView(view, R.id.frequency_low_no_data_layout, "field 'frequencyLowNoDataLayout'");
    view = finder.findRequiredView(source, R.id.frequency_high_no_data_layout, "field 'frequencyHighNoDataLayout'");
    target.frequencyHighNoDataLayout = finder.castView(view, R.id.frequency_high_no_data_layout, "field 'frequencyHighNoDataLayout'");
    view = finder.findRequiredView(source, R.id.frequency_normal_no_data_layout, "field 'frequencyNormalNoDataLayout'");
    target.frequencyNormalNoDataLayout = finder.castView(view, R.id.frequency_normal_no_data_layout, "field 'frequencyNormalNoDataLayout'");
    view = finder.findRequiredView(source, R.id.frequency_total_no_data_layout, "field 'frequencyTotalNoDataLayout'");
    target.frequencyTotalNoDataLayout = finder.castView(view, R.id.frequency_total_no_data_layout, "field 'frequencyTotalNoDataLayout'");
    // The four frequency rows are both stored and clickable; the fragment opens a list for a row
    // only when that category has at least one entry.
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
    // The pull-to-refresh container is bound for every fragment, but only the own-data path in the
    // fragment later gives it a header and a refresh handler.
    view = finder.findRequiredView(source, R.id.dashboard_refresh_layout, "field 'dashBoardRefreshLayout'");
    target.dashBoardRefreshLayout = finder.castView(view, R.id.dashboard_refresh_layout, "field 'dashBoardRefreshLayout'");
    // The remaining ids get listeners but no field. Three are the filter rows and three are their
    // no-data counterparts, which open the filter dialogs. The last one starts a new entry. The
    // fragment keeps no reference to any of these seven views.
    view = finder.findRequiredView(source, R.id.pie_chart_filter_layout, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.line_chart_filter_layout, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bar_chart_filter_layout, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pie_chart_no_data_filter, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.line_chart_no_data_filter, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bar_chart_no_data_filter, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_new_entry_button, "method 'onClick'");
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
   * Clears exactly the fields that inject set, in the same order. The views themselves and the
   * click listeners attached to them are left as they are; only the fragment's references are
   * dropped.
   */
  @Override public void reset(T target) {
    target.dashBoardLayout = null;
    target.noDataLayout = null;
    target.latestReadingText = null;
    target.lowestText = null;
    target.highestText = null;
    target.averageText = null;
    target.mPieChart = null;
    target.pieChartFilterText = null;
    target.lineChartFilterText = null;
    target.barChartFilterText = null;
    target.lowAmountText = null;
    target.highAmountText = null;
    target.normalAmountText = null;
    target.totalAmountText = null;
    target.mScatterChart = null;
    target.mLineChart = null;
    target.mBarChart = null;
    target.pieChartNoDataLayout = null;
    target.lineChartNoDataLayout = null;
    target.barChartNoDataLayout = null;
    target.frequencyLowNoDataLayout = null;
    target.frequencyHighNoDataLayout = null;
    target.frequencyNormalNoDataLayout = null;
    target.frequencyTotalNoDataLayout = null;
    target.frequencyLowLayout = null;
    target.frequencyHighLayout = null;
    target.frequencyNormalLayout = null;
    target.frequencyTotalLayout = null;
    target.dashBoardRefreshLayout = null;
  }
}
