/*
 * Drives a blood glucose dashboard: a latest-reading panel, lowest/highest/average texts,
 * frequency panels, pie, line, bar and scatter charts, and pull-to-refresh syncing. onCreateView
 * inflates the layout and injects views, and onActivityCreated then reads an optional "user"
 * argument; a non-null user means a partner's data is shown, which hides the add button and skips
 * pull-to-refresh. refreshView starts three AsyncTasks whose classes receive this fragment and
 * work through shared package fields such as diaryEntries, diaryFilter, the filter options and the
 * predicates. Clicks open filter dialogs, diary lists or the edit screen through showFilterDialog
 * and startActivity, and onDestroy cancels any tasks still running.
 */
package com.dalverex.h2.revamp.fragment.dashboard;

import android.content.Context;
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
import com.dalverex.h2.common.Constants;
import com.dalverex.h2.model.DiaryEntry;
import com.dalverex.h2.model.User;
import com.dalverex.h2.model.UserSettings;
import com.dalverex.h2.revamp.activities.EditDiaryActivity;
import com.dalverex.h2.revamp.activities.NewEntryActivity;
import com.dalverex.h2.revamp.data.DiaryEntryWrapper;
import com.dalverex.h2.revamp.data.FilterOption;
import com.dalverex.h2.revamp.fragment.BarChartFilterDialog;
import com.dalverex.h2.revamp.fragment.BaseFilterDialog;
import com.dalverex.h2.revamp.fragment.FilterListener;
import com.dalverex.h2.revamp.fragment.FilterTitleProvider;
import com.dalverex.h2.revamp.fragment.LineChartFilterDialog;
import com.dalverex.h2.revamp.fragment.PieChartFilterDialog;
import com.dalverex.h2.service.SyncFlags;
import com.dalverex.h2.service.SyncManager;
import com.dalverex.h2.types.ChartType;
import com.dalverex.h2.utils.AppPreferences;
import com.dalverex.h2.utils.AppUtils;
import com.dalverex.h2.utils.DateUtils;
import com.dalverex.h2.utils.ValueRangeChecker;
import com.dalverex.h2.utils.calc.level.GlucoseLevelCalculator;
import com.dalverex.h2.utils.calc.level.LevelCalculator;
import com.github.mikephil.charting.animation.Easing.EasingOption;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.LimitLine.BackGroundType;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.YAxisLabelPosition;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.evvezo.android.h2syncapp.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout.LayoutParams;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;

/**
 * Blood glucose version of dashboard.
 *
 */
public class GlucoseFragment extends BaseDashBoardFragment {

