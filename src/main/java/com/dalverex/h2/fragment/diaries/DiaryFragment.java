/*
 * Shows the user's diary entries as a list and decides where they are loaded from. When the view
 * is created, it fetches from the server through ApiClient if the activity was launched right
 * after login and the network is up; otherwise it runs LoadDiariesTask for the current user id.
 * Callbacks, listeners and tasks in this package reach the private helpers through the static
 * bridge methods, to fill the list, remove duplicates, start SyncDiariesTask or clear the
 * server-load flag. Back on this tab switches to tab 0.
 */
package com.dalverex.h2.fragment.diaries;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.adapter.GlucoseFormatter;
import com.dalverex.h2.api.ApiClient;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.fragment.BaseFragment;
import com.dalverex.h2.model.DiaryEntry;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.UserSettings;
import com.evvezo.android.h2syncapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class DiaryFragment extends BaseFragment {

    private ListView diaryList;
    GlucoseFormatter diaryAdapter;
    /**
     * The adapter holds this exact list, so showDiaries refills it in place; assigning a new list
     * here would leave the adapter showing old rows.
     */
    private List<DiaryEntry> diaries;
    private LinearLayout emptyView;

    // Entry points for the listener and task classes of this package
    static void markNoServerLoad(DiaryFragment fragment, Bundle arguments) {
        fragment.markNoServerLoad(arguments);
    }

    static void showDiaries(DiaryFragment fragment, List<DiaryEntry> allDiaries) {
        fragment.showDiaries(allDiaries);
    }

    static List<DiaryEntry> removeDuplicates(DiaryFragment fragment, List<DiaryEntry> diaries) {
        return fragment.removeDuplicates(diaries);
    }

    static void syncDiaries(DiaryFragment fragment, List<DiaryEntry> diaries) {
        fragment.syncDiaries(diaries);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setBackStackDepth(R.id.diary_root);
        View view = inflater.inflate(R.layout.fragment_diary, null);
        diaryList = (ListView) view.findViewById(R.id.list_diaries);
        // Created before the adapter so that both share one list.
        diaries = new ArrayList<DiaryEntry>();

        diaryAdapter = new GlucoseFormatter(getActivity(), 0, diaries);
        diaryList.setAdapter(diaryAdapter);
        diaryList.setOnItemClickListener(itemClickListener);
        diaryList.setOnItemLongClickListener(itemLongClickListener);
        emptyView = (LinearLayout) view.findViewById(R.id.notice_diary_no_data);
        emptyView.setVisibility(View.GONE);

        if (getActivity() != null) {
            Bundle arguments = getActivity().getIntent().getExtras();
            // Missing extras or a false flag lead to local loading.
            boolean initSync = (arguments != null && arguments.getBoolean("launch_after_login"));
            if (initSync && AppUtils.isNetworkAvailable(getActivity())) {
                loadDiariesFromServer();
            } else {
                loadDiaries();
            }
        }
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        setupActionBar();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Analytics.trackScreen(getActivity(), "Diary");
        }
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        CustomActionBar actionBar = getActionBar2();
        // Setup is skipped when no action bar is available.
        if (actionBar != null) {
            actionBar.setMode(ActionBarMode.TITLE);
            actionBar.setTitle(getString(R.string.tab_diary));
            actionBar.setFakeSpace();
            getActionBar2().setRightButtonVisible(true, new AddDiaryClickListener(this));
        }
    }

    @Override
    public boolean goBack() {
        // Back switches to the first tab and reports false to the caller.
        getNavigator().selectTab(0);
        return false;
    }

    public void loadDiaries() {
        new LoadDiariesTask(this).execute(UserSettings.getInstance().getUserId());
    }

    private void loadDiariesFromServer() {
        ApiClient.fetchDiaries(getActivity().getApplicationContext(), new SuccessCallback(this), new ErrorCallback(this));
    }

    private void showDiaries(List<DiaryEntry> allDiaries) {
        // The list, the adapter and the copy in H2Application are updated only while the activity
        // is live and not finishing, but the empty notice below is toggled either way.
        if (getActivity() != null && !getActivity().isFinishing()) {
            Log.i(getClass().getSimpleName(), "showDiaries: " + allDiaries.size() + " item(s)");
            diaries.clear();
            diaries.addAll(allDiaries);

            // The unit is set before notifying, so the redrawn rows use the user's current glucose
            // unit.
            diaryAdapter.setGlucoseUnit(UserSettings.getGlucoseUnit());

            diaryAdapter.notifyDataSetChanged();
            H2Application.getInstance().setDiaries(allDiaries);
        }

        if (allDiaries == null || allDiaries.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private List<DiaryEntry> removeDuplicates(List<DiaryEntry> diaries) {
        // Entries the comparator ranks equal collapse into the first one added, and the result
        // follows the comparator's order, not the input order. Example: [a, b, a2], where a2
        // compares equal to a, gives a and b in sorted order.
        Set<DiaryEntry> set = new TreeSet<DiaryEntry>(new DiaryEntryComparator(this));
        set.addAll(diaries);
        List<DiaryEntry> result = new ArrayList<DiaryEntry>();
        result.addAll(set);
        return result;
    }

    private void markNoServerLoad(Bundle arguments) {
        // Writes into the bundle it is given, so the caller must pass the bundle it wants changed.
        arguments.putBoolean("EXTRA_NEED_LOAD_DATA_FROM_SERVER", false);
    }

    private void syncDiaries(List<DiaryEntry> diaries) {
        // No sync starts once the activity is gone or finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            new SyncDiariesTask(this, diaries).execute();
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new DiaryItemClickListener(this);

    private AdapterView.OnItemLongClickListener itemLongClickListener = new DiaryItemLongClickListener(this);

}
