/*
 * Presents diary readings as a dashboard of summary figures and pie, line, bar and scatter charts,
 * each chart with its own filter. Lifecycle order matters: onCreate registers with the EventBus,
 * onCreateView injects the views, and onActivityCreated configures the charts before starting any
 * load. A user argument naming someone other than the current user starts with a request for that
 * user's settings. Otherwise stored settings are read, the diary and summary loads begin and
 * pull-to-refresh is wired. Filter choices arrive as events that replace a filter and restart the
 * matching background task, and onDestroy unregisters and cancels unfinished tasks.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.api.ApiClient;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.LoadingDialog;
import com.dalverex.h2.event.ChartType;
import com.dalverex.h2.event.Constants;
import com.dalverex.h2.event.DiaryChangedEvent;
import com.dalverex.h2.event.FilterChangedEvent;
import com.dalverex.h2.event.PartnerFilterChangedEvent;
import com.dalverex.h2.fragment.BaseFragment;
import com.dalverex.h2.model.DiaryEntry;
import com.dalverex.h2.model.User;
import com.dalverex.h2.model.UserSettings;
import com.dalverex.h2.revamp.activities.EditDiaryActivity;
import com.dalverex.h2.revamp.activities.NewEntryActivity;
import com.dalverex.h2.revamp.fragment.BarChartFilterDialog;
import com.dalverex.h2.revamp.fragment.LineChartFilterDialog;
import com.dalverex.h2.revamp.fragment.PieChartFilterDialog;
import com.dalverex.h2.revamp.model.DiaryEntryWrapper;
import com.dalverex.h2.revamp.model.FilterOption;
import com.dalverex.h2.service.SyncFlags;
import com.dalverex.h2.service.SyncManager;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.DateOffsets;
import com.dalverex.h2.util.UserStore;
import com.dalverex.h2.util.ValueLevel;
import com.dalverex.h2.util.ValueRangeChecker;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.YAxisLabelPosition;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.evvezo.android.h2syncapp.R;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrFrameLayout;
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

/**
 * Holds the bound views, the current range filter and three chart filters, and the latest task for
 * each kind of load. The callback and listener fields are helper objects built with a reference to
 * this fragment.
 */
public class DashBoardFragment extends BaseFragment {

    @InjectView(R.id.dashboard_layout)
    LinearLayout dashBoardLayout;
    @InjectView(R.id.notice_diary_no_data)
    LinearLayout noDataLayout;
    @InjectView(R.id.latest_reading_text)
    TextView latestReadingText;
    @InjectView(R.id.lowest_diary_text)
    TextView lowestText;
    @InjectView(R.id.highest_diary_text)
    TextView highestText;
    @InjectView(R.id.average_diary_text)
    TextView averageText;

    @InjectView(R.id.pie_chart)
    PieChart mPieChart;
    @InjectView(R.id.pie_chart_filter_text)
    TextView pieChartFilterText;
    @InjectView(R.id.line_chart_filter_text)
    TextView lineChartFilterText;
    @InjectView(R.id.bar_chart_filter_text)
    TextView barChartFilterText;

    @InjectView(R.id.low_amount_text)
    TextView lowAmountText;
    @InjectView(R.id.high_amount_text)
    TextView highAmountText;
    @InjectView(R.id.normal_amount_text)
    TextView normalAmountText;
    @InjectView(R.id.total_amount_text)
    TextView totalAmountText;

    @InjectView(R.id.scatter_chart)
    ScatterChart mScatterChart;
    @InjectView(R.id.line_chart)
    LineChart mLineChart;
    @InjectView(R.id.bar_chart)
    RadiusBarChart mBarChart;

    @InjectView(R.id.pie_chart_no_data_layout)
    LinearLayout pieChartNoDataLayout;
    @InjectView(R.id.line_chart_no_data_layout)
    LinearLayout lineChartNoDataLayout;
    @InjectView(R.id.bar_chart_no_data_layout)
    LinearLayout barChartNoDataLayout;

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
    /**
     * These callbacks are built during field initialisation and receive this fragment before any
     * view has been bound.
     */
    PieChartCallback pieChartListener = new PieChartCallback(this);
    DiaryFetchCallback diaryFetchListener = new DiaryFetchCallback(this);

    List<DiaryEntry> pieDiaries = new ArrayList<DiaryEntry>();
    List<DiaryEntry> lineDiaries = new ArrayList<DiaryEntry>();
    List<DiaryEntry> barDiaries = new ArrayList<DiaryEntry>();
    List<DiaryEntryWrapper> mealGroups = new ArrayList<DiaryEntryWrapper>();
    /**
     * day14Filter sets the summary range, and loadSummary casts its value to Integer days, with 14
     * as the default. lineFilter's value is cast to String by updateLimitLines. barFilter's value
     * is compared with exercise_compare in getGlucoseColor.
     */
    FilterOption day14Filter = new FilterOption<>(H2Application.getInstance().getString(R.string.day_filter_text_14_days), 14);
    FilterOption pieFilter = new FilterOption<>(H2Application.getInstance().getString(R.string.chart_filter_all), "all");
    FilterOption lineFilter = new FilterOption<>(H2Application.getInstance().getString(R.string.before_meal), "before_meal");
    FilterOption barFilter = new FilterOption<>(H2Application.getInstance().getString(R.string.bar_chart_meal_compare), "meal_compare");
    /**
     * Start of the summary range; loadSummary replaces it each time, e.g. 14 days before now for
     * the default range filter.
     */
    Date startDate = new Date();
    DiaryStats diaryStats = new DiaryStats(this);
    /**
     * onCreate switches this format to UTC, so times are formatted in UTC rather than the device
     * zone.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");
    /**
     * Maps state keys such as breakfast to localized labels; it stays empty until initStateLabels
     * runs in onActivityCreated.
     */
    public Map<String, String> stateLabels = new HashMap<>();

