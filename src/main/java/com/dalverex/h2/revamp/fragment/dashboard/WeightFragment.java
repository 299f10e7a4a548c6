/*
 * Shows a dashboard of weight and body-fat readings for either the signed-in user or a partner
 * passed in the "user" argument. Each measure gets statistic texts, goal progress text, a
 * past-days entry and a line chart. onCreateView binds views with ButterKnife. onActivityCreated
 * then decides partner mode, sets labels and chart styling, and installs pull-to-refresh only for
 * the user's own data. refreshView starts six AsyncTasks through the start* methods and keeps them
 * in task fields that onDestroy cancels. Filter dialogs report back through FilterListener fields,
 * and taps go through onClick to dialogs or EditDiaryActivity.
 */
package com.dalverex.h2.revamp.fragment.dashboard;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.MainActivity;
import com.dalverex.h2.constants.Constants;
import com.dalverex.h2.model.DiaryEntry;
import com.dalverex.h2.model.User;
import com.dalverex.h2.model.goal.GoalSettings;
import com.dalverex.h2.model.goal.GoalType;
import com.dalverex.h2.revamp.activities.EditDiaryActivity;
import com.dalverex.h2.revamp.activities.NewEntryActivity;
import com.dalverex.h2.revamp.fragment.BaseFilterDialog;
import com.dalverex.h2.revamp.fragment.FilterListener;
import com.dalverex.h2.revamp.fragment.FilterTitleProvider;
import com.dalverex.h2.revamp.fragment.LineChartFilterDialog;
import com.dalverex.h2.revamp.fragment.PieChartFilterDialog;
import com.dalverex.h2.revamp.fragment.diaries.DiaryAdapterType;
import com.dalverex.h2.revamp.fragment.diaries.ListWeightFragment;
import com.dalverex.h2.revamp.model.FilterOption;
import com.dalverex.h2.service.SyncFlags;
import com.dalverex.h2.service.SyncManager;
import com.dalverex.h2.type.ChartType;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.DateUtils;
import com.dalverex.h2.util.UnitFormatter;
import com.dalverex.h2.util.UserSettings;
import com.dalverex.h2.util.chart.analysis.ProgressCalculator;
import com.dalverex.h2.util.chart.analysis.WeightStats;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.evvezo.android.h2syncapp.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;

/**
 * Extends BaseDashBoardFragment, which supplies userSetting, dateFilter, isFriend and
 * setBackStackDepth used below. It also calls this class's refreshView and filterDiaries
 * overrides.
 */
public class WeightFragment extends BaseDashBoardFragment {

	/**
	 * These fields hold the most recently started tasks so onDestroy can cancel them.
	 * startWeightLoad and startBodyFatLoad both write firstTask, and both stats starters write
	 * secondTask.
	 */
	private AsyncTask<Void, Void, Void> firstTask, secondTask, thirdTask;

	private AsyncTask<Void, Void, LineData> lineDataTask;

	/**
	 * A static formatter shared by every instance, built once from AppUtils.getDatePattern(false)
	 * when the class loads.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat(AppUtils.getDatePattern(false));
	private static DateFormat shortDateFormat = new SimpleDateFormat("");

	@InjectView(R.id.latest_reading_text)
	TextView latestReadingText; // latest reading date text

	@InjectView(R.id.dashboard_layout)
	LinearLayout dashBoardLayout;
	@InjectView(R.id.dashboard_refresh_layout)
	PtrFrameLayout dashBoardRefreshLayout;

	// weight statistic objects
	@InjectView(R.id.notice_diary_no_data)
	LinearLayout noDataLayout;
	@InjectView(R.id.weight_filter_text)
	TextView weightFilterText;
	@InjectView(R.id.text_lowest_weight)
	TextView weightLowestText;
	@InjectView(R.id.text_highest_weight)
	TextView weightHighestText;
	@InjectView(R.id.text_current_weight)
	TextView weightCurrentText;
	@InjectView(R.id.text_weight_to_reach_goal)
	TextView weightToReachGoalText;
	@InjectView(R.id.text_weight_past_days_title)
	TextView weightPastDaysTitleText;
	@InjectView(R.id.text_weight_past_days)
	TextView weightPastDaysText;

	@InjectView(R.id.no_reading_text)
	TextView noReadingText;
	@InjectView(R.id.add_new_entry_button)
	Button addNewEntryButton;

	// weight line chart objects
	@InjectView(R.id.text_weight_line_chart_filter)
	TextView weightLineChartFilterText;

	@InjectView(R.id.line_chart_weight)
	LineChart weightLineChart;
	@InjectView(R.id.weight_line_chart_no_data_layout)
	LinearLayout weightLineChartNoDataLayout;
	@InjectView(R.id.img_weight_line_chart_empty)
	ImageView weightLineChartEmptyImage;

	// body fat statistic objects
	@InjectView(R.id.body_fat_filter_text)
	TextView bodyFatFilterText;
	@InjectView(R.id.text_lowest_body_fat)
	TextView bodyFatLowestText;
	@InjectView(R.id.text_highest_body_fat)
	TextView bodyFatHighestText;
	@InjectView(R.id.text_current_body_fat)
	TextView bodyFatCurrentText;
	@InjectView(R.id.text_body_fat_to_reach_goal)
	TextView bodyFatToReachGoalText;
	@InjectView(R.id.text_body_fat_past_days_title)
	TextView bodyFatPastDaysTitleText;
	@InjectView(R.id.text_body_fat_past_days)
	TextView bodyFatPastDaysText;

	// body fat line chart objects
	@InjectView(R.id.text_body_fat_line_chart_filter)
	TextView bodyFatLineChartFilterText;

	@InjectView(R.id.line_chart_body_fat)
	LineChart bodyFatLineChart;
	@InjectView(R.id.body_fat_line_chart_no_data_layout)
	LinearLayout bodyFatLineChartNoDataLayout;
	@InjectView(R.id.img_body_fat_line_chart_empty)
	ImageView bodyFatLineChartEmptyImage;

	/**
	 * The callbacks are created with a reference to this fragment at construction, before any view
	 * exists, so they must not touch views until onCreateView has run.
	 */
	WeightCallback weightCallback = new WeightCallback(this);
	BodyFatCallback bodyFatCallback = new BodyFatCallback(this);

