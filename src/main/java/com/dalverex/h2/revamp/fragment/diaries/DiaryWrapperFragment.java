/*
 * A fragment that shows diary entries on three tabbed pages: blood glucose, blood pressure and
 * weight. It loads entries either for the signed-in user, through LoadTaskCallback, or for the
 * user passed in the "user" argument, through the API, and pushes them to every page with
 * showEntries. onCreateView must inject the views before onActivityCreated uses them, and
 * initFragments must run before the pager adapter is built. Event bus events trigger reloads, page
 * switches and the edit screen. The static filter strings are shared by every instance, and the
 * promotion methods choose between a membership intro and a rate prompt.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.MainActivity;
import com.dalverex.h2.api.ApiClient;
import com.dalverex.h2.api.ChartType;
import com.dalverex.h2.config.AppRegion;
import com.dalverex.h2.config.RegionCode;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.CustomViewPager;
import com.dalverex.h2.customview.LoadingDialog;
import com.dalverex.h2.db.DatabaseManager;
import com.dalverex.h2.db.LoadDiariesTask;
import com.dalverex.h2.events.Constants;
import com.dalverex.h2.events.DiaryEditRequestEvent;
import com.dalverex.h2.events.DiaryRefreshEvent;
import com.dalverex.h2.events.EntrySavedEvent;
import com.dalverex.h2.events.EntryTypeEvent;
import com.dalverex.h2.events.LoginEvent;
import com.dalverex.h2.events.SyncEvent;
import com.dalverex.h2.fragment.BaseFragment;
import com.dalverex.h2.model.DiaryDao;
import com.dalverex.h2.model.DiaryEntry;
import com.dalverex.h2.model.User;
import com.dalverex.h2.model.UserConfig;
import com.dalverex.h2.revamp.activities.EditDiaryActivity;
import com.dalverex.h2.revamp.fragment.DiaryFilterTypeDialog;
import com.dalverex.h2.service.CheckHasDiaryIntentService;
import com.dalverex.h2.ui.adapter.pager.DashBoardPagerAdapter;
import com.dalverex.h2.utils.AppUtils;
import com.dalverex.h2.utils.DialogUtils;
import com.dalverex.h2.utils.UserSettings;
import com.evvezo.android.h2syncapp.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DiaryWrapperFragment extends BaseFragment {

	/**
	 * The page count, used both to wrap page positions and as the offscreen limit, so all three
	 * pages stay alive and showEntries can update each one.
	 */
	private static final int TAB_SIZE = 3;
	/**
	 * These statics are shared by every instance; "all" means no filter, and updateFilterIcon
	 * compares against it.
	 */
	public static boolean isFriendDiaryFlag = false;
	public static String filterType = "all";
	public static String friendFilterType = "all";

	/**
	 * The titles follow the same order as the fragments list: glucose, pressure, weight.
	 */
	private String[] tabTitles = new String[]{H2Application.getInstance().getResources().getString(R.string.settings_goals_bg),
			H2Application.getInstance().getResources().getString(R.string.new_entry_blood_pressure),
			H2Application.getInstance().getResources().getString(R.string.new_entry_weight)};
	@InjectView(R.id.tab_layout)TabLayout tabLayout;
	@InjectView(R.id.entry_pager)CustomViewPager viewPager;
	private DashBoardPagerAdapter pagerAdapter;
	private List<BaseFragment> fragments;
	BaseDiaryListFragment bloodGlucoseFragment;
	private BaseDiaryListFragment bloodPressureFragment;
	private BaseDiaryListFragment weightFragment;

	private LoadDiariesTask loadTask;
	String displayType = "listView";
	User user;
	private boolean isFriend;
	LoadingDialog loadingDialog;
	UserConfig friend;

	/**
	 * In friend mode, loadDiaries filters this in-memory list instead of running a load task.
	 */
	List<DiaryEntry> entries = new ArrayList<DiaryEntry>();

	ChartType entryType = MainActivity.selectedChartType;

	/**
	 * A Guava predicate that loadDiaries applies to entries through Collections2.filter.
	 */
	private com.google.common.base.Predicate<DiaryEntry> entryFilter = new EntryFilter(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means the root view gets no layout params from container.
		View view = inflater.inflate(R.layout.h2_fragment_diary_entry_wrapper, null);
		// Fills tabLayout and viewPager through the generated injector; both stay null until this
		// runs.
		ButterKnife.inject(this, view);
		return view;
	}

	/**
	 * Creates the three pages in adapter position order and gives each this fragment's arguments
	 * Bundle.
	 */
	private void initFragments() {
		fragments = new ArrayList<BaseFragment>();

		Bundle bundle = getArguments();
		bloodGlucoseFragment = new ListBloodGlucoseFragment();
		bloodGlucoseFragment.setArguments(bundle);
		bloodPressureFragment = new ListBloodPressureFragment();
		bloodPressureFragment.setArguments(bundle);
		weightFragment = new ListWeightFragment();
		weightFragment.setArguments(bundle);

		fragments.add(bloodGlucoseFragment);
		fragments.add(bloodPressureFragment);
		fragments.add(weightFragment);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The guard keeps the same subscriber from being registered twice if this method runs
		// again.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		viewPager.setPagingEnabled(true);
		// Must run before the adapter is built, because showEntries and the page listener use
		// these fields.
		initFragments();

		// Assumes arguments are set; a missing "user" key yields null and selects the signed-in
		// user's branch.
		user = (User) getArguments().getSerializable("user");
		// This is true only when "user" was passed and is not the current user, matching the
		// branch below.
		isFriend = user != null && user.id != UserSettings.getCurrentUser().id;

		loadingDialog = new LoadingDialog(getActivity());

		// Viewing someone else: the friend filter is reset to "all" so each visit starts
		// unfiltered, and their diaries come from the API.
		if(user != null && user.id != UserSettings.getCurrentUser().id){
			friendFilterType = "all";
			loadingDialog.setMessage(getString(R.string.loading));
			loadingDialog.setCancelable(false);
			loadUserDiaries((int) user.id);
		}else{
			if (getActivity() != null) {
				Bundle args = getActivity().getIntent().getExtras();
				boolean isLoginJustCompleted = false;
				// The activity's launch_after_login extra marks a fresh login.
				if (args != null && args.getBoolean("launch_after_login")) {
					isLoginJustCompleted = true;
				}

				// After a fresh login with network, the profile is fetched first; otherwise local
				// loading starts straight away.
				if (isLoginJustCompleted && AppUtils.isNetworkAvailable(getActivity())) {
					fetchFriendProfile();
				} else {
					loadDiaries();
				}
			}
		}
		// Read after loading has started; setupActionBar and getTrackingName depend on it.
		displayType = UserSettings.getDiaryDisplayType();

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// The modulo keeps the index in 0..2 for the fragments list.
				fragments.get(position % TAB_SIZE).setUserVisibleHint(true);
				UserSettings.setLastSelectedChartType(ChartType.fromPosition(position));
				// The parameter is "1" when no user argument was passed, and "2" otherwise, even
				// when that user is the signed-in one.
				trackEvent(getTrackingName(ChartType.fromPosition(position)), user == null ? "1" : "2");
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		pagerAdapter = new DashBoardPagerAdapter(
				getChildFragmentManager(), fragments, tabTitles);
		// A limit of 3 keeps every page in memory, not just the neighbours of the current page.
		viewPager.setOffscreenPageLimit(TAB_SIZE);
		viewPager.setAdapter(pagerAdapter);
		tabLayout.setupWithViewPager(viewPager);
		ChartType lastSelect = UserSettings.getLastSelectedChartType();
		// The last selected tab is restored only for the user's own diary; a friend's diary opens
		// on the first page.
		if (lastSelect != null && !isFriend) {
			viewPager.setCurrentItem(lastSelect.getPosition(), false);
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
		EventBus.getDefault().unregister(this);
		// Cancels an unfinished load task with interruption, so it does not keep working after the
		// fragment is gone.
		if (loadTask != null && !(loadTask.getStatus() == AsyncTask.Status.FINISHED)) {
			loadTask.cancel(true);
		}
	}

	@Override
	public void setupActionBar() {
		super.setupActionBar();
		CustomActionBar actionbar = getActionBar2();
		if (actionbar == null) {
			return;
		}
		actionbar.setMode(ActionBarMode.TITLE);
		actionbar.setFakeSpace();
		getActionBar2().showRightButton(true, R.drawable.filterbutton, new FilterClickListener(this));

		// With a user argument, the name is shown with a back button, and the mode button follows
		// the displayType field. Without one, it reads the stored setting each time. In both cases
		// the icon shows the other mode, so list mode shows the table icon.
		if (user != null) {
			actionbar.setTitle(user.getName());
			actionbar.hideFakeSpace();
			actionbar.showBackButton(true);
			if (displayType.equals("listView")) {
				getActionBar2().showRightButton2(true, R.drawable.viewtable, new ListViewClickListener(this));
			} else {
				getActionBar2().showRightButton2(true, R.drawable.viewlist, new TableViewClickListener(this));
			}
		} else {
			actionbar.setTitle(getString(R.string.tab_diary));
			if (UserSettings.getDiaryDisplayType().equals("listView")) {
				getActionBar2().showRightButton2(true, R.drawable.viewtable, new TableModeClickListener(this));
			} else {
				getActionBar2().showRightButton2(true, R.drawable.viewlist, new ListModeClickListener(this));
			}
		}

		updateFilterIcon();
	}

	/**
	 * Friend mode filters the cached entries synchronously. Own mode starts a new LoadTaskCallback
	 * with the shared filterType and starts CheckHasDiaryIntentService, but only when a current
	 * user exists and the activity is alive. The task is created even when it is not executed.
	 */
	public void loadDiaries() {

		if (isFriend) {
			// Collections2.filter returns a live filtered view, and newArrayList copies it into a
			// standalone list.
			showEntries(com.google.common.collect.Lists.newArrayList(com.google.common.collect.Collections2.filter(entries, entryFilter)));

			updateFilterIcon();
		} else {
			loadTask = new LoadTaskCallback(this);
			if (UserSettings.getCurrentUser() != null && getActivity() != null && !getActivity().isFinishing()) {
				loadTask.execute(filterType);
				getActivity().startService(new Intent(H2Application.getInstance().getApplicationContext(), CheckHasDiaryIntentService.class));
			}
		}
	}

	private void showEntries(List<DiaryEntry> entries) {
		// Stops updates from arriving after the activity has gone or is closing.
		if (getActivity() == null || getActivity().isFinishing()) return;

		// Show the entries list
		if (isFriend) {
			// Until friend is set, nothing is shown in friend mode.
			if (friend != null) {
				bloodGlucoseFragment.updateAdapters(entries, friend);
				bloodPressureFragment.updateAdapters(entries, friend);
				weightFragment.updateAdapters(entries, friend);
			}
		} else {
			bloodGlucoseFragment.updateAdapters(entries, UserSettings.getUserConfig());
			bloodPressureFragment.updateAdapters(entries, UserSettings.getUserConfig());
			weightFragment.updateAdapters(entries, UserSettings.getUserConfig());
		}
	}

	/**
	 * Refresh events reload only a friend's diary, and login events (below) only the user's own.
	 */
	public void onEvent(DiaryRefreshEvent event) {
		if (isFriend) {
			loadDiaries();
		}
	}

	public void onEvent(LoginEvent event) {
		if (!isFriend) {
			loadDiaries();
		}
	}

	/**
	 * Edit requests are handled only in friend mode and always open in non-table form.
	 */
	public void onEvent(DiaryEditRequestEvent event) {
		if (isFriend) {
			openEditDiary(event.getEntry(), event.isFriend(), false);
		}
	}

	/**
	 * Saved-entry events open the edit screen in either mode, passing the event's table flag.
	 */
	public void onEvent(EntrySavedEvent event) {
		openEditDiary(event.getEntry(), event.isFriend(), event.isTable());
	}

	public void onEvent(EntryTypeEvent event) {
		MeasureType type = event.getType();
		if (type != null) {
			// The type's index is used directly as the page position, without animation.
			viewPager.setCurrentItem(type.getIndex(), false);
		}
	}

	private void openEditDiary(DiaryEntry entry, boolean isFriend, boolean isTable) {
		// Writes the entry and flags into this fragment's own arguments Bundle, so these keys
		// remain there after the edit screen opens.
		Bundle bundle = getArguments();
		bundle.putSerializable("DIARY_ENTRY", entry);
		bundle.putBoolean("is_friend", isFriend);
		bundle.putSerializable(Constants.KEY_FLAG, isTable);

		Intent intent = new Intent(getActivity(), EditDiaryActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.slide_up, R.anim.disappear);
	}

	final void showFilterDialog() {

		// Any earlier dialog with the same tag is removed in the same transaction before the new
		// one is shown. addToBackStack lets back pop the dialog.
		FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
		fragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);

		Fragment prevFragment = getFragmentManager().findFragmentByTag("filterDiaog");
		if (prevFragment != null) {
			fragmentTransaction.remove(prevFragment);
		}

		fragmentTransaction.addToBackStack(null);

		DiaryFilterTypeDialog filterDialog = new DiaryFilterTypeDialog();
		Bundle bundle = new Bundle();
		bundle.putBoolean("is_friend", isFriend);
		// Friend mode reports the in-memory displayType; own mode reports the stored setting.
		bundle.putString("CURRENT_DIARY_DISPLAY_TYPE", isFriend ? displayType : UserSettings.getDiaryDisplayType());
		filterDialog.setArguments(bundle);
		filterDialog.show(fragmentTransaction, "filterDiaog");
	}

	/**
	 * Uses the highlighted filter icon whenever the relevant filter is anything other than "all".
	 */
	final void updateFilterIcon() {
		if (isFriend) {
			if (!friendFilterType.equals("all")) {
				getActionBar2().setRightButtonBackground(R.drawable.filterbutton_s);
			} else {
				getActionBar2().setRightButtonBackground(R.drawable.filterbutton);
			}
		} else {
			if (!filterType.equals("all")) {
				getActionBar2().setRightButtonBackground(R.drawable.filterbutton_s);
			} else {
				getActionBar2().setRightButtonBackground(R.drawable.filterbutton);
			}
		}
	}

	private void fetchFriendProfile() {
		// The outcome is handled by the login success and failure callbacks, each holding this
		// fragment.
		ApiClient.fetchProfile(getActivity().getApplicationContext(), new LoginSuccessCallback(this), new LoginFailureCallback(this));
	}

	private void sortAndDisplay(List<DiaryEntry> notSortedEntries) {
		if (getActivity() == null || getActivity().isFinishing()) return;
		// Hands the unsorted list to SortEntriesTask, but only while the activity is alive.
		SortEntriesTask sortTask = new SortEntriesTask(this, notSortedEntries);
		sortTask.execute();
	}

	/**
	 * True only outside the China region when (launches >= 10 or trigger count >= 5) and prompts
	 * so far < 2. For example, 12 launches and 1 prompt gives true; 12 launches and 2 prompts
	 * gives false.
	 */
	private boolean shouldShowRate() {

		boolean result = false;

		if (AppRegion.current != RegionCode.CHINA) {

			int numoflaunches = UserSettings.getLaunchCount();
			int numofNotBar = UserSettings.getRateTriggerCount();
			int numOfTimes = UserSettings.getRatePromptCount();
			UserSettings.isMembershipIntroShown();


			if (!(numoflaunches >= 10 || numofNotBar >= 5) || (numOfTimes >= 2))
				return result;
			else

				return true;
		}

		return result;

	}

	/**
	 * The membership intro takes priority; the rate dialog is considered only when the intro is
	 * not due.
	 */
	public void showPromotion() {

		if (shouldShowMembershipIntro())
			showMembershipIntro();
		else
			showRateDialog();
	}

	public void showRateDialog() {

		if (shouldShowRate())
			DialogUtils.showDialog(getActivity(), R.string.rate_title, getString(R.string.rate_message), R.string.rate_not_now, new RateNotNowListener(this), R.string.rate_right_now, new RateRightNowListener(this));
	}

	private boolean shouldShowMembershipIntro() {
		// Shown when the intro has not been shown yet, the membership plan has no items,
		// and the two latest of at least seven entries lie more than two days apart.
		if (!UserSettings.isMembershipIntroShown() && UserSettings.getMembershipPlan().getItems().size() == 0) {
			// Fetches at most seven entries whose state is above -1, newest first.
			List<DiaryEntry> entries = DatabaseManager.getDiaryDao().queryBuilder()
					.where(DiaryDao.Properties.State.gt(-1)).orderDesc(DiaryDao.Properties.Date).limit(7).list();
			// With a limit of 7, this requires exactly seven entries.
			if (entries.size() > 6) {
				DiaryEntry recent = entries.get(0);
				DiaryEntry previous = entries.get(1);
				// two days in milliseconds
				if (recent.getDate().getTime() - previous.getDate().getTime() > 172800000L) {
					return true;
				}
				// Marks the intro as shown without displaying it, which permanently suppresses it.
				UserSettings.setMembershipIntroShown(true);
			}
		}

		return false;
	}

	public void showMembershipIntro() {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}

		// Set before the dialog appears, so the intro is offered only once.
		UserSettings.setMembershipIntroShown(true);

		DialogUtils.showDialog(getActivity(), 0, H2Application.getInstance().getString(R.string.mp_feature_intro)
				, R.string.mp_feature_intro_dismiss, new MembershipDismissListener(this)
				, R.string.mp_feature_intro_set, new MembershipSetListener(this));
	}




	/**
	 * Requests the given user's diaries from the API; the results go to callbacks that hold this
	 * fragment.
	 */
	private void loadUserDiaries(int id) {
		UserLoadFailureCallback failCB = new UserLoadFailureCallback(this);
		UserLoadSuccessCallback successCB = new UserLoadSuccessCallback(this);

		ApiClient.fetchUserDiaries(H2Application.getInstance().getApplicationContext(), id, successCB,  failCB);
	}

	/**
	 * Asks every page to switch between its list and table views.
	 */
	final void refreshViews(){
		bloodGlucoseFragment.toggleViewMode();
		bloodPressureFragment.toggleViewMode();
		weightFragment.toggleViewMode();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			// viewPager is null before injection. The current item indexes fragments directly
			// because both share the same order.
			if(viewPager != null){
				fragments.get(viewPager.getCurrentItem()).setUserVisibleHint(isVisibleToUser);
			}
			// Becoming visible before any sync has happened posts a SyncEvent.
			if(!UserSettings.hasSynced())
				EventBus.getDefault().post(new SyncEvent());
		}
	}

	private void trackEvent(String event, String param) {
		Analytics.logEvent(H2Application.getInstance().getApplicationContext(), event, Analytics.CATEGORY_DIARY_PAGE, Analytics.LABEL_PV, param, null);
	}

	/**
	 * Any type other than blood pressure or weight maps to the blood glucose names, within either
	 * list or table mode.
	 */
	private String getTrackingName(final ChartType type) {
		if (displayType.equals("listView")) {
			return type == ChartType.BLOOD_PRESSURE ? Analytics.BP_LIST : type == ChartType.WEIGHT ? Analytics.WEIGHT_LIST : Analytics.BG_LIST;
		} else {
			return type == ChartType.BLOOD_PRESSURE ? Analytics.BP_TABLE : type == ChartType.WEIGHT ? Analytics.WEIGHT_TABLE : Analytics.BG_TABLE;
		}
	}
}