    /**
     * Shared by all instances and built once, when the class is loaded, from the pattern AppUtils
     * returns for false. groupEntries uses it to produce the day part of each grouping key.
     */
    private static final SimpleDateFormat dateKeyFormat = new SimpleDateFormat(
            AppUtils.getDateFormatPattern(false));
    /**
     * Package-visible static formatter that renders a date as two-digit month and day, for example
     * 07/14.
     */
    static DateFormat shortDateFormat = new SimpleDateFormat("MM/dd");
    @InjectView(R.id.no_reading_text)
    TextView noReadingText;
    @InjectView(R.id.average_diary_text)
    TextView averageText;
    @InjectView(R.id.highest_diary_text)
    TextView highestText;
    @InjectView(R.id.lowest_diary_text)
    TextView lowestText;
    @InjectView(R.id.pie_chart)
    PieChart mPieChart;
    @InjectView(R.id.line_chart)
    LineChart mLineChart;
    @InjectView(R.id.bar_chart)
    RadiusBarChart mBarChart;
    @InjectView(R.id.scatter_chart)
    ScatterChart mScatterChart;
    @InjectView(R.id.frequency_low_layout)
    LinearLayout frequencyLowLayout;
    @InjectView(R.id.frequency_normal_layout)
    LinearLayout frequencyNormalLayout;
    @InjectView(R.id.frequency_high_layout)
    LinearLayout frequencyHighLayout;
    @InjectView(R.id.frequency_total_layout)
    LinearLayout frequencyTotalLayout;
    @InjectView(R.id.pie_chart_filter_text)
    TextView pieChartFilterText;
    @InjectView(R.id.line_chart_filter_text)
    TextView lineChartFilterText;
    @InjectView(R.id.bar_chart_filter_text)
    TextView barChartFilterText;
    @InjectView(R.id.low_amount_text)
    TextView lowAmountText;
    @InjectView(R.id.normal_amount_text)
    TextView normalAmountText;
    @InjectView(R.id.high_amount_text)
    TextView highAmountText;
    @InjectView(R.id.total_amount_text)
    TextView totalAmountText;
    /**
     * Used only for the owner's own dashboard. For a partner view onActivityCreated leaves it
     * unconfigured, but syncWithServer still calls refreshComplete on it.
     */
    @InjectView(R.id.dashboard_refresh_layout)
    PtrFrameLayout dashBoardRefreshLayout;
    @InjectView(R.id.pie_chart_no_data_layout)
    LinearLayout pieChartNoDataLayout;
    @InjectView(R.id.line_chart_no_data_layout)
    LinearLayout lineChartNoDataLayout;
    @InjectView(R.id.bar_chart_no_data_layout)
    LinearLayout barChartNoDataLayout;
    @InjectView(R.id.img_pie_chart_empty)
    ImageView pieChartEmptyImage;
    @InjectView(R.id.img_bar_chart_empty)
    ImageView barChartEmptyImage;
    @InjectView(R.id.img_line_chart_empty)
    ImageView lineChartEmptyImage;
    @InjectView(R.id.frequency_low_no_data_layout)
    LinearLayout frequencyLowNoDataLayout;
    @InjectView(R.id.frequency_high_no_data_layout)
    LinearLayout frequencyHighNoDataLayout;
    @InjectView(R.id.frequency_normal_no_data_layout)
    LinearLayout frequencyNormalNoDataLayout;
    @InjectView(R.id.frequency_total_no_data_layout)
    LinearLayout frequencyTotalNoDataLayout;
    @InjectView(R.id.latest_reading_text)
    TextView latestReadingText;
    @InjectView(R.id.add_new_entry_button)
    Button addNewEntryButton;
    @InjectView(R.id.dashboard_layout)
    LinearLayout dashBoardLayout;
    @InjectView(R.id.notice_diary_no_data)
    LinearLayout noDataLayout;
    /**
     * Handles kept so that onDestroy can cancel unfinished work. Each load method overwrites its
     * handle without cancelling the earlier task.
     */
    private AsyncTask<Void, Void, DiaryStatistics> entryLoadTask;
    private AsyncTask<Void, Void, Integer> countTask;
    private AsyncTask<Void, Void, BarData> barDataTask;
    /**
     * Package-private, unlike the other task handles. onDestroy cancels it as well whenever it is
     * non-null and not finished.
     */
    AsyncTask<Void, Void, Void> refreshTask;
    /**
     * Read from the "user" argument in onActivityCreated. Null means the dashboard shows the
     * signed-in owner's own data.
     */
    private User user;
    /**
     * True exactly when user is non-null. It is set once in onActivityCreated and then drives
     * button visibility, analytics key prefixes and the is_friend bundle flag.
     */
    private boolean isPartner;
    /**
     * Both helpers are given this fragment at construction, so they can read the shared fields and
     * views declared here.
     */
    ChartDataLoader dataLoader = new ChartDataLoader(this);
    ChartDataHelper dataHelper = new ChartDataHelper(this);
    /**
     * Package-visible working lists shared with the loader and helper classes that hold a
     * reference to this fragment.
     */
    List<DiaryEntry> diaryEntries = new ArrayList<>();
    List<DiaryEntryWrapper> comparisonItems = new ArrayList<>();
    // Chart filters
    FilterOption allFilter = new FilterOption<>(
            H2Application.getInstance().getString(R.string.chart_filter_all),
            "all");
    /**
     * Each FilterOption pairs a localized title with a string tag. allFilter feeds the pie-related
     * titles, this option's tag picks the meal state for updateLimitLines, and each starts as the
     * default shown in setupFilterLabels.
     */
    FilterOption beforeMealFilter = new FilterOption<>(
            H2Application.getInstance().getString(R.string.before_meal),
            "before_meal");
    /**
     * Current bar chart mode. getValueColor compares its tag with "exercise_compare" to decide how
     * negative values are coloured.
     */
    FilterOption mealCompareFilter = new FilterOption<>(
            H2Application.getInstance().getString(R.string.bar_chart_meal_compare),
            "meal_compare");
    /**
     * Holds the current all, low, normal and high entry lists. onClick opens a list dialog only
     * when the relevant list is non-empty.
     */
    DiaryStatistics diaryFilter = new DiaryStatistics(this);
    /**
     * Switched to UTC in onCreate, because updateLatestReading formats a date that it has already
     * shifted by the entry's own offset. Formatting in the device zone would shift it a second
     * time.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");
    /**
     * Filled by initStateLabels; both exercise keys map to the same label.
     */
    public Map<String, String> stateLabels = new HashMap<>();
    /**
     * getEntryLevel delegates to this calculator to classify a single entry against the user
     * settings.
     */
    LevelCalculator statsCalculator = new GlucoseLevelCalculator();
    // Latest panel
    boolean hasLatestReading = false;
    // Filters
    private com.google.common.base.Predicate<DiaryEntry> entryPredicate = new GlucoseEntryPredicate(this);
    /**
     * Guava predicates constructed with this fragment. entryPredicate, declared just above, is the
     * one applied by filterDiaries and updateLatestReading.
     */
    com.google.common.base.Predicate<DiaryEntry> filterPredicate = new DiaryFilterPredicate(this);
    com.google.common.base.Predicate<DiaryEntry> highlightPredicate = new HighlightEntryPredicate(this);
    com.google.common.base.Predicate<DiaryEntry> samplePredicate = new ScatterSamplePredicate(this);
    /**
     * Set true just before a sync is started and set back to false if starting it throws. The
     * success and error listeners also receive this fragment.
     */
    boolean isSyncing = false;
    /**
     * Installed on the refresh layout only for the owner's dashboard.
     */
    private PtrHandler pullToRefreshHandler = new DashboardPtrHandler(this);
    // Listeners
    private FilterListener pieFilterListener = new PieFilterListener(this);
    /**
     * The filter listeners are handed to the filter dialogs in onClick; each one is built with
     * this fragment.
     */
    private FilterListener lineFilterListener = new LineFilterListener(this);
    private FilterListener barFilterListener = new BarFilterListener(this);
    /**
     * Chart selection listeners attached in the setup methods. The line and scatter charts share
     * one listener.
     */
    private OnChartValueSelectedListener pieChartListener = new PieChartValueListener(this);
    private OnChartValueSelectedListener lineScatterChartListener = new LineScatterChartValueListener(this);
    private OnChartValueSelectedListener barChartListener = new BarChartValueListener(this);