    com.google.common.base.Predicate<DiaryEntry> pieFilterCallback = new PieFilterCallback(this);

    com.google.common.base.Predicate<DiaryEntry> lineFilterCallback = new LineFilterCallback(this);

    com.google.common.base.Predicate<DiaryEntry> barFilterCallback = new BarFilterCallback(this);
    com.google.common.base.Predicate<DiaryEntry> mealFilterCallback = new MealFilterCallback(this);

    LoadingDialog loadingDialog;
    UserSettings userSetting;

    AsyncTask<Void, Void, Void> syncTask;
    /**
     * refreshData raises this flag before a sync request and lowers it again only if starting the
     * request throws.
     */
    boolean isSyncing = false;
    @InjectView(R.id.dashboard_refresh_layout)
    PtrFrameLayout dashBoardRefreshLayout;
    /**
     * Each field keeps only the latest task of its kind so onDestroy can cancel it. Starting a new
     * load overwrites the reference without cancelling the earlier task.
     */
    private AsyncTask<Void, Void, DiaryEntry> diaryTask;
    private AsyncTask<Void, Void, Boolean> summaryTask;
    private AsyncTask<Void, Void, DiaryStats> pieDataTask;
    private AsyncTask<Void, Void, Integer> lineDataTask;

    private AsyncTask<Void, Void, BarData> barDataTask;

    /**
     * user comes from the arguments and is null on one's own dashboard. isFriend is fixed to user
     * != null, so it is true even when the argument names the current user.
     */
    User user;
    private int containerId;
    private boolean isFriend;

    /**
     * Shared by all instances; it formats the date part of the grouping keys in
     * groupEntriesByMeal.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(AppUtils.getDatePattern(false));
    static DateFormat shortDateFormat = new SimpleDateFormat("MM/dd");

    /**
     * Handler called by the pull-to-refresh layout; it is attached only on the own-data path.
     */
    private in.srain.cube.views.ptr.PtrHandler refreshListener = new RefreshHandler(this);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setBackStackDepth(R.id.dashboard_container);
        // Registered here and unregistered in onDestroy, so the onEvent methods receive events
        // from creation to destruction, not only while the view exists.
        EventBus.getDefault().register(this);

        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Tracks the screen when the fragment becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            Analytics.trackScreen(getActivity(), Analytics.SCREEN_DASHBOARD);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // container must be non-null here; its id is kept in containerId.
        containerId = container.getId();
        Log.i(this.toString(), "onCreateView graphs fragment");

        // The tab bar is shown on every view creation; setupActionBar hides it again for another
        // user's dashboard.
        this.getNavigator().getTabBar().setVisible(true);
        View rootView = inflater.inflate(R.layout.h2_fragment_dashboard, container, false);
        // Fills all @InjectView fields and attaches the @OnClick listeners on rootView; every
        // later method that touches a view depends on this having run.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    /**
     * Handles back navigation only while a partner's data is shown.
     */
    @Override
    public boolean goBack() {
        if (user != null) {
            return super.goBack();
        }
        // With no user argument, false leaves back handling to the caller.
        return false;
    }

    /**
     * Does nothing and does not call the superclass, so a configuration change delivered here
     * neither rebuilds views nor reloads data.
     */
    @Override
    public void onConfigurationChanged(
            Configuration configuration) {

    }

    /*
     * Initialize Pie Chart view
     */
    private void setupPieChart() {
        mPieChart.setDrawHoleEnabled(false);
        mPieChart.setRotationEnabled(false);
        mPieChart.animateY(1500, Easing.EasingOption.EaseInOutQuad);
        mPieChart.setDescription("");

        mPieChart.setNoDataTextDescription("You need to provide data for the chart.");
        mPieChart.getLegend().setEnabled(false);

        // enable usage of values in percent
        mPieChart.setUsePercentValues(true);
        // pieSelectListener is an instance field declared near the end of the class. All instance
        // initializers have run before onActivityCreated calls this method, so it is non-null
        // here.
        mPieChart.setOnChartValueSelectedListener(pieSelectListener);
    }