	// weight data objects
	WeightStats weightStats = new WeightStats();
	ProgressCalculator progressCalculator = new ProgressCalculator();
	List<DiaryEntry> weightEntries = new ArrayList<DiaryEntry>();

	// body fat data objects
	List<DiaryEntry> bodyFatEntries = new ArrayList<DiaryEntry>();

	// filter objects
	FilterOption weightFilter = new FilterOption<String>(H2Application.getInstance().getString(
			R.string.chart_filter_all), "all");
	/**
	 * Chart filters are kept apart from the statistic filters, so each of the four panels can hold
	 * its own choice. All four start with the "all" value and the localized "all" title. onClick
	 * passes each one to its dialog under "FILTER_OBJ".
	 */
	FilterOption weightChartFilter = new FilterOption<String>(
			H2Application.getInstance().getString(R.string.chart_filter_all),
			"all");
	FilterOption bodyFatFilter = new FilterOption<String>(H2Application.getInstance().getString(
			R.string.chart_filter_all), "all");
	FilterOption bodyFatChartFilter = new FilterOption<String>(
			H2Application.getInstance().getString(R.string.chart_filter_all),
			"all");

	/**
	 * onCreate sets this formatter to UTC. updateLatestReading formats a date it has already
	 * shifted by the entry's own offset, so UTC formatting shows the entry's recorded wall-clock
	 * time and not the device's.
	 */
	private SimpleDateFormat readingDateFormat = new SimpleDateFormat("");

	// For number format
	DecimalFormat decimalFormat = new DecimalFormat();

	/**
	 * Set on every updateLatestReading call: false when the filtered diary list is empty, true
	 * otherwise.
	 */
	boolean hasLatestReading = false;

	/**
	 * onClick opens the past-days list dialog only when the matching list is non-empty. Otherwise
	 * the tap does nothing.
	 */
	List<DiaryEntry> weightPastEntries = new ArrayList<DiaryEntry>();
	List<DiaryEntry> bodyFatPastEntries = new ArrayList<DiaryEntry>();

	/**
	 * Guava Predicate instances over DiaryEntry, each built with a reference to this fragment.
	 */
	com.google.common.base.Predicate<DiaryEntry> weightAscComparator = new WeightAscComparator(this), weightDescComparator = new WeightDescComparator(
			this), bodyFatAscComparator = new BodyFatAscComparator(this), bodyFatDescComparator = new BodyFatDescComparator(
			this), weightTrendComparator = new WeightTrendComparator(this), bodyFatTrendComparator = new BodyFatTrendComparator(
			this);

	/**
	 * Set to true once a server fetch is dispatched in refreshFromServer. The only reset shown is
	 * on that method's exception path.
	 */
	boolean refreshing = false;

	AsyncTask<Void, Void, Void> refreshTask;

	/**
	 * Read from the arguments in onActivityCreated. Null means the dashboard shows the signed-in
	 * user's own data, which also enables pull-to-refresh and goal editing.
	 */
	private User user;

	// true when showing the data of another user
	boolean isPartner;

	/**
	 * Runs whenever the pager changes visibility. Every time the page becomes visible the screen
	 * is tracked. The chart type is recorded as current and last only when isFriend is set, and
	 * onActivityCreated sets it for the user's own data.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			if (isFriend) {
				MainActivity.currentChartType = ChartType.WEIGHT;
				UserSettings.setLastChartType(ChartType.WEIGHT);
			}
			Analytics.trackScreen(WeightFragment.this.getActivity(), Analytics.SCREEN_WEIGHT_DASHBOARD);
		}
	}

	/**
	 * The filter dialogs call back through these listener objects. They are created once per
	 * fragment, so every dialog opened for the same panel reports to the same instance.
	 */
	private FilterListener weightFilterListener = new WeightFilterListener(this);

	private FilterListener weightChartFilterListener = new WeightChartFilterListener(this);

	private FilterListener bodyFatFilterListener = new BodyFatFilterListener(this);

	private FilterListener bodyFatChartFilterListener = new BodyFatChartFilterListener(this);

	private OnChartValueSelectedListener weightChartSelectListener = new WeightChartSelectListener(this);

	private OnChartValueSelectedListener bodyFatChartSelectListener = new BodyFatChartSelectListener(this);

	/**
	 * Runs before onCreateView, so readingDateFormat is already in UTC by the time
	 * updateLatestReading can run.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBackStackDepth(R.id.dashboard_container);
		readingDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	/**
	 * ButterKnife.inject must run before any field is used. onActivityCreated, which configures
	 * charts and refresh, runs after this method and depends on the bound fields.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(toString(), "onCreateView graphs fragment");
		View view = inflater.inflate(R.layout.fragment_weight_dashboard, container, false);
		ButterKnife.inject(this, view);
		return view;
	}

	/**
	 * In partner mode back navigation goes to the base class. For the user's own dashboard it
	 * returns false without calling super.
	 */
	@Override
	public boolean goBack() {
		return user != null ? super.goBack() : false;
	}


