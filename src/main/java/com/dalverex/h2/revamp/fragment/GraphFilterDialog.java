/*
 * Adds five day-range choices (7, 14, 30, 60 and 90 days) to the shared filter list from
 * BaseFilterDialog, each paired with its day count. It also returns the three tag strings the base
 * dialog asks for.
 */
package com.dalverex.h2.revamp.fragment;

import com.dalverex.h2.H2Application;
import com.dalverex.h2.revamp.model.FilterOption;
import com.evvezo.android.h2syncapp.R;

public class GraphFilterDialog extends BaseFilterDialog {
    @Override
    protected void populateFilters() {
        // Each label is read from string resources through the application singleton, and the
        // number stored with it is the day count the option stands for.
        filters.add(new FilterOption(H2Application.getInstance().getString(R.string.day_filter_text_7_days), 7));
        filters.add(new FilterOption(H2Application.getInstance().getString(R.string.day_filter_text_14_days), 14));
        filters.add(new FilterOption(H2Application.getInstance().getString(R.string.day_filter_text_30_days), 30));
        filters.add(new FilterOption(H2Application.getInstance().getString(R.string.day_filter_text_60_days), 60));
        filters.add(new FilterOption(H2Application.getInstance().getString(R.string.day_filter_text_90_days), 90));
    }

    @Override
    protected String getFilterTag() {
        // The tags are fixed strings here, while the chart filter dialogs build theirs from
        // getTitle().
        return "days_filter";
    }

    @Override
    protected String getOptionTag() {
        return "days_option";
    }

    @Override
    protected String getCancelTag() {
        return "days_cancel";
    }
}