    /**
     * The back-stack depth is keyed to the dashboard container id through the base class. The time
     * zone must be set here, before updateLatestReading can run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackStackDepth(R.id.dashboard_container);
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Called when this page's visibility changes. Only a change to visible records the glucose
     * chart type, and only when isFriend is set. The screen is tracked on every change to visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {

            if (isFriend) {
                MainActivity.chartType = ChartType.BLOOD_GLUCOSE;
                AppPreferences.setChartType(ChartType.BLOOD_GLUCOSE);
            }
            Analytics.trackScreen(getActivity(), Analytics.SCREEN_DASHBOARD);
        }
    }

    /**
     * ButterKnife.inject must run before returning, because onActivityCreated immediately uses the
     * injected views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.i(this.toString(), "onCreateView graphs fragment");
        View view = inflater.inflate(R.layout.h2_fragment_dashboard, container,
                false);
        ButterKnife.inject(this, view);
        return view;
    }

    /**
     * For the owner's own dashboard (user null) this returns false without asking the base class,
     * so the back press is not consumed here.
     */
    @Override
    public boolean goBack() {
        return user != null ? super.goBack() : false;
    }

    /**
     * No hole and no rotation, a 1500 ms Y-axis ease-in-out animation, and slice values shown as
     * percentages. The legend is hidden.
     */
    private void setupPieChart() {
        mPieChart.setDrawHoleEnabled(false);
        mPieChart.setRotationEnabled(false);
        mPieChart.animateY(1500, EasingOption.EaseInOutQuad);
        mPieChart.setDescription("");

        mPieChart.setNoDataTextDescription("You need to provide data for the chart.");
        // setup legend
        mPieChart.getLegend().setEnabled(false);
        mPieChart.setUsePercentValues(true);
        // add a selection listener
        mPieChart.setOnChartValueSelectedListener(pieChartListener);
    }

    /**
     * Allows touch and horizontal drag but no highlight, and hides the legend and right axis. The
     * left axis is drawn outside the chart with 8 labels.
     */
    private void setupScatterChart() {
        mScatterChart.setDescription("");
        mScatterChart.setDrawGridBackground(false);

        mScatterChart.setTouchEnabled(true);
        mScatterChart.setHighlightEnabled(false);
        // enable scaling and dragging
        mScatterChart.setDragEnabled(true);
        mScatterChart.setHighlightPerDragEnabled(false);

        // Only horizontal scaling is allowed; with pinch zoom on, both axes are not scaled
        // independently.
        mScatterChart.setScaleXEnabled(true);
        mScatterChart.setScaleYEnabled(false);

        // Pinch zoom but don't scale X and Y independently
        mScatterChart.setPinchZoom(true);

        mScatterChart.getLegend().setEnabled(false);

        mScatterChart.getAxisLeft().setDrawLimitLinesBehindData(true);

        // Unlike the line chart, the first and last X labels here are allowed to be clipped.
        mScatterChart.getXAxis().setAvoidFirstLastClipping(false);
        mScatterChart.getXAxis().setDrawGridLines(false);
        mScatterChart.getXAxis().setPosition(XAxisPosition.BOTTOM);

        mScatterChart.getAxisRight().setEnabled(false);
        mScatterChart.getAxisLeft().setPosition(YAxisLabelPosition.OUTSIDE_CHART);
        mScatterChart.getAxisLeft().setLabelCount(8);
        mScatterChart.getAxisLeft().setDrawAxisLine(true);

        mScatterChart.setOnChartValueSelectedListener(lineScatterChartListener);
    }

    /**
     * Set up like the scatter chart but with double-tap zoom and pinch zoom both off, so the only
     * gesture that zooms is a horizontal scale. Limit lines are drawn behind the data, so the
     * bands set by updateLimitLines stay under the plotted points.
     */
    private void setupLineChart() {
        mLineChart.setDescription("");
        mLineChart.setNoDataTextDescription("You need to provide data for the chart.");
        mLineChart.setDrawGridBackground(false);
        mLineChart.setBorderColor(
                H2Application.getInstance().getApplicationContext().getResources().getColor(R.color.light_gray));
        mLineChart.setHighlightEnabled(false);
        // enable touch gestures
        mLineChart.setTouchEnabled(true);
        // enable scaling and dragging
        mLineChart.setDragEnabled(true);
        mLineChart.setHighlightPerDragEnabled(false);

        mLineChart.setScaleXEnabled(true);
        mLineChart.setScaleYEnabled(false);
        mLineChart.setDoubleTapToZoomEnabled(false);
        mLineChart.setPinchZoom(false);
        mLineChart.getLegend().setEnabled(false);
        mLineChart.getXAxis().setAvoidFirstLastClipping(true);

        mLineChart.getAxisLeft().setDrawLimitLinesBehindData(true);

        mLineChart.getXAxis().setDrawGridLines(false);
        mLineChart.getXAxis().setPosition(XAxisPosition.BOTTOM);

        mLineChart.getAxisRight().setEnabled(false);
        mLineChart.getAxisLeft().setPosition(YAxisLabelPosition.OUTSIDE_CHART);
        mLineChart.getAxisLeft().setLabelCount(8);
        mLineChart.getAxisLeft().setDrawAxisLine(true);

        mLineChart.setOnChartValueSelectedListener(lineScatterChartListener);
    }