	/**
	 * Both charts get identical settings: horizontal scale and drag only, no highlight, legend
	 * hidden, a single left axis outside the chart, and the value listener set. Called on every
	 * refreshLabels call.
	 */
	private void configureCharts() {
		weightLineChart.setDescription("");
		weightLineChart.setNoDataTextDescription("You need to provide data for the chart.");
		weightLineChart.setDrawGridBackground(false);
		weightLineChart.setBorderColor(H2Application.getInstance().getApplicationContext()
				.getResources()
				.getColor(R.color.light_gray));
		// enable touch gestures

		weightLineChart.setHighlightEnabled(false);
		weightLineChart.setTouchEnabled(true);
		weightLineChart.setDragEnabled(true);
		weightLineChart.setHighlightPerDragEnabled(false);

		// enable scaling and dragging
		weightLineChart.setScaleXEnabled(true);
		weightLineChart.setScaleYEnabled(false);
		weightLineChart.setDoubleTapToZoomEnabled(false);
		weightLineChart.setPinchZoom(false);
		Legend legend = weightLineChart.getLegend();
		legend.setEnabled(false);

		XAxis xAxis = weightLineChart.getXAxis();
		xAxis.setAvoidFirstLastClipping(true);
		YAxis leftAxis = weightLineChart.getAxisLeft();
		leftAxis.setDrawLimitLinesBehindData(true);
		xAxis.setDrawGridLines(false);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		weightLineChart.getAxisRight().setEnabled(false);
		weightLineChart.getAxisLeft()
				.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		weightLineChart.getAxisLeft().setLabelCount(8);
		weightLineChart.getAxisLeft().setDrawAxisLine(true);
		weightLineChart.setOnChartValueSelectedListener(weightChartSelectListener);
		// The left axis is not forced to start at zero, so the Y range follows the plotted values
		// and any limit lines.
		weightLineChart.getAxisLeft().setStartAtZero(false);

		bodyFatLineChart.setDescription("");
		bodyFatLineChart.setNoDataTextDescription("You need to provide data for the chart.");
		bodyFatLineChart.setDrawGridBackground(false);
		bodyFatLineChart.setBorderColor(H2Application.getInstance().getApplicationContext()
				.getResources()
				.getColor(R.color.light_gray));
		// enable touch gestures

		bodyFatLineChart.setHighlightEnabled(false);
		bodyFatLineChart.setTouchEnabled(true);
		bodyFatLineChart.setDragEnabled(true);
		bodyFatLineChart.setHighlightPerDragEnabled(false);

		// enable scaling and dragging
		bodyFatLineChart.setScaleXEnabled(true);
		bodyFatLineChart.setScaleYEnabled(false);
		bodyFatLineChart.setDoubleTapToZoomEnabled(false);
		bodyFatLineChart.setPinchZoom(false);
		Legend legend2 = bodyFatLineChart.getLegend();
		legend2.setEnabled(false);

		XAxis xAxis2 = bodyFatLineChart.getXAxis();
		xAxis2.setAvoidFirstLastClipping(true);
		YAxis leftAxis2 = bodyFatLineChart.getAxisLeft();
		leftAxis2.setDrawLimitLinesBehindData(true);
		xAxis2.setDrawGridLines(false);
		xAxis2.setPosition(XAxis.XAxisPosition.BOTTOM);
		bodyFatLineChart.getAxisRight().setEnabled(false);
		bodyFatLineChart.getAxisLeft()
				.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		bodyFatLineChart.getAxisLeft().setLabelCount(8);
		bodyFatLineChart.getAxisLeft().setDrawAxisLine(true);
		bodyFatLineChart.setOnChartValueSelectedListener(bodyFatChartSelectListener);
		bodyFatLineChart.getAxisLeft().setStartAtZero(false);
	}

	/**
	 * Copies each filter's current title into its label. Both past-days titles are formatted from
	 * w_dash_progress_days with the integer 14 as argument. It finishes by reapplying the chart
	 * configuration.
	 */
	private void refreshLabels() {

		weightFilterText.setText(weightFilter.getTitle());
		weightLineChartFilterText.setText(weightChartFilter.getTitle());
		bodyFatFilterText.setText(bodyFatFilter.getTitle());
		bodyFatLineChartFilterText.setText(bodyFatChartFilter.getTitle());
		weightPastDaysTitleText.setText(H2Application.getInstance().getString(
				R.string.w_dash_progress_days, Integer.valueOf(14)));
		bodyFatPastDaysTitleText.setText(H2Application.getInstance().getString(
				R.string.w_dash_progress_days, Integer.valueOf(14)));
		configureCharts();
	}

	/**
	 * Draws up to three horizontal limit lines on the chart's left axis, treating 0 as "not set"
	 * for each of them. For example, goal=65, upper=0 and lower=50 give a lower shaded band at 50
	 * and a dashed goal line at 65, with no upper band.
	 */
	final void addLimitLines(LineChart lineChart, double goal, double upper, double lower) {
		// Existing limit lines are removed first, so calling this again with new values replaces
		// the lines instead of stacking duplicates.
		lineChart.getAxisLeft().removeAllLimitLines();

		// The upper and lower lines shade the area beyond them, using the chart library fork's
		// background types, in high and low value colours.
		if (upper != 0) {
			LimitLine upperBoundLimit = new LimitLine((float) upper, "");
			upperBoundLimit.setRenderBackGround(true);
			upperBoundLimit.setBackGroundType(LimitLine.BackGroundType.UPPER_BOUND);
			upperBoundLimit.setLineColor(H2Application.getInstance().getApplicationContext()
					.getResources().getColor(R.color.high_value_color));
			lineChart.getAxisLeft().addLimitLine(upperBoundLimit);
		}

		if (lower != 0) {
			LimitLine lowerBoundLimit = new LimitLine((float) lower, "");
			lowerBoundLimit.setRenderBackGround(true);
			lowerBoundLimit.setBackGroundType(LimitLine.BackGroundType.LOWER_BOUND);
			lowerBoundLimit.setLineColor(H2Application.getInstance().getApplicationContext()
					.getResources().getColor(R.color.low_value_color));
			lineChart.getAxisLeft().addLimitLine(lowerBoundLimit);
		}

		if (goal != 0) {
			// The goal line is drawn dashed (30 line, 10 gap, phase 0 in MPAndroidChart's
			// enableDashedLine) at width 3 in the cyan colour, with no shaded area.
			LimitLine goalLimit = new LimitLine((float) goal, "");
			// dashed goal line
			goalLimit.enableDashedLine(30f, 10f, 0f);

			goalLimit.setLineWidth(3f);
			goalLimit.setLineColor(H2Application.getInstance().getApplicationContext()
					.getResources().getColor(R.color.h2_cyan));

			lineChart.getAxisLeft().addLimitLine(goalLimit);
		}

		// The axis background is set to the normal-value colour whether or not any limit line was
		// added.
		lineChart.getAxisLeft().setBackgorundColor(H2Application.getInstance().getApplicationContext()
				.getResources().getColor(R.color.normal_value_color));

	}

