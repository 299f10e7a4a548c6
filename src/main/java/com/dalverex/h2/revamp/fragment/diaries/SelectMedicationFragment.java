/*
 * Lets the user pick insulin, oral and custom medications and enter a carbs amount for a diary
 * entry. onActivityCreated calls loadArguments, which reads the offered and already-selected lists
 * from the arguments (or from a DiaryEntry), merges them, marks the selected items as checked and
 * shows or hides each section. A MedicationListEvent replaces the offered lists and rebuilds the
 * matching sections in place. When showAddRemovePref is set, goBack stores the newly chosen items
 * through UserSettings and posts an EntryUpdateEvent with every checked item and the carbs. The
 * fragment is registered on the EventBus from onCreate to onDestroy.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.app.ActionBar;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.CustomEditText;
import com.dalverex.h2.customview.ExpandableListView;
import com.dalverex.h2.event.EntryUpdateEvent;
import com.dalverex.h2.event.MedicationListEvent;
import com.dalverex.h2.model.DiaryEntry;
import com.dalverex.h2.revamp.adapter.DialogOptionsAdapter;
import com.dalverex.h2.revamp.adapter.diaries.MedicationListAdapter;
import com.dalverex.h2.revamp.adapter.diaries.SelectCustomMedicineAdapter;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.dalverex.h2.revamp.medication.CustomMedicine;
import com.dalverex.h2.revamp.medication.DialogOption;
import com.dalverex.h2.revamp.medication.InsulinItem;
import com.dalverex.h2.revamp.medication.MedicationItem;
import com.dalverex.h2.revamp.medication.MedicineItem;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.InsulinManager;
import com.dalverex.h2.util.UserSettings;
import com.evvezo.android.h2syncapp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SelectMedicationFragment extends CommonFragment {
	
	@InjectView(R.id.insulin_layout) LinearLayout insulinLayout;
	@InjectView(R.id.oral_layout) LinearLayout oralLayout;
	
	@InjectView(R.id.insulin_listview) ExpandableListView insulinListview;
	/**
	 * Items chosen before this screen opened. The same list object is passed to the insulin
	 * adapter.
	 */
	ArrayList<InsulinItem> selectedInsulinList = new ArrayList<InsulinItem>();
	/**
	 * Pool of insulins offered to the user. A MedicationListEvent replaces it.
	 */
	ArrayList<InsulinItem> insulinList = new ArrayList<InsulinItem>();
	/**
	 * Merged list the insulin adapter displays. The refresh methods clear and refill it rather
	 * than reassigning it, so an adapter built on it keeps seeing its contents.
	 */
	private List<InsulinItem> insulinItems = new ArrayList<InsulinItem>();
	
	@InjectView(R.id.oral_listview) ExpandableListView oralListview;
	ArrayList<MedicineItem> prefOralList = new ArrayList<MedicineItem>();
	private List<MedicineItem> oralItems = new ArrayList<MedicineItem>();
	ArrayList<MedicineItem> selectedOralList = new ArrayList<MedicineItem>();
	
	@InjectView(R.id.custom_listview) ExpandableListView customListview;
	ArrayList<CustomMedicine> prefCustomList = new ArrayList<CustomMedicine>();
	private List<CustomMedicine> customItems = new ArrayList<CustomMedicine>();
	ArrayList<CustomMedicine> selectedCustomList = new ArrayList<CustomMedicine>();
	
	@InjectView(R.id.custom_layout) LinearLayout customLayout;
	@InjectView(R.id.add_new_custom_layout) LinearLayout addNewCustomLayout;
	
	@InjectView(R.id.add_remove_medication) TextView addMedicationText;
	@InjectView(R.id.carbs_label) TextView carbsLabelText;
	@InjectView(R.id.carbs_unit_text) TextView carbsUnitText;
	@InjectView(R.id.carbs_value_edit_text) CustomEditText carbsEditText;
	
	private MedicationListAdapter insulinAdapter;
	private MedicationListAdapter oralAdapter;
	private SelectCustomMedicineAdapter customAdapter;
	
	/**
	 * Controls both the Done action and whether the add-new-custom row is shown.
	 */
	private boolean displayDoneButton = true;
	/**
	 * Controls whether the add/remove text is shown and whether goBack saves selections and posts
	 * the update event.
	 */
	private boolean showAddRemovePref = true;
	
	private DiaryEntry diaryEntry = new DiaryEntry();
	
	/**
	 * Snapshots of the entry's selections, holding only id, dose and name. They are the baseline
	 * goBack diffs against, so checking items or changing doses on the live objects afterwards
	 * leaves the baseline unchanged.
	 */
	private List<InsulinItem> selectedInsulinItems = new ArrayList<InsulinItem>();
	private List<MedicineItem> selectedOralItems = new ArrayList<MedicineItem>();
	private List<CustomMedicine> selectedCustomItems = new ArrayList<CustomMedicine>();
	
	private CustomActionBar actionBar25;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registering here and unregistering in onDestroy keeps onEvent active for the fragment's
		// whole lifetime, not just while it is visible.
		EventBus.getDefault().register(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.h2_fragment_select_medication, container, false);
		// Fields must be bound here, because onActivityCreated and loadArguments use them right
		// away.
		ButterKnife.inject(this, view);
		
		return view;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Analytics.trackScreen(getActivity(), Analytics.SCREEN_DIARY_MEDICATION);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Runs after onCreateView, so the injected views that loadArguments fills and toggles
		// already exist.
		loadArguments(getArguments());
		
		// The pattern allows up to three whole digits, an optional comma or dot, and at most one
		// decimal digit. For example, "12.5", "125," and ".5" match, while "1234" and "1.25" do
		// not.
		carbsEditText.setFilter("([0-9]|[0-9]{2}|[0-9]{3}|[0-9][,.]|[0-9]{2}[,.]|[0-9]{3}[,.]|[0-9][,.][0-9]|[0-9]{2}[,.][0-9]|[0-9]{3}[,.][0-9]|[,.]|[,.][0-9])");
		carbsEditText.addTextChangedListener(new CarbsTextWatcher(this));
		
		carbsUnitText.setOnClickListener(new CarbsUnitClickListener(this));

		addNewCustomLayout.setOnClickListener(new AddCustomClickListener(this));
	}
	
	@Override
	public void setupActionBar() {
		getActivity().getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar25 = new CustomActionBar(getActivity());
		actionBar25.setMode(ActionBarMode.CENTER_TITLE);
		actionBar25.setCenterTitle(getString(R.string.medication_title));
		actionBar25.showBackButton(true);
		actionBar25.setFakeSpace();
		actionBar25.setBackButtonClickListener(new BackClickListener(this));
		// Without the Done action, the back button is the only way to leave the screen through
		// goBack.
		if(displayDoneButton) {
			actionBar25.setRightText(getString(R.string.done));
			actionBar25.setRightTextVisible(true, new DoneClickListener(this));
		}
		getActivity().getActionBar().setCustomView(actionBar25);
	}
	
	@Override
	public void onStateRestored(Bundle savedInstanceState) {
		// The custom list is rebuilt only when the saved state holds HAS_UPDATED set to true. A
		// missing bundle, a missing key or false leaves the lists as loadArguments built them.
		if(savedInstanceState != null) {
			if(savedInstanceState.containsKey("HAS_UPDATED")) {
				if(savedInstanceState.getBoolean("HAS_UPDATED")) {
					refreshCustomList();	
				}
			}
		}
	}
	
	@Override
	public boolean goBack() {
		try {
			if(showAddRemovePref) {
				float carbs = 0;
				// Empty text counts as 0 carbs. Any other text goes through AppUtils.parseCarbs.
				if(!carbsEditText.getText().toString().isEmpty()) carbs = AppUtils.parseCarbs(carbsEditText.getText().toString());
				
				// Yields the items checked now that have no baseline item with the same id and
				// dose. Example: baseline [id 3 dose 2], checked [id 3 dose 4, id 5 dose 1] gives
				// [id 3 dose 4, id 5 dose 1], so a dose change is saved as a new selection.
				List<InsulinItem> insulinDiff = subtractItems(selectedInsulinItems, getCheckedInsulin(insulinItems));
				if(insulinDiff.size() > 0) 
					UserSettings.saveInsulinSelection(insulinDiff);
				
				List<MedicineItem> oralDiff = subtractItems(selectedOralItems, getCheckedOral(oralItems));
				if(oralDiff.size() > 0)
					UserSettings.saveOralSelection(oralDiff);
				
				// Custom medicines are compared by id only, so a changed amount on an
				// already-selected one is not saved.
				List<CustomMedicine> customDiff = excludeCustom(selectedCustomItems, getCheckedCustom(customItems));
				if(customDiff.size() > 0)
					UserSettings.saveCustomSelection(customDiff);
				
				// The event carries every currently checked item, not just the diffs saved above.
				EventBus.getDefault().post(new EntryUpdateEvent(getCheckedInsulin(insulinItems), getCheckedOral(oralItems), getCheckedCustom(customItems), carbs));
			}
			
			return super.goBack();
		}
		catch(Exception e) {
			// Any exception thrown while building or saving the selections skips the post, but
			// navigation back still happens.
			return super.goBack();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Every key is optional, and a missing key keeps the field's default: empty lists and true
	 * flags.
	 */
	private void loadArguments(Bundle bundle) {
		if(bundle != null) {
			if(bundle.containsKey("DISPLAY_DONE_BUTTON")) {
				displayDoneButton = bundle.getBoolean("DISPLAY_DONE_BUTTON");
			}
			if(bundle.containsKey("INSULIN_LIST")) {
				insulinList = (ArrayList<InsulinItem>)bundle.getSerializable("INSULIN_LIST");
			}
			if(bundle.containsKey("SELECTED_INSULIN_LIST")) {
				selectedInsulinList = (ArrayList<InsulinItem>)bundle.getSerializable("SELECTED_INSULIN_LIST");
			}
			if(bundle.containsKey("PREF_ORAL_LIST")) {
				prefOralList = (ArrayList<MedicineItem>)bundle.getSerializable("PREF_ORAL_LIST");
			}
			if(bundle.containsKey("SELECTED_ORAL_LIST")) {
				selectedOralList = (ArrayList<MedicineItem>)bundle.getSerializable("SELECTED_ORAL_LIST");
			}
			if(bundle.containsKey("PREF_CUSTOM_LIST")) {
				prefCustomList = (ArrayList<CustomMedicine>)bundle.getSerializable("PREF_CUSTOM_LIST");
			}
			if(bundle.containsKey("SELECTED_CUSTOM_LIST")) {
				selectedCustomList = (ArrayList<CustomMedicine>)bundle.getSerializable("SELECTED_CUSTOM_LIST");
			}
			if(bundle.containsKey("DIARY_ENTRY")) {
				// The entry's lists replace the SELECTED_* arguments only when they are non-null
				// and non-empty. Otherwise the argument lists stay in effect.
				diaryEntry = (DiaryEntry)bundle.getSerializable("DIARY_ENTRY");
				if(diaryEntry.getInsulinMedications() != null && diaryEntry.getInsulinMedications().size() > 0) {
					selectedInsulinList = diaryEntry.getInsulinMedications();
					selectedInsulinItems = copyInsulin(selectedInsulinList);
				}
				
				if(diaryEntry.getOralMedications() != null && diaryEntry.getOralMedications().size() > 0) {
					selectedOralList = diaryEntry.getOralMedications();
					selectedOralItems = copyOral(selectedOralList);
				}
				
				if(diaryEntry.getSelectedCustomMedications() != null && diaryEntry.getSelectedCustomMedications().size() > 0) {
					selectedCustomList = diaryEntry.getSelectedCustomMedications();
					selectedCustomItems = copyCustom(selectedCustomList);
				}
				
				// A carbs value of 0 counts as not entered. The field stays empty and the label
				// colours are left unchanged.
				if(diaryEntry.getCarbs() != 0) {
					carbsLabelText.setTextColor(getResources().getColor(R.color.base_text_color));
					carbsEditText.setText(AppUtils.formatCarbs(diaryEntry.getCarbs()));
					carbsUnitText.setTextColor(getResources().getColor(R.color.base_text_color));
				}
			}
			if(bundle.containsKey("SHOW_ADD_REMOVE_PREF")) {
				showAddRemovePref = bundle.getBoolean("SHOW_ADD_REMOVE_PREF");
			}
		}
		
		// union drops order, so the merged list is sorted afterwards. On duplicates it keeps the
		// pool's object, which is why the loop below copies the checked state and dose from the
		// matching selected item onto it.
		insulinItems = union(insulinList, selectedInsulinList);
		Collections.sort(insulinItems, new InsulinComparator(this));
		
		if(insulinItems != null && insulinItems.size() != 0) {
			insulinAdapter = new MedicationListAdapter<InsulinItem>(getActivity(), R.layout.h2_insulin_item, insulinItems, selectedInsulinList, getString(R.string.insulin_unit_text), "insulin");
			insulinListview.setAdapter(insulinAdapter);
			insulinListview.setExpanded(true);
			
			insulinLayout.setVisibility(View.VISIBLE);
			
			if(selectedInsulinList.size() > 0) {
				// For each displayed item, finds the first equal selected item and copies its
				// dose. The cost is proportional to displayed items times selected items.
				for(InsulinItem i : insulinItems) {
					for(InsulinItem j : selectedInsulinList) {
						if(j.equals(i)) {
							i.setChecked(true);
							i.setDose(j.getDose());
							break;
						}
					}
				}
			}
			insulinAdapter.notifyDataSetChanged();
		}
		else {
			insulinLayout.setVisibility(View.GONE);
		}
		
		oralItems = union(prefOralList, selectedOralList);
		Collections.sort(oralItems, new OralComparator(this));
		
		if(oralItems != null && oralItems.size() != 0) {
			oralAdapter = new MedicationListAdapter<MedicineItem>(getActivity(), R.layout.h2_insulin_item, oralItems, selectedOralList, getString(R.string.oral_unit_text), "oral");
			oralListview.setAdapter(oralAdapter);
			oralListview.setExpanded(true);
			
			oralLayout.setVisibility(View.VISIBLE);
			
			if(selectedOralList.size() > 0) {
				for(MedicineItem i : oralItems) {
					for(MedicineItem j : selectedOralList) {
						if(j.equals(i)) {
							i.setChecked(true);
							i.setDose(j.getDose());
							break;
						}
					}
				}
			}
			oralAdapter.notifyDataSetChanged();
		}
		else {
			oralLayout.setVisibility(View.GONE);
		}
		
		customItems = union(prefCustomList, selectedCustomList);
		InsulinManager.syncCustomMedicines(customItems);
		
		if(customItems != null && customItems.size() != 0) {
			customAdapter = new SelectCustomMedicineAdapter<CustomMedicine>(getActivity(), R.layout.h2_custom_medicine_entry_item, customItems, selectedCustomList);
			customListview.setAdapter(customAdapter);
			customListview.setExpanded(true);
			
			customLayout.setVisibility(View.VISIBLE);
			
			if(selectedCustomList.size() > 0) {
				for(CustomMedicine m : customItems) {
					for(CustomMedicine c : selectedCustomList) {
						if(c.equals(m)) {
							m.setChecked(true);
							m.setAmount(c.getAmount());
							break;
						}
					}
				}
			}
			
			customAdapter.notifyDataSetChanged();
			
			// When displayDoneButton is set, the add-new row is shown, and the custom section
			// stays visible even with no items so a first one can be added.
			if(displayDoneButton) {
				customLayout.setVisibility(View.VISIBLE);
				addNewCustomLayout.setVisibility(View.VISIBLE);
			}
			else {
				customLayout.setVisibility(View.VISIBLE);
				addNewCustomLayout.setVisibility(View.GONE);
			}
		}
		else {
			// With no custom items and no Done action, the whole custom section is hidden.
			if(displayDoneButton) {
				customLayout.setVisibility(View.VISIBLE);
				addNewCustomLayout.setVisibility(View.VISIBLE);
			}
			else {
				customLayout.setVisibility(View.GONE);
				addNewCustomLayout.setVisibility(View.GONE);
			}
		}
		
		if(showAddRemovePref) {
			addMedicationText.setVisibility(View.VISIBLE);
		}
		else {
			addMedicationText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Pool items that are already selected are dropped before the merge, so union keeps the
	 * selected objects with their checked state and dose. An adapter is created here only if none
	 * exists, for example when the list was empty at load.
	 */
	private void refreshInsulinList() {
		List<InsulinItem> temp = new ArrayList<InsulinItem>();
		for(InsulinItem i : insulinList) {
			if(!selectedInsulinList.contains(i))
				temp.add(i);
		}
		
		insulinItems.clear();
		insulinItems.addAll(union(temp, selectedInsulinList));
		Collections.sort(insulinItems, new InsulinRefreshComparator(this));
		if(insulinItems != null && insulinItems.size() != 0) {
			if(insulinAdapter != null) {
				insulinAdapter.notifyDataSetChanged();
			}
			else {
				insulinAdapter = new MedicationListAdapter<InsulinItem>(getActivity(), R.layout.h2_insulin_item, insulinItems, selectedInsulinList, getString(R.string.insulin_unit_text), "insulin");
				insulinListview.setAdapter(insulinAdapter);
				insulinListview.setExpanded(true);
			}
			insulinLayout.setVisibility(View.VISIBLE);
		}
		else {
			insulinLayout.setVisibility(View.GONE);
		}
	}
	
	private void refreshOralList() {
		List<MedicineItem> temp = new ArrayList<MedicineItem>();
		for(MedicineItem i : prefOralList) {
			if(!selectedOralList.contains(i))
				temp.add(i);
		}
		
		oralItems.clear();
		oralItems.addAll(union(temp, selectedOralList));
		Collections.sort(oralItems, new OralRefreshComparator(this));
		if(oralItems != null && oralItems.size() != 0) {
			if(oralAdapter != null) {
				oralAdapter.notifyDataSetChanged();
			}
			else {
				oralAdapter = new MedicationListAdapter<MedicineItem>(getActivity(), R.layout.h2_insulin_item, oralItems, selectedOralList, getString(R.string.oral_unit_text), "oral");
				oralListview.setAdapter(oralAdapter);
				oralListview.setExpanded(true);
			}
			oralLayout.setVisibility(View.VISIBLE);
		}
		else {
			oralLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Unlike the insulin and oral refreshes, a pool item that matches a selected one takes over
	 * that slot in selectedCustomList, after getting its amount and checked flag. The merged list
	 * then holds the fresh pool objects, and it is not sorted.
	 */
	private void refreshCustomList() {
		List<CustomMedicine> temp = new ArrayList<CustomMedicine>();
		for(CustomMedicine i : prefCustomList) {
			int pos = selectedCustomList.indexOf(i);
			if(pos == -1)
				temp.add(i);
			else {
				i.setAmount(selectedCustomList.get(pos).getAmount());
				i.setChecked(true);
				selectedCustomList.set(pos, i);
			}
		}
		customItems.clear();
		customItems.addAll(union(temp, selectedCustomList));
		InsulinManager.syncCustomMedicines(customItems);
		if(customItems != null && customItems.size() != 0) {
			if(customAdapter != null) {
				customAdapter.notifyDataSetChanged();
			}
			else {
				customAdapter = new SelectCustomMedicineAdapter<CustomMedicine>(getActivity(), R.layout.h2_custom_medicine_entry_item, customItems, selectedCustomList);
				customListview.setAdapter(customAdapter);
				customListview.setExpanded(true);
			}
			if(displayDoneButton) {
				customLayout.setVisibility(View.VISIBLE);
				addNewCustomLayout.setVisibility(View.VISIBLE);
			}
			else {
				customLayout.setVisibility(View.VISIBLE);
				addNewCustomLayout.setVisibility(View.GONE);
			}
		}
		else {
			if(displayDoneButton) {
				customLayout.setVisibility(View.VISIBLE);
				addNewCustomLayout.setVisibility(View.VISIBLE);
			}
			else {
				customLayout.setVisibility(View.GONE);
				addNewCustomLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Each list in the event is optional. A null list leaves that section and its pool untouched.
	 */
	public void onEvent(MedicationListEvent e) {
		if(e.getInsulinList() != null) {
			insulinList = e.getInsulinList();
			refreshInsulinList();
		}
		
		if(e.getOralList() != null) {
			prefOralList = e.getOralList();
			refreshOralList();
		}
		
		if(e.getCustomList() != null) {
			prefCustomList = e.getCustomList();
			refreshCustomList();
		}
	}
	
	@OnClick(R.id.add_remove_medication)
	public void onClick(View view) {
		showTypeDialog();
		Analytics.trackEvent(getActivity(), Analytics.SCREEN_DIARY_MEDICATION, Analytics.CATEGORY_DIARY,
				Analytics.ACTION_TAP, "add_remove", null);
	}
	
	/**
	 * Returns a new list that holds the same item objects, in their displayed order. The two
	 * methods below do the same for oral and custom items.
	 */
	private ArrayList<InsulinItem> getCheckedInsulin(List<InsulinItem> list) {
		ArrayList<InsulinItem> temp = new ArrayList<InsulinItem>();
		for(InsulinItem i : list) {
			if(i.isChecked())
				temp.add(i);
		}
		return temp;
	}
	
	private ArrayList<MedicineItem> getCheckedOral(List<MedicineItem> list) {
		ArrayList<MedicineItem> temp = new ArrayList<MedicineItem>();
		for(MedicineItem i : list) {
			if(i.isChecked())
				temp.add(i);
		}
		return temp;
	}
	
	private ArrayList<CustomMedicine> getCheckedCustom(List<CustomMedicine> list) {
		ArrayList<CustomMedicine> temp = new ArrayList<CustomMedicine>();
		for(CustomMedicine i : list) {
			if(i.isChecked())
				temp.add(i);
		}
		return temp;
	}
	
	/**
	 * Builds a full-width, untitled dialog listing the three medication types. The option and
	 * cancel listeners are given both the fragment and the dialog.
	 */
	private void showTypeDialog() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		View view = View.inflate(getActivity(), R.layout.h2_dialog_options_layout, null);
		
		TextView titleText = (TextView)view.findViewById(R.id.option_list_title_text);
		LinearLayout titleLayout = (LinearLayout)view.findViewById(R.id.option_title_layout);
		ListView listView = (ListView)view.findViewById(R.id.option_listview);
		
		titleText.setText(getString(R.string.medication_type_label));
		titleLayout.setVisibility(View.VISIBLE);
		
		DialogOptionsAdapter adapter = new DialogOptionsAdapter(getActivity(), R.layout.h2_dialog_options_row, buildTypeOptions());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OptionClickListener(this, dialog));
		
		TextView cancelText = (TextView)view.findViewById(R.id.cancel_option_text);
		cancelText.setOnClickListener(new CancelClickListener(this, dialog));
		
		dialog.setContentView(view);
		// The window layout is set after the content view, making the dialog as wide as the screen
		// and as tall as its content.
		dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialog.show();
		
		Analytics.trackScreen(getActivity(), Analytics.SCREEN_MEDICATION_TYPE);
	}
	
	/**
	 * Equal elements, as judged by equals and hashCode, collapse into one. HashSet.addAll does not
	 * replace an element already present, so list1's instance wins, and the result's order follows
	 * the set, not the inputs.
	 */
	public <T> List<T> union(List<T> list1, List<T> list2) {
	    Set<T> set = new HashSet<T>();

	    set.addAll(list1);
	    set.addAll(list2);

	    return new ArrayList<T>(set);
	}
	
	/**
	 * Only id, dose and name are copied, so each copy starts with the item's default checked
	 * state.
	 */
	private List<InsulinItem> copyInsulin(List<InsulinItem> list) {
		List<InsulinItem> temp = new ArrayList<InsulinItem>(list.size());
		Iterator<InsulinItem> it = list.iterator();
		while(it.hasNext()) {
			InsulinItem i = it.next();
			InsulinItem j = new InsulinItem();
			j.setId(i.getId());
			j.setDose(i.getDose());
			j.setName(i.getName());
			temp.add(j);
		}
		
		return temp;
	}
	
	private List<MedicineItem> copyOral(List<MedicineItem> list) {
		List<MedicineItem> temp = new ArrayList<MedicineItem>(list.size());
		Iterator<MedicineItem> it = list.iterator();
		while(it.hasNext()) {
			MedicineItem i = it.next();
			MedicineItem j = new MedicineItem();
			j.setId(i.getId());
			j.setDose(i.getDose());
			j.setName(i.getName());
			temp.add(j);
		}
		
		return temp;
	}
	
	/**
	 * Copies every shown field except the checked state.
	 */
	private List<CustomMedicine> copyCustom(List<CustomMedicine> list) {
		List<CustomMedicine> temp = new ArrayList<CustomMedicine>(list.size());
		Iterator<CustomMedicine> it = list.iterator();
		while(it.hasNext()) {
			CustomMedicine i = it.next();
			CustomMedicine j = new CustomMedicine();
			j.setId(i.getId());
			j.setName(i.getName());
			j.setDescription(i.getDescription());
			j.setDose(i.getDose());
			j.setUnit(i.getUnit());
			j.setEnabled(i.isEnabled());
			j.setAmount(i.getAmount());
			j.setCarbs(i.getCarbs());
			
			temp.add(j);
		}
		
		return temp;
	}
	
	// Items of newList that have no entry with the same id and dose in oldList
	private <T extends MedicationItem> List<T> subtractItems(List<T> oldList, List<T> newList) {
		List<T> diff = new ArrayList<T>();
		Iterator<T> newIt = newList.iterator();
		while(newIt.hasNext()) {
			T n = newIt.next();
			if(!contains(oldList, n))
				diff.add(n);
		}
		
		return diff;
	}
	
	// Items of targetList whose id does not occur in exList
	private List<CustomMedicine> excludeCustom(List<CustomMedicine> exList, List<CustomMedicine> targetList) {
		List<CustomMedicine> diff = new ArrayList<CustomMedicine>();
		Iterator<CustomMedicine> it = targetList.iterator();
		while(it.hasNext()) {
			CustomMedicine c = it.next();
			// found stays true only when no exList item shares c's id. The inner scan always runs
			// to the end of exList.
			boolean found = true;
			Iterator<CustomMedicine> exIt = exList.iterator();
			while(exIt.hasNext()) {
				CustomMedicine ex = exIt.next();
				if(c.getId() == ex.getId()) {
					found = false;
				}
			}
			if(found)
				diff.add(c);
		}
		return diff;
	}
	
	/**
	 * An item matches only when both id and dose are equal by ==. The same medication at a
	 * different dose counts as absent.
	 */
	private <T extends MedicationItem> boolean contains(List<T> list, T target) {
		boolean exists = false;
		Iterator<T> it = list.iterator();
		while(it.hasNext()) {
			T i = it.next();
			if(target.getId() == i.getId() && target.getDose() == i.getDose()) {
				exists = true;
				break;
			}
		}
		return exists;
	}
	
	private List<DialogOption> buildTypeOptions() {
		List<DialogOption> temp = new ArrayList<DialogOption>();
		
		// Options get ids 0, 1 and 2 in this order: insulin, oral, custom.
		temp.add(new DialogOption(0, getString(R.string.select_insulin_title)));
		temp.add(new DialogOption(1, getString(R.string.select_oral_title)));
		temp.add(new DialogOption(2, getString(R.string.medication_type_custom)));
		
		return temp;
	}
	
}
