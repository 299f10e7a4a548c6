/*
 * Shows InsulinManager's insulin groups in a list whose groups always stay expanded, and drives
 * the insulin step of a medication entry flow. onActivityCreated reads the lists and flags from
 * the arguments and then builds the adapter, so the view injected in onCreateView must already
 * exist. setupActionBar picks the bar's controls from backOnly, entryType, medicationType and
 * canFinish; the right button either pushes the next fragment or merges and posts the selection.
 * goBack either closes the activity or, in backOnly mode, updates stored insulin, syncs and posts
 * the list before normal back handling.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.b.ApiClient;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.f.MedicationListEvent;
import com.dalverex.h2.l.InsulinManager;
import com.dalverex.h2.l.UserSettings;
import com.dalverex.h2.revamp.a.CustomMedicine;
import com.dalverex.h2.revamp.a.InsulinGroup;
import com.dalverex.h2.revamp.a.InsulinItem;
import com.dalverex.h2.revamp.a.MedicineItem;
import com.dalverex.h2.revamp.adapter.diaries.InsulinTypeAdapter;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.evvezo.android.h2syncapp.R;

import java.util.ArrayList;
import java.util.List;

public class InsulinTypeFragment extends CommonFragment {
	/**
	 * Set to false when the arguments contain the HAS_NEXT_PAGE key, whatever value is stored
	 * under it.
	 */
	private boolean hasNextPage = true;
	boolean canFinish = false; //used for setting the right title button
	/**
	 * When true, back goes through CommonFragment.goBack and Done leaves the activity open; when
	 * false, both close the activity.
	 */
	private boolean backOnly = false;
	private MedicationType medicationType = MedicationType.INSULIN;
	private CustomActionBar actionBar19;
	/**
	 * The adapter is given this same list, and Next and Done merge it with selectedInsulinList
	 * through InsulinItem.combineWithinLists.
	 */
	ArrayList<InsulinItem> insulinList = new ArrayList<InsulinItem>(); //passed in extras
	ArrayList<InsulinItem> selectedInsulinList = new ArrayList<InsulinItem>(); //passed in extras
	ArrayList<MedicineItem> prefOralList = new ArrayList<MedicineItem>(); //passed in extras
	ArrayList<MedicineItem> selectedOralList = new ArrayList<MedicineItem>(); //passed in extras
	ArrayList<CustomMedicine> selectedCustomList = new ArrayList<CustomMedicine>(); //passed in extras
	
	/**
	 * Unlike the other lists, this one falls back to UserSettings.getCustomMedicines(true) when
	 * the arguments have no PREF_CUSTOM_LIST.
	 */
	ArrayList<CustomMedicine> prefCustomList = new ArrayList<CustomMedicine>(); //passed in extras
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.h2_fragment_insulin_type, container, false);
		ButterKnife.inject(this, root);
		return root;
	}
	
	@InjectView(R.id.insulin_listview)
	ExpandableListView insulinListView;
	@Override
	public void onStart() {
		super.onStart();
		Analytics.trackScreen(getActivity(), Analytics.SCREEN_NAME);
	}
	
	private InsulinTypeAdapter adapter;
	private int entryType;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Each key is read only when present, so a missing key keeps the field's default. A null
		// Bundle leaves every field at its default except prefCustomList.
		Bundle extras = getArguments();
		if (extras != null && extras.containsKey("HAS_NEXT_PAGE")) {
			hasNextPage = false;
		}
		if (extras != null && extras.containsKey("MEDICATION_TYPE")) {
			medicationType = (MedicationType) extras.getSerializable("MEDICATION_TYPE");
		}
		if (extras != null && extras.containsKey("INSULIN_LIST")) {
			insulinList = (ArrayList<InsulinItem>) extras.getSerializable("INSULIN_LIST");
		}
		if (extras != null && extras.containsKey("SELECTED_INSULIN_LIST")) {
			selectedInsulinList = (ArrayList<InsulinItem>) extras.getSerializable("SELECTED_INSULIN_LIST");
		}
		if (extras != null && extras.containsKey("PREF_ORAL_LIST")) {
			prefOralList = (ArrayList<MedicineItem>) extras.getSerializable("PREF_ORAL_LIST");
		}
		if (extras != null && extras.containsKey("SELECTED_ORAL_LIST")) {
			selectedOralList = (ArrayList<MedicineItem>) extras.getSerializable("SELECTED_ORAL_LIST");
		}
		if (extras != null && extras.containsKey("PREF_CUSTOM_LIST")) {
			prefCustomList = (ArrayList<CustomMedicine>) extras.getSerializable("PREF_CUSTOM_LIST");
		} else {
			prefCustomList = UserSettings.getCustomMedicines(true);
		}
		if (extras != null && extras.containsKey("SELECTED_CUSTOM_LIST")) {
			selectedCustomList = (ArrayList<CustomMedicine>) extras.getSerializable("SELECTED_CUSTOM_LIST");
		}
		if (extras != null && extras.containsKey("CAN_FINISH")) {
			canFinish = extras.getBoolean("CAN_FINISH");
		}
		if (extras != null && extras.containsKey("BACK_ONLY")) {
			backOnly = extras.getBoolean("BACK_ONLY");
		}
		// Stays 0 unless it is given. A value of 1 keeps the logo in backOnly mode and makes Done
		// post all three selected lists.
		if (extras != null && extras.containsKey("entry_type")) {
			entryType = extras.getInt("entry_type");
		}
		// The groups come from InsulinManager, and the adapter receives the same insulinList
		// reference that goBack and the buttons later pass on.
		List<InsulinGroup> groups = InsulinManager.getInstance(getActivity()).getInsulinGroups();
		adapter = new InsulinTypeAdapter(getActivity(), groups, insulinList);
		insulinListView.setAdapter(adapter);
		// Returning true consumes group clicks, so tapping a header cannot collapse it; with the
		// loop below, every group stays open.
		insulinListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});
		for (int i=0; i<adapter.getGroupCount(); i++) {
			insulinListView.expandGroup(i);
		}
	}

	@Override
	public boolean goBack() {
		Analytics.trackEvent(getActivity(), Analytics.SCREEN_NAME, Analytics.CATEGORY, Analytics.ACTION, "cancel", null);
		boolean shouldGoBack = false;
		// Outside backOnly mode the whole activity closes with a slide-down exit, and true is
		// returned without calling the superclass.
		if (!backOnly) {
			getActivity().finish();
			getActivity().overridePendingTransition(0, R.anim.slide_down);
			shouldGoBack = true;
		} else {
			// Stored insulin items matching the list are removed, the change flag is set, and a
			// sync starts with the application context, which outlives this activity.
			if (UserSettings.hasInsulinItems(insulinList)) {
				UserSettings.removeInsulinItems(insulinList);
				UserSettings.insulinChanged = true;
				Context context = H2Application.getInstance().getApplicationContext();
				ApiClient.sync(context);
			}
			// Oral and custom lists are posted as null, so only the insulin list goes back to
			// subscribers.
			MedicationListEvent medEvent = new MedicationListEvent(insulinList, null, null);
			de.greenrobot.event.EventBus.getDefault().post(medEvent);
			shouldGoBack = super.goBack();
		}
		return shouldGoBack;
	}
	
	@Override
	public void setupActionBar() {
		//custom action bar
		getActivity().getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar19 = new CustomActionBar(getActivity());
		// Standalone mode shows a centred title, a Cancel text and no back arrow. Embedded mode
		// shows a plain title with a back arrow and hides the logo unless entryType is 1.
		if (!backOnly) {
			actionBar19.setMode(ActionBarMode.CENTER_WITH_LR);
			actionBar19.setCenterTitle(getString(R.string.select_insulin_title));
			actionBar19.setTitle(getString(R.string.cancel));
			actionBar19.showBackButton(false);
		} else {
			if (entryType != 1) {
				actionBar19.hideLogo();
			}
			actionBar19.setMode(ActionBarMode.TITLE);
			actionBar19.hideFakeSpace();
			actionBar19.setTitle(getString(R.string.select_insulin_title));
			actionBar19.showBackButton(true);
		}
		actionBar19.setBackButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		if (medicationType == MedicationType.BOTH) {
			actionBar19.setRightText(getString(R.string.next));
			actionBar19.setRightTextVisible(true, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Analytics.trackEvent(getActivity(), Analytics.SCREEN_NAME, Analytics.CATEGORY, Analytics.ACTION, "next", null);
					// The insulin lists are merged before the next fragment is created and added
					// to the back stack.
					InsulinItem.combineWithinLists(insulinList, selectedInsulinList);
					CreateMedicationEntryFragment fragment = createNextInsulinType();
					addFragmentToBackStack(fragment);
				}
			});
		} else if (medicationType == MedicationType.INSULIN) {
			if (canFinish) {
				actionBar19.setRightText(getString(R.string.done));
				actionBar19.setRightTextVisible(true, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Analytics.trackEvent(getActivity(), Analytics.SCREEN_NAME, Analytics.CATEGORY, Analytics.ACTION, "done", null);
						InsulinItem.combineWithinLists(insulinList, selectedInsulinList);
						// In backOnly mode the activity stays open. Only entryType 1 posts the
						// selected insulin, oral and custom lists on the EventBus.
						if (!backOnly) {
							getActivity().finish();
						}
						if (entryType == 1) {
							MedicationListEvent medEvent = new MedicationListEvent(selectedInsulinList, selectedOralList, selectedCustomList);
							de.greenrobot.event.EventBus.getDefault().post(medEvent);
							getActivity().overridePendingTransition(0, R.anim.slide_down);
						}
					}
				});
			} else if (!backOnly) {
				actionBar19.setRightText(getString(R.string.next));
				actionBar19.setRightTextVisible(true, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Analytics.trackEvent(getActivity(), Analytics.SCREEN_NAME, Analytics.CATEGORY, Analytics.ACTION, "skip", null);
						CreateMedicationEntryFragment fragment = createNextCustomSelectionType();
						addFragmentToBackStack(fragment);
					}
				});
			}
		}
		getActivity().getActionBar().setCustomView(actionBar19);
	}
}
