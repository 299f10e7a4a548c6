/*
 * Shows one category of diary readings, either as a sticky-header list or as a before/after-meal
 * table, with pull-to-refresh and empty-state views. onCreateView inflates and binds the layout,
 * and initViews picks the empty-state icons. onActivityCreated reads the optional user argument
 * and chooses between the own-diary setup (stored display mode, scroll and long-click listeners,
 * three refresh headers) and a plain friend list. updateAdapters takes results, creates the
 * adapters once over the diaries and tableRows lists, filters the results and hands them to
 * showDiaries, which refills those same lists before notifying. Subclasses supply the category,
 * the query predicate and the display filter.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.MainActivity;
import com.dalverex.h2.data.DaoHelper;
import com.dalverex.h2.model.DiaryDao;
import com.dalverex.h2.model.DiaryEntry;
import com.dalverex.h2.model.DisplaySettings;
import com.dalverex.h2.model.User;
import com.dalverex.h2.revamp.adapter.diaries.BloodGlucoseTableAdapter;
import com.dalverex.h2.revamp.adapter.diaries.BloodPressureDiaryAdapter;
import com.dalverex.h2.revamp.adapter.diaries.BloodPressureTableAdapter;
import com.dalverex.h2.revamp.adapter.diaries.BodyFatDiaryAdapter;
import com.dalverex.h2.revamp.adapter.diaries.DiaryAdapter;
import com.dalverex.h2.revamp.adapter.diaries.DiaryTableAdapter;
import com.dalverex.h2.revamp.adapter.diaries.PulseDiaryAdapter;
import com.dalverex.h2.revamp.adapter.diaries.WeightDiaryAdapter;
import com.dalverex.h2.revamp.adapter.diaries.WeightTableAdapter;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.dalverex.h2.revamp.fragment.DiaryFilterTypeDialog;
import com.dalverex.h2.revamp.model.DiaryEntryWrapper;
import com.dalverex.h2.service.SyncFlags;
import com.dalverex.h2.service.SyncManager;
import com.dalverex.h2.type.ChartType;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.DateUtils;
import com.dalverex.h2.util.UserSettings;
import com.google.common.base.Predicate;
import com.evvezo.android.h2syncapp.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The base class of diary item listing. Can be extended by various kinds of
 * diary fragment such as own diary fragment.
 */
public abstract class BaseDiaryListFragment extends CommonFragment {

    /**
     * Formats the day part of each table row key in buildTableRows. Because it is static, one
     * instance serves every fragment.
     */
    protected static final SimpleDateFormat dateFormat = new SimpleDateFormat(AppUtils.getDatePattern(false));

    protected DiaryAdapter diaryAdapter;

    protected DiaryTableAdapter tableAdapter;

    @InjectView(R.id.base_layout)
    LinearLayout baseLayout;

    @InjectView(R.id.list_diaries)
    StickyListHeadersListView mDiaryListView;

    /**
     * This is the list object handed to createDiaryAdapter, so showDiaries clears and refills it
     * rather than assigning a new list. buildTableRows also reads it.
     */
    protected ArrayList<DiaryEntry> diaries = new ArrayList<DiaryEntry>();

    @InjectView(R.id.diary_list_table_view)
    LinearLayout tableListLayout;

    @InjectView(R.id.diary_records)
    ListView diariesListView;

    @InjectView(R.id.no_diary_refresh_layout)
    PtrFrameLayout noDiaryRefreshLayout;

    @InjectView(R.id.listview_refresh_layout)
    PtrFrameLayout listViewRefreshLayout;

    @InjectView(R.id.tableview_refresh_layout)
    PtrFrameLayout tableViewRefreshLayout;

    /**
     * Built by buildTableRows and passed to createTableAdapter. buildTableRows only appends, so
     * every rebuild clears this list first.
     */
    protected List<DiaryEntryWrapper> tableRows = new ArrayList<DiaryEntryWrapper>();

    // "listView" (list view) or "tableView" (table view)
    protected String displayType = "listView";

