/*
 * Adds nine measurement-timing choices to the shared filter list: "all", before and after meal,
 * before and after exercise, wake-up, bedtime, small hours and other. Each choice pairs a
 * localized label with a string key. The three tags are built by putting getTitle() in front of a
 * fixed suffix, so two dialogs with different titles give different tags.
 */
package com.dalverex.h2.revamp.fragment;

import com.dalverex.h2.H2Application;
import com.dalverex.h2.revamp.model.FilterOption;
import com.evvezo.android.h2syncapp.R;

public class LineChartFilterDialog extends BaseFilterDialog {
    @Override
    protected void populateFilters() {
        // The keys do not always follow the resource names: line_chart_wake_up maps to "wakeup"
        // and line_chart_small_hours maps to "midnight". Matching code must use these exact key
        // strings.
        filters.add(new FilterOption(H2Application.getInstance().getString(R.string.chart_filter_all), "all"));
        filters.add(new FilterOption(H2Application.getInstance().getString(R.string.line_chart_before_meal), "before_meal"));
        filters.add(new FilterOption(H2Application.getInstance().getString(R.string.line_chart_after_meal), "after_meal"));
        filters.add(new FilterOption(H2Application.getInstance().getString(R.string.line_chart_before_exercise), "before_exercise"));
        filters.add(new FilterOption(H2Application.getInstance().getString(R.string.line_chart_after_exercise), "after_exercise"));
        filters.add(new FilterOption(H2Application.getInstance().getString(R.string.line_chart_wake_up), "wakeup"));
        filters.add(new FilterOption(H2Application.getInstance().getString(R.string.line_chart_bedtime), "bedtime"));
        filters.add(new FilterOption(H2Application.getInstance().getString(R.string.line_chart_small_hours), "midnight"));
        filters.add(new FilterOption(H2Application.getInstance().getString(R.string.line_chart_other), "other"));
    }

    @Override
    protected String getFilterTag() {
        // Example: if getTitle() returns "X", this returns "X_trends_filter".
        return getTitle() + "_trends_filter";
    }

    @Override
    protected String getOptionTag() {
        return getTitle() + "trends_option";
    }

    @Override
    protected String getCancelTag() {
        return getTitle() + "trends_cancel";
    }
}
