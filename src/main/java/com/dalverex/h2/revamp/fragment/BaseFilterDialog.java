/*
 * A full-screen list dialog for picking one FilterOption, with subclasses supplying the options
 * and the tracking tags. onActivityCreated fills filters through populateFilters, reads the
 * current selection and an optional user from the arguments, and hands both to a
 * DashBoardFilterAdapter. Item taps and the cancel row go to listener objects that hold this
 * dialog. onStart logs an open event named after the current chart type, with a partner prefix
 * when a user was passed, and a DismissEvent on EventBus closes the dialog.
 */
package com.dalverex.h2.revamp.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.api.ChartType;
import com.dalverex.h2.event.DismissEvent;
import com.dalverex.h2.util.UserSettings;
import com.dalverex.h2.model.User;
import com.dalverex.h2.revamp.model.FilterOption;
import com.dalverex.h2.revamp.adapter.dashboard.DashBoardFilterAdapter;
import com.evvezo.android.h2syncapp.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public abstract class BaseFilterDialog extends DialogFragment{
	/**
	 * Subclasses fill this list in populateFilters, and the adapter reads it by reference.
	 */
	protected ArrayList<FilterOption> filters = new ArrayList<FilterOption>();
	protected DashBoardFilterAdapter adapter;
	protected ListView listView;
	protected LinearLayout cancelLayout;
	protected FilterListener selectionListener;
	protected FilterTitleProvider titleProvider;
	protected FilterOption selectedFilter;
	/**
	 * Stays empty for any chart type other than the three mapped in onStart. In that case the
	 * empty string is sent as the screen name.
	 */
	protected String title = "";
	protected User user;

	public BaseFilterDialog(){
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if (getDialog() != null) {
			getDialog().getWindow().setWindowAnimations(R.style.PopupBottom);
			getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
			getDialog().getWindow().setBackgroundDrawable(null);
			ChartType chartType = UserSettings.getChartType();
			switch (chartType) {
			case BLOOD_GLUCOSE:
				title = Analytics.SCREEN_BLOOD_GLUCOSE;
				break;
			case BLOOD_PRESSURE:
				title = Analytics.SCREEN_BLOOD_PRESSURE;
				break;
			case WEIGHT:
				title = Analytics.SCREEN_WEIGHT;
				break;
			default:
				break;
			}
			// user is set from the arguments in onActivityCreated, which runs before onStart. So
			// with a user passed, BarChartFilterDialog logs "partner_compare_filter", and without
			// one it logs "compare_filter".
			if(user != null){
				Analytics.trackEvent(getActivity(), title, Analytics.CATEGORY, Analytics.ACTION, "partner_"+getFilterTag(), null);
			}else{
				Analytics.trackEvent(getActivity(), title, Analytics.CATEGORY, Analytics.ACTION, getFilterTag(), null);
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.h2_fragment_diary_filter_type, null);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		listView = (ListView) v.findViewById(R.id.list_item);
		cancelLayout = (LinearLayout) v.findViewById(R.id.select_cancel);
		return v;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEvent (DismissEvent event){
		dismiss();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		populateFilters();

		Bundle extras = getArguments();
		// A missing key yields null. A null user drops the partner prefix from tracking, and a
		// null selectedFilter is passed to the adapter as is.
		selectedFilter = (FilterOption) extras.getSerializable("FILTER_OBJ");
		user = (User) extras.getSerializable("USER");
		adapter = new DashBoardFilterAdapter(getActivity(), R.layout.h2_filter_item, filters, selectedFilter);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FilterItemClickListener(this));
		cancelLayout.setOnClickListener(new CancelClickListener(this));
	}


	public void setTitleProvider(FilterTitleProvider provider) {
		this.titleProvider = provider;
	}

	/**
	 * Requires setTitleProvider to have been called first, because there is no fallback title.
	 */
	protected String getTitle() {
		return titleProvider.getTitle();
	};

	public void setSelectionListener(FilterListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	/**
	 * Subclasses add their options to filters here. This runs before the adapter is built, so
	 * whatever is added here becomes the list contents.
	 */
	protected abstract void populateFilters();
	protected abstract String getFilterTag();
	protected abstract String getOptionTag();
	protected abstract String getCancelTag();
}