	/**
	 * getArguments() must return a bundle, because it is read unguarded. A missing "user" entry
	 * gives null and selects the user's own data.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		user = (User) getArguments().getSerializable("user");
		isPartner = user != null;
		// isFriend is only set to true here for the user's own data and is left unchanged for a
		// partner. setUserVisibleHint uses it to decide whether to record the chart type.
		if (!isPartner) {
			isFriend = true;
		}
		refreshLabels();
		// The pull-to-refresh header and handler are installed only when no partner user was
		// passed, so a partner dashboard cannot trigger refreshFromServer.
		if (user==null) {
			MaterialHeader header = createRefreshHeader(dashBoardRefreshLayout);
			dashBoardRefreshLayout.setResistance(2.5f);
			dashBoardRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
			dashBoardRefreshLayout.setDurationToClose(200);
			dashBoardRefreshLayout.setDurationToCloseHeader(1000);
			dashBoardRefreshLayout.setPullToRefresh(true);
			dashBoardRefreshLayout.setKeepHeaderWhenRefresh(true);
			dashBoardRefreshLayout.setHeaderView(header);
			dashBoardRefreshLayout.addPtrUIHandler(header);
			dashBoardRefreshLayout.setPtrHandler(ptrHandler);
		}
	}

	/**
	 * Fetches diaries from the server starting at the last sync date. It is synchronized so
	 * overlapping pull gestures cannot dispatch two fetches at once.
	 */
	final synchronized void refreshFromServer() {
		// Skips the fetch when there is no network, sync is disabled, or the SyncManager still has
		// pending items. Calling refreshComplete first stops the pull indicator, which would
		// otherwise keep spinning.
		if (!AppUtils.isNetworkAvailable(getActivity()) || !SyncFlags.syncEnabled ||
				SyncManager.getInstance(H2Application
						.getInstance().getApplicationContext()).getPendingCount() != 0) {
			dashBoardRefreshLayout.refreshComplete();
			return;
		}
		refreshing = true;
		try {
			SyncSuccessCallback syncSucessCallback = new SyncSuccessCallback(WeightFragment.this);
			SyncErrorCallback syncErrorCallback = new SyncErrorCallback(this);
			String startDate = UserSettings.getLastSyncDate();
			// getLastSyncDate is expected to return a non-null string. When it is empty, today's
			// date formatted by AppUtils is used as the start date.
			if (startDate.isEmpty()) {
				startDate = AppUtils.formatDate(new Date());
			}
			AppUtils.fetchDiaries(
					H2Application.getInstance().getApplicationContext(),
					startDate,
					syncSucessCallback,syncErrorCallback);

			Analytics.trackEvent(
					getActivity(), Analytics.SCREEN_WEIGHT_DASHBOARD, Analytics.EVENT_CATEGORY,
					Analytics.ACTION_PULL, "refresh", null);

		} catch (Exception ex) {
			ex.printStackTrace();
			refreshing = false;
			dashBoardRefreshLayout.refreshComplete();
		}
	}

	/**
	 * Builds the material-style pull header from the refresh_indicator_colors array.
	 */
	private MaterialHeader createRefreshHeader(PtrFrameLayout dashBoardRefreshLayout) {
		MaterialHeader header = new MaterialHeader(H2Application.getInstance().getApplicationContext());
		int[] colors = getResources().getIntArray(R.array.refresh_indicator_colors);
		header.setColorSchemeColors(colors);
		// The values -1 and -2 are Android's MATCH_PARENT and WRAP_CONTENT, so the header fills
		// the width and sizes its height to its content.
		header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
		// Adds 15dp of padding above and 10dp below, converted to pixels for the current display
		// density.
		header.setPadding(0, AppUtils.dpToPx(H2Application.getInstance().getApplicationContext(),
				15), 0, AppUtils.dpToPx(H2Application.getInstance().getApplicationContext(),
				10));
		header.setPtrFrameLayout(dashBoardRefreshLayout);
		return header;
	}

	private PtrHandler ptrHandler = new PtrRefreshHandler(this);

