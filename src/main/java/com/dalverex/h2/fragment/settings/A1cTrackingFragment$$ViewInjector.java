/*
 * Binds the views of the A1c tracking layout onto a fragment's fields and attaches click handling
 * to two of them. inject looks up each id in source through the finder, casts the found view to
 * the field's type and assigns it. reset clears the same seven fields.
 */
package com.dalverex.h2.fragment.settings;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.evvezo.android.h2syncapp.R;

public class A1cTrackingFragment$$ViewInjector<T extends A1cTrackingFragment> implements Injector<T>{
	@Override public void inject(final Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with this description when the id is absent, so the inflated
		// layout must contain every id used here.
		view = finder.findRequiredView(source, R.id.a1c_list_layout, "field 'a1cListLayout'");
		target.a1cListLayout = finder.castView(view, R.id.a1c_list_layout, "field 'a1cListLayout'");
		view = finder.findRequiredView(source, R.id.a1c_grpah_layout, "field 'a1cGraphLayout'");
		target.a1cGraphLayout = finder.castView(view, R.id.a1c_grpah_layout, "field 'a1cGraphLayout'");
		view = finder.findRequiredView(source, R.id.a1c_record_list_view, "field 'a1cRecordListView'");
		target.a1cRecordListView = finder.castView(view, R.id.a1c_record_list_view, "field 'a1cRecordListView'");
		view = finder.findRequiredView(source, R.id.a1c_line_chart, "field 'a1cLineChart'");
		target.a1cLineChart = finder.castView(view, R.id.a1c_line_chart, "field 'a1cLineChart'");
		view = finder.findRequiredView(source, R.id.notice_a1c_no_data, "field 'noDataLayout'");
		target.noDataLayout = finder.castView(view, R.id.notice_a1c_no_data, "field 'noDataLayout'");
		// This view is both a field and a click target, which is why its description names the
		// field and the method.
		view = finder.findRequiredView(source, R.id.notice_a1c_no_line_data, "field 'lineChartNoDataLayout' and method 'onClick'");
		target.lineChartNoDataLayout = finder.castView(view, R.id.notice_a1c_no_line_data, "field 'lineChartNoDataLayout'");
		// The debouncing listener drops clicks that follow one another too quickly. Both listeners
		// forward to the same onClick, which tells the views apart by id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.a1c_unit_list, "field 'a1cUnitTextView'");
		target.a1cUnitTextView = finder.castView(view, R.id.a1c_unit_list, "field 'a1cUnitTextView'");
		// The add button gets only a listener; no field keeps a reference to it.
		view = finder.findRequiredView(source, R.id.add_new_entry_button, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * Only the fields are cleared; the click listeners set in inject stay attached to their views.
	 */
	@Override public void reset(T target) {
		target.a1cListLayout = null;
		target.a1cGraphLayout = null;
		target.a1cRecordListView = null;
		target.a1cLineChart = null;
		target.noDataLayout = null;
		target.lineChartNoDataLayout = null;
		target.a1cUnitTextView = null;
	}
}
