/*
 * A full-screen dialog listing diary entry types (all, meals, snacks, exercise, wake-up, bedtime,
 * midnight and other) for filtering the diary. onActivityCreated reads whether a friend's diary is
 * shown and fills the fixed option list. It then gives the adapter the matching current filter
 * stored statically on DiaryWrapperFragment, so the user's own diary and a friend's keep separate
 * selections. Item taps and the cancel row go to listener objects holding this dialog,
 * getTrackingKey picks the analytics name from the displayed chart type, and a DismissEvent on
 * EventBus closes it.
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
import com.dalverex.h2.H2Application;
import com.dalverex.h2.api.ChartType;
import com.dalverex.h2.event.DismissEvent;
import com.dalverex.h2.util.UserSettings;
import com.dalverex.h2.revamp.model.FilterOption;
import com.dalverex.h2.revamp.adapter.diaries.DiaryFilterTypeAdapter;
import com.dalverex.h2.revamp.fragment.diaries.DiaryWrapperFragment;
import com.evvezo.android.h2syncapp.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class DiaryFilterTypeDialog extends DialogFragment{
	protected ArrayList<FilterOption> filters = new ArrayList<FilterOption>();
	protected DiaryFilterTypeAdapter adapter;
	protected ListView listView;
	protected LinearLayout cancelLayout;
	/**
	 * False unless the is_friend argument sets it. It chooses which static filter the adapter
	 * marks as current.
	 */
	boolean isFriend;
	
	/**
	 * Holds the CURRENT_DIARY_DISPLAY_TYPE argument, or stays empty when that argument is absent.
	 */
	String currentDisplayType = "";

	private String displayType = "all";

	public DiaryFilterTypeDialog(){
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Window sizing is skipped when the fragment is not hosted as a dialog.
		if (getDialog() != null) {
			getDialog().getWindow().setWindowAnimations(R.style.PopupBottom);
			getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
			getDialog().getWindow().setBackgroundDrawable(null);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.h2_fragment_diary_filter_type, null);
		// Removing the title must be requested before the dialog's content is attached.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		listView = (ListView) v.findViewById(R.id.list_item);
		cancelLayout = (LinearLayout) v.findViewById(R.id.select_cancel);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle extras = getArguments();

		// Unlike BaseFilterDialog, this method accepts a missing arguments bundle, and both fields
		// then keep their defaults.
		if(extras != null && extras.containsKey("is_friend")){
			isFriend = extras.getBoolean("is_friend");
		}
		
		if(extras != null && extras.containsKey("CURRENT_DIARY_DISPLAY_TYPE")){
			currentDisplayType = extras.getString("CURRENT_DIARY_DISPLAY_TYPE");
		}
		
		// The options are built after the arguments are read but before the adapter is created,
		// because the adapter holds this list.
		populateFilters();

		if(isFriend){
			adapter = new DiaryFilterTypeAdapter(getActivity(), R.layout.h2_filter_item, filters, DiaryWrapperFragment.friendFilterType);
		}else{	
			adapter = new DiaryFilterTypeAdapter(getActivity(), R.layout.h2_filter_item, filters, DiaryWrapperFragment.filterType);
		}

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DiaryFilterItemClickListener(this));
		cancelLayout.setOnClickListener(new DiaryFilterCancelListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEvent(DismissEvent event) {
		dismiss();
	}

	protected void populateFilters() {
		// The second value of each option is its fixed key, and the first is the localized label.
		// Rows appear in the order added.
		filters.add(new FilterOption(H2Application.getInstance().getString(R.string.chart_filter_all), "all"));
		filters.add(new FilterOption(H2Application.getInstance().getString(R.string.state_breakfast), "breakfast"));
		filters.add(new FilterOption(H2Application.getInstance().getString(R.string.state_lunch), "lunch"));
		filters.add(new FilterOption(H2Application.getInstance().getString(R.string.state_dinner), "dinner"));
		filters.add(new FilterOption(H2Application.getInstance().getString(R.string.state_snacks), "snacks"));
		filters.add(new FilterOption(H2Application.getInstance().getString(R.string.state_exercise), "exercise"));
		filters.add(new FilterOption(H2Application.getInstance().getString(R.string.state_wake_up), "wakeup"));
		filters.add(new FilterOption(H2Application.getInstance().getString(R.string.state_bedtime), "bedtime"));
		filters.add(new FilterOption(H2Application.getInstance().getString(R.string.state_small_hours), "midnight"));
		filters.add(new FilterOption(H2Application.getInstance().getString(R.string.state_other), "other"));
	}

	/**
	 * A screen of "listView" picks among the LIST_ names, and any other value picks among the
	 * plain names. Within each set, blood pressure and weight have their own name and every other
	 * chart type falls back to the default. For example, getTrackingKey("chart") with WEIGHT
	 * displayed returns Analytics.WEIGHT.
	 */
	final String getTrackingKey(final String screen) {
		String currentScreenName = "";
		ChartType chartType = UserSettings.getDisplayChartType();
		if(screen.equals("listView")){
			currentScreenName = chartType == ChartType.BLOOD_PRESSURE ? Analytics.LIST_BLOOD_PRESSURE : chartType == ChartType.WEIGHT ? Analytics.LIST_WEIGHT : Analytics.LIST_DEFAULT;
		}else{
			currentScreenName = chartType == ChartType.BLOOD_PRESSURE ? Analytics.BLOOD_PRESSURE : chartType == ChartType.WEIGHT ? Analytics.WEIGHT : Analytics.DEFAULT;
		}
		return currentScreenName;
	}
}