    /**
     * Fixed scale with dragging only, no highlight, no shadows and values drawn inside the bars.
     */
    private void setupBarChart() {

        mBarChart.setDrawBarShadow(false);
        mBarChart.setDrawValueAboveBar(false);

        mBarChart.setDescription("");

        mBarChart.setPinchZoom(false);
        mBarChart.setScaleXEnabled(false);
        mBarChart.setScaleYEnabled(false);
        mBarChart.setDoubleTapToZoomEnabled(false);
        mBarChart.setDragEnabled(true);
        mBarChart.setHighlightEnabled(false);
        mBarChart.setOnChartValueSelectedListener(barChartListener);
        mBarChart.setHighlightPerDragEnabled(false);

        // no background:
        mBarChart.setDrawGridBackground(false);

        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setPosition(XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(2);
        // A skip count of 0 draws every X label instead of letting the chart thin them out.
        xAxis.setLabelsToSkip(0);

        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setLabelCount(8);
        leftAxis.setPosition(YAxisLabelPosition.OUTSIDE_CHART);
        // Leaves 15 percent headroom above the tallest bar.
        leftAxis.setSpaceTop(15f);

        mBarChart.getAxisRight().setEnabled(false);
        mBarChart.getLegend().setEnabled(false);
    }

    /**
     * Needs the injected views, so it can only run after onCreateView. It sets the three default
     * filter captions and then configures all four charts.
     */
    private void setupFilterLabels() {
        // add filter labels
        pieChartFilterText.setText(allFilter.getTitle());
        lineChartFilterText.setText(beforeMealFilter.getTitle());
        barChartFilterText.setText(mealCompareFilter.getTitle());
        setupPieChart();
        setupLineChart();
        setupBarChart();
        setupScatterChart();
    }

    /**
     * Rebuilds the two threshold lines on the line chart from the current line filter tag and
     * userSetting. The upper line shades the area above it with the high colour, the lower line
     * shades the area below it with the low colour, and the axis background in the normal colour
     * fills the band in between.
     */
    final void updateLimitLines() {

        // Clearing first keeps repeated calls, such as one after each filter change, from stacking
        // duplicate limit lines.
        mLineChart.getAxisLeft().removeAllLimitLines();

        float highThreshold = (float) ValueRangeChecker
                        .getHighThreshold((String) beforeMealFilter.getTag(), userSetting);
        float lowThreshold =
                (float) ValueRangeChecker
                        .getLowThreshold((String) beforeMealFilter.getTag(), userSetting);
        LimitLine ll1 = new LimitLine(highThreshold, "");
        ll1.setRenderBackGround(true);
        ll1.setBackGroundType(BackGroundType.UPPER_BOUND);
        ll1.setLineColor(H2Application.getInstance().getApplicationContext()
                .getResources().getColor(R.color.high_value_color));
        LimitLine ll2 = new LimitLine(lowThreshold, "");
        ll2.setRenderBackGround(true);
        ll2.setBackGroundType(BackGroundType.LOWER_BOUND);
        ll2.setLineColor(H2Application.getInstance().getApplicationContext()
                .getResources().getColor(R.color.low_value_color));
        mLineChart.getAxisLeft().addLimitLine(ll1);
        mLineChart.getAxisLeft().addLimitLine(ll2);
        mLineChart
                .getAxisLeft()
                .setBackgorundColor(
                        H2Application.getInstance().getApplicationContext()
                                .getResources()
                                .getColor(R.color.normal_value_color));
    }

    /**
     * Order matters: the labels and the user must be known before setupFilterLabels, and
     * getArguments() must be non-null here. When no user is passed, isFriend is forced true and
     * pull-to-refresh is wired up.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initStateLabels();
        user = (User) this.getArguments().getSerializable("user");
        isPartner = user != null;
        if (!isPartner) {
            isFriend = true;
        }
        setupFilterLabels();
        if (user == null) {
            // Add refresh indicator
            MaterialHeader header = createRefreshHeader(dashBoardRefreshLayout);
            // Setup pull to reload
            dashBoardRefreshLayout.setResistance(2.5f);
            dashBoardRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
            dashBoardRefreshLayout.setDurationToClose(200);
            dashBoardRefreshLayout.setDurationToCloseHeader(1000);
            dashBoardRefreshLayout.setPullToRefresh(true);
            dashBoardRefreshLayout.setKeepHeaderWhenRefresh(true);
            dashBoardRefreshLayout.setHeaderView(header);
            // Registering the header as a UI handler lets it follow the pull and refresh states.
            // The PtrHandler set next decides when refreshing is allowed and what it does.
            dashBoardRefreshLayout.addPtrUIHandler(header);
            dashBoardRefreshLayout.setPtrHandler(pullToRefreshHandler);

        }
    }

    /**
     * Synchronized, so two calls on one fragment cannot overlap. It returns early and stops the
     * spinner when the network is down, syncing is disabled, or local changes are still pending.
     * On the path that starts a sync this method does not itself call refreshComplete.
     */
    synchronized final void syncWithServer() {
        if (!AppUtils.isNetworkAvailable((Context) getActivity()) || !SyncFlags.enabled
                || SyncManager.getInstance(H2Application.getInstance().getApplicationContext())
                .getPendingCount() != 0) {
            // Stop refresh
            dashBoardRefreshLayout.refreshComplete();
            return;
        }
        isSyncing = true;
        try {
            SyncSuccessListener onSuccess = new SyncSuccessListener(this);
            SyncErrorListener onError = new SyncErrorListener(this);
            String lastSyncDate = AppPreferences.getLastSyncDate();
            // With no stored last-sync date, the current time formatted by AppUtils is used
            // instead.
            if (lastSyncDate.isEmpty()) {
                lastSyncDate = AppUtils.formatDate(new Date());
            }
            AppUtils.syncDiaryEntries(H2Application.getInstance().getApplicationContext(), lastSyncDate,
                    onSuccess, onError);

            Analytics
                    .trackEvent(getActivity(),
                            Analytics.SCREEN_DASHBOARD,
                            Analytics.CATEGORY_UI,
                            Analytics.ACTION_REFRESH, "refresh", null);
        } catch (Exception e) {
            e.printStackTrace();
            isSyncing = false;
            dashBoardRefreshLayout.refreshComplete();
        }
    }

    /**
     * The header spans the parent's width (-1) and wraps its height (-2), with 15 dp top padding
     * and 10 dp bottom padding. It is linked back to parent so it can drive that layout.
     */
    private MaterialHeader createRefreshHeader(PtrFrameLayout parent) {
        MaterialHeader header = new MaterialHeader(H2Application.getInstance()
                .getApplicationContext());
        header.setColorSchemeColors(getResources().getIntArray(R.array.refresh_indicator_colors));
        LayoutParams lp = new LayoutParams(-1, -2);
        header.setLayoutParams(lp);
        header.setPadding(
                0,
                AppUtils.dpToPx(H2Application.getInstance().getApplicationContext(),
                        15),
                0,
                AppUtils.dpToPx(H2Application.getInstance().getApplicationContext(),
                        10));
        header.setPtrFrameLayout(parent);
        return header;
    }

    /**
     * Empty override that does not call super, so configuration changes trigger nothing in this
     * fragment.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Configuration changes are ignored.
    }

    /**
     * Each listed id is handled by one case below; the generated injector attaches a listener to
     * each of them.
     */
    @OnClick({
                     R.id.add_new_entry_button,
                     R.id.pie_chart_filter_layout,
                     R.id.line_chart_filter_layout,
                     R.id.bar_chart_filter_layout,
                     R.id.pie_chart_no_data_filter,
                     R.id.line_chart_no_data_filter,
                     R.id.bar_chart_no_data_filter,
                     R.id.frequency_low_layout,
                     R.id.frequency_high_layout,
                     R.id.frequency_normal_layout,
                     R.id.frequency_total_layout,
                     R.id.lowest_diary_text,
                     R.id.highest_diary_text,
                     R.id.average_diary_text
            })
    public void onClick(View v) {
        // A fresh bundle per click. showFilterDialog adds the user, is_friend and read-only values
        // to it before the dialog sees it.
        Bundle bundle = new Bundle();
        BaseFilterDialog filterDialog;

        switch (v.getId()) {
            case R.id.add_new_entry_button:
                startActivity(new Intent(getActivity(), NewEntryActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_up, R.anim.disappear);
                Analytics.trackEvent(this.getActivity(),
                        Analytics.SCREEN_DASHBOARD,
                        Analytics.CATEGORY_UI,
                        Analytics.ACTION_CLICK,
                        "add_new_from_empty", null);

                break;
            // The chart view and its no-data view open the same pie filter dialog, pre-seeded with
            // the current allFilter.
            case R.id.pie_chart_filter_layout:
            case R.id.pie_chart_no_data_filter:
                bundle.putSerializable("FILTER_OBJ", allFilter);
                filterDialog = new PieChartFilterDialog();
                filterDialog.setSelectionListener(pieFilterListener);
                filterDialog.setTitleProvider(FilterTitleProvider.GLUCOSE);
                showFilterDialog(filterDialog, "lineChartFilterDialog", bundle);
                break;
            // The dialog title becomes the pie filter title, " - ", and the lowest or highest
            // label. The analytics event is sent even when the view has no entry.
            case R.id.lowest_diary_text:
            case R.id.highest_diary_text:
                if (v.getId() == R.id.lowest_diary_text) {
                    bundle.putString("diary_entry_title", allFilter.getTitle() + " - " +
                            H2Application.getInstance().getString(R.string.dashboard_lowest_text));
                    Analytics.trackEvent(getActivity(),
                            Analytics.SCREEN_DASHBOARD,
                            Analytics.CATEGORY_UI,
                            Analytics.ACTION_CLICK, getPartnerKey("lowest"), null);
                } else {
                    bundle.putString("diary_entry_title", allFilter.getTitle() + " - " +
                            H2Application.getInstance().getString(R.string.dashboard_highest_text));
                    Analytics.trackEvent(getActivity(),
                            Analytics.SCREEN_DASHBOARD,
                            Analytics.CATEGORY_UI,
                            Analytics.ACTION_CLICK, getPartnerKey("highest"), null);
                }

                // The view's tag must hold the DiaryEntry to open. A null tag opens nothing.
                DiaryEntry minEntry = (DiaryEntry) v.getTag();

                if (minEntry != null) {
                    minEntry.setDateString(minEntry.getDateString());
                    bundle.putSerializable("DIARY_ENTRY", minEntry);
                    bundle.putBoolean("is_friend", isPartner);
                    // Read-only is stored as a boxed false through putSerializable rather than
                    // putBoolean, so it must be read back as a Serializable.
                    bundle.putSerializable(Constants.KEY_READ_ONLY, false);
                    Intent intent = new Intent(this.getActivity(),
                            EditDiaryActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_up, R.anim.disappear);

                }
                break;
            case R.id.average_diary_text:
                // Opens the full list only when entries exist; otherwise the tap does nothing, not
                // even analytics.
                if (diaryFilter.getAllEntries().size() != 0) {
                    bundle.putString("filter_dialog_title", allFilter.getTitle());
                    bundle.putSerializable("FILTERED_DIARY", (Serializable)
                            diaryFilter.getAllEntries());
                    bundle.putSerializable("USER_SETTING", userSetting);
                    showFilterDialog(new DiaryListDialogFragment(),
                            "filteredDiaryListDialog", bundle);
                    Analytics.trackEvent(this.getActivity(),
                            Analytics.SCREEN_DASHBOARD,
                            Analytics.CATEGORY_UI,
                            Analytics.ACTION_CLICK, getPartnerKey("average"), null);
                }
                break;
            // The low, high and normal panels follow the same pattern: a title from the filter
            // plus a label, the matching list, the settings, then an analytics key such as
            // "freq_low", or "partner_freq_low" for a partner.
            case R.id.frequency_low_layout:
                if (diaryFilter.getLowEntries().size() != 0) {
                    bundle.putString("filter_dialog_title", allFilter.getTitle() + " - " +
                            H2Application.getInstance().getString(R.string.dashboard_low_text));
                    bundle.putSerializable("FILTERED_DIARY", (Serializable)
                            diaryFilter.getLowEntries());
                    bundle.putSerializable("USER_SETTING", userSetting);
                    showFilterDialog(new DiaryListDialogFragment(),
                            "filteredDiaryListDialog", bundle);
                    Analytics.trackEvent(this.getActivity(),
                            Analytics.SCREEN_DASHBOARD,
                            Analytics.CATEGORY_UI,
                            Analytics.ACTION_CLICK, getPartnerKey("freq_low"), null);
                }
                break;
            case R.id.frequency_high_layout:
                if (diaryFilter.getHighEntries().size() != 0) {
                    bundle.putString("filter_dialog_title", allFilter.getTitle() + " - " +
                            H2Application.getInstance().getString(R.string.dashboard_high_text));
                    bundle.putSerializable("FILTERED_DIARY", (Serializable)
                            diaryFilter.getHighEntries());
                    bundle.putSerializable("USER_SETTING", userSetting);
                    showFilterDialog(new DiaryListDialogFragment(),
                            "filteredDiaryListDialog", bundle);
                    Analytics.trackEvent(this.getActivity(),
                            Analytics.SCREEN_DASHBOARD,
                            Analytics.CATEGORY_UI,
                            Analytics.ACTION_CLICK, getPartnerKey("freq_high"), null);
                }
                break;
            case R.id.frequency_normal_layout:
                if (diaryFilter.getNormalEntries().size() != 0) {
                    bundle.putString("filter_dialog_title", allFilter.getTitle() + " - " +
                            H2Application.getInstance().getString(R.string.good_text));
                    bundle.putSerializable("FILTERED_DIARY", (Serializable)
                            diaryFilter.getNormalEntries());
                    bundle.putSerializable("USER_SETTING", userSetting);
                    showFilterDialog(new DiaryListDialogFragment(),
                            "filteredDiaryListDialog", bundle);
                    Analytics.trackEvent(this.getActivity(),
                            Analytics.SCREEN_DASHBOARD,
                            Analytics.CATEGORY_UI,
                            Analytics.ACTION_CLICK, getPartnerKey("freq_good"), null);
                }
                break;
            // Same content as the average case, but tracked under "freq_total".
            case R.id.frequency_total_layout:
                if (diaryFilter.getAllEntries().size() != 0) {
                    bundle.putString("filter_dialog_title", allFilter.getTitle());
                    bundle.putSerializable("FILTERED_DIARY", (Serializable)
                            diaryFilter.getAllEntries());
                    bundle.putSerializable("USER_SETTING", userSetting);
                    showFilterDialog(new DiaryListDialogFragment(),
                            "filteredDiaryListDialog", bundle);
                    Analytics.trackEvent(this.getActivity(),
                            Analytics.SCREEN_DASHBOARD,
                            Analytics.CATEGORY_UI,
                            Analytics.ACTION_CLICK, getPartnerKey("freq_total"), null);
                }
                break;
            // The line filter dialog is seeded with beforeMealFilter, the value whose tag
            // updateLimitLines reads.
            case R.id.line_chart_filter_layout:
            case R.id.line_chart_no_data_filter:
                bundle.putSerializable("FILTER_OBJ", beforeMealFilter);
                filterDialog = new LineChartFilterDialog();
                filterDialog.setSelectionListener(lineFilterListener);
                filterDialog.setTitleProvider(FilterTitleProvider.GLUCOSE);
                showFilterDialog(filterDialog, "lineChartFilterDialog", bundle);
                break;
            // The bar filter dialog is seeded with mealCompareFilter.
            case R.id.bar_chart_filter_layout:
            case R.id.bar_chart_no_data_filter:
                bundle.putSerializable("FILTER_OBJ", mealCompareFilter);
                filterDialog = new BarChartFilterDialog();
                filterDialog.setTitleProvider(FilterTitleProvider.GLUCOSE);
                filterDialog.setSelectionListener(barFilterListener);
                showFilterDialog(filterDialog, "barChartFilterDialog", bundle);
                break;
        }
    }

    /**
     * Each handle is null until its load method runs. cancel(true) also interrupts a running task,
     * and finished tasks are left untouched.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (entryLoadTask != null && entryLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
            entryLoadTask.cancel(true);
        }
        if (countTask != null && countTask.getStatus() != AsyncTask.Status.FINISHED) {
            countTask.cancel(true);
        }
        if (barDataTask != null && barDataTask.getStatus() != AsyncTask.Status.FINISHED) {
            barDataTask.cancel(true);
        }
        if (refreshTask != null && refreshTask.getStatus() != AsyncTask.Status.FINISHED) {
            refreshTask.cancel(true);
        }
    }

    /**
     * Mutates the caller's bundle before attaching it. Any fragment already shown under the same
     * tag is removed in the same transaction. addToBackStack lets Back dismiss the dialog, and
     * show(ft, tag) commits the transaction.
     */
    public void showFilterDialog(DialogFragment dialog, String fragment, Bundle bundle) {
        bundle.putSerializable("USER", user);
        bundle.putBoolean("is_friend", isPartner);
        bundle.putSerializable(Constants.KEY_READ_ONLY, false);
        // DialogFragment.show() will take care of adding the fragment
        // in a transaction.  We also want to remove any currently showing
        // dialog, so make our own transaction and take care of that here.
        FragmentTransaction ft = this.getActivity().getSupportFragmentManager().beginTransaction();
        // The slide-up and slide-down animations apply both to showing the dialog and to popping
        // it from the back stack.
        ft.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);

        Fragment prev = getFragmentManager().findFragmentByTag(fragment);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        dialog.setArguments(bundle);
        dialog.show(ft, fragment);
    }

    /**
     * Each load method starts a new task with this fragment and keeps only the newest handle.
     */
    public void loadEntries() {
        entryLoadTask = new LoadEntriesTask(this).execute();
    }

    public void loadDiaryCount() {
        countTask = new LoadDiaryCountTask(this).execute();
    }

    public void loadBarData() {
        barDataTask = new LoadBarDataTask(this).execute();
    }

    /**
     * Expects entries to be ordered newest first, because the first entry that passes
     * entryPredicate is treated as the latest. Partners get a no-data page when nothing passes;
     * the owner gets the dashboard with the latest-reading text hidden.
     */
    public void updateLatestReading(List<DiaryEntry> entries) {
        DiaryEntry latestEntry = null;
        List<DiaryEntry> filteredData =
                com.google.common.collect.Lists.newArrayList(com.google.common.collect.Collections2.filter(entries,
                        this.entryPredicate));

        if (filteredData.size() != 0) {
            latestEntry = filteredData.get(0);
        }

        if (isPartner) {
            addNewEntryButton.setVisibility(View.GONE);
            noReadingText.setVisibility(View.VISIBLE);
        } else {
            addNewEntryButton.setVisibility(View.VISIBLE);
            noReadingText.setVisibility(View.GONE);
        }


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
            Context context = H2Application.getInstance().getApplicationContext();
            String latestReadingTextValue = "";
            // The -1l literal makes the whole product a long. For example, an offset of 480
            // minutes gives -28,800,000 ms, which shifts the date back 8 hours.
            long tzDiff = -1l * latestEntry.getTimeZoneOffset() * 60 * 1000;
            Date adjustedDate = DateUtils.shiftDate(latestEntry.date, tzDiff);
            DateTime latestEntryDate = new DateTime(adjustedDate, DateTimeZone.UTC);
            // Truncated to midnight UTC, so only the calendar day of the shifted date counts.
            latestEntryDate = new DateTime(latestEntryDate.getYear(), latestEntryDate.getMonthOfYear(),
                    latestEntryDate.getDayOfMonth(), 0, 0, DateTimeZone.UTC);
            // Today's year, month and day are read in the device zone and then rebuilt as UTC
            // midnight, so both dates are compared in one zone.
            DateTime today = new DateTime(new Date(), DateTimeZone.getDefault());
            today = new DateTime(today.getYear(), today.getMonthOfYear(), today.getDayOfMonth(), 0, 0, DateTimeZone.UTC);
            int dateDiff = Days.daysBetween(latestEntryDate, today).getDays();
            // A difference of 0 or less, including a future date, shows the time of day. A
            // difference of 1 uses the single-day text; 3 days produces latest_reading_days with
            // 3.
            if (dateDiff <= 0) {
                String timeValue = timeFormat.format(adjustedDate);
                latestReadingTextValue = context.getString(R.string.latest_reading_within_one_day, timeValue);
            } else if (dateDiff == 1) {
                latestReadingTextValue = context.getString(R.string.latest_reading_days_single);
            } else {
                latestReadingTextValue = context.getString(R.string.latest_reading_days, dateDiff);
            }
            latestReadingText.setText(latestReadingTextValue);
        }
    }

