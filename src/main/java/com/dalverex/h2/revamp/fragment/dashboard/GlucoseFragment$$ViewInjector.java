/*
 * Binds the glucose dashboard's views and click handlers onto a GlucoseFragment, and later
 * releases those bindings. inject goes through a fixed list of layout ids. For each id it asks the
 * Finder for a view that must exist, casts it to the field's type, and stores it on the target.
 * For clickable ids it also attaches a listener built from this injector and the target. reset
 * sets every field that inject assigned back to null. The two methods must list the same fields,
 * and inject has to run before any fragment code reads them.
 */
package com.dalverex.h2.revamp.fragment.dashboard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.evvezo.android.h2syncapp.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Implements ButterKnife's Injector contract for GlucoseFragment or a subclass, so
 * ButterKnife.inject(fragment, view) lands in inject below and a reset call lands in reset.
 */
public class GlucoseFragment$$ViewInjector<T extends GlucoseFragment>
        implements Injector<T> {

    /**
     * Runs once per inflated view tree. source is the root that the fragment's onCreateView passed
     * to ButterKnife.inject, and every lookup below searches inside it. The order of the blocks
     * matters only for which missing view is reported first, because each lookup is independent.
     */
    @Override
    public void inject(final Finder finder, final T target, Object source) {
        // A single local is reused for every lookup, since each block finishes with the view
        // before the next findRequiredView replaces it.
        View view;
        // findRequiredView fails with an error instead of returning null when the id is absent
        // from the layout. The quoted text is only the label used in that error message, so a
        // wrong label misleads debugging but does not change the binding.
        view = (View) finder.findRequiredView(source, R.id.dashboard_layout,
                "field 'dashBoardLayout'");
        // castView repeats the id and the label so that a view of the wrong class produces a
        // descriptive error rather than a bare ClassCastException. The field is assigned only
        // after both steps succeed.
        target.dashBoardLayout = (LinearLayout) finder.castView(view,
                R.id.dashboard_layout, "field 'dashBoardLayout'");
        view = (View) finder.findRequiredView(source,
                R.id.notice_diary_no_data, "field 'noDataLayout'");
        target.noDataLayout = (LinearLayout) finder.castView(view,
                R.id.notice_diary_no_data, "field 'noDataLayout'");
        view = (View) finder.findRequiredView(source, R.id.latest_reading_text,
                "field 'latestReadingText'");
        target.latestReadingText = (TextView) finder.castView(view,
                R.id.latest_reading_text, "field 'latestReadingText'");
        // The label names both the field and the handler, because this view is stored on the
        // fragment and also made clickable.
        view = (View) finder.findRequiredView(source, R.id.lowest_diary_text,
                "field 'lowestText' and method 'onClick'");
        target.lowestText = (TextView) finder.castView(view,
                R.id.lowest_diary_text, "field 'lowestText'");
        // The listener is attached to the same view object that was just stored in lowestText, so
        // the click target and the field always refer to one widget. These clickable ids match the
        // ones listed in the fragment's @OnClick annotation.
        view.setOnClickListener(new LowestDiaryClickListener(this, target));

        view = (View) finder.findRequiredView(source, R.id.highest_diary_text,
                "field 'highestText' and method 'onClick'");
        target.highestText = (TextView) finder.castView(view,
                R.id.highest_diary_text, "field 'highestText'");
        view.setOnClickListener(new HighestDiaryClickListener(this, target));

        view = (View) finder.findRequiredView(source, R.id.average_diary_text,
                "field 'averageText' and method 'onClick'");
        target.averageText = (TextView) finder.castView(view,
                R.id.average_diary_text, "field 'averageText'");
        view.setOnClickListener(new AverageDiaryClickListener(this, target));

        // The three chart widgets and their filter captions are bound here. The fragment's
        // setupFilterLabels later dereferences each of them, so all of them must exist in the
        // layout.
        view = (View) finder.findRequiredView(source, R.id.pie_chart,
                "field 'mPieChart'");
        target.mPieChart = (PieChart) finder.castView(view,
                R.id.pie_chart, "field 'mPieChart'");
        view = (View) finder.findRequiredView(source, R.id.pie_chart_filter_text,
                "field 'pieChartFilterText'");
        target.pieChartFilterText = (TextView) finder.castView(view,
                R.id.pie_chart_filter_text, "field 'pieChartFilterText'");
        view = (View) finder.findRequiredView(source, R.id.line_chart_filter_text,
                "field 'lineChartFilterText'");
        target.lineChartFilterText = (TextView) finder.castView(view,
                R.id.line_chart_filter_text, "field 'lineChartFilterText'");
        view = (View) finder.findRequiredView(source, R.id.bar_chart_filter_text,
                "field 'barChartFilterText'");
        target.barChartFilterText = (TextView) finder.castView(view,
                R.id.bar_chart_filter_text, "field 'barChartFilterText'");
        view = (View) finder.findRequiredView(source, R.id.low_amount_text,
                "field 'lowAmountText'");
        target.lowAmountText = (TextView) finder.castView(view,
                R.id.low_amount_text, "field 'lowAmountText'");
        view = (View) finder.findRequiredView(source, R.id.high_amount_text,
                "field 'highAmountText'");
        target.highAmountText = (TextView) finder.castView(view,
                R.id.high_amount_text, "field 'highAmountText'");
        view = (View) finder.findRequiredView(source, R.id.normal_amount_text,
                "field 'normalAmountText'");
        target.normalAmountText = (TextView) finder.castView(view,
                R.id.normal_amount_text, "field 'normalAmountText'");
        view = (View) finder.findRequiredView(source, R.id.total_amount_text,
                "field 'totalAmountText'");
        target.totalAmountText = (TextView) finder.castView(view,
                R.id.total_amount_text, "field 'totalAmountText'");
        view = (View) finder.findRequiredView(source, R.id.scatter_chart,
                "field 'mScatterChart'");
        target.mScatterChart = (ScatterChart) finder.castView(view,
                R.id.scatter_chart, "field 'mScatterChart'");
        view = (View) finder.findRequiredView(source, R.id.line_chart,
                "field 'mLineChart'");
        target.mLineChart = (LineChart) finder.castView(view,
                R.id.line_chart, "field 'mLineChart'");
        view = (View) finder.findRequiredView(source, R.id.bar_chart,
                "field 'mBarChart'");
        // The bar chart is cast to RadiusBarChart, so the layout must declare that exact class at
        // bar_chart, not a plain bar chart.
        target.mBarChart = (RadiusBarChart) finder.castView(view,
                R.id.bar_chart, "field 'mBarChart'");
        view = (View) finder.findRequiredView(source, R.id.pie_chart_no_data_layout,
                "field 'pieChartNoDataLayout'");
        target.pieChartNoDataLayout = (LinearLayout) finder.castView(view,
                R.id.pie_chart_no_data_layout, "field 'pieChartNoDataLayout'");
        view = (View) finder.findRequiredView(source, R.id.line_chart_no_data_layout,
                "field 'lineChartNoDataLayout'");
        target.lineChartNoDataLayout = (LinearLayout) finder.castView(view,
                R.id.line_chart_no_data_layout, "field 'lineChartNoDataLayout'");
        view = (View) finder.findRequiredView(source, R.id.bar_chart_no_data_layout,
                "field 'barChartNoDataLayout'");
        target.barChartNoDataLayout = (LinearLayout) finder.castView(view,
                R.id.bar_chart_no_data_layout, "field 'barChartNoDataLayout'");
        view = (View) finder.findRequiredView(source, R.id.img_pie_chart_empty,
                "field 'pieChartEmptyImage'");
        target.pieChartEmptyImage = (ImageView) finder.castView(view,
                R.id.img_pie_chart_empty, "field 'pieChartEmptyImage'");
        view = (View) finder.findRequiredView(source, R.id.img_bar_chart_empty,
                "field 'barChartEmptyImage'");
        target.barChartEmptyImage = (ImageView) finder.castView(view,
                R.id.img_bar_chart_empty, "field 'barChartEmptyImage'");
        view = (View) finder.findRequiredView(source, R.id.img_line_chart_empty,
                "field 'lineChartEmptyImage'");
        target.lineChartEmptyImage = (ImageView) finder.castView(view,
                R.id.img_line_chart_empty, "field 'lineChartEmptyImage'");
        // The four frequency no-data containers are stored only as fields and get no click
        // handling.
        view = (View) finder.findRequiredView(source, R.id.frequency_low_no_data_layout,
                "field 'frequencyLowNoDataLayout'");
        target.frequencyLowNoDataLayout = (LinearLayout) finder.castView(view,
                R.id.frequency_low_no_data_layout, "field 'frequencyLowNoDataLayout'");
        view = (View) finder.findRequiredView(source, R.id.frequency_high_no_data_layout,
                "field 'frequencyHighNoDataLayout'");
        target.frequencyHighNoDataLayout = (LinearLayout) finder.castView(view,
                R.id.frequency_high_no_data_layout, "field 'frequencyHighNoDataLayout'");
        view = (View) finder.findRequiredView(source, R.id.frequency_normal_no_data_layout,
                "field 'frequencyNormalNoDataLayout'");
        target.frequencyNormalNoDataLayout = (LinearLayout) finder.castView(view,
                R.id.frequency_normal_no_data_layout, "field 'frequencyNormalNoDataLayout'");
        view = (View) finder.findRequiredView(source, R.id.frequency_total_no_data_layout,
                "field 'frequencyTotalNoDataLayout'");
        target.frequencyTotalNoDataLayout = (LinearLayout) finder.castView(view,
                R.id.frequency_total_no_data_layout, "field 'frequencyTotalNoDataLayout'");
        // The frequency panels, by contrast, are both stored and clickable. In the fragment each
        // click opens the matching diary list only when that list is non-empty.
        view = (View) finder.findRequiredView(source, R.id.frequency_low_layout,
                "field 'frequencyLowLayout' and method 'onClick'");
        target.frequencyLowLayout = (LinearLayout) finder.castView(view,
                R.id.frequency_low_layout, "field 'frequencyLowLayout'");
        view.setOnClickListener(new FrequencyLowClickListener(this, target));

        view = (View) finder.findRequiredView(source, R.id.frequency_high_layout,
                "field 'frequencyHighLayout' and method 'onClick'");
        target.frequencyHighLayout = (LinearLayout) finder.castView(view,
                R.id.frequency_high_layout, "field 'frequencyHighLayout'");
        view.setOnClickListener(new FrequencyHighClickListener(this, target));

        view = (View) finder.findRequiredView(source, R.id.frequency_normal_layout,
                "field 'frequencyNormalLayout' and method 'onClick'");
        target.frequencyNormalLayout = (LinearLayout) finder.castView(view,
                R.id.frequency_normal_layout, "field 'frequencyNormalLayout'");
        view.setOnClickListener(new FrequencyNormalClickListener(this, target));

        view = (View) finder.findRequiredView(source, R.id.frequency_total_layout,
                "field 'frequencyTotalLayout' and method 'onClick'");
        target.frequencyTotalLayout = (LinearLayout) finder.castView(view,
                R.id.frequency_total_layout, "field 'frequencyTotalLayout'");
        view.setOnClickListener(new FrequencyTotalClickListener(this, target));

        // The pull-to-refresh container. The fragment configures it in onActivityCreated only when
        // no "user" argument was supplied.
        view = (View) finder.findRequiredView(source, R.id.dashboard_refresh_layout,
                "field 'dashBoardRefreshLayout'");
        target.dashBoardRefreshLayout = (PtrFrameLayout) finder.castView(view,
                R.id.dashboard_refresh_layout, "field 'dashBoardRefreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.no_reading_text,
                "field 'noReadingText'");
        target.noReadingText = (TextView) finder.castView(view,
                R.id.no_reading_text, "field 'noReadingText'");
        // The add-entry button is the last view that is both stored and clickable.
        view = (View) finder.findRequiredView(source, R.id.add_new_entry_button,
                "field 'addNewEntryButton' and method 'onClick'");
        target.addNewEntryButton = (Button) finder.castView(view,
                R.id.add_new_entry_button, "field 'addNewEntryButton'");
        view.setOnClickListener(new AddNewEntryClickListener(this, target));

        // From here on the views are looked up only to receive a click listener. No field holds
        // them, so reset has nothing to clear for these six ids.
        view = (View) finder.findRequiredView(source, R.id.pie_chart_filter_layout,
                "method 'onClick'");
        view.setOnClickListener(new PieChartFilterClickListener(this, target));

        view = (View) finder.findRequiredView(source, R.id.line_chart_filter_layout,
                "method 'onClick'");
        view.setOnClickListener(new LineChartFilterClickListener(this, target));

        view = (View) finder.findRequiredView(source, R.id.bar_chart_filter_layout,
                "method 'onClick'");
        view.setOnClickListener(new BarChartFilterClickListener(this, target));

        view = (View) finder.findRequiredView(source, R.id.pie_chart_no_data_filter,
                "method 'onClick'");
        view.setOnClickListener(new PieChartNoDataFilterClickListener(this, target));

        view = (View) finder.findRequiredView(source, R.id.line_chart_no_data_filter,
                "method 'onClick'");
        view.setOnClickListener(new LineChartNoDataFilterClickListener(this, target));

        view = (View) finder.findRequiredView(source, R.id.bar_chart_no_data_filter,
                "method 'onClick'");
        view.setOnClickListener(new BarChartNoDataFilterClickListener(this, target));
    }

    /**
     * Clears every field that inject assigned, in the same set, so the fragment keeps no
     * references to a destroyed view tree. It does not detach the click listeners; those remain on
     * the views themselves.
     */
    @Override
    public void reset(final T target) {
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
        target.pieChartEmptyImage = null;
        target.barChartEmptyImage = null;
        target.lineChartEmptyImage = null;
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