	/**
	 * Empty override that does not call super, so configuration changes delivered to this fragment
	 * do nothing here.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	/**
	 * Handles every click wired by the view injector, choosing the action by view id. A fresh
	 * bundle is filled per case. Analytics labels pass through prefixForPartner, so partner
	 * sessions are logged under "partner_" names.
	 */
	@OnClick({R.id.add_new_entry_button, R.id.weight_filter_layout,
			R.id.text_lowest_weight, R.id.text_highest_weight, R.id.text_current_weight,
			R.id.text_weight_to_reach_goal, R.id.text_weight_past_days,
			R.id.weight_line_chart_filter_layout, R.id.weight_line_chart_no_data_filter,
			R.id.text_lowest_body_fat, R.id.text_highest_body_fat,
			R.id.text_current_body_fat, R.id.text_body_fat_to_reach_goal,
			R.id.text_body_fat_past_days, R.id.body_fat_line_chart_filter_layout,
			R.id.body_fat_line_chart_no_data_filter, R.id.body_fat_filter_layout})
	public void onClick(View view) {
		DiaryEntry entry = null;
		Bundle bundle = new Bundle();
		switch (view.getId()) {
			case R.id.add_new_entry_button:
				Intent intent2 = new Intent(getActivity(), NewEntryActivity.class);
				startActivity(intent2);
				getActivity().overridePendingTransition(R.anim.slide_up, R.anim.disappear);
				Analytics.trackEvent(getActivity(), Analytics.SCREEN_WEIGHT_DASHBOARD, Analytics.EVENT_CATEGORY,
						Analytics.ACTION_CLICK, "add_new_from_empty", null);
				break;
			case R.id.weight_filter_layout:
				bundle.putSerializable("FILTER_OBJ", weightFilter);
				showPieChartFilter(bundle, weightFilterListener, FilterTitleProvider.WEIGHT);
				Analytics.trackEvent(getActivity(), Analytics.SCREEN_WEIGHT_DASHBOARD, Analytics.EVENT_CATEGORY,
						Analytics.ACTION_CLICK, prefixForPartner("weight_current_filter"), null);
				break;

			// Lowest and highest share one path and differ only in the title suffix and analytics
			// label. For example, filter title "All" gives a title of "All - " followed by the
			// lowest or highest text.
			case R.id.text_lowest_weight:
			case R.id.text_highest_weight:
				if (view.getId() == R.id.text_lowest_weight) {
					bundle.putString("diary_entry_title", weightFilter.getTitle()
							+ " - " + H2Application.getInstance().getString(R.string.dashboard_lowest_text));
					Analytics.trackEvent(getActivity(), Analytics.SCREEN_WEIGHT_DASHBOARD, Analytics.EVENT_CATEGORY, Analytics.ACTION_CLICK, prefixForPartner
							("lowest_weight"), null);
				} else {
					// highest diary text
					bundle.putString("diary_entry_title", weightFilter.getTitle()
							+ " - " + H2Application.getInstance().getString(R.string.dashboard_highest_text));
					Analytics.trackEvent(getActivity(), Analytics.SCREEN_WEIGHT_DASHBOARD, Analytics.EVENT_CATEGORY, Analytics.ACTION_CLICK, prefixForPartner
							("highest_weight"), null);
				}
				// The DiaryEntry comes from the tapped view's tag. A null tag reaches
				// openDiaryEntry, which then does nothing.
				entry = (DiaryEntry) view.getTag();
				openDiaryEntry(bundle, entry);
				break;
			case R.id.text_current_weight:
				bundle.putString("diary_entry_title", weightFilter.getTitle()
						+ " - " + H2Application.getInstance().getString(R.string.w_dash_current));
				openDiaryEntry(bundle, (DiaryEntry) view.getTag());
				Analytics.trackEvent(getActivity(), Analytics.SCREEN_WEIGHT_DASHBOARD, Analytics.EVENT_CATEGORY,
						Analytics.ACTION_CLICK, prefixForPartner("current_weight"), null);
				break;
			// The list is copied into an ArrayList so the dialog receives a serializable snapshot.
			// The analytics event carries dateFilter's value as custom dimension 1.
			case R.id.text_weight_past_days:
				if (weightPastEntries.size() != 0) {
					bundle.putString("filter_dialog_title",
							weightPastDaysTitleText.getText().toString());
					bundle.putSerializable("FILTERED_DIARY",
							com.google.common.collect.Lists.newArrayList(weightPastEntries));
					bundle.putSerializable("USER_SETTING", userSetting);
					bundle.putSerializable("adapter_type", DiaryAdapterType.WEIGHT);

					DiaryListDialogFragment diaryDialog = new DiaryListDialogFragment();
					showDialog(diaryDialog, "weight_difference_dialog", bundle);

					Map<Integer, String> dimensions = new HashMap<Integer, String>();
					dimensions.put(1, String.valueOf(dateFilter.getValue()));
					Analytics.trackEventWithDimensions(getActivity(), Analytics.SCREEN_WEIGHT_DASHBOARD, Analytics.EVENT_CATEGORY,
							Analytics.ACTION_CLICK, prefixForPartner("weight_past_progress"), null, dimensions);
				}
				break;
			// Only the user's own goals can be edited, but the analytics event is logged for
			// partners as well.
			case R.id.text_weight_to_reach_goal:
				if (!isPartner) {
					Bundle bundle2 = new Bundle();
					bundle2.putSerializable("edit_weight",
							userSetting.getGoals().getGoalSettings());
					EditGoalDialogFragment editGoalDialog = new EditGoalDialogFragment();
					showDialog(editGoalDialog, "editGoalDialog", bundle2);
				}
				Analytics.trackEvent(getActivity(), Analytics.SCREEN_WEIGHT_DASHBOARD, Analytics.EVENT_CATEGORY,
						Analytics.ACTION_CLICK, prefixForPartner("set_weight_goal"), null);
				break;

			// The chart filter text and the no-data filter button open the same line-chart filter
			// dialog on weightChartFilter.
			case R.id.weight_line_chart_filter_layout:
			case R.id.weight_line_chart_no_data_filter:
				bundle.putSerializable("FILTER_OBJ", weightChartFilter);
				showLineChartFilter(bundle, weightChartFilterListener, FilterTitleProvider.WEIGHT);
				Analytics.trackEvent(getActivity(), Analytics.SCREEN_WEIGHT_DASHBOARD, Analytics.EVENT_CATEGORY,
						Analytics.ACTION_CLICK, prefixForPartner("weight_trends_filter"), null);
				break;
			case R.id.body_fat_filter_layout:
				bundle.putSerializable("FILTER_OBJ", bodyFatFilter);
				showPieChartFilter(bundle, bodyFatFilterListener, FilterTitleProvider.BODY_FAT);
				Analytics.trackEvent(getActivity(), Analytics.SCREEN_WEIGHT_DASHBOARD, Analytics.EVENT_CATEGORY,
						Analytics.ACTION_CLICK, prefixForPartner("bf_current_filter"), null);
				break;
			case R.id.text_lowest_body_fat:
			case R.id.text_highest_body_fat:
				if (view.getId() == R.id.text_lowest_body_fat) {
					bundle.putString("diary_entry_title", bodyFatFilter.getTitle()
							+ " - "
							+ H2Application.getInstance().getString(R.string.dashboard_lowest_text));
					Analytics.trackEvent(getActivity(), Analytics.SCREEN_WEIGHT_DASHBOARD, Analytics.EVENT_CATEGORY, Analytics.ACTION_CLICK, prefixForPartner("lowest_bf"), null);
				} else {
					bundle.putString("diary_entry_title", bodyFatFilter.getTitle()
							+ " - "
							+ H2Application.getInstance().getString(R.string.dashboard_highest_text));
					Analytics.trackEvent(getActivity(), Analytics.SCREEN_WEIGHT_DASHBOARD, Analytics.EVENT_CATEGORY, Analytics.ACTION_CLICK, prefixForPartner("highest_bf"), null);
				}
				entry = (DiaryEntry) view.getTag();
				openDiaryEntry(bundle, entry);
				break;
			case R.id.text_current_body_fat:
				bundle.putString("diary_entry_title", bodyFatFilter.getTitle()
						+ " - " + H2Application.getInstance().getString(R.string.w_dash_current));
				openDiaryEntry(bundle, (DiaryEntry) view.getTag());
				Analytics.trackEvent(getActivity(), Analytics.SCREEN_WEIGHT_DASHBOARD, Analytics.EVENT_CATEGORY,
						Analytics.ACTION_CLICK, prefixForPartner("current_bf"), null);
				break;
			case R.id.text_body_fat_past_days:
				if (bodyFatPastEntries.size() != 0) {
					bundle.putString("filter_dialog_title",
							bodyFatPastDaysTitleText.getText().toString());
					bundle.putSerializable("FILTERED_DIARY",
							com.google.common.collect.Lists.newArrayList(bodyFatPastEntries));
					bundle.putSerializable("USER_SETTING", userSetting);
					bundle.putSerializable("adapter_type", DiaryAdapterType.BODY_FAT);
					DiaryListDialogFragment dialog = new DiaryListDialogFragment();
					showDialog(dialog, "bodyfat_difference_dialog", bundle);
					Map<Integer, String> dimensions = new HashMap<Integer, String>();
					dimensions.put(1, String.valueOf(dateFilter.getValue()));
					Analytics.trackEventWithDimensions(getActivity(), Analytics.SCREEN_WEIGHT_DASHBOARD, Analytics.EVENT_CATEGORY,
							Analytics.ACTION_CLICK, prefixForPartner("bf_past_progress"), null, dimensions);
				}
				break;
			case R.id.text_body_fat_to_reach_goal:
				if (!isPartner) {
					Bundle bundle2 = new Bundle();
					bundle2.putSerializable("edit_body_fat",
							userSetting.getGoals().getGoalSettings());
					EditGoalDialogFragment editGoalDialog = new EditGoalDialogFragment();
					showDialog(editGoalDialog, "editGoalDialog", bundle2);
				}
				Analytics.trackEvent(getActivity(), Analytics.SCREEN_WEIGHT_DASHBOARD, Analytics.EVENT_CATEGORY,
						Analytics.ACTION_CLICK, prefixForPartner("set_bf_goal"), null);
				break;
			case R.id.body_fat_line_chart_filter_layout:
			case R.id.body_fat_line_chart_no_data_filter:
				bundle.putSerializable("FILTER_OBJ", bodyFatChartFilter);
				showLineChartFilter(bundle, bodyFatChartFilterListener, FilterTitleProvider.BODY_FAT);
				Analytics.trackEvent(getActivity(), Analytics.SCREEN_WEIGHT_DASHBOARD, Analytics.EVENT_CATEGORY,
						Analytics.ACTION_CLICK, prefixForPartner("bf_trends_filter"), null);
				break;
		}
	}