    /**
     * Groups entries under a key of the formatted date, "#", and the sub type. An empty or null
     * sub type becomes "exercise" when the category contains "exercise", and "" otherwise. Only
     * keys containing breakfast, lunch, dinner, exercise or snacks are passed on to
     * pairMealEntries; a key such as "<date>#wakeup" is dropped.
     */
    private List<DiaryEntryWrapper> groupEntries(List<DiaryEntry> entries) {
        com.google.common.collect.ArrayListMultimap<String, DiaryEntry> groupedEntries = com.google.common.collect.ArrayListMultimap.create();
        for (DiaryEntry diaryEntry : entries) {
            String dateKey = diaryEntry.getDateString();
            dateKey = dateKeyFormat.format(diaryEntry.date);
            String subType = "";
            // Entries without a sub type are grouped as exercise when their category says so
            subType = diaryEntry.getSubType();
            if (subType == null || subType.isEmpty()) {
                if (diaryEntry.getCategory() != null && diaryEntry
                        .getCategory().contains("exercise")) {
                    subType = "exercise";
                } else {
                    subType = "";
                }
            }
            dateKey += "#" + subType;
            groupedEntries.put(dateKey, diaryEntry);
        }
        List<DiaryEntryWrapper> result = new ArrayList<>();
        for (String key : groupedEntries.asMap().keySet()) {
            // A copy is taken because pairMealEntries removes items, and removing from the
            // multimap's own list view would change the multimap.
            List<DiaryEntry> entries1 = new CopyOnWriteArrayList<>(
                    groupedEntries.get(key));
            if (key.contains("breakfast") || key.contains("lunch") || key
                    .contains("dinner") || key.contains("exercise")
                    || key.contains("snacks")) {
                pairMealEntries(entries1, result);
            }
        }
        return result;
    }

