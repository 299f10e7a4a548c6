/*
 * Shows charts from a ChartSummary, built for the signed-in user or for another user passed in the
 * arguments. In portrait the inflated layout holds a view pager with a page indicator plus status
 * and timeline radio groups whose listeners drive updateGraphs; in landscape it builds a line
 * chart for page 1, or a pie chart with a StatusFragment otherwise. The selected page, status
 * index and timeline index live in fields, are restored from the navigator's saved bundle in
 * onCreateView and are written out by navigateWithPosition. When data changes, the code either
 * notifies the pager adapter or rebuilds the whole view inside rootLayout through reinflateView.
 */
package com.dalverex.h2.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.MainActivity;
import com.dalverex.h2.api.ApiClient;
import com.dalverex.h2.chart.LineChartBuilder;
import com.dalverex.h2.chart.PieChartBuilder;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.CustomViewPager;
import com.dalverex.h2.customview.LoadingDialog;
import com.dalverex.h2.fragment.graphs.GraphsPagerAdapter;
import com.dalverex.h2.fragment.graphs.StatusFragment;
import com.dalverex.h2.fragment.graphs.data.ChartSummary;
import com.dalverex.h2.settings.UserSettings;
import com.dalverex.h2.model.User;
import com.dalverex.h2.pageindicator.CustomCirclePageIndicator;
import com.evvezo.android.h2syncapp.R;

import java.util.HashMap;
import java.util.Map;

public class GraphsFragment extends BaseFragment {
    private GraphsPagerAdapter pagerAdapter;
    private FrameLayout rootLayout;

    private CustomViewPager viewPager;
    CustomCirclePageIndicator pageIndicator;
    private RadioGroup statusTab, timelineBar;

    ChartSummary graphsData;
    private User user;
    private LoadingDialog loadingDialog;
    Dialog tutorialDialog;
    private int containerId;
    // Selectable time ranges
    final int[] timeRanges = {14, 30, 60, 90};

    /**
     * currentStatus and currentTimeLine are child positions in statusTab and timelineBar; all
     * three indexes default to 0.
     */
    int currentStatus = 0;
    int currentTimeLine = 0;
    int currentPage = 0;

    /**
     * Counts onLoadStepDone calls for the loading dialog.
     */
    private int resumeCount = 0;

    // Controller
    private View.OnClickListener clickListener = new GraphsClickListener(this);
    private RadioGroup.OnCheckedChangeListener statusListener = new StatusCheckListener(this);
    private RadioGroup.OnCheckedChangeListener timelineListener = new TimelineCheckListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be set, but the user in them may be absent. With no user, or with the
        // signed-in user, the summary is built for the signed-in user's id; the id is narrowed to
        // int either way.
        user = (User) getArguments().getSerializable("user");
        if(user != null && user.id != UserSettings.getCurrentUser().id){
            Log.i("user_id", "id: " + user.id);
            graphsData = new ChartSummary((int) user.id);
        } else {
            Log.i("user_id", "null ");
            graphsData = new ChartSummary((int) UserSettings.getCurrentUser().id);
        }

