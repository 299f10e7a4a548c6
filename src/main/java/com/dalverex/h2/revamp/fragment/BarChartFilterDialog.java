/*
 * Filter dialog for bar-chart comparison. It offers meal and exercise comparison options and
 * supplies the compare tag strings used for its tracking.
 */
package com.dalverex.h2.revamp.fragment;

import com.dalverex.h2.H2Application;
import com.dalverex.h2.revamp.model.FilterOption;
import com.evvezo.android.h2syncapp.R;

public class BarChartFilterDialog extends BaseFilterDialog{
	@Override
	protected void populateFilters() {
		// The order in which options are added here is the order of the rows in the dialog's list.
		filters.add(new FilterOption(H2Application.getInstance().getString(R.string.bar_chart_meal_compare), "meal_compare"));
		filters.add(new FilterOption(H2Application.getInstance().getString(R.string.bar_chart_exercise_compare), "exercise_compare"));
	}

	@Override
	protected String getFilterTag() {
		return "compare_filter";
	}

	@Override
	protected String getOptionTag() {
		return "compare_option";
	}

	@Override
	protected String getCancelTag() {
		return "compare_cancel";
	}

}