    /*
     * Initialize Scatter Chart
     */
    private void setupScatterChart() {
        mScatterChart.setDescription("");
        mScatterChart.setDrawGridBackground(false);

        // Dragging and horizontal scaling are on and vertical scaling is off, so the reading axis
        // stays fixed while the time axis can be stretched.
        mScatterChart.setTouchEnabled(true);
        mScatterChart.setHighlightEnabled(false);
        mScatterChart.setDragEnabled(true);
        mScatterChart.setHighlightPerDragEnabled(false);
        mScatterChart.setScaleXEnabled(true);
        mScatterChart.setScaleYEnabled(false);
        mScatterChart.setPinchZoom(true);

        mScatterChart.getLegend().setEnabled(false);
        mScatterChart.getAxisLeft().setDrawLimitLinesBehindData(true);
        mScatterChart.getXAxis().setAvoidFirstLastClipping(false);
        mScatterChart.getXAxis().setDrawGridLines(false);
        mScatterChart.getXAxis().setPosition(XAxisPosition.BOTTOM);

        mScatterChart.getAxisRight().setEnabled(false);
        mScatterChart.getAxisLeft().setPosition(YAxisLabelPosition.OUTSIDE_CHART);
        mScatterChart.getAxisLeft().setLabelCount(8);
        mScatterChart.getAxisLeft().setDrawAxisLine(true);
        // The scatter chart shares lineSelectListener with the line chart, so selections on either
        // reach the same handler.
        mScatterChart.setOnChartValueSelectedListener(lineSelectListener);
    }

    /*
     * Initialize Line Chart
     */
    private void setupLineChart() {

        mLineChart.setDescription("");
        mLineChart.setNoDataTextDescription("You need to provide data for the chart.");
        mLineChart.setDrawGridBackground(false);
        // The border color comes from the application context, so resolving it does not depend on
        // the fragment being attached.
        mLineChart.setBorderColor(H2Application.getInstance().getApplicationContext().getResources().getColor(R.color.light_gray));

        mLineChart.setHighlightEnabled(false);
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragEnabled(true);
        mLineChart.setHighlightPerDragEnabled(false);
        mLineChart.setScaleXEnabled(true);
        mLineChart.setScaleYEnabled(false);
        // Double-tap zoom is off and only the x axis scales, so zoom gestures stretch time without
        // changing the reading range.
        mLineChart.setDoubleTapToZoomEnabled(false);

        mLineChart.setPinchZoom(false);
        mLineChart.getLegend().setEnabled(false);
        // Unlike the scatter chart, the first and last x labels are pulled inside the chart so
        // they are not clipped.
        mLineChart.getXAxis().setAvoidFirstLastClipping(true);
        mLineChart.getAxisLeft().setDrawLimitLinesBehindData(true);
        mLineChart.getXAxis().setDrawGridLines(false);
        mLineChart.getXAxis().setPosition(XAxisPosition.BOTTOM);

        mLineChart.getAxisRight().setEnabled(false);
        mLineChart.getAxisLeft().setPosition(YAxisLabelPosition.OUTSIDE_CHART);
        mLineChart.getAxisLeft().setLabelCount(8);
        mLineChart.getAxisLeft().setDrawAxisLine(true);
        mLineChart.setOnChartValueSelectedListener(lineSelectListener);
    }

