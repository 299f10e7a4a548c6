/*
 * Hosts the glucose, blood pressure and weight chart pages in a tabbed pager and feeds them diary
 * entries. For the signed-in user, loadDiaries fetches entries into diaryList on a background
 * task. reloadData then filters a copy of that list through diaryCallback for the chosen day range
 * and hands the result to every page through updateFragments. When another user is shown, loadUser
 * fetches that user, their entries and their settings instead, and the pages receive the partner
 * settings. dateFilter is state shared by reloadData, setupActionBar and the pages. pageListener
 * replaces it and refilters, and a DiaryChangedEvent triggers a fresh load.
 */
package com.dalverex.h2.revamp.fragment.dashboard;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.MainActivity;
import com.dalverex.h2.adapter.fragment.pager.DashBoardPagerAdapter;
import com.dalverex.h2.api.ApiClient;
import com.dalverex.h2.api.ChartType;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.CustomViewPager;
import com.dalverex.h2.customview.LoadingDialog;
import com.dalverex.h2.event.Constants;
import com.dalverex.h2.event.DiaryChangedEvent;
import com.dalverex.h2.event.SyncEvent;
import com.dalverex.h2.fragment.BaseFragment;
import com.dalverex.h2.model.DiaryEntry;
import com.dalverex.h2.model.User;
import com.dalverex.h2.model.UserSettings;
import com.dalverex.h2.revamp.fragment.FilterListener;
import com.dalverex.h2.revamp.model.FilterOption;
import com.dalverex.h2.util.AppPreferences;
import com.dalverex.h2.util.DateOffsets;
import com.google.common.base.Predicate;
import com.evvezo.android.h2syncapp.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DashBoardWrapperFragment extends BaseFragment {
    /**
     * The user whose graphs are shown, read from the "user" argument and replaced by the server
     * copy once loadUser succeeds. When it is null, the signed-in user is shown.
     */
    User user;
    /**
     * True only while another user is shown. It makes pages use partnerSetting and turns
     * DiaryChangedEvent into a no-op.
     */
    boolean isFriend;
    LoadingDialog loadingDialog;
    GlucoseFragment glucoseFragment;
    BloodPressureFragment bloodPressureFragment;
    WeightFragment weightFragment;
    /**
     * Settings of the viewed user, set by loadUser. While it is null, updateFragments updates no
     * page in friend mode.
     */
    UserSettings partnerSetting;
    /**
     * Lower time bound read by diaryCallback. reloadData moves it to match the filter's day count
     * before each filtering pass.
     */
    Date date = new Date();
    /**
     * Entries as loaded, before date filtering. loadDiaries refills this same list object, while
     * loadUser replaces it with a new one.
     */
    List<DiaryEntry> diaryList = new ArrayList<>();
    /**
     * Result of the last filtering pass. It is written by the background task and read in its
     * onPostExecute.
     */
    List<DiaryEntry> filteredList = new ArrayList<>();
    /**
     * The default range is 14 days. The value must be an Integer, because reloadData and
     * pageListener cast it to one.
     */
    FilterOption dateFilter = new FilterOption<>(H2Application.getAppContext().getString(R.string.day_filter_text_14_days), 14);
    ChartType currentTab = MainActivity.currentTab;
    Predicate<DiaryEntry> diaryCallback = new Predicate<DiaryEntry>() {
        @Override
        public boolean apply(DiaryEntry diaryEntry) {
            // Keeps the shown user's entries that are not complete, are newer than date and
            // whose value is not -2. date is reset by reloadData just before the filtering task
            // starts.
            return diaryEntry.getUserId() == (isFriend ? user.id : AppPreferences.getCurrentUser().id)
                    && !diaryEntry.getIsComplete() && diaryEntry.getTimestamp() > date.getTime()
                    && diaryEntry.getValue().floatValue() != -2.0F;
        }
    };
    FilterListener pageListener = new FilterListener() {
        @Override
        public void onFilter(FilterOption filterOption) {
            // The new filter is stored before refiltering, so reloadData and later setData calls
            // use it.
            dateFilter = filterOption;
            String label = "";
            // Values 14 and 15 both report the 14-day label. Any value not listed leaves the label
            // as the empty string.
            switch (((Integer) filterOption.getValue()).intValue()) {
                case 1:
                    label = Analytics.FILTER_1_DAY;
                    break;
                case 7:
                    label = Analytics.FILTER_7_DAYS;
                    break;
                case 14:
                case 15:
                    label = Analytics.FILTER_14_DAYS;
                    break;
                case 30:
                    label = Analytics.FILTER_30_DAYS;
                    break;
                case 180:
                    label = Analytics.FILTER_180_DAYS;
                    break;
            }

            trackEvent(label, Analytics.GRAPHS);
            // Refilters the entries already held in diaryList; no new fetch is made.
            reloadData();
        }
    };
    private UserSettings userSetting;
    private DashBoardPagerAdapter pagerAdapter;
    /**
     * Pages in tab order: 0 glucose, 1 blood pressure, 2 weight. setUserVisibleHint indexes this
     * list by the pager's current item.
     */
    private List<BaseFragment> fragments;
    /**
     * Kept so that onDestroy can cancel it if it is still running. Each new call overwrites it, so
     * only the latest task can be cancelled.
     */
    private AsyncTask<Void, Void, Void> dataTask;
    private AsyncTask<Void, Void, List<DiaryEntry>> diaryTask;
    @InjectView(R.id.tab_layout)
    TabLayout tabLayout;
    @InjectView(R.id.dashboard_pager)
    CustomViewPager viewPager;
    /**
     * Given to the pager adapter together with fragments, in the same order as the pages.
     */
    private String[] tabTitles = new String[]{
            H2Application.getAppContext().getResources().getString(R.string.settings_goals_bg),
            H2Application.getAppContext().getResources().getString(R.string.new_entry_blood_pressure),
            H2Application.getAppContext().getResources().getString(R.string.new_entry_weight)
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.h2_fragment_dashboard_wrapper, null);
        // The views must be bound here, because onActivityCreated uses tabLayout and viewPager.
        ButterKnife.inject(this, view);
        return view;
    }

    /**
     * All three pages get the same Bundle object as their arguments, so each of them sees this
     * fragment's "user" argument.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        Bundle bundle = getArguments();
        glucoseFragment = new GlucoseFragment();
        glucoseFragment.setArguments(bundle);
        bloodPressureFragment = new BloodPressureFragment();
        bloodPressureFragment.setArguments(bundle);
        weightFragment = new WeightFragment();
        weightFragment.setArguments(bundle);

        fragments.add(glucoseFragment);
        fragments.add(bloodPressureFragment);
        fragments.add(weightFragment);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Guarded because onActivityCreated can run again for the same instance while it is still
        // registered, and EventBus rejects a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadingDialog = new LoadingDialog(getActivity());
        initFragments();
        viewPager.setPagingEnabled(true);
        pagerAdapter = new DashBoardPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
        // With three pages, a limit of 3 keeps every page alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Starts at glucose so that a position outside 0 to 2 still reports a label.
                String label = Analytics.TAB_BLOOD_GLUCOSE;

                switch (position) {
                    case 0:
                        label = Analytics.TAB_BLOOD_GLUCOSE;
                        break;
                    case 1:
                        label = Analytics.TAB_BLOOD_PRESSURE;
                        break;
                    case 2:
                        label = Analytics.TAB_WEIGHT;
                        break;
                }

                trackEvent(label, Analytics.GRAPHS);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // getArguments must not be null here. isFriend becomes true only when a "user" argument is
        // present and is not the signed-in user.
        user = (User) getArguments().getSerializable("user");
        isFriend = user != null && user.id != AppPreferences.getCurrentUser().id;

        // The last chart type restores the tab, and is written back to MainActivity.currentTab,
        // only for the signed-in user; a friend's graphs open on the first tab.
        ChartType chartPos = AppPreferences.getLastChartType();
        if (chartPos != null && !isFriend) {
            viewPager.setCurrentItem(chartPos.getTabIndex(), false);
            MainActivity.currentTab = chartPos;
        }

        // Same test as isFriend. In this branch, only loadUser's success or error listener closes
        // the dialog.
        if (user != null && user.id != AppPreferences.getCurrentUser().id) {
            loadingDialog.show(getString(R.string.loading));
            loadingDialog.setDismissible(Boolean.FALSE);
            loadUser((int) user.id);
        } else {
            loadingDialog.show(getString(R.string.loading));
            // For the signed-in user, loadDiaries' onPostExecute closes the loading dialog.
            userSetting = AppPreferences.getUserSettings();
            if (getActivity() != null) {
                Bundle extras = getActivity().getIntent().getExtras();
                // With launch_after_login set, nothing is loaded here and this method leaves the
                // dialog showing.
                if (!(extras != null && extras.getBoolean("launch_after_login", false))) {
                    loadDiaries();
                    // reloadData copies diaryList at once, so this first pass filters what the
                    // list held before loadDiaries completes.
                    reloadData();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only tasks that have not finished are cancelled. A cancelled AsyncTask calls onCancelled
        // instead of onPostExecute, so no page is updated after destruction.
        if (diaryTask != null && diaryTask.getStatus() != AsyncTask.Status.FINISHED)
            diaryTask.cancel(true);

        if (dataTask != null && dataTask.getStatus() != AsyncTask.Status.FINISHED)
            dataTask.cancel(true);

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        CustomActionBar actionBar = getActionBar2();
        if (actionBar != null) {
            actionBar.setMode(ActionBarMode.TITLE);
            actionBar.setFakeSpace();
            actionBar.setTitle(getString(R.string.tab_graphs));
            // loadUser calls this again after a friend loads, which refreshes the title with that
            // user's display name.
            actionBar.setFilterText(dateFilter.getLabel());
            actionBar.setFilterVisible(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("filter_dialog_title", getString(R.string.date_filter_dialog_title));
                    // The current filter is sent under "filter"; showDialog adds the user, the
                    // friend flag and the editable flag.
                    bundle.putSerializable("filter", dateFilter);
                    showDialog(new DayFilterDialogFragment(), "filter dialog", bundle);
                    trackEvent(Analytics.FILTER_BUTTON, Analytics.ACTION_BAR);
                }
            });

            actionBar.showRightButton(true, R.drawable.filterbutton, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), ExportDataActivity.class));
                }
            });
            // Viewing another user hides the app's tab bar and shows a back button labelled with
            // the partners title.
            if (user != null && user.id != AppPreferences.getCurrentUser().id) {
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
    }

    /**
     * Event for new diary entry saved, reload new data again
     */
    public void onEvent(DiaryChangedEvent newDataEvent) {
        // Local diary changes do not reload anything while another user's graphs are shown.
        if (isFriend) {
            return;
        }
        loadDiaries();
        reloadData();
    }

    /**
     * Update Data into three fragment
     */
    private void updateFragments(List<DiaryEntry> diaryList) {
        // In friend mode, pages are updated only once partnerSetting has arrived. Otherwise the
        // settings are read fresh from preferences on each call.
        if (isFriend) {
            if (partnerSetting != null) {
                glucoseFragment.setData(diaryList, partnerSetting, dateFilter);
                bloodPressureFragment.setData(diaryList, partnerSetting, dateFilter);
                weightFragment.setData(diaryList, partnerSetting, dateFilter);
            }
        } else {
            glucoseFragment.setData(diaryList, AppPreferences.getUserSettings(), dateFilter);
            bloodPressureFragment.setData(diaryList, AppPreferences.getUserSettings(), dateFilter);
            weightFragment.setData(diaryList, AppPreferences.getUserSettings(), dateFilter);
        }
    }

    /**
     * Reload data in three fragment using current data from {@link #diaryList}
     */
    public void reloadData() {
        // For example, a 14-day filter sets date to DateOffsets.getDateBefore(14), and
        // diaryCallback then keeps only entries with a later timestamp.
        date = DateOffsets.getDateBefore(((Integer) dateFilter.getValue()).intValue());
        // The copy lets the background loop iterate while loadDiaries clears and refills diaryList
        // on the main thread.
        final List<DiaryEntry> entries = new ArrayList<>(diaryList);
        dataTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                List<DiaryEntry> result = new ArrayList<>();
                for (DiaryEntry entry : entries) {
                    // diaryCallback reads isFriend, user and date from the fields at the moment it
                    // runs.
                    if (diaryCallback.apply(entry)) {
                        result.add(entry);
                    }
                }
                filteredList = result;
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs on the main thread after the filtering loop, so pages are updated there.
                updateFragments(filteredList);
            }
        }.execute();
    }

    /**
     * Always loads the signed-in user's entries, whatever user is being shown.
     */
    final void loadDiaries() {
        diaryTask = new AsyncTask<Void, Void, List<DiaryEntry>>() {
            @Override
            protected List<DiaryEntry> doInBackground(Void... voids) {
                return DataService.getDiaries(getActivity(), AppPreferences.getCurrentUser().id);
            }

            @Override
            protected void onPostExecute(List<DiaryEntry> diaryEntries) {
                // diaryList is refilled in place on the main thread. reloadData iterates a copy of
                // it.
                diaryList.clear();
                diaryList.addAll(diaryEntries);

                // Pages get the full fresh list here. Date filtering through diaryCallback happens
                // only in reloadData.
                updateFragments(diaryEntries);
                loadingDialog.dismiss();
            }
        }.execute();
    }

    private void loadUser(final int userId) {
        final Response.Listener<User> successListener = new Response.Listener<User>() {
            @Override
            public void onResponse(final User returnUser) {
                // Replaces the user read from the arguments, so setupActionBar shows the server's
                // display name.
                user = returnUser;
                // The diary and settings fetch is handed to TaskQueue. The dialog is dismissed as
                // soon as the task is queued, not when the data arrives.
                TaskQueue.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            diaryList = DiaryEntryService.getDiaries(userId);
                            partnerSetting = UserSettingsService.getUserSettings(returnUser.id);

                            // Runs only if both fetches succeed. On any exception, the pages and
                            // the action bar are left unchanged and the stack trace is printed.
                            updateFragments(diaryList);
                            setupActionBar();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                loadingDialog.dismiss();
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the dialog closes. partnerSetting stays null, so later
                // updateFragments calls skip every page.
                loadingDialog.dismiss();
            }
        };

        ApiClient.fetchUser(H2Application.getAppContext().getApplicationContext(), userId, successListener, errorListener);
    }

    /**
     * Adds the shown user, the friend flag and a false editable flag to args, which therefore must
     * not be null. It then replaces any fragment already holding the tag and shows the dialog with
     * slide animations on the back stack.
     */
    public void showDialog(DialogFragment dialogFragment, String tag, Bundle args) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

        args.putSerializable("USER", user);
        args.putBoolean("is_friend", isFriend);
        args.putSerializable(Constants.KEY_EDITABLE, Boolean.FALSE);

        fragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);
        Fragment prev = getFragmentManager().findFragmentByTag(tag);
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        fragmentTransaction.addToBackStack(null);

        dialogFragment.setArguments(args);
        dialogFragment.show(fragmentTransaction, tag);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (viewPager != null) {
                // Passes visibility on to the page now shown. Before onCreateView, viewPager is
                // null and only the sync check below runs.
                BaseFragment fragment = fragments.get(viewPager.getCurrentItem());
                fragment.setUserVisibleHint(isVisibleToUser);
            }
            /*  Trigger sync request when the user switch between tab */
            if (!AppPreferences.isSyncing())
                EventBus.getDefault().post(new SyncEvent());
        }
    }

    /**
     * Every graph event uses the shared event category and action, and categoryName as the extra
     * field.
     */
    private void trackEvent(String label, String categoryName) {
        Analytics.trackEvent(H2Application.getAppContext().getApplicationContext(), label, Analytics.EVENT_CATEGORY, Analytics.EVENT_ACTION, categoryName, null);
    }

}