    /**
     * Every entry's category must be non-null here. Entries whose category contains "before" pair
     * with the others, but at most one pair is made per group: the first before entry with the
     * first after entry. Every leftover entry gets a one-sided wrapper, so two before entries and
     * one after entry yield two wrappers.
     */
    private void pairMealEntries(List<DiaryEntry> entries,
            List<DiaryEntryWrapper> toReturn) {
        List<DiaryEntry> beforeMeals = new ArrayList<DiaryEntry>();
        List<DiaryEntry> afterMeals = new ArrayList<DiaryEntry>();
        // Split the list
        for (DiaryEntry entry : entries) {
            if (entry.getCategory().contains("before")) {
                beforeMeals.add(entry);
            } else {
                afterMeals.add(entry);
            }
        }
        if (beforeMeals.size() != 0 && afterMeals.size() != 0) {
            DiaryEntryWrapper mealInfo = new DiaryEntryWrapper();
            DiaryEntry beforeMeal = beforeMeals.get(0);
            DiaryEntry afterMeal = afterMeals.get(0);
            mealInfo.setBeforeEntry(beforeMeal);
            mealInfo.setAfterEntry(afterMeal);
            // Remove paired data
            entries.remove(beforeMeal);
            // The paired entries are removed by equals before the leftover loop, so they are not
            // wrapped twice.
            entries.remove(afterMeal);
            toReturn.add(mealInfo);
        }
        // Add the remaining ones
        for (DiaryEntry entry : entries) {
            DiaryEntryWrapper mealData = new DiaryEntryWrapper();
            if (entry.getCategory().contains("before")) {
                mealData.setBeforeEntry(entry);
            } else {
                mealData.setAfterEntry(entry);
            }
            toReturn.add(mealData);
        }
    }