	/**
	 * Does nothing for a null entry. Before sending the entry, it overwrites the entry's date with
	 * its display date, which changes the same object held in the view tag.
	 */
	private void openDiaryEntry(Bundle bundle, DiaryEntry entry) {
		if (entry != null) {
			entry.setDate(entry.getDisplayDate());

			bundle.putSerializable("DIARY_ENTRY", entry);
			bundle.putBoolean("is_friend", isPartner);
			bundle.putSerializable(Constants.EDIT, false);

			Intent intent = new Intent(getActivity(), EditDiaryActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_up, R.anim.disappear);
		}
	}

	/**
	 * Both filter helpers use the same "lineChartFilterDialog" tag, so showDialog removes an open
	 * filter dialog of either kind before showing the new one.
	 */
	private void showLineChartFilter(Bundle bundle, FilterListener filterListener,
									 FilterTitleProvider titleProvider) {
		BaseFilterDialog fragment;
		fragment = new LineChartFilterDialog();
		fragment.setFilterListener(filterListener);
		fragment.setTitleProvider(titleProvider);
		showDialog(fragment, "lineChartFilterDialog", bundle);
	}

	private void showPieChartFilter(Bundle bundle, FilterListener filterListener,
									FilterTitleProvider titleProvider) {

		BaseFilterDialog fragment;
		fragment = new PieChartFilterDialog();
		fragment.setFilterListener(filterListener);
		fragment.setTitleProvider(titleProvider);

		showDialog(fragment, "lineChartFilterDialog", bundle);
	}

	/**
	 * Each task is cancelled with interruption only if it has not finished yet, so no result
	 * reaches the destroyed fragment's views.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		//dispose async tasks.
		if (firstTask != null
				&& firstTask.getStatus() != AsyncTask.Status.FINISHED)
			firstTask.cancel(true);
		if (secondTask != null
				&& secondTask.getStatus() != AsyncTask.Status.FINISHED)
			secondTask.cancel(true);
		if (thirdTask != null
				&& thirdTask.getStatus() != AsyncTask.Status.FINISHED)
			thirdTask.cancel(true);
		if (lineDataTask != null
				&& lineDataTask.getStatus() != AsyncTask.Status.FINISHED)
			lineDataTask.cancel(true);
		if (refreshTask != null
				&& refreshTask.getStatus() != AsyncTask.Status.FINISHED)
			refreshTask.cancel(true);
	}


	/**
	 * Adds the user, partner flag and read-only EDIT=false to the caller's bundle, so every dialog
	 * receives them.
	 */
	public void showDialog(DialogFragment fragment, String tag, Bundle bundle) {
		bundle.putSerializable("USER", user);
		bundle.putBoolean("is_friend", isPartner);
		bundle.putSerializable(Constants.EDIT, false);

		FragmentTransaction ft = getActivity().getSupportFragmentManager()
				.beginTransaction();
		ft.setCustomAnimations(R.anim.slide_up, R.anim.slide_down,
				R.anim.slide_up, R.anim.slide_down);
		// Any fragment already shown under this tag is removed in the same transaction, so
		// repeated taps do not stack copies of a dialog.
		Fragment prev = getFragmentManager().findFragmentByTag(tag);
		if (prev != null) {
			ft.remove(prev);
		}
		// Adding to the back stack lets the back key dismiss the dialog. show() commits the
		// transaction.
		ft.addToBackStack(null);
		fragment.setArguments(bundle);
		// start show dialog
		fragment.show(ft, tag);
	}