    /**
     * Loaded once at construction from the application context, so H2Application must already
     * exist. toggleViewMode reuses it on whichever container it fades in.
     */
    protected Animation fadeInAnimation =
            AnimationUtils.loadAnimation(H2Application.getInstance().getApplicationContext(), android.R.anim.fade_in);

    /**
     * These three are found by id in initViews rather than injected, and initViews hides the two
     * layouts at start.
     */
    protected RelativeLayout noDiaryLayout;

    protected LinearLayout noDataFilterLayout;

    protected TextView noDataFilterText;

    /**
     * Set to true in onActivityCreated when no user argument was passed.
     */
    protected boolean isOwnDiaryView = false;

    protected AsyncTask<Void, Void, Void> loadTask;

    protected User user;

    protected boolean isFriendView;

    /**
     * Maps a category to its list adapter. Blood glucose uses the base DiaryAdapter; blood
     * pressure, weight, body fat and pulse each get their own subclass; any other type yields
     * null. Each adapter is built over the caller's list, which updateAdapters passes as the
     * diaries field.
     */
    public static DiaryAdapter createDiaryAdapter(
            DiaryAdapterType type,
            Context context,
            int layoutId,
            List<DiaryEntry> diaries,
            DisplaySettings uis) {

        if (type == DiaryAdapterType.BLOOD_GLUCOSE) {
            return new DiaryAdapter(context, 0, diaries, uis);
        } else if (type == DiaryAdapterType.BLOOD_PRESSURE) {
            return new BloodPressureDiaryAdapter(context, 0, diaries, uis);
        } else if (type == DiaryAdapterType.WEIGHT) {
            return new WeightDiaryAdapter(context, 0, diaries, uis);
        } else if (type == DiaryAdapterType.BODY_FAT) {
            return new BodyFatDiaryAdapter(context, 0, diaries, uis);
        } else if (type == DiaryAdapterType.PULSE) {
            return new PulseDiaryAdapter(context, 0, diaries, uis);
        }
        return null;
    }