    /**
     * Delegates the classification of the entry to the glucose level calculator and returns only
     * its level.
     */
    private int getEntryLevel(DiaryEntry entry, UserSettings settings) {
        return statsCalculator.evaluate(entry,
                settings).getLevel();
    }

    /**
     * Picks a bar colour by unit, using 60 for "mg/dL" and 3.3299663 for any other unit. A value
     * from 0 up to the limit is normal and anything above it is high. Below 0 the colour is low,
     * except in exercise_compare mode, where it is normal. For example, 75 mg/dL is high and -5 in
     * meal_compare mode is low.
     */
    private int getValueColor(String analyticsType, float value) {

        if (analyticsType
                .equals("mg/dL")) {

            if (value >= 0 && value <= 60) {
                return H2Application.getInstance().getApplicationContext()
                        .getResources().getColor(R.color.normal_value_color);
            } else if (value > 60) {
                return H2Application.getInstance().getApplicationContext()
                        .getResources().getColor(R.color.high_value_color);
            } else {
                if (mealCompareFilter.getTag().equals("exercise_compare")) {
                    return H2Application.getInstance().getApplicationContext()
                            .getResources().getColor(R.color.normal_value_color);
                } else {
                    return H2Application.getInstance().getApplicationContext()
                            .getResources().getColor(R.color.low_value_color);
                }
            }
        } else {
            if (value >= 0 && value <= 3.3299663f) {
                return H2Application.getInstance().getApplicationContext()
                        .getResources().getColor(R.color.normal_value_color);
            } else if (value > 3.3299663f) {
                return H2Application.getInstance().getApplicationContext()
                        .getResources().getColor(R.color.high_value_color);
            } else {
                if (mealCompareFilter.getTag().equals("exercise_compare")) {
                    return H2Application.getInstance().getApplicationContext()
                            .getResources().getColor(R.color.normal_value_color);
                } else {
                    return H2Application.getInstance().getApplicationContext()
                            .getResources().getColor(R.color.low_value_color);
                }
            }
        }

    }