        setTitle2("Graphs");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && isCurrent()) {
            Activity activity = getActivity();
            if (activity != null)
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        if (isVisibleToUser) {
            // The stored flag limits the tutorial to one showing; showTutorial sets it.
            if (!UserSettings.isGraphTutorialShown()) {
                showTutorial();
            }

            Analytics.trackScreen(getActivity(), "Graphs");
        }
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The container must be non-null here, so this fragment has to be added into a view
        // container.
        containerId = container.getId();
        Log.i(toString(), "onCreateView graphs fragment");
        getNavigator().getMainActivity().setGraphsVisible(true);

        // Keys are the ones written by navigateWithPosition; a missing key leaves that field at
        // its default of 0.
        final Bundle lastBundle = getSavedBundle();
        if(lastBundle.containsKey("current_pos")) {
            Log.i("jdoe", "current_pos");
            currentPage = lastBundle.getInt("current_pos");
        }
        if((lastBundle != null) && (lastBundle.containsKey("current_status"))){
            currentStatus =  lastBundle.getInt("current_status");
        }
        if((lastBundle != null) && (lastBundle.containsKey("current_time_line"))) {
            currentTimeLine= lastBundle.getInt("current_time_line");
        }

        Log.i("jdoe", "currentPage:" + currentPage + "currentStatus: " + currentStatus + "currentTimeline" + currentTimeLine);
        //setup loading dialog
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage(getString(R.string.loading));

        //load page data
        if(user != null && user.id != UserSettings.getCurrentUser().id){
            loadingDialog.showLoading();
            loadUserData((int)user.id);
            loadPageData((int)user.id, currentStatus, currentTimeLine);
        }

        // The wrapper stays as the fragment's view, so reinflateView can swap its content without
        // replacing the view itself.
        rootLayout = new FrameLayout(getActivity());
        View rootView = inflater.inflate(R.layout.fragment_graphs, null);
        // A failure in setupViews is only logged, so the inflated layout is still returned even if
        // setup stopped partway.
        try {
            setupViews(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        rootLayout.addView(rootView);

        return rootLayout;
    }

    private void setupViews(View rootView) {
        LinearLayout inner = (LinearLayout) rootView.findViewById(R.id.graphs_layout);

        // The inflated layout's tag picks the branch and must be non-null.
        if (inner.getTag().equals("landscape")) {
            // In landscape, page 1 gives the line chart the full width; every other page shows the
            // pie chart on the left and a StatusFragment on the right.
            if (currentPage ==1) {
                LineChartBuilder lineChartBuilder = new LineChartBuilder(getActivity(), graphsData);
                FrameLayout container = (FrameLayout) rootView.findViewById(R.id.fragment_left);
                container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                container.addView(lineChartBuilder.buildView());

            } else {
                FragmentManager fm = getChildFragmentManager();

                /**
                 * Setup Pie Chart
                 */
                PieChartBuilder builder = new PieChartBuilder(graphsData);
                ((FrameLayout) rootView.findViewById(R.id.fragment_left)).addView(builder.buildView());

                /**
                 * Setup status fragment
                 */
                FragmentTransaction ft = fm.beginTransaction();
                // replace removes any fragment already in fragment_right, so repeated setup after
                // reinflateView does not stack StatusFragments.
                ft.replace(R.id.fragment_right, StatusFragment.newInstance(graphsData));
                ft.commit();
            }
        } else {
            /**
             * Setup ViewPager
             */
            pagerAdapter = new GraphsPagerAdapter(getChildFragmentManager(), graphsData);
            viewPager = (CustomViewPager) rootView.findViewById(R.id.sub_pager);
            viewPager.setAdapter(pagerAdapter);

            pageIndicator = (CustomCirclePageIndicator) rootView.findViewById(R.id.sub_indicator);
            pageIndicator.setOnPageChangeListener(new PageChangeListener(this));
            pageIndicator.setViewPager(viewPager);
            pageIndicator.setFillColor(Color.parseColor("#3D7571"));
            pageIndicator.setPageColor(Color.parseColor("#BCC2C0"));
            // Five density-independent pixels turned into pixels, e.g. density 2.0 gives a 10 px
            // radius.
            pageIndicator.setRadius(getActivity().getResources().getDisplayMetrics().density * 5);

            /**
             * Setup Status, Timeline tab
             */
            timelineBar = (RadioGroup) rootView.findViewById(R.id.timelineBar);
            timelineBar.setOnCheckedChangeListener(timelineListener);
            statusTab = (RadioGroup) rootView.findViewById(R.id.statusTab);
            statusTab.setOnCheckedChangeListener(statusListener);
            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_regular.ttf");
            ((TextView) rootView.findViewById(R.id.status_all)).setTypeface(tf);
            ((TextView) rootView.findViewById(R.id.status_before_meal)).setTypeface(tf);
            ((TextView) rootView.findViewById(R.id.status_after_meal)).setTypeface(tf);
            ((TextView) rootView.findViewById(R.id.status_bedtime)).setTypeface(tf);

            // Opens on the page restored from the saved bundle.
            viewPager.setCurrentItem(currentPage);
            viewPager.setPagingEnabled(true);
            // Keeps one page on each side of the visible one alive.
            viewPager.setOffscreenPageLimit(1);
        }

        // Marks the restored indexes on the radio buttons; toggle fires the group's check listener
        // when the selection actually changes.
        syncTabSelection();
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();

        CustomActionBar actionBar = getActionBar2();
        actionBar.setMode(ActionBarMode.TITLE);
        // For another user the title carries their name and a back button is shown; for the
        // signed-in user there is no back button.
        if(user != null && user.id != UserSettings.getCurrentUser().id) {
            actionBar.setTitle(user.name+ " " + getString(R.string.tab_graphs));
            actionBar.showBackButton(true);
            actionBar.setBackTitle(getResources().getString(R.string.tab_partners));
        } else {
            actionBar.setFakeSpace();
            actionBar.setTitle(getResources().getString(R.string.tab_graphs));
        }

    }


    /**
     * Update Graphs when select status and timeline
     */
    private void updateGraphs(int statusId, int timeRange) {
        // Called from onResume and the tab listeners; when not added, getResources would throw, so
        // the call is skipped.
        if (!isAdded()) {
            return;
        }

        graphsData.update(statusId, timeRange);

        int orientation = getResources().getConfiguration().orientation;
        // pagerAdapter exists only after a portrait setupViews. Portrait with an adapter just
        // refreshes the pages, while landscape, or no adapter yet, rebuilds the view so the charts
        // are created from the updated summary.
        if (pagerAdapter != null && orientation != Configuration.ORIENTATION_LANDSCAPE) {
            try {
                pagerAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            reinflateView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws with the current indexes on every resume.
        refreshGraphs();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Ignores rotations unless this fragment is current and the navigator's current fragment
        // is a GraphsFragment.
        if (!isCurrent())
            return;
        if (!(getNavigator().getCurrentFragment() instanceof GraphsFragment))
            return;

        super.onConfigurationChanged(newConfig);

        // runOnUiThread runs the task at once when called on the UI thread, where configuration
        // callbacks arrive.
        getActivity().runOnUiThread(new OrientationRunnable(this));

        try {
            String mode;
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mode = "Horizontal";
            } else {
                mode = "Vertical";
            }
            String chartType = "";
            // Page 0 is tracked as "pie", 1 as "timeseries", 2 as "average"; any other page sends
            // an empty string. The orientation label goes under key 1 of diData.
            if (currentPage == 0) {
                chartType = "pie";
            } else if (currentPage == 1) {
                chartType = "timeseries";
            } else if (currentPage == 2) {
                chartType = "average";
            }
            Map<Integer, String> diData = new HashMap<Integer, String>();
            diData.put(1, mode);
            Analytics.trackEvent(getActivity(), getTitle(),
                    Analytics.CATEGORY, Analytics.ACTION, chartType, null, diData);

            // Hide tutorial
            if (tutorialDialog != null)
                tutorialDialog.dismiss();
        } catch (Exception e) {
            // Tracking failures are only logged and do not undo the rotation handling above.
            e.printStackTrace();
        }
    }

    private FrameLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * The status and time range ids are handed to the success listener with the user id.
     */
    private void loadPageData(int userId, final int statusId, final int timeRangeId) {
        ApiClient.fetchPageData(getActivity().getApplicationContext(), userId , new LoadSuccessListener(this, userId, statusId, timeRangeId), new LoadErrorListener(this));
    }
    private void loadUserData(int uid) {
        ApiClient.fetchUserData(getActivity().getApplicationContext(), uid , new CurrentSuccessListener(this, uid), new CurrentErrorListener(this));
    }
    public void navigateWithPosition(String classname, Bundle bundle, int pos, int mStatus, int timeLine) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        Log.i("jdoe", "initCurrentBundle" + pos + "mstatus" +  mStatus + "timeline" + timeLine);
        int timeRange = 0;
        // Turns a range into its index, e.g. timeLine 60 matches at index 2; a value not in the
        // array, such as 45, leaves index 0.
        for(int i=0; i< timeRanges.length; ++i) {
            if(timeRanges[i] == timeLine){
                timeRange = i;
                break;
            }
        }
        bundle.putInt("current_pos", pos);
        bundle.putInt("current_status", mStatus);
        bundle.putInt("current_time_line", timeRange);
        bundle.putInt("current_time_line", timeRange);

        // Embedded graphs push the new screen onto graph_root in the activity's support back
        // stack. The nonzero backStackDepth makes the new fragment's goBack pop that stack.
        // Otherwise the navigator handles the move.
        if (graphsData.isEmbedded()) {
            MainActivity activity = getNavigator().getMainActivity();
            BaseFragment fragment = getNavigator().createFragment(getFragmentId(), classname, bundle);
            fragment.setBackStackDepth(R.id.graph_root);
            activity.getSupportFragmentManager().beginTransaction()
                    .add(R.id.graph_root, fragment).addToBackStack(null).commit();
        } else {
            super.navigateTo(classname, bundle);
        }
    }

    final void syncTabSelection() {
        if (statusTab != null) {
            ((RadioButton) statusTab.getChildAt(currentStatus)).toggle();
        }
        if (timelineBar != null) {
            ((RadioButton) timelineBar.getChildAt(currentTimeLine)).toggle();
        }
    }

    public void reinflateView() {
        FrameLayout rootLayout = getRootLayout();
        if (rootLayout != null) {
            // Old content is dropped, then fragment_graphs is inflated again so the current
            // configuration's resources and layout tag are used.
            rootLayout.removeAllViews();

            Activity activity = getActivity();
            if (activity != null) {
                LayoutInflater inflater =
                        (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                View rootView = inflater.inflate(R.layout.fragment_graphs, null);
                try {
                    setupViews(rootView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                rootLayout.addView(rootView);
            }
        }
    }

    public void refreshGraphs() {
        Log.i("jdoe", "refresh graphs");
        // Maps the timeline index to its range, e.g. currentTimeLine 1 calls
        // updateGraphs(currentStatus, 30).
        updateGraphs(currentStatus, timeRanges[currentTimeLine]);
    }

    public CustomViewPager getViewPager() {
        return viewPager;
    }

    final void onLoadStepDone() {
        resumeCount++;
        // The dialog is hidden on the second call and any later one, matching the two fetches
        // onCreateView starts after showing it.
        if (resumeCount >= 2) {
            if (loadingDialog != null)
                loadingDialog.hideLoading();
        }
    }

    private void showTutorial() {
        tutorialDialog = new Dialog(getActivity());
        tutorialDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.share_report_instrution, null);
        tutorialDialog.setContentView(view);
        tutorialDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        // Set font
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_regular.ttf");
        ((TextView) view.findViewById(R.id.graph_tutorial_msg)).setTypeface(tf);

        // Set transparent bg
        Drawable d = new ColorDrawable(Color.BLACK);
        // Alpha 130 of 255 makes the black backdrop translucent over the screen.
        d.setAlpha(130);
        tutorialDialog.getWindow().setBackgroundDrawable(d);

        // Dismiss
        tutorialDialog.findViewById(R.id.share_report_instruction).setOnClickListener(new TutorialClickListener(this));

        tutorialDialog.show();

        // The flag is set once the dialog has been shown, so setUserVisibleHint does not show it
        // again.
        UserSettings.setGraphTutorialShown(true);
    }
}
