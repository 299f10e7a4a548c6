/*
 * Shows diary entries either as a sticky-header list or as a grouped table, for the signed-in user
 * or for another user passed in the "user" argument. onActivityCreated picks the path. A non-null
 * user whose c differs from UserSettings.a().c has its entries fetched by ID and is shown in list
 * view. Otherwise both adapters are built, entries are loaded locally or synced after login, and
 * three pull-to-refresh frames are wired to one handler. Loaded entries go through showDiaries,
 * which refills the shared diaries list, rebuilds tableItems for table view and toggles the
 * empty-state layouts. Static filter strings keep the chosen filter across instances, and EventBus
 * events received between onCreate and onDestroy trigger reloads and open the edit screen.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.dalverex.h2.data.DaoSession;
import com.dalverex.h2.data.LoadDiariesTask;
import com.dalverex.h2.event.Constants;
import com.dalverex.h2.event.DiaryEditRequestEvent;
import com.dalverex.h2.event.DiaryRefreshEvent;
import com.dalverex.h2.event.EntrySavedEvent;
import com.dalverex.h2.event.LoginEvent;
import com.dalverex.h2.fragment.BaseFragment;
import com.dalverex.h2.model.DiaryDao;
import com.dalverex.h2.model.DiaryEntry;
import com.dalverex.h2.model.User;
import com.dalverex.h2.model.UserSetting;
import com.dalverex.h2.revamp.activities.EditDiaryActivity;
import com.dalverex.h2.revamp.activities.NewEntryActivity;
import com.dalverex.h2.revamp.adapter.diaries.BloodGlucoseTableAdapter;
import com.dalverex.h2.revamp.adapter.diaries.DiaryAdapter;
import com.dalverex.h2.revamp.adapter.diaries.DiaryTableAdapter;
import com.dalverex.h2.revamp.fragment.DiaryFilterTypeDialog;
import com.dalverex.h2.revamp.model.DiaryEntryWrapper;
import com.dalverex.h2.service.CheckHasDiaryIntentService;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.DateUtils;
import com.dalverex.h2.util.UserSettings;
import com.google.common.base.Predicate;
import com.evvezo.android.h2syncapp.R;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class DiaryFragment extends BaseFragment {

	/**
	 * Static, so every instance shares one formatter built once at class load with the pattern
	 * from AppUtils.getTimeFormat(false); buildTableItems uses it to form table group keys.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat(AppUtils.getTimeFormat(false));

	/**
	 * Static, so the chosen filter outlives any single fragment; "all" means unfiltered, which
	 * gives the plain filter icon and the no-data empty state rather than the filtered-empty one.
	 */
	public static String diaryFilter = "all";
	public static String friendDiaryFilter = "all";
	@InjectView(R.id.diary_records)
	ListView diariesListView;
	DiaryAdapter diaryAdapter;
	private LinearLayout noDiaryNoticeLayout;
	private LinearLayout noDiaryFilterLayout;
	DiaryTableAdapter diaryTableAdapter;

	private TextView noDiaryFilterText;

	User user;
	UserSetting userSettings;

	@InjectView(R.id.listview_refresh_layout) PtrFrameLayout listViewRefreshLayout;

	/**
	 * Set from whether a user argument was supplied; the event handlers, loadDiaries,
	 * showFilterDialog and updateFilterButton branch on it.
	 */
	boolean isFriendDiary;
	@InjectView(R.id.list_diaries)
	StickyListHeadersListView mDiaryListView;
	LoadingDialog loadingDialog;
	@InjectView(R.id.no_diary_refresh_layout)
	PtrFrameLayout noDiaryRefreshLayout;
	private LoadDiariesTask loadDiariesTask;
	AsyncTask<Void, Void, Void> backgroundTask;
	@InjectView(R.id.diary_list_table_view)
	LinearLayout tableListLayout;
	@InjectView(R.id.tableview_refresh_layout) PtrFrameLayout tableViewRefreshLayout;
	/**
	 * Rows of the table view; buildTableItems only appends, so callers clear it before rebuilding.
	 */
	List<DiaryEntryWrapper> tableItems = new ArrayList<DiaryEntryWrapper>();
	/**
	 * The list handed to DiaryAdapter at creation; showDiaries refills it in place instead of
	 * replacing it.
	 */
	ArrayList<DiaryEntry> diaries = new ArrayList<DiaryEntry>();
	/**
	 * Display mode for a friend diary only; the own diary reads UserSettings.R() instead.
	 */
	String displayType = "listView";
	/**
	 * In friend mode loadDiaries shows a filtered copy of this list, leaving the list itself
	 * unchanged.
	 */
	List<DiaryEntry> pendingDiaries = new ArrayList<DiaryEntry>();

	private Predicate<DiaryEntry> diaryPredicate = new DiaryFilterPredicate(this);
	/**
	 * Set true when fetchDiaries issues a request and back to false if issuing it throws.
	 */
	boolean isLoading = false;

	// pull to refresh action
	private PtrHandler ptrHandler = new DiaryRefreshHandler(this);

	boolean isFriendLoading = false;
	/**
	 * When false, syncFriendDiaries returns without sending a request.
	 */
	boolean friendsEnabled = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setBackStackDepth(R.id.diary_root);

		// Inflated with a null parent, so the root's XML layout params are not resolved here.
		View v = inflater.inflate(R.layout.h2_fragment_diary, null);
		// Fills every @InjectView field; all later view access, here and in onActivityCreated,
		// depends on this running first.
		ButterKnife.inject(this, v);

		noDiaryNoticeLayout = (LinearLayout) v.findViewById(R.id.notice_diary_no_data);
		// Both empty-state layouts start hidden; showDiaries later decides which one to show.
		noDiaryNoticeLayout.setVisibility(View.GONE);

		noDiaryFilterLayout = (LinearLayout) v.findViewById(R.id.diary_no_data_filter_layout);
		noDiaryFilterLayout.setVisibility(View.GONE);
		noDiaryFilterText = (TextView) v.findViewById(R.id.diary_no_data_filter);

		// edit filter
		((TextView) noDiaryFilterLayout.findViewById(R.id.diary_no_data_filter))
				.setOnClickListener(new FilterTextClickListener(this));

		return v;
	}




	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// getArguments() must be non-null here; an absent "user" entry yields null and selects the
		// own diary.
		user = (User) getArguments().getSerializable("user");
		// isFriendDiary is true for any supplied user, but the setup below also compares c, so a
		// user whose c equals UserSettings.a().c takes the own-diary branch with isFriendDiary
		// still true.
		isFriendDiary = user != null;

		loadingDialog = new LoadingDialog(getActivity());

		// Set up diary adapter
		if (user != null && user.c != UserSettings.a().c) {
			// set default filter to all for friend diary
			friendDiaryFilter = "all";
			loadingDialog.a(getString(R.string.loading));
			loadingDialog.a(false);
			// This branch builds neither adapter nor any refresh handler; it only starts the fetch
			// and forces list view.
			fetchUserDiaries((int) user.c);
			// always show in listView for friend diary
			tableListLayout.setVisibility(View.GONE);
			mDiaryListView.setVisibility(View.VISIBLE);
		} else {
			// Both adapters are created whatever the saved display type; UserSettings.R() below
			// only decides which view is visible.
			diaryAdapter = new DiaryAdapter(getActivity(), 0, diaries,
					UserSettings.b());
			mDiaryListView.setAdapter(diaryAdapter);
			mDiaryListView.setOnItemClickListener(itemClickListener);
			mDiaryListView.setOnItemLongClickListener(itemLongClickListener);

			diaryTableAdapter = new BloodGlucoseTableAdapter(getActivity(),
					R.layout.diary_table_item, tableItems,
					UserSettings.b());
			diariesListView.setAdapter(diaryTableAdapter);

			// sync up start
			if (getActivity() != null) {
				Bundle extras = getActivity().getIntent().getExtras();
				// A missing extras bundle or missing key counts as false, so a normal launch takes
				// the local load path.
				boolean launchFromLogin = extras != null
						&& extras.getBoolean("launch_after_login");
				// After login, and only when AppUtils.b returns true, a server sync replaces the
				// local load.
				if (launchFromLogin && AppUtils.b((Context) getActivity())) {
					syncDiariesAfterLogin();
				} else {
					loadDiaries();
				}
			}
			// sync up end

			if (UserSettings.R().equals("listView")) {
				tableListLayout.setVisibility(View.GONE);
				tableViewRefreshLayout.setVisibility(View.GONE);
				mDiaryListView.setVisibility(View.VISIBLE);
				listViewRefreshLayout.setVisibility(View.VISIBLE);

				// Event logging: Diaries Screen with List View
				Analytics.a(getActivity(),
						Analytics.U);
			} else {
				mDiaryListView.setVisibility(View.GONE);
				listViewRefreshLayout.setVisibility(View.GONE);
				tableListLayout.setVisibility(View.VISIBLE);
				tableViewRefreshLayout.setVisibility(View.VISIBLE);

				// Event logging: Diaries Screen with Table View
				Analytics.a(getActivity(),
						Analytics.V);
			}

            // One scroll listener serves both the list and the table view.
            mDiaryListView.setOnScrollListener(scrollListener);
			diariesListView.setOnScrollListener(scrollListener);

			//        setup refresh layout
//            empty screen
			final MaterialHeader nodiaryHeaderView = createRefreshHeader(noDiaryRefreshLayout);
			// All three frames get identical settings: resistance 2.5, refresh once pulled to 1.2
			// times the header height, 200 ms to close, 1000 ms to close the header, refresh
			// without waiting for release, and header kept during refresh.
			noDiaryRefreshLayout.setResistance(2.5f);
			noDiaryRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
			noDiaryRefreshLayout.setDurationToClose(200);
			noDiaryRefreshLayout.setDurationToCloseHeader(1000);
			noDiaryRefreshLayout.setPullToRefresh(true);
			noDiaryRefreshLayout.setKeepHeaderWhenRefresh(true);
			noDiaryRefreshLayout.setHeaderView(nodiaryHeaderView);
			noDiaryRefreshLayout.addPtrUIHandler(nodiaryHeaderView);
//            list view
			final MaterialHeader listViewHeader = createRefreshHeader(listViewRefreshLayout);

			listViewRefreshLayout.setResistance(2.5f);
			listViewRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
			listViewRefreshLayout.setDurationToClose(200);
			listViewRefreshLayout.setDurationToCloseHeader(1000);
			listViewRefreshLayout.setPullToRefresh(true);
			listViewRefreshLayout.setKeepHeaderWhenRefresh(true);
			listViewRefreshLayout.setHeaderView(listViewHeader);
			listViewRefreshLayout.addPtrUIHandler(listViewHeader);
//            Table view
			final MaterialHeader tableViewHeader = createRefreshHeader(tableViewRefreshLayout);

			tableViewRefreshLayout.setResistance(2.5f);
			tableViewRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
			tableViewRefreshLayout.setDurationToClose(200);
			tableViewRefreshLayout.setDurationToCloseHeader(1000);
			tableViewRefreshLayout.setPullToRefresh(true);
			tableViewRefreshLayout.setKeepHeaderWhenRefresh(true);
			tableViewRefreshLayout.setHeaderView(tableViewHeader);
			tableViewRefreshLayout.addPtrUIHandler(tableViewHeader);

			// All three frames share one handler, so a pull on any of them starts the same
			// refresh.
			noDiaryRefreshLayout.setPtrHandler(ptrHandler);
			listViewRefreshLayout.setPtrHandler(ptrHandler);
			tableViewRefreshLayout.setPtrHandler(ptrHandler);
		}
	}

	/**
	 * The header spans the frame width (-1 is MATCH_PARENT, -2 WRAP_CONTENT) with top and bottom
	 * padding from AppUtils.b(…, 15) and AppUtils.b(…, 10); the caller must still set it as header
	 * view and UI handler.
	 */
	private MaterialHeader createRefreshHeader(PtrFrameLayout frame) {
		MaterialHeader header = new MaterialHeader(getActivity());
		header.setColorSchemeColors(getResources().getIntArray(R.array.refresh_indicator_colors));
		header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
		header.setPadding(0, AppUtils.b(getActivity(), 15), 0, AppUtils.b(getActivity(), 10));
		header.setPtrFrameLayout(frame);
		return header;
	}


	/**
	 * Synchronized on the fragment so overlapping refresh calls run this setup one at a time;
	 * returns at once when AppUtils.b is false, leaving isLoading unchanged.
	 */
	final synchronized void fetchDiaries() {
		if (AppUtils.b((Context) getActivity()) == false)
			return;
		isLoading = true;

		try {
			RefreshDiariesSuccessListener diaryLoadSuccess = new RefreshDiariesSuccessListener(this);

			RefreshDiariesErrorListener diaryLoadFailed = new RefreshDiariesErrorListener(this);
			String lastSync = UserSettings.S();
			// An empty stored value falls back to the current time formatted by AppUtils.a.
			if(lastSync.isEmpty()) {
				Date date = new Date();
				lastSync = AppUtils.a(date);
			}
			ApiClient.b(getActivity(), lastSync, diaryLoadSuccess,
					diaryLoadFailed);
			// Event logging: Diaries Refresh
			if (UserSettings.R().equals("listView")) {
				Analytics.a(getActivity(),
						Analytics.U, Analytics.a, Analytics.ab, "refresh",
						null);
			} else {
				Analytics.a(getActivity(),
						Analytics.V, Analytics.a, Analytics.ab, "refresh",
						null);
			}

		} catch (Exception e) {
			// When issuing the request throws, the listeners never run, so the flag and all three
			// refresh spinners are reset here.
			e.printStackTrace();
			isLoading = false;

			listViewRefreshLayout.refreshComplete();
			tableViewRefreshLayout.refreshComplete();
			noDiaryRefreshLayout.refreshComplete();
		}

	}

	/**
	 * The local query runs before the friendsEnabled and AppUtils.b checks, so it executes even
	 * when no request follows; limit(1).unique() yields one row or null.
	 */
	final synchronized void syncFriendDiaries() {
		// timestamp of the earliest stored diary with a glucose value, or now when there is none
		DiaryDao diaryDao = DaoSession.a();
		DiaryEntry earliest = diaryDao
				.queryBuilder()
				.where(DiaryDao.Properties.GlucoseValue.gt(-2))
				.orderAsc(DiaryDao.Properties.RecordedAt).limit(1).unique();
		String since = AppUtils.a(new Date());

		if (earliest != null) {
			since = AppUtils.a(earliest.m());
		}

		// Either check failing returns before isFriendLoading is set.
		if (friendsEnabled == false || AppUtils.b((Context) getActivity()) == false)
			return;
		isFriendLoading = true;
		try {
			EarlierDiariesSuccessListener diaryLoadSuccess = new EarlierDiariesSuccessListener(this);

			EarlierDiariesErrorListener diaryLoadFailed = new EarlierDiariesErrorListener(this);
			ApiClient.a(getActivity(), since, diaryLoadSuccess, diaryLoadFailed);

		} catch (Exception e) {
			e.printStackTrace();
			// Cleared here only when issuing the request throws.
			isFriendLoading = false;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so the onEvent handlers stay active for
		// the fragment's whole life, including while its view is destroyed.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Only the own diary logs a screen view, each time the fragment becomes visible, with the
		// list or table event chosen by the saved display type.
		if (isVisibleToUser && user == null) {
			// Event logging: Diaries Screen View
			if (UserSettings.R().equals("listView")) {
				Analytics.a(getActivity(),
						Analytics.U);
			} else {
				Analytics.a(getActivity(),
						Analytics.V);
			}
		}
	}

	@Override
	public void setupActionBar() {
		super.setupActionBar();

		// Handed to whichever view-switch listener is installed below.
		Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
		CustomActionBar bar = getActionBar2();

		if (bar != null) {
			bar.setMode(ActionBarMode.TITLE);
			bar.setFakeSpace();

			getActionBar2().showRightButton(true, R.drawable.filterbutton,
					new FilterButtonClickListener(this));

			if (user != null) // get user detail for title
			{
				// For a friend diary the title comes from the user object and a back button is
				// shown.
				bar.setTitle(user.i());
				bar.hideFakeSpace();
				bar.showBackButton(true);

				// The second right button offers the other display mode: table icon while in list
				// view, list icon otherwise; friend mode reads displayType and own mode reads
				// UserSettings.R(), so the two keep separate choices.
				if (displayType.equals("listView")) {
					getActionBar2().showRightButton2(true, R.drawable.viewtable,
							new FriendTableViewClickListener(this, fadeIn));
				} else {
					getActionBar2().showRightButton2(true, R.drawable.viewlist,
							new FriendListViewClickListener(this, fadeIn));
				}
			} else // own diary
			{
				bar.setTitle(getString(R.string.tab_diary));
				if (UserSettings.R().equals("listView")) {
					getActionBar2().showRightButton2(true, R.drawable.viewtable,
							new TableViewClickListener(this, fadeIn));
				} else {
					getActionBar2().showRightButton2(true, R.drawable.viewlist,
							new ListViewClickListener(this, fadeIn));
				}

			}

			// Runs after showRightButton so the filter button's background reflects the current
			// filter.
			updateFilterButton();

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		EventBus.getDefault().unregister(this);

		// Cancels a load task that is pending or running; cancel(true) also interrupts a running
		// background thread.
		if (loadDiariesTask != null
				&& loadDiariesTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadDiariesTask.cancel(true);
		}

		if (backgroundTask != null
				&& backgroundTask.getStatus() != AsyncTask.Status.FINISHED)
			backgroundTask.cancel(true);
	}

	@Override
	public boolean goBack() {

		// Only a friend diary hands back navigation to BaseFragment; the own diary returns false.
		return user != null ? super.goBack() : false;
	}

	/**
	 * Edit requests open the edit screen only in friend mode, always with isPendingDiary false.
	 */
	public void onEvent(DiaryEditRequestEvent event) {
		if (isFriendDiary) {
			openEditDiary(event.a(), event.b(), false);
		}
	}

	/**
	 * Saved entries open the edit screen in either mode, passing the event's pending flag.
	 */
	public void onEvent(EntrySavedEvent event) {
		openEditDiary(event.a(), event.c(), event.b());
	}

	/**
	 * DiaryRefreshEvent reloads only a friend diary, while LoginEvent reloads only the own diary.
	 */
	public void onEvent(DiaryRefreshEvent event) {
		if (isFriendDiary)
			loadDiaries();
	}

	public void onEvent(LoginEvent event) {
		if (!isFriendDiary) {
			loadDiaries();
		}
	}

	private void openEditDiary(DiaryEntry entry, boolean isFriend, boolean isPendingDiary) {
        // Writes into the fragment's own arguments bundle, so the entry and flags stay there
        // afterwards and are overwritten on the next call; every other argument, such as "user",
        // is passed to the activity too.
        Bundle bundle = getArguments();
        bundle.putSerializable("DIARY_ENTRY", entry);
        bundle.putBoolean("is_friend", isFriend);
        bundle.putSerializable(Constants.a, isPendingDiary);

        Intent intent = new Intent(getActivity(), EditDiaryActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_up, R.anim.disappear);
    }

	public void loadDiaries() {
		// Friend mode filters pendingDiaries through diaryPredicate into a new list and shows it
		// synchronously, without a background task.
		if (isFriendDiary) {
			showDiaries(com.google.common.collect.Lists
					.newArrayList(com.google.common.collect.Collections2
							.filter(pendingDiaries, diaryPredicate)));
			updateFilterButton();
		} else {
			// Stored before the guard, so when the guard returns the task is never executed and
			// onDestroy later sees it as pending and cancels it.
			loadDiariesTask = new FilteredDiaryLoadTask(this);

			if (UserSettings.a() == null || getActivity() == null
					|| getActivity().isFinishing()) {
				return;
			}

			loadDiariesTask.execute(diaryFilter);
			// CheckHasDiaryIntentService starts only after the load task has been launched.
			getActivity().startService(new Intent(H2Application.a().getApplicationContext(), CheckHasDiaryIntentService.class));
		}
	}

	final void showFilterDialog() {
		// The transaction is built on the activity's support manager and added to the back stack,
		// so Back dismisses the dialog; any fragment already tagged "filterDiaog" is removed in
		// the same transaction.
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.slide_up, R.anim.slide_down,
				R.anim.slide_up, R.anim.slide_down);
		Fragment prev = getFragmentManager().findFragmentByTag("filterDiaog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);
		// Create and show the dialog.
		DiaryFilterTypeDialog newFragment = new DiaryFilterTypeDialog();
		Bundle bundle = new Bundle();
		bundle.putBoolean("is_friend", isFriendDiary);
		// The dialog gets the display type the current mode uses: displayType for a friend diary,
		// UserSettings.R() otherwise.
		bundle.putString("CURRENT_DIARY_DISPLAY_TYPE", isFriendDiary ? displayType : UserSettings.R());
		newFragment.setArguments(bundle);
		newFragment.show(ft, "filterDiaog");
	}

	/**
	 * Update right button image to indicate a filter is applied on diary list
	 */
	final void updateFilterButton() {
		// Any filter value other than "all" shows the selected icon; each mode checks its own
		// static filter.
		if (isFriendDiary) {

			// check filter
			if (friendDiaryFilter.equals("all")) {
				getActionBar2().setRightButtonBackground(
						R.drawable.filterbutton);
			} else {
				getActionBar2().setRightButtonBackground(
						R.drawable.filterbutton_s);
			}

		} else {

			// check filter
			if (diaryFilter.equals("all")) {
				getActionBar2().setRightButtonBackground(
						R.drawable.filterbutton);
			} else {
				getActionBar2().setRightButtonBackground(
						R.drawable.filterbutton_s);
			}

		}
	}

	// sync up start
	private void syncDiariesAfterLogin() {
		// Runs instead of loadDiaries on launch after login; the outcome is handled by listener
		// objects bound to this fragment.
		final LoginSyncSuccessListener successListener = new LoginSyncSuccessListener(
				this);
		final LoginSyncErrorListener failureListener = new LoginSyncErrorListener(
				this);

		ApiClient.d(getActivity().getApplicationContext(),
				successListener, failureListener);
	}

	// sync up end

	final void buildTableItems() {
		// group entries by display time and meal type
		com.google.common.collect.ArrayListMultimap<String, DiaryEntry> groups = com.google.common.collect.ArrayListMultimap.create();
		// D() is held in a long and scaled by 60 and then 1000, so 30 becomes 1,800,000; it is
		// passed negated with m() to DateUtils.a, and that date formatted with dateFormat, plus
		// "#" and the meal type, forms the group key.
		for (DiaryEntry entry : diaries) {
			entry.S();
			long minutesExceed = entry.D();
			minutesExceed = 60 * minutesExceed;
			minutesExceed = 1000 * minutesExceed;
			Date displayDate = DateUtils.a(entry.m(), -1 * minutesExceed);
			String curTime = DateUtils.a(displayDate, dateFormat);
			// A non-empty G() wins; otherwise F() containing "exercise" gives "exercise", a null
			// F() gives "", and any other F() is used as is, e.g. G() null and F()
			// "after_exercise" gives "exercise".
			String mealType = entry.G() != null && !entry.G().isEmpty() ? entry.G() : entry.F() != null && entry.F().contains("exercise") ? "exercise" : entry.F() == null ? "" : entry.F();
			groups.put(curTime + "#" + mealType, entry);
		}
		for (String key : groups.asMap().keySet()) {
			// groupBeforeAfter removes from the list it receives, so it gets a copy rather than
			// the multimap's list.
			CopyOnWriteArrayList<DiaryEntry> mCopyOnList = new CopyOnWriteArrayList<>(groups.get(key));
			// The match is a substring test on the whole key, time part included, so any key
			// containing one of these five words goes through pairing.
			if (key.contains("breakfast")
					|| key.contains("lunch")
					|| key.contains("dinner")
					|| key.contains("exercise")
					|| key.contains("snacks")) {
				groupBeforeAfter(mCopyOnList, tableItems);
			} else {
				for (DiaryEntry entry : groups.get(key)) {
					DiaryEntryWrapper wrapper = new DiaryEntryWrapper();
					wrapper.c(entry);
					tableItems.add(wrapper);
				}
			}
		}

		// Sorting after all groups are added makes the final row order independent of the
		// multimap's key order.
		sortTableItems();
	}

	private void sortTableItems() {
		Collections.sort(tableItems, new TableItemComparator(
				this));
	}

	/**
	 * Splits entries by whether F() contains "before"; if both sides are non-empty, the first of
	 * each shares one wrapper and both are removed from entries, so a group yields at most one
	 * paired row.
	 */
	private void groupBeforeAfter(List<DiaryEntry> entries, List<DiaryEntryWrapper> result) {
		List<DiaryEntry> before = new ArrayList<>();
		List<DiaryEntry> after = new ArrayList<>();
		for (DiaryEntry diaryEntry : entries) {
			if (diaryEntry.F() != null && diaryEntry.F().contains("before")) {
				before.add(diaryEntry);
				continue;
			}
			after.add(diaryEntry);
		}
		if (before.size() != 0 &&
				after.size() != 0) {
			DiaryEntryWrapper wrapper = new DiaryEntryWrapper();
			DiaryEntry beforeEntry = before.get(0);
			DiaryEntry afterEntry = after.get(0);
			wrapper.b(beforeEntry);
			wrapper.a(afterEntry);
			entries.remove(beforeEntry);
			entries.remove(afterEntry);
			result.add(wrapper);
		}
		// Each remaining entry gets its own wrapper on the b side when F() contains "before", else
		// on the a side; two before entries and one after entry give one paired row and one
		// before-only row.
		for (DiaryEntry diaryEntry : entries) {
			DiaryEntryWrapper wrapper = new DiaryEntryWrapper();
			if (diaryEntry.F() != null && diaryEntry.F().contains("before")) {
				wrapper.b(diaryEntry);
			} else {
				wrapper.a(diaryEntry);
			}
			result.add(wrapper);
		}
	}

	/**
	 * Update list with new diaries
	 */
	private void showDiaries(List<DiaryEntry> diariesToShow) {
		// Returns without touching any view when the fragment is detached or its activity is
		// finishing.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}

		Log.i(getClass().getSimpleName(), "showDiaries: "
				+ diariesToShow.size() + " item(s)");

		// The list given to DiaryAdapter at creation is refilled here rather than replaced.
		diaries.clear();
		diaries.addAll(diariesToShow);

		if (user != null) // Friends list
		{
			noDiaryNoticeLayout.setVisibility(View.GONE);

			// Friend mode: empty with a filter other than "all" shows the filter notice with its
			// text, empty with "all" shows that layout without the text, and a non-empty list
			// hides both and refreshes the view displayType selects.
			if (diariesToShow == null || (diariesToShow.size() == 0 && !friendDiaryFilter.equals("all"))) {
				noDiaryFilterLayout.setVisibility(View.VISIBLE);
				noDiaryFilterText.setVisibility(View.VISIBLE);
				noDiaryRefreshLayout.setVisibility(View.VISIBLE);
			} else if (diariesToShow == null || diariesToShow.size() == 0) {
				noDiaryFilterLayout.setVisibility(View.VISIBLE);
				noDiaryRefreshLayout.setVisibility(View.VISIBLE);
				noDiaryFilterText.setVisibility(View.GONE);
			} else {
				noDiaryFilterLayout.setVisibility(View.GONE);
				noDiaryRefreshLayout.setVisibility(View.GONE);
				if (displayType.equals("listView")) {
					diaryAdapter.notifyDataSetChanged();
				} else {
					// Cleared first because buildTableItems only appends.
					tableItems.clear();
					buildTableItems();
					diaryTableAdapter.notifyDataSetChanged();
				}
			}

		} else {
			// Own mode refreshes the adapter for the saved display type first, passing
			// UserSettings.b() again, and only then picks the empty state.
			if (UserSettings.R().equals("listView")) {
				diaryAdapter.a(UserSettings.b());
				diaryAdapter.notifyDataSetChanged();
			} else {
				diaryTableAdapter.a(UserSettings.b());
				tableItems.clear();
				buildTableItems();
				diaryTableAdapter.notifyDataSetChanged();
			}


			// Filtered and empty shows the filter layout, unfiltered and empty shows the no-data
			// notice, and a non-empty list hides all three empty-state views.
			if (diariesToShow == null || (diariesToShow.size() == 0 && !diaryFilter.equals("all"))) {
				noDiaryRefreshLayout.setVisibility(View.VISIBLE);
				noDiaryFilterLayout.setVisibility(View.VISIBLE);
				noDiaryNoticeLayout.setVisibility(View.GONE);
			} else if (diariesToShow == null || diariesToShow.size() == 0) {
				noDiaryRefreshLayout.setVisibility(View.VISIBLE);
				noDiaryNoticeLayout.setVisibility(View.VISIBLE);
				noDiaryFilterLayout.setVisibility(View.GONE);
			} else {
				noDiaryRefreshLayout.setVisibility(View.GONE);
				noDiaryNoticeLayout.setVisibility(View.GONE);
				noDiaryFilterLayout.setVisibility(View.GONE);
			}
		}
	}

	private void processDiariesAsync(List<DiaryEntry> diariesToShow) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		// Skipped when the activity is gone or finishing; otherwise the list goes to a
		// ProcessDiariesTask bound to this fragment.
		ProcessDiariesTask task = new ProcessDiariesTask(this, diariesToShow);
		task.execute();
	}

	/**
	 * Created with the fragment, so it exists by the time onActivityCreated attaches it to both
	 * views.
	 */
	private AbsListView.OnScrollListener scrollListener = new DiaryScrollListener(this);

	@OnClick(R.id.add_new_entry_button)
	public void onClick(View view) {

		// Bound by the injector through a debouncing listener; opens the new-entry screen with the
		// slide-up transition, then logs the add under the current display type.
		Intent intent = new Intent(getActivity(), NewEntryActivity.class);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.slide_up, R.anim.disappear);
		// Event logging: Diaries Screen Add New Entry From Empty Page
		if (UserSettings.R().equals("listView")) {
			Analytics.a(getActivity(),
					Analytics.U, Analytics.a, Analytics.d,
					"add_new_from_empty", null);
		} else {
			Analytics.a(getActivity(),
					Analytics.V, Analytics.a, Analytics.d,
					"add_new_from_empty", null);
		}

	}

	/**
	 * Attached only to mDiaryListView, in the own-diary branch of onActivityCreated.
	 */
	AdapterView.OnItemClickListener itemClickListener = new DiaryItemClickListener(this);

	private AdapterView.OnItemLongClickListener itemLongClickListener = new DiaryItemLongClickListener(this);

	final void fetchDiaryEntry(final int id) {
		DiaryEntrySuccessListener responseListener = new DiaryEntrySuccessListener(
				this, id);

		DiaryEntryErrorListener exceptionListener = new DiaryEntryErrorListener(
				this);

		// The success listener is built with the same id that is requested.
		ApiClient.a(getActivity().getApplicationContext(), id, responseListener,
				exceptionListener);
	}

	private void fetchUserDiaries(int userId) {
		UserDiariesSuccessListener responseListener = new UserDiariesSuccessListener(
				this, userId);

		UserDiariesErrorListener exceptionListener = new UserDiariesErrorListener(
				this);

		// Used by the friend branch of onActivityCreated; the success listener also receives the
		// requested user ID.
		ApiClient.c(getActivity().getApplicationContext(), userId, responseListener,
				exceptionListener);
	}

}
