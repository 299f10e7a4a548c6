/*
 * Shows a blood-pressure and pulse dashboard, either for the device's own user or for a friend
 * whose User arrives in the fragment arguments. The view injector binds the layout in
 * onCreateView. onActivityCreated then picks friend or owner mode, labels the four filters,
 * configures the pie chart and the two line charts, and, for the owner only, wires pull-to-refresh
 * to startRefresh. refreshView starts four background tasks, and onDestroy cancels whichever of
 * them are still running. Taps on summary values, frequency rows and filter controls all reach
 * onClick. onClick opens a filter dialog, a diary-list dialog or the diary edit screen, using the
 * current filter's label and the helpers' entry lists.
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
import com.dalverex.h2.enums.ChartType;
import com.dalverex.h2.utils.AppUtils;
import com.dalverex.h2.utils.DateUtils;
import com.dalverex.h2.utils.UserSettings;
import com.dalverex.h2.utils.range.rules.CustomRangeRule;
import com.dalverex.h2.utils.range.rules.DefaultRangeRule;
import com.dalverex.h2.utils.range.rules.LenientRangeRule;
import com.dalverex.h2.utils.range.rules.RangeLevel;
import com.dalverex.h2.utils.range.rules.RangeRule;
import com.dalverex.h2.utils.range.rules.StrictRangeRule;
import com.dalverex.h2.model.DiaryEntry;
import com.dalverex.h2.model.User;
import com.dalverex.h2.revamp.model.FilterOption;
import com.dalverex.h2.revamp.activities.EditDiaryActivity;
import com.dalverex.h2.revamp.activities.NewEntryActivity;
import com.dalverex.h2.revamp.fragment.FilterListener;
import com.dalverex.h2.revamp.fragment.FilterTitleProvider;
import com.dalverex.h2.revamp.fragment.LineChartFilterDialog;
import com.dalverex.h2.revamp.fragment.PieChartFilterDialog;
import com.dalverex.h2.revamp.fragment.diaries.DiaryAdapterType;
import com.dalverex.h2.revamp.fragment.diaries.ListBloodPressureFragment;
import com.dalverex.h2.service.SyncFlags;
import com.dalverex.h2.service.SyncManager;
import com.github.mikephil.charting.animation.Easing.EasingOption;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis.YAxisLabelPosition;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.evvezo.android.h2syncapp.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.io.Serializable;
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

public class BloodPressureFragment extends BaseDashBoardFragment {
	private final static SimpleDateFormat serverDateFormat = new SimpleDateFormat(
			AppUtils.getDateFormatPattern(false));
	private static DateFormat dateFormat = new SimpleDateFormat("MM/dd");

	@InjectView(R.id.dashboard_layout)
	LinearLayout dashBoardLayout;
	@InjectView(R.id.notice_diary_no_data)
	LinearLayout noDataLayout;
	@InjectView(R.id.latest_reading_text)
	TextView latestReadingText;
	@InjectView(R.id.systolic_lowest_diary_text)
	TextView systolicLowestText;
	@InjectView(R.id.systolic_highest_diary_text)
	TextView systolicHighestText;
	@InjectView(R.id.systolic_average_diary_text)
	TextView systolicAverageText;
	@InjectView(R.id.diastolic_lowest_diary_text)
	TextView diastolicLowestText;
	@InjectView(R.id.diastolic_highest_diary_text)
	TextView diastolicHighestText;
	@InjectView(R.id.diastolic_average_diary_text)
	TextView diastolicAverageText;

	@InjectView(R.id.pie_chart)
	PieChart mPieChart;
	@InjectView(R.id.pie_chart_filter_text)
	TextView bpPieChartFilterText;
	@InjectView(R.id.bp_line_chart_filter_text)
	TextView bpLineChartFilterText;
	@InjectView(R.id.pulse_filter_text)
	TextView pulseSummaryFilterText;
	@InjectView(R.id.pulse_lowest_diary_text)
	TextView pulseLowestText;
	@InjectView(R.id.pulse_highest_diary_text)
	TextView pulseHighestText;
	@InjectView(R.id.pulse_average_diary_text)
	TextView pulseAverageText;
	@InjectView(R.id.pulse_line_chart_filter_text)
	TextView pulseLineChartFilterText;

	@InjectView(R.id.low_amount_text)
	TextView lowAmountText;
	@InjectView(R.id.high_amount_text)
	TextView highAmountText;
	@InjectView(R.id.normal_amount_text)
	TextView normalAmountText;
	@InjectView(R.id.total_amount_text)
	TextView totalAmountText;

	@InjectView(R.id.bp_line_chart)
	com.github.mikephil.charting.charts.LineChart mBloodPressureLineChart;
	@InjectView(R.id.pulse_line_chart)
	com.github.mikephil.charting.charts.LineChart mPulseLineChart;

	@InjectView(R.id.pie_chart_no_data_layout)
	LinearLayout pieChartNoDataLayout;
	@InjectView(R.id.img_bp_pie_chart_empty)
	ImageView pieChartEmptyImage;
	@InjectView(R.id.pulse_line_chart_no_data_layout)
	LinearLayout pulseLineChartNoDataLayout;
	@InjectView(R.id.img_pulse_line_chart_empty)
	ImageView pulseLineChartEmptyImage;
	@InjectView(R.id.bp_line_chart_no_data_layout)
	LinearLayout bloodPressurelineChartNoDataLayout;
	@InjectView(R.id.img_bp_line_chart_empty)
	ImageView bloodPressureLineChartEmptyImage;
	@InjectView(R.id.frequency_low_no_data_layout)
	LinearLayout frequencyLowNoDataLayout;
	@InjectView(R.id.frequency_high_no_data_layout)
	LinearLayout frequencyHighNoDataLayout;
	@InjectView(R.id.frequency_normal_no_data_layout)
	LinearLayout frequencyNormalNoDataLayout;
	@InjectView(R.id.frequency_total_no_data_layout)
	LinearLayout frequencyTotalNoDataLayout;

	@InjectView(R.id.frequency_low_layout)
	LinearLayout frequencyLowLayout;
	@InjectView(R.id.frequency_high_layout)
	LinearLayout frequencyHighLayout;
	@InjectView(R.id.frequency_normal_layout)
	LinearLayout frequencyNormalLayout;
	@InjectView(R.id.frequency_total_layout)
	LinearLayout frequencyTotalLayout;

	@InjectView(R.id.dashboard_refresh_layout)
	PtrFrameLayout dashBoardRefreshLayout;

	@InjectView(R.id.no_reading_text)
	TextView noReadingText;
	@InjectView(R.id.add_new_entry_button)
	Button addNewEntryButton;

	/**
	 * Each task field keeps only the instance started most recently by its load method. onDestroy
	 * can cancel only that instance, and an earlier one that was replaced runs on uncancelled.
	 */
	private AsyncTask<Void, Void, BpFrequency> summaryTask;
	private AsyncTask<Void, Void, Integer> frequencyTask;
	private AsyncTask<Void, Void, PulseFrequency> pulseTask;
	private AsyncTask<Void, Void, LineData> lineChartTask;
	/**
	 * onDestroy cancels this task too when it is set and not finished.
	 */
	AsyncTask<Void, Void, Void> pendingTask;

	/**
	 * A null user means the device owner's dashboard. onActivityCreated reads user from the
	 * arguments and derives isFriend from it.
	 */
	private User user;
	private boolean isFriend;
	/**
	 * One formatter instance is shared by the left axes of both line charts.
	 */
	private ChartValueFormatter valueFormatter = new ChartValueFormatter(this);

	List<DiaryEntry> bpEntries = new ArrayList<DiaryEntry>();
	List<DiaryEntry> pulseEntries = new ArrayList<DiaryEntry>();

	/**
	 * All four filters start as the "all" option with a localized label. Because these
	 * initializers run when the fragment is constructed, H2Application.getInstance() must already
	 * be available by then. Each label is shown by setupFilterTexts and reused in dialog titles
	 * inside onClick.
	 */
	FilterOption bpPieFilter = new FilterOption<>(
			H2Application.getInstance().getString(R.string.chart_filter_all),
			"all");

	FilterOption bpLineFilter = new FilterOption<>(
			H2Application.getInstance().getString(R.string.chart_filter_all),
			"all");

	FilterOption pulseSummaryFilter = new FilterOption<>(
			H2Application.getInstance().getString(R.string.chart_filter_all),
			"all");

	FilterOption pulseLineFilter = new FilterOption<>(
			H2Application.getInstance().getString(R.string.chart_filter_all),
			"all");

	/**
	 * onClick reads the entry lists of these helpers to decide whether a frequency or average tap
	 * opens a diary list: an empty list means nothing opens.
	 */
	BpFrequency bpFrequencyHelper = new BpFrequency(this);
	PulseFrequency pulseFrequencyHelper = new PulseFrequency(this);
	/**
	 * onCreate sets this format's zone to UTC. It formats the time of day of the latest reading.
	 */
	private SimpleDateFormat timeOfDayFormat = new SimpleDateFormat("h:mm a");

	/**
	 * Filled by initStateNames, which maps entry state keys to localized names.
	 */
	public Map<String, String> stateNames = new HashMap<String, String>();

	/**
	 * There is one instance per range rule kind. colorFor takes whichever rule applies and maps
	 * its verdict to a color resource.
	 */
	RangeRule defaultRangeRule = new DefaultRangeRule();
	RangeRule strictRangeRule = new StrictRangeRule();
	RangeRule lenientRangeRule = new LenientRangeRule();
	RangeRule customRangeRule = new CustomRangeRule();

	protected DecimalFormat decimalFormat = new DecimalFormat();

	/**
	 * Only updateLatestReading writes this flag. It is true exactly when the filtered list had at
	 * least one blood-pressure entry.
	 */
	boolean hasLatestReading = false;

	com.google.common.base.Predicate<DiaryEntry> systolicPredicate = new SystolicPredicate(
			this);
	com.google.common.base.Predicate<DiaryEntry> diastolicPredicate = new DiastolicPredicate(
			this);
	com.google.common.base.Predicate<DiaryEntry> pulsePredicate = new PulsePredicate(this);
	com.google.common.base.Predicate<DiaryEntry> averagePredicate = new AveragePredicate(this);

	/**
	 * startRefresh sets this to true when it issues a sync request, and back to false if issuing
	 * the request throws.
	 */
	boolean isLoading = false;

	/**
	 * UTC is set on timeOfDayFormat here so that the time printed for the latest reading is read
	 * in the same zone as the UTC calendar day that updateLatestReading computes for it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBackStackDepth(R.id.dashboard_container);
		timeOfDayFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	/**
	 * When the page becomes visible, only the owner's dashboard records blood pressure as the
	 * current and last chart type. The screen view is tracked for both owners and friends.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			if (isOwnDashboard) {
				MainActivity.currentChartType = ChartType.BLOOD_PRESSURE;
				UserSettings.setLastChartType(ChartType.BLOOD_PRESSURE);
			}
			Analytics.trackScreen(getActivity(), Analytics.SCREEN_BLOOD_PRESSURE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(toString(), "onCreateView graphs fragment");
		View view = inflater.inflate(
				R.layout.h2_fragment_dashboard_blood_pressure, container, false);
		ButterKnife.inject(this, view);
		return view;
	}

	/**
	 * On the owner's dashboard (user null) this returns false without asking the base class. A
	 * friend's dashboard defers to the base class's back handling.
	 */
	@Override
	public boolean goBack() {
		if (user != null) {
			return super.goBack();
		} else {
			return false;
		}
	}

	/**
	 * The order matters. initStateNames runs first. Friend mode is then decided from the
	 * arguments. setupFilterTexts needs the views injected in onCreateView. Pull-to-refresh is
	 * wired only for the owner.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initStateNames();

		// getArguments() must not be null here or this throws. A bundle without a "user" entry
		// gives null and selects the owner's dashboard.
		user = (User) getArguments().getSerializable("user");

		if (user != null) {
			isFriend = true;
		} else {
			isFriend = false;
		}

		// isOwnDashboard is only ever set to true here, never cleared. A friend's dashboard leaves
		// it at whatever value it already had.
		if (!isFriend) {
			isOwnDashboard = true;
		}

		setupFilterTexts();

		if (user == null) {
			MaterialHeader header = createHeader(dashBoardRefreshLayout);
			// Pull tuning: a resistance of 2.5, refresh once the pull reaches 1.2 times the header
			// height, and close animations of 200 ms and 1000 ms.
			dashBoardRefreshLayout.setResistance(2.5f);
			dashBoardRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
			dashBoardRefreshLayout.setDurationToClose(200);
			dashBoardRefreshLayout.setDurationToCloseHeader(1000);
			dashBoardRefreshLayout.setPullToRefresh(true);
			dashBoardRefreshLayout.setKeepHeaderWhenRefresh(true);
			dashBoardRefreshLayout.setHeaderView(header);
			// The header is both the visible header view and a UI handler, so it follows the pull.
			// ptrHandler receives the refresh callbacks.
			dashBoardRefreshLayout.addPtrUIHandler(header);
			dashBoardRefreshLayout.setPtrHandler(ptrHandler);
		}
	}

	/**
	 * Besides setting the four filter labels, this performs the one-time setup of all three
	 * charts. onActivityCreated is the only caller.
	 */
	private void setupFilterTexts() {
		bpPieChartFilterText.setText(bpPieFilter.getLabel());
		bpLineChartFilterText.setText(bpLineFilter.getLabel());
		pulseSummaryFilterText.setText(pulseSummaryFilter.getLabel());
		pulseLineChartFilterText.setText(pulseLineFilter.getLabel());

		setupPieChart();
		setupBpLineChart();
		setupPulseChart();
	}

	/**
	 * Touch allows dragging and horizontal scaling only, with Y scaling and highlighting off. Only
	 * the left axis is drawn, with 8 labels and limit lines behind the data. The x-axis sits at
	 * the bottom and avoids clipping its first and last labels.
	 */
	private void setupBpLineChart() {
		mBloodPressureLineChart.setDescription("");
		mBloodPressureLineChart.setDrawGridBackground(false);
		mBloodPressureLineChart.setTouchEnabled(true);
		mBloodPressureLineChart.setHighlightEnabled(false);
		mBloodPressureLineChart.setDragEnabled(true);
		mBloodPressureLineChart.setHighlightPerDragEnabled(false);
		mBloodPressureLineChart.setScaleXEnabled(true);
		mBloodPressureLineChart.setScaleYEnabled(false);
		mBloodPressureLineChart.setPinchZoom(true);

		mBloodPressureLineChart.getAxisLeft().setValueFormatter(valueFormatter);

		mBloodPressureLineChart.getLegend().setEnabled(false);

		mBloodPressureLineChart.getXAxis().setAvoidFirstLastClipping(true);
		mBloodPressureLineChart.getAxisLeft().setDrawLimitLinesBehindData(true);
		mBloodPressureLineChart.getXAxis().setDrawGridLines(false);
		mBloodPressureLineChart.getXAxis().setPosition(XAxisPosition.BOTTOM);
		mBloodPressureLineChart.getAxisRight().setEnabled(false);
		mBloodPressureLineChart.getAxisLeft().setPosition(
				YAxisLabelPosition.OUTSIDE_CHART);
		mBloodPressureLineChart.getAxisLeft().setLabelCount(8);
		mBloodPressureLineChart.getAxisLeft().setDrawAxisLine(true);
		mBloodPressureLineChart
				.setOnChartValueSelectedListener(bpChartListener);
	}

	/**
	 * Slices show percentages rather than raw counts. Rotation is disabled. The 1500 ms Y
	 * animation is triggered here, at setup.
	 */
	private void setupPieChart() {
		mPieChart.setDrawHoleEnabled(false);
		mPieChart.setRotationEnabled(false);
		mPieChart.animateY(1500, EasingOption.EaseInOutQuad);
		mPieChart.setDescription("");
		mPieChart.setNoDataTextDescription("You need to provide data for the "
				+ "chart.");
		mPieChart.getLegend().setEnabled(false);
		mPieChart.setUsePercentValues(true);
		mPieChart.setOnChartValueSelectedListener(pieChartListener);
	}

	/**
	 * Differs from the blood-pressure line chart: pinch and double-tap zoom are off, so only
	 * horizontal scaling remains. The left axis is also not forced to start at zero, letting it
	 * fit the pulse range.
	 */
	private void setupPulseChart() {
		mPulseLineChart.setDescription("");
		mPulseLineChart.setNoDataTextDescription("You need to provide data for "
				+ "the chart.");
		mPulseLineChart.setDrawGridBackground(false);
		mPulseLineChart.setBorderColor(H2Application.getInstance()
				.getApplicationContext().getResources()
				.getColor(R.color.light_gray));
		mPulseLineChart.setHighlightEnabled(false);
		mPulseLineChart.setTouchEnabled(true);
		mPulseLineChart.getAxisLeft().setValueFormatter(valueFormatter);
		mPulseLineChart.setDragEnabled(true);
		mPulseLineChart.setHighlightPerDragEnabled(false);
		mPulseLineChart.setScaleXEnabled(true);
		mPulseLineChart.setScaleYEnabled(false);
		mPulseLineChart.setDoubleTapToZoomEnabled(false);
		mPulseLineChart.setPinchZoom(false);

		mPulseLineChart.getLegend().setEnabled(false);

		mPulseLineChart.getXAxis().setAvoidFirstLastClipping(true);
		mPulseLineChart.getAxisLeft().setDrawLimitLinesBehindData(true);
		mPulseLineChart.getXAxis().setDrawGridLines(false);
		mPulseLineChart.getXAxis().setPosition(XAxisPosition.BOTTOM);
		mPulseLineChart.getAxisRight().setEnabled(false);
		mPulseLineChart.getAxisLeft().setPosition(
				YAxisLabelPosition.OUTSIDE_CHART);
		mPulseLineChart.getAxisLeft().setLabelCount(8);
		mPulseLineChart.getAxisLeft().setDrawAxisLine(true);
		mPulseLineChart.setOnChartValueSelectedListener(pulseChartListener);
		mPulseLineChart.getAxisLeft().setStartAtZero(false);
	}

	/**
	 * Redraws the pulse target band from the user's pulse target range. It removes all old limit
	 * lines first, so repeated calls do not stack them. userSetting must already be loaded. The
	 * upper line gets the high color, the lower line the low color, and the axis background the
	 * normal color. For example, a range of 60 to 100 draws lines at 60f and 100f.
	 */
	final void setupLimitLines() {
		mPulseLineChart.getAxisLeft().removeAllLimitLines();
		float upperLimit = (float) userSetting.getPulseSettings().getTargetRange().getUpperBound();
		float lowerLimit = (float) userSetting.getPulseSettings().getTargetRange().getLowerBound();

		LimitLine upperLimitLine = new LimitLine(upperLimit, "");
		upperLimitLine.setRenderBackGround(true);
		upperLimitLine.setBackGroundType(LimitLine.BackGroundType.UPPER_BOUND);
		upperLimitLine.setLineColor(H2Application.getInstance().getApplicationContext()
				.getResources().getColor(R.color.high_value_color));

		LimitLine lowerLimitLine = new LimitLine(lowerLimit, "");
		lowerLimitLine.setRenderBackGround(true);
		lowerLimitLine.setBackGroundType(LimitLine.BackGroundType.LOWER_BOUND);
		lowerLimitLine.setLineColor(H2Application.getInstance().getApplicationContext()
				.getResources().getColor(R.color.low_value_color));

		mPulseLineChart.getAxisLeft().addLimitLine(upperLimitLine);
		mPulseLineChart.getAxisLeft().addLimitLine(lowerLimitLine);
		mPulseLineChart
				.getAxisLeft()
				.setBackgorundColor(
						H2Application.getInstance().getApplicationContext()
								.getResources()
								.getColor(R.color.normal_value_color));
	}

	/**
	 * Synchronized so that two pull gestures cannot issue overlapping requests. A sync is
	 * requested only when the device is online, sync is enabled, and the SyncManager has no
	 * pending items. In every other case the header is closed at once so the spinner does not
	 * hang.
	 */
	final synchronized void startRefresh() {
		if (AppUtils.isOnline(getActivity())
				&& SyncFlags.syncEnabled
				&& SyncManager.getInstance(H2Application.getInstance().getApplicationContext())
						.getPendingCount() == 0) {
			isLoading = true;
			try {
				SyncResponseListener responseListener = new SyncResponseListener(this);
				SyncErrorListener errorListener = new SyncErrorListener(this);
				// getLastSyncDate must not return null, because isEmpty is called on its result.
				String lastSyncDate = UserSettings.getLastSyncDate();
				// Without a previous sync, sync from today
				String syncFrom = lastSyncDate.isEmpty() ? AppUtils
						.formatDate(new Date()) : lastSyncDate;
				AppUtils.requestSync(H2Application.getInstance()
						.getApplicationContext(), syncFrom, responseListener,
						errorListener);
				Analytics.trackEvent(getActivity(), Analytics.SCREEN_BLOOD_PRESSURE,
						Analytics.CATEGORY_UI, Analytics.ACTION_PULL_TO_REFRESH,
						"refresh", null);
			} catch (Exception e) {
				// If building or issuing the request throws, the loading flag is cleared and the
				// header is closed, so the refresh does not stay open.
				e.printStackTrace();
				isLoading = false;
				dashBoardRefreshLayout.refreshComplete();
			}
		} else {
			dashBoardRefreshLayout.refreshComplete();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}

	/**
	 * A single handler for all 21 clickable ids, dispatched on v.getId(). Filter controls open a
	 * filter dialog with a callback. Frequency rows and averages open a diary list only when their
	 * entry list is non-empty. Lowest and highest values open the entry stored in the view's tag.
	 * Every event key goes through prefixKey.
	 */
	@OnClick({ R.id.pie_chart_filter_layout, R.id.frequency_total_layout,
			R.id.frequency_normal_layout, R.id.frequency_high_layout,
			R.id.frequency_low_layout, R.id.systolic_average_diary_text,
			R.id.systolic_highest_diary_text, R.id.systolic_lowest_diary_text,
			R.id.diastolic_lowest_diary_text,
			R.id.diastolic_average_diary_text,
			R.id.diastolic_highest_diary_text, R.id.bp_line_chart_filter_layout,
			R.id.pulse_summary_filter_layout, R.id.pulse_highest_diary_text,
			R.id.pulse_lowest_diary_text, R.id.pulse_average_diary_text,
			R.id.pulse_line_chart_filter_layout, R.id.add_new_entry_button,
			R.id.pie_chart_no_data_filter, R.id.bp_line_chart_no_data_filter,
			R.id.pulse_line_chart_no_data_filter })
	public void onClick(View v) {
		// One bundle serves whichever branch runs. showFilterDialog adds USER, is_friend and
		// FLAG_KEY before attaching it to a dialog.
		Bundle bundle = new Bundle();

		switch (v.getId()) {
		case R.id.add_new_entry_button:
			Intent intent = new Intent(getActivity(), NewEntryActivity.class);
			startActivity(intent);
			getActivity()
					.overridePendingTransition(R.anim.slide_up, R.anim.disappear);
			Analytics.trackEvent(getActivity(), Analytics.SCREEN_BLOOD_PRESSURE, Analytics.CATEGORY_UI,
					Analytics.ACTION_CLICK, "add_new_from_empty", null);
			break;
		case R.id.pie_chart_filter_layout: 
		// The pie filter layout and the pie chart's no-data filter share this branch, so the
		// filter can be changed even while the chart shows no data.
		case R.id.pie_chart_no_data_filter: {
			bundle.putSerializable("FILTER_OBJ", bpPieFilter);

			PieChartFilterDialog pieChartFilterDialog = new PieChartFilterDialog();
			pieChartFilterDialog.setFilterListener(pieFilterCallback);
			pieChartFilterDialog.setFilterType(FilterTitleProvider.BLOOD_PRESSURE);

			// The tag "lineChartFilterDialog" is also used by the pulse summary and pulse line
			// branches. showFilterDialog removes any fragment already shown under that tag before
			// showing this one.
			showFilterDialog(pieChartFilterDialog, "lineChartFilterDialog",
					bundle);
			Analytics.trackEvent(getActivity(), Analytics.SCREEN_BLOOD_PRESSURE, Analytics.CATEGORY_UI,
					Analytics.ACTION_CLICK, prefixKey("bp_avg_filter"), null);
		}
			break;
		case R.id.frequency_low_layout:
			// A size of zero opens nothing and tracks no event. For example, with 3 low entries
			// and the filter labeled "All", the title is the "All" label, " - ", then the
			// localized low text.
			if (bpFrequencyHelper.getLowEntries().size() != 0) {
				bundle.putString(
						"filter_dialog_title",
						bpPieFilter.getLabel()
								+ " - "
								+ H2Application.getInstance().getString(
										R.string.dashboard_low_text));
				bundle.putSerializable("FILTERED_DIARY", (Serializable) bpFrequencyHelper.getLowEntries());
				bundle.putSerializable("USER_SETTING", userSetting);
				bundle.putSerializable("adapter_type",
						DiaryAdapterType.BLOOD_PRESSURE);
				showFilterDialog(new DiaryListDialogFragment(),
						"filteredDiaryListDialog", bundle);
				Analytics.trackEvent(getActivity(), Analytics.SCREEN_BLOOD_PRESSURE,
						Analytics.CATEGORY_UI, Analytics.ACTION_CLICK, prefixKey("bp_freq_low"),
						null);
			}
			break;
		case R.id.frequency_high_layout:
			if (bpFrequencyHelper.getHighEntries().size() != 0) {
				bundle.putString(
						"filter_dialog_title",
						bpPieFilter.getLabel()
								+ " - "
								+ H2Application.getInstance().getString(
										R.string.dashboard_high_text));
				bundle.putSerializable("FILTERED_DIARY", (Serializable) bpFrequencyHelper.getHighEntries());
				bundle.putSerializable("USER_SETTING", userSetting);
				bundle.putSerializable("adapter_type",
						DiaryAdapterType.BLOOD_PRESSURE);
				showFilterDialog(new DiaryListDialogFragment(),
						"filteredDiaryListDialog", bundle);
				Analytics.trackEvent(getActivity(), Analytics.SCREEN_BLOOD_PRESSURE,
						Analytics.CATEGORY_UI, Analytics.ACTION_CLICK, prefixKey("bp_freq_high"),
						null);
			}
			break;
		case R.id.frequency_normal_layout:
			if (bpFrequencyHelper.getNormalEntries().size() != 0) {
				bundle.putString(
						"filter_dialog_title",
						bpPieFilter.getLabel()
								+ " - "
								+ H2Application.getInstance().getString(
										R.string.good_text));
				bundle.putSerializable("FILTERED_DIARY",
						(Serializable) bpFrequencyHelper.getNormalEntries());
				bundle.putSerializable("USER_SETTING", userSetting);
				bundle.putSerializable("adapter_type",
						DiaryAdapterType.BLOOD_PRESSURE);
				showFilterDialog(new DiaryListDialogFragment(),
						"filteredDiaryListDialog", bundle);
				Analytics.trackEvent(getActivity(), Analytics.SCREEN_BLOOD_PRESSURE,
						Analytics.CATEGORY_UI, Analytics.ACTION_CLICK, prefixKey("bp_freq_good"),
						null);
			}
			break;
		case R.id.frequency_total_layout:
			// The total row lists every entry behind the pie filter, titled with the filter label
			// alone.
			if (bpFrequencyHelper.getAllEntries().size() != 0) {
				bundle.putString("filter_dialog_title", bpPieFilter.getLabel());
				bundle.putSerializable("FILTERED_DIARY", (Serializable) bpFrequencyHelper.getAllEntries());
				bundle.putSerializable("USER_SETTING", userSetting);
				bundle.putSerializable("adapter_type",
						DiaryAdapterType.BLOOD_PRESSURE);
				showFilterDialog(new DiaryListDialogFragment(),
						"filteredDiaryListDialog", bundle);
				Analytics.trackEvent(getActivity(), Analytics.SCREEN_BLOOD_PRESSURE,
						Analytics.CATEGORY_UI, Analytics.ACTION_CLICK, prefixKey("bp_freq_total"),
						null);
			}
			break;
		case R.id.systolic_lowest_diary_text:
		case R.id.systolic_highest_diary_text:
		case R.id.diastolic_lowest_diary_text:
		case R.id.diastolic_highest_diary_text:
			// Each of the four ids sets its own title and event key. The event is tracked even
			// when the tag below turns out to hold no entry.
			if (v.getId() == R.id.systolic_lowest_diary_text) {
				bundle.putString("diary_entry_title", bpPieFilter.getLabel() + " - "
						+ H2Application.getInstance().getString(R.string.dashboard_lowest_text));
				Analytics.trackEvent(getActivity(), Analytics.SCREEN_BLOOD_PRESSURE,
						Analytics.CATEGORY_UI, Analytics.ACTION_CLICK, prefixKey("lowest_systolic"),
						null);
			} else if (v.getId() == R.id.systolic_highest_diary_text) {
				bundle.putString("diary_entry_title", bpPieFilter.getLabel() + " - "
						+ H2Application.getInstance().getString(R.string.dashboard_highest_text));
				Analytics.trackEvent(getActivity(), Analytics.SCREEN_BLOOD_PRESSURE,
						Analytics.CATEGORY_UI, Analytics.ACTION_CLICK, prefixKey("highest_systolic"),
						null);
			} else if (v.getId() == R.id.diastolic_lowest_diary_text) {
				bundle.putString("diary_entry_title", bpPieFilter.getLabel() + " - "
						+ H2Application.getInstance().getString(R.string.dashboard_lowest_text));
				Analytics.trackEvent(getActivity(), Analytics.SCREEN_BLOOD_PRESSURE,
						Analytics.CATEGORY_UI, Analytics.ACTION_CLICK, prefixKey("lowest_diastolic"),
						null);
			} else {
				bundle.putString("diary_entry_title", bpPieFilter.getLabel() + " - "
						+ H2Application.getInstance().getString(R.string.dashboard_highest_text));
				Analytics.trackEvent(getActivity(), Analytics.SCREEN_BLOOD_PRESSURE,
						Analytics.CATEGORY_UI, Analytics.ACTION_CLICK, prefixKey("highest_diastolic"),
						null);
			}
			// The view's tag must hold the DiaryEntry that the value was taken from. With no tag,
			// no edit screen opens.
			DiaryEntry diaryEntry = (DiaryEntry) v.getTag();
			if (diaryEntry != null) {
				// This overwrites the date on the tagged entry object itself, replacing it with
				// its local date, before the entry goes to EditDiaryActivity.
				diaryEntry.setDate(diaryEntry.getLocalDate());
				bundle.putSerializable("DIARY_ENTRY", diaryEntry);
				bundle.putBoolean("is_friend", isFriend);
				bundle.putSerializable(Constants.FLAG_KEY, false);
				Intent i = new Intent(getActivity(), EditDiaryActivity.class);
				i.putExtras(bundle);
				startActivity(i);
				getActivity().overridePendingTransition(R.anim.slide_up,
						R.anim.disappear);
			}
			break;
		case R.id.systolic_average_diary_text:
		case R.id.diastolic_average_diary_text:
			// The systolic and diastolic averages both open the same full list of blood-pressure
			// entries. Only the event key differs.
			if (bpFrequencyHelper.getAllEntries().size() != 0) {
				bundle.putString("filter_dialog_title", bpPieFilter.getLabel());
				bundle.putSerializable("FILTERED_DIARY", (Serializable) bpFrequencyHelper.getAllEntries());
				bundle.putSerializable("USER_SETTING", userSetting);
				bundle.putSerializable("adapter_type",
						DiaryAdapterType.BLOOD_PRESSURE);
				showFilterDialog(new DiaryListDialogFragment(),
						"filteredDiaryListDialog", bundle);
				if (v.getId() == R.id.systolic_average_diary_text) {
					Analytics.trackEvent(getActivity(), Analytics.SCREEN_BLOOD_PRESSURE,
							Analytics.CATEGORY_UI, Analytics.ACTION_CLICK, prefixKey("average_systolic"),
							null);
				} else {
					Analytics.trackEvent(getActivity(), Analytics.SCREEN_BLOOD_PRESSURE,
							Analytics.CATEGORY_UI, Analytics.ACTION_CLICK, prefixKey("average_diastolic"),
							null);
				}
			}
			break;
		case R.id.bp_line_chart_filter_layout: 
		case R.id.bp_line_chart_no_data_filter:{
			bundle.putSerializable("FILTER_OBJ",
					bpLineFilter);

			LineChartFilterDialog lineChartFilterDialog = new LineChartFilterDialog();
			lineChartFilterDialog.setFilterListener(bpLineFilterCallback);
			lineChartFilterDialog.setFilterType(FilterTitleProvider.BLOOD_PRESSURE);

			showFilterDialog(lineChartFilterDialog, "bpLineChartFilterDialog",
					bundle);
			Analytics.trackEvent(getActivity(), Analytics.SCREEN_BLOOD_PRESSURE, Analytics.CATEGORY_UI,
					Analytics.ACTION_CLICK, prefixKey("bp_trends_filter"), null);
		}
			break; 
		// The pulse summary reuses the pie filter dialog type, with the pulse title set and its
		// own callback.
		case R.id.pulse_summary_filter_layout: {
			bundle.putSerializable("FILTER_OBJ",
					pulseSummaryFilter);

			PieChartFilterDialog pieChartFilterDialog = new PieChartFilterDialog();
			pieChartFilterDialog.setFilterListener(pulseSummaryCallback);
			pieChartFilterDialog.setFilterType(FilterTitleProvider.PULSE);

			showFilterDialog(pieChartFilterDialog, "lineChartFilterDialog",
					bundle);
			Analytics.trackEvent(getActivity(), Analytics.SCREEN_BLOOD_PRESSURE, Analytics.CATEGORY_UI,
					Analytics.ACTION_CLICK, prefixKey("pulse_avg_filter"), null);
		}
			break;
		case R.id.pulse_lowest_diary_text:
		case R.id.pulse_highest_diary_text:
			if (v.getId() == R.id.pulse_lowest_diary_text) {
				bundle.putString("diary_entry_title", pulseSummaryFilter.getLabel()
						+ " - " + H2Application.getInstance().getString(R.string.dashboard_lowest_text));
				Analytics.trackEvent(getActivity(), Analytics.SCREEN_BLOOD_PRESSURE,
						Analytics.CATEGORY_UI, Analytics.ACTION_CLICK, prefixKey("lowest_pulse"),
						null);
			} else {
				bundle.putString("diary_entry_title", pulseSummaryFilter.getLabel()
						+ " - " + H2Application.getInstance().getString(R.string.dashboard_highest_text));
				Analytics.trackEvent(getActivity(), Analytics.SCREEN_BLOOD_PRESSURE,
						Analytics.CATEGORY_UI, Analytics.ACTION_CLICK, prefixKey("highest_pulse"),
						null);
			}
			// Same tag rule as the blood-pressure extremes: the entry comes from the view's tag,
			// and a null tag opens nothing.
			DiaryEntry pulseDiaryEntry = (DiaryEntry) v.getTag();
			if (pulseDiaryEntry != null) {
				pulseDiaryEntry.setDate(pulseDiaryEntry.getLocalDate());
				bundle.putSerializable("DIARY_ENTRY", pulseDiaryEntry);
				bundle.putBoolean("is_friend", isFriend);
				bundle.putSerializable(Constants.FLAG_KEY, false);
				Intent i = new Intent(getActivity(), EditDiaryActivity.class);
				i.putExtras(bundle);
				startActivity(i);
				getActivity().overridePendingTransition(R.anim.slide_up,
						R.anim.disappear);
			}
			break;
		case R.id.pulse_average_diary_text:
			// Pulse entries come from the pulse helper and are shown with the PULSE adapter type.
			if (pulseFrequencyHelper.getEntries().size() != 0) {
				bundle.putString("filter_dialog_title", pulseSummaryFilter.getLabel());
				bundle.putSerializable("FILTERED_DIARY", (Serializable) pulseFrequencyHelper.getEntries());
				bundle.putSerializable("USER_SETTING", userSetting);
				bundle.putSerializable("adapter_type",
						DiaryAdapterType.PULSE);
				showFilterDialog(new DiaryListDialogFragment(),
						"filteredDiaryListDialog", bundle);
				Analytics.trackEvent(getActivity(), Analytics.SCREEN_BLOOD_PRESSURE,
						Analytics.CATEGORY_UI, Analytics.ACTION_CLICK, prefixKey("average_pulse"),
						null);
			}
			break;
		case R.id.pulse_line_chart_filter_layout: 
		// This last case needs no break because nothing follows it in the switch.
		case R.id.pulse_line_chart_no_data_filter: {
			bundle.putSerializable("FILTER_OBJ",
					pulseLineFilter);

			LineChartFilterDialog lineChartFilterDialog = new LineChartFilterDialog();
			lineChartFilterDialog.setFilterListener(pulseLineCallback);
			lineChartFilterDialog.setFilterType(FilterTitleProvider.PULSE);

			showFilterDialog(lineChartFilterDialog, "lineChartFilterDialog",
					bundle);
			Analytics.trackEvent(getActivity(), Analytics.SCREEN_BLOOD_PRESSURE, Analytics.CATEGORY_UI,
					Analytics.ACTION_CLICK, prefixKey("pulse_trends_filter"), null);
		}
		}
	}

	/**
	 * Each task is cancelled with interruption only when it has been started and is not yet
	 * FINISHED, so tasks that have ended are left alone.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (summaryTask != null
				&& summaryTask.getStatus() != AsyncTask.Status.FINISHED) {
			summaryTask.cancel(true);
		}
		if (frequencyTask != null
				&& frequencyTask.getStatus() != AsyncTask.Status.FINISHED) {
			frequencyTask.cancel(true);
		}
		if (lineChartTask != null
				&& lineChartTask.getStatus() != AsyncTask.Status.FINISHED) {
			lineChartTask.cancel(true);
		}
		if (pulseTask != null
				&& pulseTask.getStatus() != AsyncTask.Status.FINISHED) {
			pulseTask.cancel(true);
		}
		if (pendingTask != null
				&& pendingTask.getStatus() != AsyncTask.Status.FINISHED) {
			pendingTask.cancel(true);
		}
	}

	/**
	 * Mutates the caller's bundle by adding the viewed user, the friend flag and FLAG_KEY = false.
	 * Any fragment already registered under tag is removed in the same transaction. The
	 * transaction is added to the back stack, so pressing back dismisses the dialog. dialog.show
	 * commits the transaction.
	 */
	public void showFilterDialog(DialogFragment dialog, String tag,
			Bundle bundle) {
		bundle.putSerializable("USER", user);
		bundle.putBoolean("is_friend", isFriend);
		bundle.putSerializable(Constants.FLAG_KEY, false);
		FragmentTransaction ft = getActivity().getSupportFragmentManager()
				.beginTransaction();
		ft.setCustomAnimations(R.anim.slide_up, R.anim.slide_down,
				R.anim.slide_up, R.anim.slide_down);
		Fragment prev = getFragmentManager().findFragmentByTag(tag);
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);
		dialog.setArguments(bundle);
		dialog.show(ft, tag);
	}

	/**
	 * Each load method replaces its task field with the newly started task. refreshView calls all
	 * four in turn.
	 */
	public void loadSummary() {
		summaryTask = new SummaryTask(this).execute();
	}

	/**
	 * Scans the entries once, keeping a running systolic total and the lowest and highest entries
	 * seen. On ties the earlier entry is kept. For example, systolic values 120, 110 and 130 give
	 * a total of 360, an average of 120, lowest 110 and highest 130.
	 */
	private BpStats calculateBpStats(List<DiaryEntry> diaryEntries) {
		BpStats bpStats = new BpStats(this);
		DiaryEntry lowestSystolicEntry = null;
		DiaryEntry highestSystolicEntry = null;

		float total = 0.0f;
		for (DiaryEntry e : diaryEntries) {
			total += e.getSystolic();

			if (lowestSystolicEntry == null) {
				lowestSystolicEntry = e;
			} else if (e.getSystolic() < lowestSystolicEntry.getSystolic()) {
				lowestSystolicEntry = e;
			}

			if (highestSystolicEntry == null) {
				highestSystolicEntry = e;
			} else if (e.getSystolic() > highestSystolicEntry.getSystolic()) {
				highestSystolicEntry = e;
			}
		}
		// An empty list leaves lowest and highest null and makes the average 0f/0, which is NaN.
		bpStats.setAverage(total / diaryEntries.size());
		bpStats.setLowest(lowestSystolicEntry);
		bpStats.setHighest(highestSystolicEntry);
		return bpStats;
	}

	/**
	 * Same single pass as calculateBpStats but over pulse, still returned as a BpStats. For
	 * example, pulses 70, 80 and 60 give an average of 70, lowest 60 and highest 80. An empty list
	 * gives a NaN average and null extremes.
	 */
	final BpStats calculatePulseStats(List<DiaryEntry> diaryEntries) {
		BpStats pulseBpStats = new BpStats(this);
		DiaryEntry lowestPulseEntry = null;
		DiaryEntry highestPulseEntry = null;
		float pulseTotal = 0.0f;
		for (DiaryEntry e : diaryEntries) {
			pulseTotal += e.getPulse();
			if (lowestPulseEntry == null) {
				lowestPulseEntry = e;
			} else if (e.getPulse() < lowestPulseEntry.getPulse()) {
				lowestPulseEntry = e;
			}

			if (highestPulseEntry == null) {
				highestPulseEntry = e;
			} else if (e.getPulse() > highestPulseEntry.getPulse()) {
				highestPulseEntry = e;
			}

		}
		pulseBpStats.setAverage(pulseTotal / diaryEntries.size());
		pulseBpStats.setLowest(lowestPulseEntry);
		pulseBpStats.setHighest(highestPulseEntry);
		return pulseBpStats;
	}

	public void loadFrequency() {
		frequencyTask = new FrequencyTask(this).execute();
	}

	public void loadPulse() {
		pulseTask = new PulseTask(this).execute();
	}

	public void loadLineChart() {
		lineChartTask = new LineChartTask(this).execute();
	}

	/**
	 * Compares diastolic values. A null b returns a, so the method can seed a running minimum.
	 * Equal values return b. For example, a with 80 and b with 75 returns b.
	 */
	private DiaryEntry pickLower(DiaryEntry a, DiaryEntry b) {
		if (b == null) {
			return a;
		} else if (a.getDiastolic() < b.getDiastolic()) {
			return a;
		} else {
			return b;
		}
	}

	/**
	 * Mirror of pickLower: null b returns a, and equal diastolic values return b. For example, a
	 * with 90 and b with 85 returns a.
	 */
	private DiaryEntry pickHigher(DiaryEntry a, DiaryEntry b) {
		if (b == null) {
			return a;
		} else if (a.getDiastolic() > b.getDiastolic()) {
			return a;
		} else {
			return b;
		}
	}

	/**
	 * Scales the value by 1.1 and rounds it with AppUtils.round to 1 place. For example, 120
	 * becomes about 132 before rounding. lowerLimit does the same with 0.9, giving about 108.
	 */
	private float upperLimit(float normalValue) {
		double val = 1.1d * normalValue;
		return (float) AppUtils.round(val, 1);
	}

	private float lowerLimit(float normalValue) {
		double val = 0.9d * normalValue;
		return (float) AppUtils.round(val, 1);
	}

	/**
	 * Keeps only the blood-pressure entries and treats index 0 as the latest reading, so the order
	 * of the incoming list decides which entry that is. The method sets friend or owner
	 * visibility, then either the no-data state or a "latest reading" text built from whole days
	 * since that entry.
	 */
	public void updateLatestReading(List<DiaryEntry> diaries) {
		List<DiaryEntry> orderedBpEntries = com.google.common.collect.Lists.newArrayList(com.google.common.collect.Collections2.filter(diaries,
				ListBloodPressureFragment.bloodPressureFilter));

		DiaryEntry latestEntry = orderedBpEntries.size() != 0 ? orderedBpEntries
				.get(0) : null;

		// A friend cannot add entries, so the friend's dashboard shows the no-reading text instead
		// of the add button.
		if (isFriend) {
			addNewEntryButton.setVisibility(View.GONE);
			noReadingText.setVisibility(View.VISIBLE);
		} else {
			addNewEntryButton.setVisibility(View.VISIBLE);
			noReadingText.setVisibility(View.GONE);
		}

		if (latestEntry == null) {
			hasLatestReading = false;

			// With no entry, a friend sees only the no-data panel. The owner still sees the
			// dashboard, with the latest-reading text made INVISIBLE so that it keeps its space.
			if (isFriend) {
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
			// Turns the entry's offset in minutes into negated milliseconds. For example, an
			// offset of -480 gives +28,800,000 ms, which is 8 hours. That value is passed with
			// recordedAt to DateUtils.offsetDate.
			long offset = -1 * latestEntry.getTimezoneOffset() * 60 * 1000;
			Date date = DateUtils.offsetDate(latestEntry.recordedAt, offset);
			// Whole days between the reading's date and today, both taken at UTC midnight
			DateTime latestReadingCal = new DateTime(date, DateTimeZone.UTC);
			DateTime latestReadingMidnight = new DateTime(
					latestReadingCal.getYear(),
					latestReadingCal.getMonthOfYear(),
					latestReadingCal.getDayOfMonth(), 0, 0, DateTimeZone.UTC);
			// Today's year, month and day are taken in the device zone, then rebuilt at UTC
			// midnight. The comparison is then between calendar days, not elapsed hours.
			DateTime currentCal = new DateTime(new Date(), DateTimeZone.getDefault());

			DateTime todayMidnight = new DateTime(currentCal.getYear(),
					currentCal.getMonthOfYear(), currentCal.getDayOfMonth(), 0,
					0, DateTimeZone.UTC);

			Days days = Days.daysBetween(latestReadingMidnight, todayMidnight);
			int daysSinceLatestReading = days.getDays();

			// Zero or a negative count, such as a reading dated later than today, shows the time
			// of day. Exactly 1 uses the singular string. For example, 3 formats the plural string
			// with 3.
			if (daysSinceLatestReading <= 0) {
				String timeOfDay = timeOfDayFormat.format(date);
				latestReadingText.setText(H2Application.getInstance()
								.getApplicationContext()
								.getString(R.string.latest_reading_within_one_day,
										timeOfDay));
			} else if (daysSinceLatestReading == 1) {
				latestReadingText
						.setText(H2Application
								.getInstance()
								.getApplicationContext()
								.getString(
										R.string.latest_reading_days_single));
			} else {
				latestReadingText.setText(H2Application.getInstance()
						.getApplicationContext()
						.getString(R.string.latest_reading_days, daysSinceLatestReading));
			}
		}
	}

	/**
	 * Returns a color resource id, not a resolved color. Any level other than Low or High, a null
	 * result included, maps to the normal color.
	 */
	private int colorFor(DiaryEntry d,
			RangeRule rangeRule) {
		RangeLevel healthRange = rangeRule
				.evaluate(d, userSetting);

		int color = 0;

		if (healthRange == RangeLevel.Low) {
			color = R.color.low_value_color;
		} else if (healthRange == RangeLevel.High) {
			color = R.color.high_value_color;
		} else {
			color = R.color.normal_value_color;
		}
		return color;
	}

	/**
	 * Both exercise keys, before and after, map to the same localized name.
	 */
	private void initStateNames() {
		stateNames.put("breakfast", H2Application.getInstance().getString(R.string.state_breakfast));
		stateNames.put("lunch", H2Application.getInstance().getString(R.string.state_lunch));
		stateNames.put("dinner", H2Application.getInstance().getString(R.string.state_dinner));
		stateNames.put("snacks", H2Application.getInstance().getString(R.string.state_snacks));
		stateNames.put("wakeup", H2Application.getInstance().getString(R.string.state_wake_up));
		stateNames.put("bedtime", H2Application.getInstance().getString(R.string.state_bedtime));
		stateNames.put("midnight", H2Application.getInstance().getString(R.string.state_small_hours));
		stateNames.put("before_exercise", H2Application.getInstance().getString(R.string.state_exercise));
		stateNames.put("after_exercise", H2Application.getInstance().getString(R.string.state_exercise));
		stateNames.put("other", H2Application.getInstance().getString(R.string.state_other));
	}

	/**
	 * Event keys on a friend's dashboard get the prefix "partner_". For example, "bp_freq_low"
	 * becomes "partner_bp_freq_low".
	 */
	private String prefixKey(String key) {
		return isFriend ? "partner_" + key : key;
	}

	/**
	 * The layout params -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Padding is 15 dp on top and
	 * 10 dp at the bottom. The header is linked back to the frame it sits in.
	 */
	private MaterialHeader createHeader(PtrFrameLayout mPtrFrameLayout) {
		MaterialHeader header = new MaterialHeader(H2Application.getInstance()
				.getApplicationContext());
		int[] colors = getResources().getIntArray(
				R.array.refresh_indicator_colors);
		header.setColorSchemeColors(colors);
		header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
		header.setPadding(0,
				AppUtils.dpToPx(H2Application.getInstance().getApplicationContext(), 15),
				0,
				AppUtils.dpToPx(H2Application.getInstance().getApplicationContext(), 10));
		header.setPtrFrameLayout(mPtrFrameLayout);
		return header;
	}

	/**
	 * Applies the same blood-pressure filter that updateLatestReading uses.
	 */
	@Override
	List<DiaryEntry> filterDiaries(List<DiaryEntry> diaries) {
		return com.google.common.collect.Lists.newArrayList(com.google.common.collect.Collections2.filter(diaries,
				ListBloodPressureFragment.bloodPressureFilter));
	}

	/**
	 * These listener fields are initialized when the fragment is constructed, before
	 * onActivityCreated hands them to the refresh layout and the charts.
	 */
	private PtrHandler ptrHandler = new RefreshHandler(
			this);

	private FilterListener pieFilterCallback = new PieFilterCallback(this);
	private FilterListener bpLineFilterCallback = new BpLineFilterCallback(this);
	private FilterListener pulseSummaryCallback = new PulseSummaryCallback(this);
	private FilterListener pulseLineCallback = new PulseLineCallback(this);

	private OnChartValueSelectedListener pieChartListener = new PieChartListener(this);
	private OnChartValueSelectedListener bpChartListener = new BpChartListener(this);
	private OnChartValueSelectedListener pulseChartListener = new PulseChartListener(this);

	/**
	 * Starts the summary, frequency, pulse and line-chart tasks together. Each call replaces its
	 * task field.
	 */
	@Override
	void refreshView() {
		loadSummary();
		loadFrequency();
		loadPulse();
		loadLineChart();
	}
}
