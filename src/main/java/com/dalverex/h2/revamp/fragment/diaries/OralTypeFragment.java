/*
 * Shows every oral medicine that InsulinManager knows in a list, and takes its medication lists,
 * mode flags and entry type from the arguments bundle. onActivityCreated reads those arguments and
 * builds the adapter, and the flags it sets decide how setupActionBar lays out the buttons and
 * what goBack does. Leaving either finishes the hosting activity or, in back-only mode, saves a
 * changed preferred oral list, starts a settings sync and posts the list on the EventBus before
 * the common back handling.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.api.ApiClient;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.event.MedicationListEvent;
import com.dalverex.h2.util.InsulinManager;
import com.dalverex.h2.util.UserSettings;
import com.dalverex.h2.revamp.item.CustomMedicine;
import com.dalverex.h2.revamp.item.InsulinItem;
import com.dalverex.h2.revamp.item.MedicineItem;
import com.dalverex.h2.revamp.adapter.diaries.OralTypeAdapter;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.evvezo.android.h2syncapp.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OralTypeFragment extends CommonFragment{
	/**
	 * Filled by ButterKnife.inject in onCreateView; null before that and after the injector's
	 * reset.
	 */
	@InjectView(R.id.oral_listview) ListView oralListView;
	
	private CustomActionBar actionBar22;
	private OralTypeAdapter adapter;
	private boolean hasNextPage = true;
	private boolean canFinish = false;
	/**
	 * When true, back saves and publishes prefOralList instead of finishing the activity, and the
	 * action bar shows a plain title with a back button.
	 */
	private boolean backOnly = false;
	private int entryType;
	/**
	 * Stays ORAL_MEDICINE when the arguments omit MEDICATION_TYPE; setupActionBar configures
	 * buttons only for ORAL_MEDICINE and BOTH.
	 */
	private MedicationType medicationType = MedicationType.ORAL_MEDICINE;
	
 	/**
 	 * Each medicine kind has a preferred and a selected list; a list supplied in the arguments
 	 * replaces the empty default.
 	 */
 	ArrayList<MedicineItem> selectedOralList = new ArrayList<MedicineItem>();
 	ArrayList<MedicineItem> prefOralList = new ArrayList<MedicineItem>();
 	
	ArrayList<InsulinItem> prefInsulinList = new ArrayList<InsulinItem>();
	ArrayList<InsulinItem> selectedInsulinList = new ArrayList<InsulinItem>();
 	
	ArrayList<CustomMedicine> selectedCustomList = new ArrayList<CustomMedicine>();
	ArrayList<CustomMedicine> prefCustomList = new ArrayList<CustomMedicine>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.h2_fragment_oral_type, container, false);
		ButterKnife.inject(this, v);
		return v;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Analytics.logScreen(getActivity(), Analytics.SCREEN_ORAL_TYPE);

	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		Bundle args = getArguments();
		if(args != null){
			// Only the key's presence is checked, so even a stored true turns hasNextPage off.
			if(args.containsKey("HAS_NEXT_PAGE")){
				hasNextPage = false;
			}
			if(args.containsKey("INSULIN_LIST")){
				prefInsulinList = (ArrayList<InsulinItem>) args.getSerializable("INSULIN_LIST");
				System.out.println("get pref list: " + prefInsulinList.size());
			}
			if(args.containsKey("SELECTED_INSULIN_LIST")){
				selectedInsulinList = (ArrayList<InsulinItem>) args.getSerializable("SELECTED_INSULIN_LIST");
			}
			
			if(args.containsKey("PREF_ORAL_LIST")){
				prefOralList = (ArrayList<MedicineItem>) args.getSerializable("PREF_ORAL_LIST");
			}
						
			if(args.containsKey("SELECTED_ORAL_LIST")){
				selectedOralList = (ArrayList<MedicineItem>) args.getSerializable("SELECTED_ORAL_LIST");
			}
			// The fallback to stored custom medicines runs only when arguments exist; with no
			// arguments prefCustomList stays empty.
			if(args.containsKey("PREF_CUSTOM_LIST")){
				prefCustomList = (ArrayList<CustomMedicine>) args.getSerializable("PREF_CUSTOM_LIST");
			}
			else{
				prefCustomList = UserSettings.getCustomMedicines(true);
			}
						
			if(args.containsKey("SELECTED_CUSTOM_LIST")){
				selectedCustomList = (ArrayList<CustomMedicine>) args.getSerializable("SELECTED_CUSTOM_LIST");
			}
			
			if(args != null && args.containsKey("MEDICATION_TYPE")){
				medicationType = (MedicationType) args.getSerializable("MEDICATION_TYPE");
			}
			
			if(args != null && args.containsKey("CAN_FINISH")){
				canFinish = args.getBoolean("CAN_FINISH");
			}
			
			if(args != null && args.containsKey("BACK_ONLY")){
				backOnly = args.getBoolean("BACK_ONLY");
			}			
			
			if(args != null && args.containsKey("entry_type")){
				entryType = args.getInt("entry_type");
			}	
		}
    	// The adapter lists all oral medicines and receives prefOralList, the same list object
    	// that goBack later compares, saves and posts.
    	List<MedicineItem> ins = InsulinManager.getInstance(getActivity()).getOralMedicines();
		adapter = new OralTypeAdapter(getActivity(), R.layout.h2_medicine_item, ins, prefOralList);
			
		oralListView.setAdapter(adapter);
	}

	
	@Override
	public void setupActionBar() {
		getActivity().getActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar22 = new CustomActionBar(getActivity());
		// Example: with backOnly false, BOTH keeps the back button, while ORAL_MEDICINE shows
		// Cancel text on the left and no back button.
		if(!backOnly){
			actionBar22.setMode(ActionBarMode.CENTER_WITH_LR);
			actionBar22.setCenterTitle(getString(R.string.select_oral_title));
			if(medicationType == MedicationType.BOTH)
				actionBar22.showBackButton(true);
			else{
				actionBar22.setTitle(getString(R.string.cancel));
				actionBar22.showBackButton(false);
			}
				
		}
		else{
			// An entryType of 1 keeps the logo; any other value, including the default 0, hides
			// it.
			if (entryType != 1)
				actionBar22.hideLogo();
			
			actionBar22.setMode(ActionBarMode.TITLE);
			actionBar22.hideFakeSpace();
			actionBar22.setTitle(getString(R.string.select_oral_title));
			actionBar22.showBackButton(true);
		}
		// ORAL_MEDICINE gets Done when canFinish, otherwise Next unless backOnly, which leaves no
		// right button. BOTH always gets Done or Next with its own listeners. Any other type gets
		// no right button and no back listener.
		if(medicationType == MedicationType.ORAL_MEDICINE){
			if(canFinish){
				actionBar22.setRightText(getString(R.string.done));
				actionBar22.setRightTextVisible(true, new DoneClickListener(this));
			}
			else{
				if(!backOnly){
					actionBar22.setRightText(getString(R.string.next));
					actionBar22.setRightTextVisible(true, new NextClickListener(this));	
				}		
			}
			actionBar22.setBackButtonClickListener(new BackClickListener(this));
		}
		else if(medicationType == MedicationType.BOTH){
			if(canFinish){
				actionBar22.setRightText(getString(R.string.done));
				actionBar22.setRightTextVisible(true, new DoneBothClickListener(this));
			}
			else{
				actionBar22.setRightText(getString(R.string.next));
				actionBar22.setRightTextVisible(true, new NextBothClickListener(this));
			}
			actionBar22.setBackButtonClickListener(new BackBothClickListener(this));
		}		
		getActivity().getActionBar().setCustomView(actionBar22);
	}

	@Override
	public boolean goBack() {
		// Every back press is logged as a cancel, whichever branch follows.
		Analytics.logEvent(getActivity(), Analytics.SCREEN_ORAL_TYPE, Analytics.EVENT_CATEGORY, Analytics.EVENT_ACTION, "cancel", null);
		boolean ret;
		if(!backOnly){
			getActivity().finish();
	        // overridePendingTransition must follow finish() directly so the exit slides down.
	        getActivity().overridePendingTransition(0, R.anim.slide_down);
			ret = true;
		}
		else{
			// The list is saved and synced only when it has changed, and needsSync is raised
			// before the sync call starts.
			if(UserSettings.hasOralListChanged(prefOralList)){
				UserSettings.saveOralList(prefOralList);
				UserSettings.needsSync = true;
				ApiClient.syncUserSettings(H2Application.getInstance().getApplicationContext());
			}
			// The event carries prefOralList in its middle argument and null elsewhere. It is
			// posted whether or not the list changed, and it goes out before the common back
			// handling runs.
			MedicationListEvent event = new MedicationListEvent(null, prefOralList, null);
			EventBus.getDefault().post(event);
			ret = super.goBack();
		}
		return ret;
	}

}