    /*
     * Initialize Bar Chart
     */
    private void setupBarChart() {
        mBarChart.setDrawBarShadow(false);
        mBarChart.setDrawValueAboveBar(false);
        mBarChart.setDescription("");

        mBarChart.setPinchZoom(false);
        // The bar chart cannot zoom at all, only drag, and labelsToSkip of 0 draws every x label.
        mBarChart.setScaleXEnabled(false);
        mBarChart.setScaleYEnabled(false);
        mBarChart.setDoubleTapToZoomEnabled(false);

        mBarChart.setDragEnabled(true);

        mBarChart.setHighlightEnabled(false);
        mBarChart.setOnChartValueSelectedListener(barSelectListener);
        mBarChart.setHighlightPerDragEnabled(false);

        mBarChart.setDrawGridBackground(false);

        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setPosition(XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(2);
        xAxis.setLabelsToSkip(0);

        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setLabelCount(8);
        leftAxis.setPosition(YAxisLabelPosition.OUTSIDE_CHART);
        // Leaves 15 percent of the axis range as space above the tallest bar.
        leftAxis.setSpaceTop(15f);

        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setEnabled(false);

        mBarChart.getLegend().setEnabled(false);
    }

    /**
     * Must run after injection. It writes the current filter labels into the three filter texts,
     * then configures each chart, so the filters and the empty charts show before data arrives.
     */
    private void initCharts() {
        pieChartFilterText.setText(pieFilter.getLabel());
        lineChartFilterText.setText(lineFilter.getLabel());
        barChartFilterText.setText(barFilter.getLabel());

        setupPieChart();
        setupLineChart();
        setupBarChart();
        setupScatterChart();
    }

    /**
     * Rebuilds the line chart's bands from lineFilter and userSetting, so userSetting must already
     * be loaded. The high line shades everything above it, the low line shades everything below
     * it, and the axis background fills the rest with the normal color. For example, limits of 70
     * and 140 give low below 70, normal from 70 to 140 and high above 140.
     */
    final void updateLimitLines() {
        // Without this reset, each call would add another pair of lines on top of the old ones.
        mLineChart.getAxisLeft().removeAllLimitLines(); // reset all limit lines
        float limit = (float) ValueRangeChecker.getHighLimit((String) lineFilter.getValue(), userSetting);
        float limitLow = (float) ValueRangeChecker.getLowLimit((String) lineFilter.getValue(), userSetting);

        LimitLine ll1 = new LimitLine(limit, "");
        ll1.setRenderBackGround(true);
        ll1.setBackGroundType(LimitLine.BackGroundType.UPPER_BOUND);
        ll1.setLineColor(H2Application.getInstance().getApplicationContext().getResources().getColor(R.color.high_value_color));

        LimitLine ll2 = new LimitLine(limitLow, "");
        ll2.setRenderBackGround(true);
        ll2.setBackGroundType(LimitLine.BackGroundType.LOWER_BOUND);
        ll2.setLineColor(H2Application.getInstance().getApplicationContext().getResources().getColor(R.color.low_value_color));

        mLineChart.getAxisLeft().addLimitLine(ll1);
        mLineChart.getAxisLeft().addLimitLine(ll2);
        mLineChart.getAxisLeft().setBackgorundColor(H2Application.getInstance().getApplicationContext().getResources().getColor(R.color.normal_value_color));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initStateLabels();
        // getArguments() must be present. A missing user entry yields null, which selects the
        // own-data path.
        user = (User) getArguments().getSerializable("user");
        isFriend = user != null;
        initCharts();
        loadingDialog = new LoadingDialog(getActivity());

        /*--! Load data for partner's data --!*/
        if (user != null && user.id != UserStore.getCurrentUser().id) {
            // The partner path only prepares a non-dismissible loading dialog and asks for that
            // user's settings. It starts no diary load here and leaves pull-to-refresh
            // unconfigured.
            loadingDialog.setMessageText(getString(R.string.loading));
            loadingDialog.setDismissible(false);
            fetchUserSettings((int) user.id);
        } else {
            /* load user's data */
            loadingDialog.setMessageText(getString(R.string.loading));
            // Own data: settings come from local storage, so the diary and summary loads can start
            // at once.
            userSetting = UserStore.getUserSettings();
            loadDiaries();
            loadSummary();

            // Pull-to-refresh uses a resistance of 2.5. A refresh starts as soon as the pull
            // passes 1.2 header heights rather than on release. The header stays visible while
            // refreshing, and it is both drawn and notified of UI state changes.
            MaterialHeader header = this.createHeader(dashBoardRefreshLayout);
            dashBoardRefreshLayout.setResistance(2.5f);
            dashBoardRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
            dashBoardRefreshLayout.setDurationToClose(200);
            dashBoardRefreshLayout.setDurationToCloseHeader(1000);
            dashBoardRefreshLayout.setPullToRefresh(true);
            dashBoardRefreshLayout.setKeepHeaderWhenRefresh(true);
            dashBoardRefreshLayout.setHeaderView(header);
            dashBoardRefreshLayout.addPtrUIHandler(header);
            dashBoardRefreshLayout.setPtrHandler(refreshListener);
        }
    }

    /**
     * Starts a diary sync only when the network is up, syncing is enabled and the sync manager
     * reports state 0. Otherwise it returns without touching isSyncing or the refresh header.
     * synchronized keeps two calls on this fragment from running the check and the request at the
     * same time.
     */
    final synchronized void refreshData() {
        if (AppUtils.isNetworkAvailable(getActivity()) && SyncFlags.syncEnabled) {
            if (SyncManager.getInstance(H2Application.getInstance().getApplicationContext()).getState() == 0) {
                isSyncing = true;

                try {
                    SyncSuccessListener firstListener = new SyncSuccessListener(this);
                    SyncErrorListener firstError = new SyncErrorListener(this);
                    String dateSync = UserStore.getLastSyncDate();
                    // An empty stored sync date means none is recorded, and today's formatted date
                    // is sent instead.
                    String mostRecent = dateSync.isEmpty() ? AppUtils.formatDate(new Date()) : dateSync;
                    ApiClient.syncDiaries(H2Application.getInstance().getApplicationContext(), mostRecent, firstListener, firstError);
                    Analytics.trackEvent(getActivity(), Analytics.SCREEN_DASHBOARD, Analytics.CATEGORY_UI, Analytics.ACTION_PULL, "refresh", null);
                } catch (Exception e) {
                    // If starting the request throws, the flag is cleared and the header is closed
                    // so the layout does not stay in its refreshing state.
                    e.printStackTrace();
                    isSyncing = false;
                    dashBoardRefreshLayout.refreshComplete();
                }
            }
        }
    }

    /**
     * Builds the material-style header: full width and wrap-content height (-1, -2), 15 dp top and
     * 10 dp bottom padding, colors from a resource array. It is bound to the given layout so it
     * can follow its pull state.
     */
    private MaterialHeader createHeader(PtrFrameLayout dashBoardRefreshLayout) {
        MaterialHeader header = new MaterialHeader(H2Application.getInstance().getApplicationContext());
        int[] colors = getResources().getIntArray(R.array.refresh_indicator_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, AppUtils.dpToPx(H2Application.getInstance().getApplicationContext(), 15), 0, AppUtils.dpToPx(H2Application.getInstance().getApplicationContext(), 10));
        header.setPtrFrameLayout(dashBoardRefreshLayout);
        return header;
    }

    /**
     * Initialize action bar.
     */
    @Override
    public void setupActionBar() {
        super.setupActionBar();
        // The range filter text and the filter button are shown on both paths. For another user's
        // data, the tab bar is hidden, their display name becomes the title and a back button
        // labelled with the partners tab appears.
        CustomActionBar actionBar = getActionBar2();

        actionBar.setTitle(getString(R.string.tab_graphs));
        actionBar.setFilterText(day14Filter.getLabel());
        actionBar.setFilterVisible(true, new FilterTextClickListener(this));

        actionBar.showRightButton(true, R.drawable.filterbutton, new FilterButtonClickListener(this));
        if (user != null && user.id != UserStore.getCurrentUser().id) {
            getNavigator().getTabBar().setVisible(false);
            actionBar.setMode(ActionBarMode.TITLE);
            actionBar.setTitle(user.getDisplayName());
            actionBar.hideFakeSpace();
            actionBar.showBackButton(true);
            actionBar.setBackTitle(getResources().getString(R.string.tab_partners));

        } else {
            actionBar.setFakeSpace();
            actionBar.setMode(ActionBarMode.TITLE);
        }
    }

    /**
     * Applies only on one's own dashboard; filter events of this type are ignored when a user
     * argument is set.
     */
    public void onEvent(FilterChangedEvent event) {
        if (user == null) {
            applyFilter(event.getChartType(), event.getFilter());
        }
    }

    /**
     * Applies only when a user argument is set, the counterpart of the handler above.
     */
    public void onEvent(PartnerFilterChangedEvent event) {
        if (user != null) {
            applyFilter(event.getChartType(), event.getFilter());
        }
    }

    /**
     * Any diary change reloads settings from storage and restarts both the diary and summary
     * loads, regardless of which user is shown.
     */
    public void onEvent(DiaryChangedEvent event) {
        userSetting = UserStore.getUserSettings();
        loadDiaries();
        loadSummary();
    }

    /**
     * Stores the chosen filter, restarts only the load that depends on it and updates that
     * filter's label; ALL changes the summary range shown in the action bar. The loading dialog is
     * shown after the switch for every chart type.
     */
    private void applyFilter(ChartType filterType, FilterOption filter) {
        switch (filterType) {
            case ALL:
                day14Filter = filter;
                loadSummary();
                this.getActionBar2().setFilterText(day14Filter.getLabel());
                break;

            case PIE_CHART:
                pieFilter = filter;
                loadPieData();
                pieChartFilterText.setText(pieFilter.getLabel());
                break;

            case LINE_CHART:
                lineFilter = filter;
                loadLineData();
                lineChartFilterText.setText(lineFilter.getLabel());
                break;

            case BAR_CHART:
                barFilter = filter;
                loadBarData();
                barChartFilterText.setText(barFilter.getLabel());
                break;
        }
        loadingDialog.showLoading();
    }

    @OnClick({R.id.add_new_entry_button, R.id.pie_chart_filter_layout, R.id.pie_chart_no_data_filter,
            R.id.lowest_diary_text, R.id.highest_diary_text, R.id.average_diary_text, R.id.frequency_total_layout,
            R.id.frequency_high_layout, R.id.frequency_normal_layout, R.id.frequency_low_layout,
            R.id.line_chart_filter_layout, R.id.line_chart_no_data_filter,
            R.id.bar_chart_filter_layout, R.id.bar_chart_no_data_filter})
    public void onClick(View view) {
        // One bundle per click; showDialog later adds the user and friend flags to it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.add_new_entry_button:
                startActivity(new Intent(getActivity(), NewEntryActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_up, R.anim.disappear);
                Analytics.trackEvent(getActivity(), Analytics.SCREEN_DASHBOARD, Analytics.CATEGORY_UI, Analytics.ACTION_CLICK, "add_new_from_empty", null);
                break;
            case R.id.pie_chart_filter_layout:
            case R.id.pie_chart_no_data_filter:
                bundle.putSerializable("FILTER_OBJ", pieFilter);
                showDialog(new PieChartFilterDialog(), "lineChartFilterDialog", bundle);
                break;
            case R.id.lowest_diary_text:
            case R.id.highest_diary_text:
                // The title joins the pie filter label and the lowest or highest caption with " -
                // ", and the analytics key gets the partner prefix when a user argument was given.
                if (view.getId() == R.id.lowest_diary_text) {
                    bundle.putString("diary_entry_title",
                            pieFilter.getLabel() + " - " + H2Application.getInstance().getString(R.string.dashboard_lowest_text));
                    Analytics.trackEvent(getActivity(), Analytics.SCREEN_DASHBOARD, Analytics.CATEGORY_UI, Analytics.ACTION_CLICK, prefixPartnerKey("lowest"), null);
                } else {
                    bundle.putString("diary_entry_title",
                            pieFilter.getLabel() + " - " + H2Application.getInstance().getString(R.string.dashboard_highest_text));
                    Analytics.trackEvent(getActivity(), Analytics.SCREEN_DASHBOARD, Analytics.CATEGORY_UI, Analytics.ACTION_CLICK, prefixPartnerKey("highest"), null);
                }

                // The entry to open is read from the view's tag; with no tag only the analytics
                // event is sent. recordedAt is recomputed before the entry is serialized, so the
                // edit screen receives it set.
                DiaryEntry diaryEntry = (DiaryEntry) view.getTag();
                if (diaryEntry != null) {
                    diaryEntry.setRecordedAt(diaryEntry.computeRecordedAt());
                    bundle.putSerializable("DIARY_ENTRY", diaryEntry);
                    bundle.putBoolean("is_friend", isFriend);
                    bundle.putSerializable(Constants.KEY_IS_NEW_ENTRY, false);
                    Intent intent = new Intent(getActivity(), EditDiaryActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_up, R.anim.disappear);
                }
                break;
            // Average and total both open the full filtered list, titled with only the pie filter
            // label; nothing happens while that list is empty.
            case R.id.average_diary_text:
                if (diaryStats.getAllEntries().size() != 0) {
                    bundle.putString("filter_dialog_title", pieFilter.getLabel());
                    bundle.putSerializable("FILTERED_DIARY", (Serializable) diaryStats.getAllEntries());
                    bundle.putSerializable("USER_SETTING", userSetting);
                    showDialog(new DiaryListDialogFragment(), "filteredDiaryListDialog", bundle);

                    Analytics.trackEvent(getActivity(), Analytics.SCREEN_DASHBOARD, Analytics.CATEGORY_UI, Analytics.ACTION_CLICK, prefixPartnerKey("average"), null);
                }
                break;
            // Each frequency row opens only its own category's entries, passing userSetting along
            // with them.
            case R.id.frequency_low_layout:
                if (diaryStats.getLowEntries().size() != 0) {
                    bundle.putString("filter_dialog_title",
                            pieFilter.getLabel() + " - " + H2Application.getInstance().getString(R.string.dashboard_low_text));
                    bundle.putSerializable("FILTERED_DIARY", (Serializable) diaryStats.getLowEntries());
                    bundle.putSerializable("USER_SETTING", userSetting);
                    showDialog(new DiaryListDialogFragment(), "filteredDiaryListDialog", bundle);

                    Analytics.trackEvent(getActivity(), Analytics.SCREEN_DASHBOARD, Analytics.CATEGORY_UI, Analytics.ACTION_CLICK, prefixPartnerKey("freq_low"), null);
                }
                break;
            case R.id.frequency_high_layout:
                if (diaryStats.getHighEntries().size() != 0) {
                    bundle.putString("filter_dialog_title",
                            pieFilter.getLabel() + " - " + H2Application.getInstance().getString(R.string.dashboard_high_text));
                    bundle.putSerializable("FILTERED_DIARY", (Serializable) diaryStats.getHighEntries());
                    bundle.putSerializable("USER_SETTING", userSetting);
                    showDialog(new DiaryListDialogFragment(), "filteredDiaryListDialog", bundle);

                    Analytics.trackEvent(getActivity(), Analytics.SCREEN_DASHBOARD, Analytics.CATEGORY_UI, Analytics.ACTION_CLICK, prefixPartnerKey("freq_high"), null);
                }
                break;
            case R.id.frequency_normal_layout:
                if (diaryStats.getNormalEntries().size() != 0) {
                    bundle.putString("filter_dialog_title",
                            pieFilter.getLabel() + " - " + H2Application.getInstance().getString(R.string.good_text));
                    bundle.putSerializable("FILTERED_DIARY", (Serializable) diaryStats.getNormalEntries());
                    bundle.putSerializable("USER_SETTING", userSetting);
                    showDialog(new DiaryListDialogFragment(), "filteredDiaryListDialog", bundle);

                    Analytics.trackEvent(getActivity(), Analytics.SCREEN_DASHBOARD, Analytics.CATEGORY_UI, Analytics.ACTION_CLICK, prefixPartnerKey("freq_good"), null);
                }
                break;
            case R.id.frequency_total_layout:
                if (diaryStats.getAllEntries().size() != 0) {
                    bundle.putString("filter_dialog_title", pieFilter.getLabel());
                    bundle.putSerializable("FILTERED_DIARY", (Serializable) diaryStats.getAllEntries());
                    bundle.putSerializable("USER_SETTING", userSetting);
                    showDialog(new DiaryListDialogFragment(), "filteredDiaryListDialog", bundle);

                    Analytics.trackEvent(getActivity(), Analytics.SCREEN_DASHBOARD, Analytics.CATEGORY_UI, Analytics.ACTION_CLICK, prefixPartnerKey("freq_total"), null);
                }
                break;
            case R.id.line_chart_filter_layout:
            case R.id.line_chart_no_data_filter:
                bundle.putSerializable("FILTER_OBJ", lineFilter);
                showDialog(new LineChartFilterDialog(), "lineChartFilterDialog", bundle);
                break;

            case R.id.bar_chart_filter_layout:
            case R.id.bar_chart_no_data_filter:
                bundle.putSerializable("FILTER_OBJ", barFilter);
                showDialog(new BarChartFilterDialog(), "barChartFilterDialog", bundle);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters first so no further event can start a load, then cancels each task that
        // exists and has not finished, interrupting its worker thread.
        EventBus.getDefault().unregister(this);

        if (diaryTask != null && diaryTask.getStatus() != AsyncTask.Status.FINISHED) {
            diaryTask.cancel(true);
        }
        if (summaryTask != null && summaryTask.getStatus() != AsyncTask.Status.FINISHED) {
            summaryTask.cancel(true);
        }
        if (pieDataTask != null && pieDataTask.getStatus() != AsyncTask.Status.FINISHED) {
            pieDataTask.cancel(true);
        }
        if (lineDataTask != null && lineDataTask.getStatus() != AsyncTask.Status.FINISHED) {
            lineDataTask.cancel(true);
        }
        if (barDataTask != null && barDataTask.getStatus() != AsyncTask.Status.FINISHED) {
            barDataTask.cancel(true);
        }
        if (syncTask != null && syncTask.getStatus() != AsyncTask.Status.FINISHED) {
            syncTask.cancel(true);
        }
    }

    /**
     * Adds the viewed user, the friend flag and a not-new-entry flag to the caller's bundle, so
     * the bundle passed in is modified. Any fragment already shown under the same tag is removed
     * in the same transaction. The transaction goes onto the back stack, so popping it closes the
     * dialog.
     */
    public void showDialog(DialogFragment fragment, String tag, Bundle bundle) {
        bundle.putSerializable("USER", user);
        bundle.putBoolean("is_friend", isFriend);
        bundle.putSerializable(Constants.KEY_IS_NEW_ENTRY, false);

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

        ft.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);
        Fragment prev = getFragmentManager().findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        fragment.setArguments(bundle);
        fragment.show(ft, tag);
    }

    /**
     * Each load starts a new task and keeps its reference for cancellation; an earlier task still
     * running is not stopped.
     */
    public void loadPieData() {
        pieDataTask = new PieDataTask(this).execute();
    }

    public void loadLineData() {
        lineDataTask = new LineDataTask(this).execute();
    }

    public void loadBarData() {
        barDataTask = new BarDataTask(this).execute();
    }

    /**
     * Requests a user's diaries from the server; the success listener receives this fragment and
     * the uid.
     */
    private void fetchUserDiaries(int uid) {
        ApiClient.getDiaries(H2Application.getInstance().getApplicationContext(), uid,
                new UserDiariesListener(this, uid),
                new UserDiariesErrorListener(this));
    }

    /**
     * Requests another user's settings from the server; the success listener receives this
     * fragment and the same uid.
     */
    private void fetchUserSettings(int uid) {
        ApiClient.getUserSettings(H2Application.getInstance().getApplicationContext(),
                uid, new UserSettingsListener(this, uid), new UserSettingsErrorListener(this));
    }

    /**
     * Builds the meal cards. Entries are bucketed by recorded date and meal, then each bucket for
     * breakfast, lunch, dinner, snacks or exercise is split into before/after pairs. Entries with
     * no meal type and no exercise state get an empty meal part and are left out, as are other
     * meal types. Bucket order follows the multimap's key set, which is not sorted by date.
     */
    private List<DiaryEntryWrapper> groupEntriesByMeal(List<DiaryEntry> entries) {
        com.google.common.collect.ArrayListMultimap<String, DiaryEntry> groupedEntries = com.google.common.collect.ArrayListMultimap.create();

        // 1. group together all the entries by meal and date
        for (DiaryEntry entry : entries) {
            entry.computeRecordedAt();
            String dateKey = dateFormat.format(entry.recordedAt);
            // Meal type wins over state, and an exercise state counts only when there is no meal
            // type; e.g. an entry with meal type lunch gets the key "<date>#lunch".
            String mealState = "";
            if (entry.getMealType() != null && !entry.getMealType().isEmpty()) {
                mealState = entry.getMealType();
            } else if (entry.getState() != null && entry.getState().contains("exercise")) {
                mealState = "exercise";
            }
            groupedEntries.put(dateKey + "#" + mealState, entry);
        }

        List<DiaryEntryWrapper> miniEntries = new ArrayList<>();
        // 2. group together all the before and after meal entries
        for (String stateKey : groupedEntries.asMap().keySet()) {
            // The bucket is copied because pairBeforeAfterEntries removes paired entries from its
            // list; the copy leaves the multimap, whose keys are being iterated, unchanged.
            List<DiaryEntry> entriesList = new CopyOnWriteArrayList<>(groupedEntries.get(stateKey));
            if (stateKey.contains("breakfast") || stateKey.contains("lunch") ||
                    stateKey.contains("dinner") || stateKey.contains("exercise") ||
                    stateKey.contains("snacks")) {
                pairBeforeAfterEntries(entriesList, miniEntries);
            }
        }
        return miniEntries;
    }

    /**
     * Any state without "before" counts as after. Only the first before and the first after entry
     * are paired, and everything else becomes a one-sided wrapper. Example: before, after, after
     * gives one pair plus one wrapper holding the second after; two before entries and no after
     * give two before-only wrappers.
     */
    private void pairBeforeAfterEntries(List<DiaryEntry> entries, List<DiaryEntryWrapper> miniEntries) {
        List<DiaryEntry> beforeEntries = new ArrayList<>();
        List<DiaryEntry> afterEntries = new ArrayList<>();

        // separate out into before and after lists
        for (DiaryEntry entry : entries) {
            if (entry.getState().contains("before")) {
                beforeEntries.add(entry);
            } else {
                afterEntries.add(entry);
            }
        }

        // always extract the first entries in the list
        if (beforeEntries.size() != 0 && afterEntries.size() != 0) {
            DiaryEntryWrapper mE = new DiaryEntryWrapper();
            DiaryEntry beforeEntry = beforeEntries.get(0), afterEntry = afterEntries.get(0);
            mE.setBeforeEntry(beforeEntry);
            mE.setAfterEntry(afterEntry);
            // Removing the paired entries keeps the loop below from adding them again.
            entries.remove(beforeEntry);
            entries.remove(afterEntry);
            miniEntries.add(mE);
        }

        // add all remaining items
        for (DiaryEntry entry : entries) {
            DiaryEntryWrapper mE = new DiaryEntryWrapper();
            if (entry.getState().contains("before")) {
                mE.setBeforeEntry(entry);
            } else {
                mE.setAfterEntry(entry);
            }
            miniEntries.add(mE);
        }
    }

    /**
     * Returns a color resource id, not a resolved color. LOW and HIGH map to their own colors, and
     * any other level, including null, maps to the normal color.
     */
    private int getStatusColor(DiaryEntry entry) {
        int statusColor = R.color.normal_value_color;
        ValueLevel valueLevel = ValueRangeChecker.getLevel(entry, userSetting);
        if (valueLevel == ValueLevel.LOW) {
            statusColor = R.color.low_value_color;
        } else if (valueLevel == ValueLevel.HIGH) {
            statusColor = R.color.high_value_color;
        }
        return statusColor;
    }

    /**
     * Gets the correct color for the reading from normal, high or low.
     *
     * @param unit
     * @param value
     * @return color
     */
    private int getGlucoseColor(final String unit, float value) {
        // Unlike getStatusColor, this returns a resolved color and takes a non-null unit. For
        // mg/dL, 0 to 60 is normal and above 60 is high. A negative value is normal only while
        // barFilter is exercise_compare, and low otherwise. Any other unit follows the same
        // pattern with 3.3299663 as the bound. Example: 45 mg/dL gives normal, 75 gives high, and
        // -5 gives low under meal_compare.
        int statusColor = R.color.normal_value_color;

        if (unit.equals("mg/dL")) {
            if (value >= 0 && value <= 60) {
                return H2Application.getInstance().getApplicationContext().getResources().getColor(R.color.normal_value_color);
            } else if (value > 60) {
                return H2Application.getInstance().getApplicationContext().getResources().getColor(R.color.high_value_color);
            } else if (barFilter.getValue().equals("exercise_compare")) {  // exercise
                statusColor = R.color.normal_value_color;
            } else {
                statusColor = R.color.low_value_color;
            }

        } else {
            if (value >= 0 && value <= 3.3299663f) {
                return H2Application.getInstance().getApplicationContext().getResources().getColor(R.color.normal_value_color);
            } else if (value > 3.3299663f) {
                return H2Application.getInstance().getApplicationContext().getResources().getColor(R.color.high_value_color);
            } else if (barFilter.getValue().equals("exercise_compare")) {  // exercise
                statusColor = R.color.normal_value_color;
            } else {
                statusColor = R.color.low_value_color;
            }
        }

        return H2Application.getInstance().getApplicationContext().getResources().getColor(statusColor);
    }

    public void loadSummary() {
        // The range filter's value must be an Integer day count. The default 14 moves startDate to
        // 14 days back, and this is set before the summary task starts.
        startDate = DateOffsets.daysAgo((Integer) day14Filter.getValue());
        summaryTask = new SummaryTask(this).execute();
    }

    final void loadDiaries() {
        // Replaces diaryTask with a new run; an earlier run is not cancelled.
        diaryTask = new DiaryLoadTask(this).execute();
    }

    private void initStateLabels() {
        // Both exercise states map to the same label, and state keys not listed here have no
        // entry.
        stateLabels.put("breakfast", H2Application.getInstance().getString(R.string.state_breakfast));
        stateLabels.put("lunch", H2Application.getInstance().getString(R.string.state_lunch));
        stateLabels.put("dinner", H2Application.getInstance().getString(R.string.state_dinner));
        stateLabels.put("snacks", H2Application.getInstance().getString(R.string.state_snacks));
        stateLabels.put("wakeup", H2Application.getInstance().getString(R.string.state_wake_up));
        stateLabels.put("bedtime", H2Application.getInstance().getString(R.string.state_bedtime));
        stateLabels.put("midnight", H2Application.getInstance().getString(R.string.state_small_hours));
        stateLabels.put("before_exercise", H2Application.getInstance().getString(R.string.state_exercise));
        stateLabels.put("after_exercise", H2Application.getInstance().getString(R.string.state_exercise));
        stateLabels.put("other", H2Application.getInstance().getString(R.string.state_other));
    }

    /**
     * Each selection listener receives this fragment; the line listener is attached to both the
     * line and scatter charts.
     */
    private OnChartValueSelectedListener pieSelectListener = new PieValueSelectedListener(this);

    private OnChartValueSelectedListener lineSelectListener = new LineValueSelectedListener(this);

    private OnChartValueSelectedListener barSelectListener = new BarValueSelectedListener(this);

    private String prefixPartnerKey(String analyticsKey) {
        // Adds a partner_ prefix when a user argument was given, e.g. lowest becomes
        // partner_lowest, so analytics separate own and partner taps.
        return isFriend ? "partner_" + analyticsKey : analyticsKey;
    }
}
