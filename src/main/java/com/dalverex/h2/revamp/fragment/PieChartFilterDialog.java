/*
 * Adds thirteen time-slot choices for the average (pie) chart to the shared filter list. These are
 * "all" plus before and after breakfast, lunch, dinner and exercise, then wake-up, bedtime, small
 * hours and other. Each choice pairs a localized label with a string key. Unlike the line-chart
 * list, meals are split by breakfast, lunch and dinner instead of a single before and after meal
 * pair.
 */
package com.dalverex.h2.revamp.fragment;

import com.dalverex.h2.H2Application;
import com.dalverex.h2.revamp.model.FilterOption;
import com.evvezo.android.h2syncapp.R;

public class PieChartFilterDialog extends BaseFilterDialog {

    @Override
    protected void populateFilters() {
        // The "all" choice uses the same label resource and key as the line-chart dialog.
        filters.add(new FilterOption(H2Application.getInstance().getString(R.string.chart_filter_all), "all"));
        filters.add(new FilterOption(H2Application.getInstance().getString(R.string.pie_chart_filter_before_breakfast), "before_breakfast"));
        filters.add(new FilterOption(H2Application.getInstance().getString(R.string.pie_chart_filter_after_breakfast), "after_breakfast"));
        filters.add(new FilterOption(H2Application.getInstance().getString(R.string.pie_chart_filter_before_lunch), "before_lunch"));
        filters.add(new FilterOption(H2Application.getInstance().getString(R.string.pie_chart_filter_after_lunch), "after_lunch"));
        filters.add(new FilterOption(H2Application.getInstance().getString(R.string.pie_chart_filter_before_dinner), "before_dinner"));
        filters.add(new FilterOption(H2Application.getInstance().getString(R.string.pie_chart_filter_after_dinner), "after_dinner"));
        filters.add(new FilterOption(H2Application.getInstance().getString(R.string.pie_chart_filter_before_exercise), "before_exercise"));
        filters.add(new FilterOption(H2Application.getInstance().getString(R.string.pie_chart_filter_after_exercise), "after_exercise"));
        // As in the line-chart dialog, wake-up maps to "wakeup", small hours maps to "midnight"
        // and others maps to "other". Any code that matches on these keys must use these exact
        // strings.
        filters.add(new FilterOption(H2Application.getInstance().getString(R.string.pie_chart_filter_wake_up), "wakeup"));
        filters.add(new FilterOption(H2Application.getInstance().getString(R.string.pie_chart_filter_bedtime), "bedtime"));
        filters.add(new FilterOption(H2Application.getInstance().getString(R.string.pie_chart_filter_small_hour), "midnight"));
        filters.add(new FilterOption(H2Application.getInstance().getString(R.string.pie_chart_filter_others), "other"));
    }

    @Override
    protected String getFilterTag() {
        // Each tag is getTitle() followed by an "_avg_" suffix. For example, title "X" gives
        // "X_avg_filter", "X_avg_option" and "X_avg_cancel".
        return getTitle() + "_avg_filter";
    }

    @Override
    protected String getOptionTag() {
        return getTitle() + "_avg_option";
    }

    @Override
    protected String getCancelTag() {
        return getTitle() + "_avg_cancel";
    }
}
