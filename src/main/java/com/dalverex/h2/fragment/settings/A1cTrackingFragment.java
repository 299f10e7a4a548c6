/*
 * Shows the user's A1c records either as a list or as a line chart, chosen by the stored view
 * mode. After the views are bound, onActivityCreated wires the adapter and listeners, sets the
 * unit label and visibility, configures the chart and starts loading records. While registered on
 * the event bus, from onCreate to onDestroy, record changes trigger a reload and unit changes
 * refresh the label. The action bar offers a mode toggle and an add button, and the add button and
 * no-data notice both open A1cTrackingActivity. The tab controller is disabled while this screen
 * is set up and re-enabled on detach.
 */
package com.dalverex.h2.fragment.settings;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.event.A1cRecordChangedEvent;
import com.dalverex.h2.event.UnitChangedEvent;
import com.dalverex.h2.fragment.BaseFragment;
import com.dalverex.h2.util.UserSettings;
import com.dalverex.h2.model.A1cRecord;
import com.dalverex.h2.revamp.activities.A1cTrackingActivity;
import com.dalverex.h2.revamp.adapter.a1c.A1cAdapter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.evvezo.android.h2syncapp.R;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class A1cTrackingFragment extends BaseFragment {
    /**
     * Compared with UserSettings.getViewMode(); any other value selects graph mode.
     */
    public static final String VIEW_MODE_LIST_VIEW = "listView";
    /**
     * The time and offset are literal text in the pattern, so formatted output carries only the
     * calendar day, always followed by a fixed midnight and zero offset.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00+0000");

    static {
        // With UTC set, the day written is the UTC day rather than the device's local day.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @InjectView(R.id.a1c_grpah_layout)
    LinearLayout a1cGraphLayout;
    @InjectView(R.id.a1c_list_layout)
    LinearLayout a1cListLayout;
    @InjectView(R.id.a1c_record_list_view)
    ListView a1cRecordListView;
    @InjectView(R.id.a1c_line_chart)
    LineChart a1cLineChart;
    @InjectView(R.id.notice_a1c_no_data)
    LinearLayout noDataLayout;
    @InjectView(R.id.notice_a1c_no_line_data)
    LinearLayout lineChartNoDataLayout;
    @InjectView(R.id.a1c_unit_list)
    TextView a1cUnitTextView;
    List<A1cRecord> records = new ArrayList<A1cRecord>();
    List<A1cRecord> chartRecords = new ArrayList<A1cRecord>();
    A1cAdapter adapter;
    RecordsLoader recordsLoader = new RecordsLoader(this);
    ChartLoader chartLoader = new ChartLoader(this);
    private OnChartValueSelectedListener chartSelectedListener = new ChartValueSelectedListener(
            this);
    private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
    private AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickListener(
            this);
    private View.OnClickListener backClickListener4 = new BackClickListener3(this);
    /**
     * Kept so onDestroy can cancel a chart load that is still running; set only by loadChart.
     */
    private AsyncTask<Void, Void, LineData> chartLoadTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_a1c_tracking, container, false);
        // Binding must happen here, before onActivityCreated reads the injected fields.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // set adapter for list view in listL view mode
        adapter = new A1cAdapter(getActivity(), 0, records);
        a1cRecordListView.setAdapter(adapter);
        a1cRecordListView.setOnItemClickListener(itemClickListener);
        a1cRecordListView.setOnItemLongClickListener(itemLongClickListener);
        //set unit text
        a1cUnitTextView.setText(" (" + UserSettings.getA1cUnit() + ")");
        // decide view according to view mode
        if (UserSettings.getViewMode().equals(VIEW_MODE_LIST_VIEW)) {
            a1cGraphLayout.setVisibility(View.GONE);
            a1cListLayout.setVisibility(View.VISIBLE);
        } else {
            a1cListLayout.setVisibility(View.GONE);
            a1cGraphLayout.setVisibility(View.VISIBLE);
        }
        // setup a1c line chart
        setupChart();
        // The chart is configured before any data loads. true requests animation on the first
        // load, while event-driven reloads pass false.
        loadRecords(true);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Events reach the onEventMainThread methods on the main thread until unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {

        // The screen name sent depends on the view mode at the moment the fragment starts.
        if (UserSettings.getViewMode().equals(VIEW_MODE_LIST_VIEW))
            Analytics.sendScreenView(getActivity(), "A1C_List");
        else
            Analytics.sendScreenView(getActivity(), "A1C_Graph");
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDetach runs after onDestroy and enables the tab controller again, so that is the state
        // left behind.
        getNavigator().getTabController().setEnabled(false);
        EventBus.getDefault().unregister(this);
        // A task that has already finished is left alone; otherwise cancel(true) may also
        // interrupt it while it runs.
        if (chartLoadTask != null && chartLoadTask.getStatus() != AsyncTask.Status.FINISHED)
            chartLoadTask.cancel(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getNavigator().getTabController().setEnabled(true);
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        getNavigator().getTabController().setEnabled(false);
        CustomActionBar actionBar = getActionBar2();
        actionBar.setMode(ActionBarMode.TITLE);
        actionBar.setTitle(H2Application.getInstance().getApplicationContext().getResources().getString(R.string.a1c_setting_title));
        actionBar.showBackButton(true);
        actionBar.setBackTitle(getString(R.string.tab_settings));
        actionBar.setBackButtonClickListener(backClickListener4);
        // The icon shows the mode the user would switch to: list mode shows the graph icon, and
        // graph mode shows the list icon.
        actionBar.showRightButton2(true, (UserSettings.getViewMode().equals(VIEW_MODE_LIST_VIEW) ?
                R.drawable.graph : R.drawable.viewlist),
                new ViewModeToggleListener(this));
        actionBar.showRightButton(true, R.drawable.add_white, new AddEntryClickListener(this));
    }

    private void loadRecords(boolean animRequired) {
        // Each call builds a new task, because an AsyncTask instance can be executed only once.
        new LoadRecordsTask(this, animRequired).execute();
    }

    public void onEventMainThread(A1cRecordChangedEvent e) {
        // Reloads without animation so an edit elsewhere does not replay the entry animation.
        loadRecords(false);
    }

    public void onEventMainThread(UnitChangedEvent e) {
        //set unit text
        a1cUnitTextView.setText(" (" + UserSettings.getA1cUnit() + ")");
    }

    private void setupChart() {

        a1cLineChart.setDescription("");
        // Both texts are emptied so the chart draws nothing of its own when it is empty.
        a1cLineChart.setNoDataText("");


        a1cLineChart.setDrawGridBackground(false);
        a1cLineChart.setBorderColor(H2Application.getInstance().getApplicationContext().getResources().getColor(R.color.light_gray));
        a1cLineChart.setHighlightEnabled(false);
        a1cLineChart.setTouchEnabled(true);
        a1cLineChart.setDragEnabled(true);
        a1cLineChart.setHighlightPerDragEnabled(false);
        // Only horizontal scaling and dragging are allowed; double-tap and pinch zoom are off, and
        // highlighting is disabled.
        a1cLineChart.setScaleXEnabled(true);
        a1cLineChart.setScaleYEnabled(false);
        a1cLineChart.setDoubleTapToZoomEnabled(false);
        a1cLineChart.setPinchZoom(false);
        a1cLineChart.getLegend().setEnabled(false);
        // setup x axis of a1c line chart
        a1cLineChart.getXAxis().setAvoidFirstLastClipping(true);
        a1cLineChart.getAxisLeft().setDrawLimitLinesBehindData(true);
        a1cLineChart.getXAxis().setDrawGridLines(false);
        a1cLineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // setup y axis of a1c line chart
        a1cLineChart.getAxisRight().setEnabled(false);
        a1cLineChart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // The left axis gets eight labels, since the right axis is disabled.
        a1cLineChart.getAxisLeft().setLabelCount(8);
        a1cLineChart.getAxisLeft().setDrawAxisLine(true);
        a1cLineChart.setOnChartValueSelectedListener(chartSelectedListener);
    }

    public void loadChart() {
        // The handle is stored so onDestroy can cancel the load.
        chartLoadTask = new LoadChartTask(this).execute();
    }

    /**
     * Existing lines are removed first, so repeated calls leave exactly two lines. With unit "%"
     * the limits are 8 and 7; with any other unit they are 64 and 53. The upper line shades above
     * itself in the dangerous colour, the lower line shades below itself in the normal colour, and
     * the axis background is set to the warning colour.
     */
    final void updateLimitLines() {
        a1cLineChart.getAxisLeft().removeAllLimitLines();
        float limit1, limit2;
        if (UserSettings.getA1cUnit().equals("%")) {
            limit1 = 8;
            limit2 = 7;

        } else {
            limit1 = 64;
            limit2 = 53;
        }
        LimitLine limitLine1 = new LimitLine(limit1, "");
        limitLine1.setRenderBackGround(true);
        limitLine1.setBackGroundType(LimitLine.BackGroundType.UPPER_BOUND);
        limitLine1.setLineColor(H2Application.getInstance().getApplicationContext().getResources().getColor(R.color.a1c_dangerous));

        LimitLine limitLine2 = new LimitLine(limit2, "");
        limitLine2.setRenderBackGround(true);
        limitLine2.setBackGroundType(LimitLine.BackGroundType.LOWER_BOUND);
        limitLine2.setLineColor(H2Application.getInstance().getApplicationContext().getResources().getColor(R.color.a1c_normal));

        a1cLineChart.getAxisLeft().addLimitLine(limitLine1);
        a1cLineChart.getAxisLeft().addLimitLine(limitLine2);
        a1cLineChart.getAxisLeft().setBackgorundColor(H2Application.getInstance().getApplicationContext().getResources().getColor(R.color.a1c_warning));

    }

    @OnClick({R.id.add_new_entry_button, R.id.notice_a1c_no_line_data})
    public void onClick(View v) {
        // Both ids fall through to the same branch; clicks on any other view do nothing.
        switch (v.getId()) {
            case R.id.add_new_entry_button: //list
            case R.id.notice_a1c_no_line_data: //no data

                startActivity(new Intent(getActivity(), A1cTrackingActivity.class));
                // The transition must be set right after startActivity so that it applies to this
                // launch.
                getActivity().overridePendingTransition(R.anim.slide_up, R.anim.disappear);
                break;
        }
    }

    private void trackEvent(String label, String event) {
        // The label and event are passed on, with event in the second argument position and label
        // in the fifth.
        Analytics.sendEvent(H2Application.getInstance().getApplicationContext(), event, Analytics.CATEGORY, Analytics.ACTION, label, null);
    }


}