    /**
     * Uses put, so calling it again on each onActivityCreated overwrites the existing keys instead
     * of adding duplicates.
     */
    private void initStateLabels() {
        stateLabels.put("breakfast",
                H2Application.getInstance().getString(R.string.state_breakfast));
        stateLabels.put("lunch",
                H2Application.getInstance().getString(R.string.state_lunch));
        stateLabels.put("dinner",
                H2Application.getInstance().getString(R.string.state_dinner));
        stateLabels.put("snacks",
                H2Application.getInstance().getString(R.string.state_snacks));
        stateLabels.put("wakeup",
                H2Application.getInstance().getString(R.string.state_wake_up));
        stateLabels.put("bedtime",
                H2Application.getInstance().getString(R.string.state_bedtime));
        stateLabels.put("midnight",
                H2Application.getInstance().getString(R.string.state_small_hours));
        stateLabels.put("before_exercise",
                H2Application.getInstance().getString(R.string.state_exercise));
        stateLabels.put("after_exercise",
                H2Application.getInstance().getString(R.string.state_exercise));
        stateLabels.put("other",
                H2Application.getInstance().getString(R.string.state_other));
    }

    /**
     * For example, "lowest" becomes "partner_lowest" when viewing a partner and stays "lowest"
     * otherwise.
     */
    private String getPartnerKey(String key) {
        return isPartner ? ("partner_" + key) : key;
    }

    /**
     * Returns a new list that holds only the entries accepted by entryPredicate; the input list is
     * not modified.
     */
    @Override
    List<DiaryEntry> filterDiaries(List<DiaryEntry> entries) {
        return com.google.common.collect.Lists.newArrayList(com.google.common.collect.Collections2.filter(entries, entryPredicate));
    }

    /**
     * Starts the entry, count and bar data loads in that order, replacing each stored task handle.
     */
    @Override
    void refreshView() {
        this.loadEntries();
        this.loadDiaryCount();
        this.loadBarData();
    }


}