    /**
     * Only blood glucose, blood pressure and weight have table adapters. For body fat, pulse or
     * any other type this returns null, which is why updateAdapters checks the result before
     * calling setFriendView.
     */
    public static DiaryTableAdapter createTableAdapter(
            DiaryAdapterType type,
            Context context,
            int layoutId,
            List<DiaryEntryWrapper> rows,
            DisplaySettings uis) {
        if (type == DiaryAdapterType.BLOOD_GLUCOSE) {
            return new BloodGlucoseTableAdapter(context, layoutId, rows, uis);
        } else if (type == DiaryAdapterType.BLOOD_PRESSURE) {
            return new BloodPressureTableAdapter(context, layoutId, rows, uis);
        } else if (type == DiaryAdapterType.WEIGHT) {
            return new WeightTableAdapter(context, layoutId, rows, uis);
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setBackStackDepth(R.id.diary_root);
        // Inflated without a parent, so the root's XML layout params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.h2_fragment_diary, null);
        // Binding must come before initViews, which calls setImageResource on the injected image
        // views.
        ButterKnife.inject(this, view);
        initViews(view);
        return view;
    }

    @InjectView(R.id.no_reading_img)
    ImageView noReadingImage;

    @InjectView(R.id.no_filterd_data_img)
    ImageView noFilteredDataImage;

    @InjectView(R.id.background_list_hint_img)
    ImageView backgroundListHintImage;

    @InjectView(R.id.background_grid_hint_img)
    ImageView backgroundgridHintImage;

    private void initViews(View view) {
        noDiaryLayout = (RelativeLayout) view.findViewById(R.id.notice_diary_no_data);
        noDiaryLayout.setVisibility(View.GONE);

        noDataFilterLayout = (LinearLayout) view.findViewById(R.id.diary_no_data_filter_layout);
        noDataFilterLayout.setVisibility(View.GONE);

        noDataFilterText = (TextView) view.findViewById(R.id.diary_no_data_filter);

        // no diary view

        int iconId;
        int iconId2;
        // Both empty-state images get the same category icon. Categories not listed, such as body
        // fat and pulse, fall to the generic diary icon.
        DiaryAdapterType type = getDiaryCategory();
        switch (type) {
            case BLOOD_GLUCOSE:
                iconId = iconId2 = R.drawable.bg_large;
                break;
            case BLOOD_PRESSURE:
                iconId2 = R.drawable.bp_large;
                iconId = R.drawable.bp_large;
                break;
            case WEIGHT:
                iconId2 = R.drawable.weight_large;
                iconId = R.drawable.weight_large;
                break;
            default:
                iconId2 = R.drawable.diary_large;
                iconId = R.drawable.diary_large;
                break;
        }

        noReadingImage.setImageResource(iconId);
        noFilteredDataImage.setImageResource(iconId2);

        ((TextView) noDataFilterLayout.findViewById(R.id.diary_no_data_filter))
                .setOnClickListener(new FilterClickListener2(this));

    }

    /**
     * One handler instance is shared by all three refresh layouts in onActivityCreated, so a pull
     * on any of them reaches the same code.
     */
    private PtrHandler pullRefreshHandler = new PullRefreshHandler(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        Bundle b = getArguments();
        // With no "user" entry this is the signed-in user's own diary. With one, it is marked as a
        // friend view, even when the user is the same person.
        user = (User) b.getSerializable("user");
        isFriendView = user != null;

        if (!isFriendView) {
            isOwnDiaryView = true;
        }

        // The own-diary setup runs when there is no user argument or the argument's id equals the
        // current user's. A friend view of oneself therefore still gets long-click, the saved
        // display mode and pull-to-refresh. Other users get only the list, with no refresh handler
        // attached.
        if (user == null || user.id == UserSettings.getCurrentUser().id) {
            /**
             * Add handler on item long click
             */
            mDiaryListView.setOnItemLongClickListener(itemLongClickListener);

            // The stored mode decides which container and refresh layout pair is visible and which
            // background hint image shows. Any value other than "listView" is treated as table
            // view.
            displayType = UserSettings.getDiaryDisplayType();
            if (displayType.equals("listView")) {
                tableListLayout.setVisibility(View.GONE);
                tableViewRefreshLayout.setVisibility(View.GONE);
                mDiaryListView.setVisibility(View.VISIBLE);
                listViewRefreshLayout.setVisibility(View.VISIBLE);

                backgroundListHintImage.setVisibility(View.VISIBLE);
                backgroundgridHintImage.setVisibility(View.GONE);
            } else {
                mDiaryListView.setVisibility(View.GONE);
                listViewRefreshLayout.setVisibility(View.GONE);
                tableListLayout.setVisibility(View.VISIBLE);
                tableViewRefreshLayout.setVisibility(View.VISIBLE);

                backgroundListHintImage.setVisibility(View.GONE);
                backgroundgridHintImage.setVisibility(View.VISIBLE);
            }


            // The same scroll listener is attached to both the list and the table.
            mDiaryListView.setOnScrollListener(scrollListener);
            diariesListView.setOnScrollListener(scrollListener);


            // init header views

            MaterialHeader header = createRefreshHeader(noDiaryRefreshLayout);
            // add materail style design header
            noDiaryRefreshLayout.setResistance(2.5f);
            // All three layouts get the same feel: 2.5 resistance on the pull, refresh triggered
            // once the pull reaches 1.2 times the header height, 200 ms to close and 1000 ms to
            // close the header, refresh fired during the pull rather than on release, and the
            // header kept visible while refreshing.
            noDiaryRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
            noDiaryRefreshLayout.setDurationToClose(200);
            noDiaryRefreshLayout.setDurationToCloseHeader(1000);
            noDiaryRefreshLayout.setPullToRefresh(true);
            noDiaryRefreshLayout.setKeepHeaderWhenRefresh(true);
            // The header is registered both as the header view and as a UI handler, so it receives
            // pull-state changes and animates its indicator.
            noDiaryRefreshLayout.setHeaderView(header);
            noDiaryRefreshLayout.addPtrUIHandler(header);

            MaterialHeader header2 = createRefreshHeader(listViewRefreshLayout);
            // add materail style design header
            listViewRefreshLayout.setResistance(2.5f);
            listViewRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
            listViewRefreshLayout.setDurationToClose(200);
            listViewRefreshLayout.setDurationToCloseHeader(1000);
            listViewRefreshLayout.setPullToRefresh(true);
            listViewRefreshLayout.setKeepHeaderWhenRefresh(true);
            listViewRefreshLayout.setHeaderView(header2);
            listViewRefreshLayout.addPtrUIHandler(header2);

            MaterialHeader header3 = createRefreshHeader(tableViewRefreshLayout);
            // add materail style design header
            tableViewRefreshLayout.setResistance(2.5f);
            tableViewRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
            tableViewRefreshLayout.setDurationToClose(200);
            tableViewRefreshLayout.setDurationToCloseHeader(1000);
            tableViewRefreshLayout.setPullToRefresh(true);
            tableViewRefreshLayout.setKeepHeaderWhenRefresh(true);
            tableViewRefreshLayout.setHeaderView(header3);
            tableViewRefreshLayout.addPtrUIHandler(header3);

            noDiaryRefreshLayout.setPtrHandler(pullRefreshHandler);

            listViewRefreshLayout.setPtrHandler(pullRefreshHandler);

            tableViewRefreshLayout.setPtrHandler(pullRefreshHandler);

        } else {
            // A friend view keeps the list visible whatever the stored mode is, and leaves
            // displayType at its initial "listView".
            tableListLayout.setVisibility(View.GONE);
            mDiaryListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a header for the given layout, which may be any of the three despite the parameter
     * name. It is full width with wrap-content height (-1 and -2 are MATCH_PARENT and
     * WRAP_CONTENT), takes its indicator colors from refresh_indicator_colors, and has 15 dp top
     * and 10 dp bottom padding converted to pixels.
     */
    private MaterialHeader createRefreshHeader(PtrFrameLayout listViewRefreshLayout) {
        MaterialHeader header = new MaterialHeader(getActivity());
        int[] colors = getResources().getIntArray(R.array.refresh_indicator_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, AppUtils.dpToPx(getActivity(), 15), 0, AppUtils.dpToPx(getActivity(), 10));
        header.setPtrFrameLayout(listViewRefreshLayout);

        return header;
    }

    /**
     * Set to true just before a sync is started, and set back to false here only when starting it
     * throws.
     */
    boolean isSyncing = false;

    /**
     * Calls are serialized on the fragment's monitor. A sync starts only when the network is up,
     * SyncFlags.enabled is true and the SyncManager reports zero pending items.
     */
    final synchronized void syncDiariesFromServer() {

        // Every path that starts no sync makes the same refreshComplete() call on all three refresh layouts
        // before returning.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            listViewRefreshLayout.refreshComplete();
            tableViewRefreshLayout.refreshComplete();
            noDiaryRefreshLayout.refreshComplete();
            return;
        }

        // With any pending items, or with SyncFlags.enabled false, the refresh ends without a
        // sync.
        if (SyncFlags.enabled
                && SyncManager.getInstance(H2Application.getInstance().getApplicationContext()).getPendingCount() == 0) {
            isSyncing = true;
        } else {

            listViewRefreshLayout.refreshComplete();
            tableViewRefreshLayout.refreshComplete();
            noDiaryRefreshLayout.refreshComplete();
            return;
        }

        try {

            SyncSuccessCallback s = new SyncSuccessCallback(this);
            SyncFailureCallback f = new SyncFailureCallback(this);

            // The sync starts from the last recorded sync date. An empty value falls back to
            // today's date as formatted by AppUtils.formatDate.
            String syncDate = UserSettings.getLastSyncDate();
            if (syncDate.isEmpty()) {
                syncDate = AppUtils.formatDate(new Date());
            }

            AppUtils.syncDiaries(H2Application.getInstance().getApplicationContext(), syncDate, s, f);
            Analytics.trackEvent(getActivity(), getTrackingTag(), Analytics.DEFAULT_CATEGORY, Analytics.REFRESH_ACTION,
                    "refresh", null);

        } catch (Exception e) {
            // A failure while starting clears isSyncing and closes all three headers, just as the
            // no-sync paths above do.
            e.printStackTrace();

            isSyncing = false;

            listViewRefreshLayout.refreshComplete();
            tableViewRefreshLayout.refreshComplete();
            noDiaryRefreshLayout.refreshComplete();

        }
    }

    /**
     * Marks a fetch in progress. canLoad below gates loadDiaries, which returns at once when it is
     * false.
     */
    boolean isLoading = false;

    boolean canLoad = true;

    /**
     * Fetches diaries from the server, starting at the date of the oldest local entry. Offline
     * calls return without touching isLoading. For example, if the oldest entry with glucoseValue
     * above -2 was recorded on some earlier day, that day becomes fromDate; if there is no such
     * entry, fromDate is today.
     */
    protected synchronized void loadDiaries() {

        if (!canLoad) {
            return;
        }

        if (!AppUtils.isNetworkAvailable(getActivity())) {
            return;
        }
        isLoading = true;

        try {
            // Sorting ascending by recordedAt with limit 1 gives the oldest matching entry.
            // unique() returns it, or null when none match.
            DiaryEntry de = DaoHelper.getDiaryDao().queryBuilder().where(DiaryDao.Properties.glucoseValue.gt(-2))
                    .orderAsc(DiaryDao.Properties.recordedAt).limit(1)
                    .unique();
            String today = AppUtils.formatDate(new Date());
            String fromDate = today;
            if (de != null) {
                fromDate = AppUtils.formatDate(de.getRecordedAt());
            }

            LoadSuccessCallback s = new LoadSuccessCallback(this);
            LoadFailureCallback f = new LoadFailureCallback(this);

            AppUtils.fetchDiaries(H2Application.getInstance().getApplicationContext(), fromDate, s, f);
        } catch (Exception e) {
            e.printStackTrace();
            // Only an exception thrown while starting the fetch clears isLoading here.
            isLoading = false;
        }
    }

    /**
     * handler on scroll
     */
    private AbsListView.OnScrollListener scrollListener = new ScrollListener(this);

    /**
     * Attached in updateAdapters when the list adapter is created. The long-click listener is
     * attached only in the own-diary setup.
     */
    private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener2(this);

    private AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickListener(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Screen views are tracked only for the own diary (no user argument), each time the page
        // becomes visible.
        if (isVisibleToUser && user == null) {
            Analytics.trackScreen(getActivity(), getTrackingTag());
        }
    }

    /**
     * Static, so one filter value is shared by every diary fragment. showDiaries treats anything
     * other than "all" as an active filter when choosing the empty-state text.
     */
    public static String filterType = "all";


    /**
     * Category supplied by the subclass. It selects the empty-state icons in initViews and the
     * adapter classes in updateAdapters.
     */
    abstract DiaryAdapterType getDiaryCategory();


    /**
     * Applied by updateAdapters to incoming results before they reach showDiaries.
     */
    abstract List<DiaryEntry> applyFilter(List<DiaryEntry> original);


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels, with interruption, a load that is still pending or running when the fragment is
        // destroyed. A finished or absent task is left alone.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
    }


    /**
     * Reads every entry with glucoseValue above -2, newest first, and keeps those that pass
     * getDiaryMapper(). Collections2.filter returns a live view, so Lists.newArrayList copies it
     * into an independent list.
     */
    protected List<DiaryEntry> queryDiaries() {
        List<DiaryEntry> rawDiaries = DaoHelper.getDiaryDao().
                queryBuilder().where(DiaryDao.Properties.glucoseValue.gt(-2)).
                orderDesc(DiaryDao.Properties.recordedAt).list();
        List<DiaryEntry> filtered = com.google.common.collect.Lists.newArrayList(
                com.google.common.collect.Collections2.filter(rawDiaries, getDiaryMapper()));
        return filtered;
    }

    abstract Predicate<DiaryEntry> getDiaryMapper();

    /**
     * Turns diaries into table rows appended to tableRows, so callers clear tableRows first. Each
     * entry is refreshed, given a meal name and keyed by its shifted day plus that name. Keys
     * naming a meal or exercise are paired into before/after rows; the rest get one row per entry.
     */
    private void buildTableRows() {

        eb<String, DiaryEntry> map = eb.n();

        for (DiaryEntry d : diaries) {

            d.refresh();

            // The meal name falls back from mealPeriod to mealTag. A tag containing "exercise"
            // becomes "exercise", a null tag becomes empty, and otherwise the whole tag is used.
            String mealName = d.getMealPeriod();
            if (mealName == null || mealName.isEmpty()) {
                if (d.getMealTag() != null && d.getMealTag().contains("exercise")) {
                    mealName = "exercise";
                } else if (d.getMealTag() == null) {
                    mealName = "";
                } else {
                    mealName = d.getMealTag();
                }
            }

            // key: date shifted by the entry's offset in minutes, plus the meal name
            map.a(DateUtils.format(DateUtils.addMillis(d.getRecordedAt(),
                    -1L * d.getTimezoneOffset().longValue() * 60L * 1000L), dateFormat) + "#" + mealName, d);
        }

        // Each key is day#meal. For a timezone offset of -480, the shift is -1 × -480 × 60 × 1000
        // = +28,800,000 ms (eight hours later), so an entry late in the evening can land under the
        // next day's key.
        for (String key : map.b().keySet()) {
            // The entries for the key are copied into a new list because groupIntoRows removes
            // paired entries from the list it is given.
            CopyOnWriteArrayList<DiaryEntry> subList = new CopyOnWriteArrayList<DiaryEntry>(map.a(key));

            boolean group = false;
            // Matching is by substring anywhere in the key, so any meal name containing one of
            // these words is grouped.
            if (key.contains("breakfast") || key.contains("lunch")
                    || key.contains("dinner") || key.contains("exercise")
                    || key.contains("snacks")) {

                group = true;

            } else {
                group = false;
            }

            if (group) {
                groupIntoRows(subList, tableRows);
            } else {
                for (DiaryEntry d : subList) {
                    DiaryEntryWrapper dE = new DiaryEntryWrapper();
                    dE.setEntry(d);
                    tableRows.add(dE);
                }
            }


        }

    }

    /**
     * Splits entries into before-meal (tag contains "before") and after-meal lists. When both
     * lists are non-empty, the i-th entry of each shares a row, up to the longer list's length;
     * for example, two before and one after give rows (b0, a0) and (b1, none). The final loop then
     * places whatever is left in partList one per row, which covers a group with only one side.
     */
    protected void groupIntoRows(List<DiaryEntry> partList, List<DiaryEntryWrapper> results) {
        List<DiaryEntry> beforeMeal = new ArrayList<DiaryEntry>();

        List<DiaryEntry> afterMeal = new ArrayList<DiaryEntry>();

        for (DiaryEntry d : partList) {
            if (d.getMealTag().contains("before")) {
                beforeMeal.add(d);
            } else {
                afterMeal.add(d);
            }
        }

        if (beforeMeal.size() != 0 && afterMeal.size() != 0) {
            int size;
            if (beforeMeal.size() > afterMeal.size()) {
                size = beforeMeal.size();
            } else {
                size = afterMeal.size();
            }

            for (int i = 0; i < size; i++) {
                DiaryEntryWrapper dE = new DiaryEntryWrapper();
                if (beforeMeal.size() > i) {
                    DiaryEntry de = beforeMeal.get(i);
                    dE.setBeforeMeal(de);
                    // Removing placed entries keeps the trailing loop from adding them a second
                    // time.
                    partList.remove(de);
                }
                if (afterMeal.size() > i) {
                    DiaryEntry de = afterMeal.get(i);
                    dE.setAfterMeal(de);
                    partList.remove(de);
                }
                results.add(dE);
            }


        }

        // rows with one side only
        for (DiaryEntry de : partList) {
            DiaryEntryWrapper dE = new DiaryEntryWrapper();
            if (de.getMealTag().contains("before")) {
                dE.setBeforeMeal(de);
            } else {
                dE.setAfterMeal(de);
            }
            results.add(dE);
        }
    }


    private void showDiaries(List<DiaryEntry> results) {

        // Returns early when the fragment has no activity or the activity is finishing, so a late
        // result does not touch the views.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        Log.i(getClass().getSimpleName(), "showDiaries: " + results.size() + " item(s)");


        // Filled before the branches so that buildTableRows, which reads diaries, sees the new
        // results.
        diaries.clear();
        diaries.addAll(results);

        // A friend view toggles the empty-state layouts itself. Empty results with a filter other
        // than "all" show the filter hint text; empty results with "all" show the layout without
        // it; non-empty results hide both and refresh the view chosen by displayType.
        if (user != null) {

            /**
             * Toggle the empty diary view
             */
            noDiaryLayout.setVisibility(View.GONE);
            if ((results == null || results.size() == 0) && !filterType.equals("all")) {
                noDataFilterLayout.setVisibility(View.VISIBLE);
                noDiaryRefreshLayout.setVisibility(View.VISIBLE);
                noDataFilterText.setVisibility(View.VISIBLE);
            } else if (results == null || results.size() == 0) {
                noDataFilterLayout.setVisibility(View.VISIBLE);
                noDiaryRefreshLayout.setVisibility(View.VISIBLE);
                noDataFilterText.setVisibility(View.GONE);
            } else {
                noDataFilterLayout.setVisibility(View.GONE);
                noDiaryRefreshLayout.setVisibility(View.GONE);
                if (displayType.equals("listView")) {
                    diaryAdapter.notifyDataSetChanged();
                } else {
                    // build rows
                    tableRows.clear();
                    buildTableRows();
                    tableAdapter.notifyDataSetChanged();
                }
            }

        } else {

            // The own diary follows the stored display mode rather than displayType, and its
            // adapter is notified even when the results are empty.
            if (UserSettings.getDiaryDisplayType().equals("listView")) {
                diaryAdapter.notifyDataSetChanged();
            } else {
                // build rows
                tableRows.clear();
                buildTableRows();
                tableAdapter.notifyDataSetChanged();
            }

            if ((results == null || results.size() == 0)) {

                // An empty own diary is handed to EmptyDiaryFetchTask. Otherwise the background is
                // set to white and all three empty-state views are hidden.
                new EmptyDiaryFetchTask(this).execute();
            } else {
                baseLayout.setBackgroundColor(H2Application.getInstance().getResources().getColor(R.color.white));
                noDiaryRefreshLayout.setVisibility(View.GONE);
                noDiaryLayout.setVisibility(View.GONE);
                noDataFilterLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Removes any dialog already tagged "filterDiaog" inside one transaction that is added to the
     * back stack, so Back closes the new dialog. The dialog receives whether this is a friend view
     * and the current mode: displayType for friends, the stored setting for the own diary.
     */
    final void showFilterDialog() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);

        Fragment prev = getFragmentManager().findFragmentByTag("filterDiaog");
        if (prev != null) {
            ft.remove(prev);
        }

        ft.addToBackStack(null);
        // Create and show the dialog.

        DiaryFilterTypeDialog dialog = new DiaryFilterTypeDialog();
        Bundle args = new Bundle();
        args.putBoolean("is_friend", isFriendView);
        args.putString("CURRENT_DIARY_DISPLAY_TYPE",
                isFriendView ? displayType : UserSettings.getDiaryDisplayType());
        dialog.setArguments(args);
        dialog.show(ft, "filterDiaog");
    }

    public void updateAdapters(List<DiaryEntry> results, DisplaySettings uis) {

        // Adapters are created on the first call and only given new display settings afterwards.
        // The item-click listener is attached together with the list adapter.
        if (diaryAdapter == null) {
            diaryAdapter = createDiaryAdapter(getDiaryCategory(), getActivity(), 0, diaries, uis);
            mDiaryListView.setAdapter(diaryAdapter);
            mDiaryListView.setOnItemClickListener(itemClickListener);
        } else {
            diaryAdapter.setDisplaySettings(uis);
        }

        if (tableAdapter == null) {
            tableAdapter = createTableAdapter(getDiaryCategory(), getActivity(), R.layout.diary_table_item, tableRows,
                    uis);
            diariesListView.setAdapter(tableAdapter);
            if (tableAdapter != null) {
                tableAdapter.setFriendView(isFriendView);
            }
        } else {
            tableAdapter.setDisplaySettings(uis);
        }
        showDiaries(applyFilter(results));
    }

    /**
     * Flips between list and table. For a friend view the current mode is displayType; for the own
     * diary it is the stored setting, and the display settings are reloaded into the adapter being
     * shown. Switching to table rebuilds tableRows from diaries first.
     */
    public void toggleViewMode() {
        try {

            if (user != null) {
                // Change view in diary detail
                if (displayType.equals("listView")) {
                    // change to table view
                    tableRows.clear();
                    buildTableRows();
                    tableAdapter.notifyDataSetChanged();

                    mDiaryListView.setVisibility(View.GONE);
                    listViewRefreshLayout.setVisibility(View.GONE);
                    tableListLayout.setVisibility(View.VISIBLE);
                    tableViewRefreshLayout.setVisibility(View.VISIBLE);
                    tableListLayout.startAnimation(fadeInAnimation);

                    displayType = "tableView";
                } else {
                    diaryAdapter.notifyDataSetChanged();

                    tableListLayout.setVisibility(View.GONE);
                    tableViewRefreshLayout.setVisibility(View.GONE);
                    mDiaryListView.setVisibility(View.VISIBLE);
                    listViewRefreshLayout.setVisibility(View.VISIBLE);
                    mDiaryListView.startAnimation(fadeInAnimation);

                    displayType = "listView";
                }
                return;
            }

            if (UserSettings.getDiaryDisplayType().equals("listView")) {

                backgroundListHintImage.setVisibility(View.GONE);
                backgroundgridHintImage.setVisibility(View.VISIBLE);
                backgroundgridHintImage.startAnimation(fadeInAnimation);

                tableRows.clear();
                buildTableRows();

                tableAdapter.setDisplaySettings(UserSettings.getDisplaySettings());

                tableAdapter.notifyDataSetChanged();

                mDiaryListView.setVisibility(View.GONE);
                listViewRefreshLayout.setVisibility(View.GONE);
                tableListLayout.setVisibility(View.VISIBLE);
                tableViewRefreshLayout.setVisibility(View.VISIBLE);
                tableListLayout.startAnimation(fadeInAnimation);

                displayType = "tableView";

            } else {

                backgroundListHintImage.setVisibility(View.VISIBLE);
                backgroundgridHintImage.setVisibility(View.GONE);
                backgroundListHintImage.startAnimation(fadeInAnimation);

                diaryAdapter.setDisplaySettings(UserSettings.getDisplaySettings());
                diaryAdapter.notifyDataSetChanged();

                tableListLayout.setVisibility(View.GONE);
                tableViewRefreshLayout.setVisibility(View.GONE);
                mDiaryListView.setVisibility(View.VISIBLE);
                listViewRefreshLayout.setVisibility(View.VISIBLE);
                mDiaryListView.startAnimation(fadeInAnimation);

                displayType = "listView";
            }
        } catch (Exception e) {
            // Appending "" turns a null message into the text "null", so the log call always gets
            // a string.
            Log.e(BaseDiaryListFragment.class.getSimpleName(), e.getLocalizedMessage() + "");
        }
    }

    final String getTrackingTag() {

        // The screen name comes from MainActivity.currentChartType, not from this fragment's
        // category. Blood pressure and weight have their own list and table names, any other chart
        // type uses the generic diary name, and displayType picks list or table.
        ChartType t = MainActivity.currentChartType;

        if (displayType.equals("listView")) {
            return t == ChartType.BLOOD_PRESSURE ? Analytics.DIARY_LIST_BP_SCREEN :
                    t == ChartType.WEIGHT ? Analytics.DIARY_LIST_WEIGHT_SCREEN : Analytics.DIARY_LIST_SCREEN;

        } else {
            return t == ChartType.BLOOD_PRESSURE ? Analytics.DIARY_TABLE_BP_SCREEN :
                    t == ChartType.WEIGHT ? Analytics.DIARY_TABLE_WEIGHT_SCREEN : Analytics.DIARY_TABLE_SCREEN;

        }


    }


}