	/**
	 * An AsyncTask runs only once, so every start creates a new task. The field then points at the
	 * newest one, which onDestroy cancels.
	 */
	public void startWeightLoad() {
		firstTask = new WeightLoadTask(this);
		firstTask.execute();
	}

	public void startWeightStats() {
		secondTask = new WeightStatsTask(this);
		secondTask.execute();
	}

	public void startWeightChartLoad() {
		lineDataTask = new WeightChartLoadTask(this);
		lineDataTask.execute();
	}

	/**
	 * diary1 must be non-null. It wins when diary2 is null or its weight in the user's unit is
	 * strictly lower, so a tie returns diary2; for example, 70.0 and 70.0 return diary2.
	 */
	private DiaryEntry pickLowestWeight(DiaryEntry diary1, DiaryEntry diary2) {
		if (diary2 == null
				|| diary1.getWeight(userSetting).floatValue() < diary2.getWeight(
				userSetting).floatValue()) {
			return diary1;
		}
		return diary2;
	}

	private DiaryEntry pickHighestWeight(DiaryEntry diary1, DiaryEntry diary2) {
		if (diary2 == null
				|| diary1.getWeight(userSetting).floatValue() > diary2.getWeight(
				userSetting).floatValue()) {
			return diary1;
		}
		return diary2;
	}

	public void startBodyFatLoad() {
		firstTask = new BodyFatLoadTask(this);
		firstTask.execute();
	}

	public void startBodyFatStats() {
		secondTask = new BodyFatStatsTask(this);
		secondTask.execute();
	}

	public void startBodyFatChartLoad() {
		lineDataTask = new BodyFatChartLoadTask(this);
		lineDataTask.execute();
	}

	/**
	 * The body-fat pickers follow the same rule as the weight pickers but compare getBodyFat()
	 * directly with no unit setting: diary1 must be non-null, and ties return diary2.
	 */
	private DiaryEntry pickLowestBodyFat(DiaryEntry diary1, DiaryEntry diary2) {
		if (diary2 == null
				|| diary1.getBodyFat().floatValue() < diary2.getBodyFat().floatValue()) {
			return diary1;
		}
		return diary2;
	}

	private DiaryEntry pickHighestBodyFat(DiaryEntry diary1, DiaryEntry diary2) {
		if (diary2 == null
				|| diary1.getBodyFat().floatValue() > diary2.getBodyFat().floatValue()) {
			return diary1;
		}
		return diary2;
	}

	/**
	 * Builds the goal progress text for "weight" or, for any other type string, body fat. type
	 * must not be null. A goal of 0 means no goal: partners see "-" and the user sees the prompt
	 * to set a goal.
	 */
	private String buildGoalProgressText(String type, double goal,
										 DiaryEntry diaryEntry) {
		String goalType;
		GoalSettings goalSettings = userSetting.getGoals().getGoalSettings();
		String toReachGoalText = "";
		if (goal == 0) {
			toReachGoalText = isPartner ? "-"	:	H2Application.getInstance().getString(R.string.w_dash_progress_goal_set);
		} else {
			if (goal != 0 && diaryEntry == null) {
				// no reading yet: the text stays empty
			} else {
				// diff is the reading minus the goal. For example, a weight of 72.5 with a goal of
				// 70 gives diff 2.5, and a body fat of 18 with a goal of 20 gives diff -2.
				float diff;
				if (type.equals("weight")) {
					goalType = goalSettings.getWeightGoalType();
					diff = (float) (diaryEntry.getWeight(userSetting).floatValue() - goal);

				} else {
					goalType = goalSettings.getBodyFatGoalType();
					diff = (float) (diaryEntry.getBodyFat().floatValue() - goal);
				}
				// A missing goal type counts as losing. Under lose the goal is met when diff<=0;
				// otherwise diff is shown, for example 2.5 with the weight unit label.
				if (goalType == null || goalType.equals(GoalType.lose.getValue())) {
					if (diff <= 0) {
						toReachGoalText = H2Application.getInstance().getString(R.string.w_dash_bf_progress_goal_done);
					} else {
						if (type.equals("weight")) {
							String unitStr = UnitFormatter.getUnitLabel(userSetting
									.getWeightUnit());
							toReachGoalText = H2Application.getInstance().getString(
									R.string.w_dash_w_progress_goal_lose,
									decimalFormat.format(diff), unitStr);
						} else {
							toReachGoalText = H2Application.getInstance().getString(
									R.string.w_dash_bf_progress_goal_lose,
									decimalFormat.format(diff));
						}
					}
				} else {
					// For a gain goal the reading must reach the goal: diff>=0 counts as done.
					// Otherwise the shortfall is shown as a positive number, for example 68
					// against 70 shows 2.
					if (diff >= 0) {
						toReachGoalText = H2Application.getInstance().getString(R.string.w_dash_bf_progress_goal_done);
					} else {
						if (type.equals("weight")) {
							String unitStr = UnitFormatter.getUnitLabel(userSetting
									.getWeightUnit());
							toReachGoalText = H2Application.getInstance().getString(
									R.string.w_dash_w_progress_goal_gain,
									decimalFormat.format(Math.abs(diff)),
									unitStr);
						} else {
							toReachGoalText = H2Application.getInstance().getString(
									R.string.w_dash_bf_progress_goal_gain,
									decimalFormat.format(Math.abs(diff)));
						}
					}
				}
			}

		}
		return toReachGoalText;
	}

	/**
	 * Updates the latest-reading line and which layouts are visible. The entry after filtering
	 * with ListWeightFragment.weightFilter that comes first is taken as the latest, so the
	 * caller's list must be ordered newest first.
	 */
	public void updateLatestReading(List<DiaryEntry> diaries) {
		List<DiaryEntry> filtered = com.google.common.collect.Lists
				.newArrayList(com.google.common.collect.Collections2.filter(diaries,
						ListWeightFragment.weightFilter));
		DiaryEntry latestEntry = (filtered.size() != 0) ? filtered.get(0)
				: null;
		// Partners see a no-reading text where the user sees the add-entry button.
		if (isPartner) {
			addNewEntryButton.setVisibility(View.GONE);
			noReadingText.setVisibility(View.VISIBLE);
		} else {
			addNewEntryButton.setVisibility(View.VISIBLE);
			noReadingText.setVisibility(View.GONE);
		}
		// With no reading, a partner sees the no-data layout. The user still sees the dashboard,
		// with the reading text set INVISIBLE so it keeps its space.
		if (latestEntry == null) {
			hasLatestReading = false;
			if (isPartner) {
				noDataLayout.setVisibility(View.VISIBLE);
				dashBoardLayout.setVisibility(View.GONE);
			} else {
				noDataLayout.setVisibility(View.GONE);
				latestReadingText.setVisibility(View.INVISIBLE);
				dashBoardLayout.setVisibility(View.VISIBLE);
			}

		} else {
			hasLatestReading = true;
			noDataLayout.setVisibility(View.GONE);
			latestReadingText.setVisibility(View.VISIBLE);
			dashBoardLayout.setVisibility(View.VISIBLE);
			DateTime currentTime = new DateTime(DateTimeZone.getDefault());
			// The entry's offset is in minutes, and it is negated and turned into milliseconds:
			// for example, an offset of 60 gives -3,600,000 ms. That value is added to recordedAt.
			long offset = latestEntry.getTimezoneOffset().longValue() * -1 * 60 * 1000;
			Date latestReadingDate = DateUtils.addMillis(latestEntry.recordedAt, offset);
			DateTime latestDate = new DateTime(latestReadingDate, DateTimeZone.UTC);
			// Both dates are rebuilt as UTC midnight from their calendar fields. daysBetween then
			// counts calendar days and ignores the time of day.
			DateTime latestDate2 = new DateTime(latestDate.getYear(),
					latestDate.getMonthOfYear(), latestDate.getDayOfMonth(), 0,
					0, DateTimeZone.UTC);
			DateTime currentDate = new DateTime(currentTime.getYear(),
					currentTime.getMonthOfYear(), currentTime.getDayOfMonth(), 0,
					0, DateTimeZone.UTC);
			// The current date is today's date in the device's default zone. For example, a
			// reading on the 3rd with today the 5th gives day=2 and the latest_reading_days text
			// with 2.
			int day = Days.daysBetween(latestDate2, currentDate).getDays();
			// Zero, or a negative count for a reading dated in the future, shows the reading time
			// formatted in UTC. Exactly 1 uses the single-day string.
			if (day <= 0) {
				String day2 = readingDateFormat.format(latestReadingDate);
				latestReadingText.setText(H2Application.getInstance()
						.getApplicationContext()
						.getString(R.string.latest_reading_within_one_day, day2));
			} else if (day == 1) {
				latestReadingText.setText(H2Application.getInstance()
						.getApplicationContext()
						.getString(R.string.latest_reading_days_single));
			} else {
				latestReadingText.setText(H2Application.getInstance()
						.getApplicationContext()
						.getString(R.string.latest_reading_days, day));
			}
		}
	}

	/**
	 * Upper chart bound: 10% above the data value, or above the goal when the goal is higher.
	 */
	private float raiseBound(float dataWorst, double goal) {
		// For example, dataWorst 80 with goal 0 gives 88; with goal 90, the goal is higher, so the
		// bound becomes 99. The result then goes through AppUtils.round with 1.
		double raisedWorst = dataWorst * 1.1;
		if (goal != 0 && goal > dataWorst) {
			raisedWorst = goal * 1.1;
		}
		return (float) AppUtils.round(raisedWorst, 1);
	}

	/**
	 * Mirror of raiseBound, 10% below. For example, dataBest 60 with goal 0 gives 54; with goal 55
	 * below it, the bound becomes 49.5.
	 */
	private float lowerBound(float dataBest, double goal) {
		double loweredBest = dataBest * 0.9;
		if (goal != 0 && goal < dataBest) {
			loweredBest = goal * 0.9;
		}
		return (float) AppUtils.round(loweredBest, 1);
	}


	/**
	 * For example, "lowest_weight" is logged as "partner_lowest_weight" when a partner's data is
	 * shown.
	 */
	final String prefixForPartner(String event) {
		return isPartner? "partner_" + event : event;
	}

	/**
	 * Uses the same ListWeightFragment.weightFilter predicate as updateLatestReading and returns a
	 * new list, leaving the input unchanged.
	 */
	@Override
	List<DiaryEntry> filterDiaries(List<DiaryEntry> entries) {
		return com.google.common.collect.Lists.newArrayList(com.google.common.collect.Collections2.filter(entries,
				ListWeightFragment.weightFilter));
	}

	/**
	 * Starts weight then body-fat load, stats and chart tasks. With AsyncTask.execute they queue
	 * on the default executor in call order. Each body-fat starter replaces the task field the
	 * weight starter just set.
	 */
	@Override
	void refreshView() {
		startWeightLoad();
		startWeightStats();
		startWeightChartLoad();
		startBodyFatLoad();
		startBodyFatStats();
		startBodyFatChartLoad();

	}
}
