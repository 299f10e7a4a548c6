/*
 * Lets the user edit a diary entry's period and, for meal periods, its meal, using two expanding
 * grids of options. onActivityCreated copies the template options into the period and meal lists,
 * wraps them in adapters and then marks the choices of the DiaryEntry in the arguments.
 * onStateRestored repeats that marking for a restored bundle. goBack returns the entry under
 * DIARY_ENTRY, but only once the entry is complete.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.ExpandableHeightGridView;
import com.dalverex.h2.util.DialogUtils;
import com.dalverex.h2.model.DiaryEntry;
import com.dalverex.h2.model.DiaryTemplates;
import com.dalverex.h2.revamp.item.DiaryOption;
import com.dalverex.h2.revamp.item.OptionCategory;
import com.dalverex.h2.revamp.adapter.PeriodAdapter;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.evvezo.android.h2syncapp.R;

import java.util.ArrayList;
import java.util.List;

public class PeriodFragment extends CommonFragment {
	PeriodAdapter periodAdapter, mealAdapter;
	/**
	 * Found by id in onCreateView and set to expanded there, before any adapter is attached.
	 */
	private ExpandableHeightGridView periodGridView, mealGridView;
	private CustomActionBar actionBar23;
	
	/**
	 * Set only by loadDiaryEntry; goBack dereferences it, so the arguments must carry DIARY_ENTRY.
	 */
	DiaryEntry diaryEntry;
	@InjectView(R.id.period_scroll_view) ScrollView periodScrollView;
	/**
	 * Visible only while the entry has a meal; INVISIBLE otherwise, which keeps its space in the
	 * layout.
	 */
	@InjectView(R.id.period_select_meal_layout) LinearLayout periodSelectMealLayout; 

	final List<DiaryOption> periodItems = new ArrayList<DiaryOption>();
	final List<DiaryOption> mealItems = new ArrayList<DiaryOption>();
	
	/**
	 * Created with the field initialisers, so both listeners exist before onActivityCreated
	 * attaches them.
	 */
	private AdapterView.OnItemClickListener periodItemClickListener = new PeriodItemClickListener(this);
	private AdapterView.OnItemClickListener mealItemClickListener = new MealItemClickListener(this);

	// Static accessor for the selection-clearing helper.
	@SuppressWarnings("unchecked")
	static void access$5000(PeriodFragment fragment, List list) {
		fragment.clearSelection(list);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.h2_fragment_period, container, false);
		periodGridView = (ExpandableHeightGridView) rootView.findViewById(R.id.period_grid_view);
		mealGridView = (ExpandableHeightGridView) rootView.findViewById(R.id.meal_grid_view);
		periodGridView.setExpanded(true);
		mealGridView.setExpanded(true);
		ButterKnife.inject(this, rootView);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// This refills the final lists from the templates on each call. It must run before the
		// adapters wrap the lists.
		loadPeriodItems();
		periodAdapter = new PeriodAdapter(getActivity(), R.layout.h2_fragment_period_item, periodItems);
		mealAdapter = new PeriodAdapter(getActivity(), R.layout.h2_fragment_period_item, mealItems);
		periodGridView.setAdapter(periodAdapter);
		mealGridView.setAdapter(mealAdapter);
		periodGridView.setOnItemClickListener(periodItemClickListener);
		mealGridView.setOnItemClickListener(mealItemClickListener);
		// The arguments bundle must be non-null here, because loadDiaryEntry calls containsKey on
		// it without a check.
		loadDiaryEntry(getArguments());
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void setupActionBar() {
		getActivity().getActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar23 = new CustomActionBar(getActivity());
		actionBar23.setMode(ActionBarMode.CENTER_TITLE);
		actionBar23.setCenterTitle(getString(R.string.edit_period));
		actionBar23.showBackButton(true);
		actionBar23.setBackButtonClickListener(new PeriodBackListener(this));
		getActivity().getActionBar().setCustomView(actionBar23);
	}

	@Override
	public boolean goBack() {
		boolean ret;		
		// Example: with no period, or with a period key containing "meal" (case-sensitive) and no
		// meal chosen, a message is shown and false is returned so the screen stays open.
		if(diaryEntry.getPeriod() == null || (diaryEntry.getPeriod().contains("meal") && diaryEntry.getMeal() == null)){
			DialogUtils.showMessage(getActivity(), getString(R.string.period_not_select_meal_text));
			ret = false;
		}
		else{
			Bundle bData = new Bundle();
			// The edited entry goes back under the same DIARY_ENTRY key it arrived with.
			bData.putSerializable("DIARY_ENTRY", diaryEntry);
			ret = super.goBack(bData);
		}
		return ret;
	}

	@Override
	public void onStateRestored(Bundle bundleArg) {
		// A restored bundle goes through the same marking as the arguments.
		loadDiaryEntry(bundleArg);
	}
	
	private void loadDiaryEntry(Bundle b){
		if(b.containsKey("DIARY_ENTRY")){
			diaryEntry = (DiaryEntry) b.getSerializable("DIARY_ENTRY");
			// Earlier period marks are cleared first, so only the restored entry's period is selected.
			clearSelection(periodItems);
			if(diaryEntry.getPeriod() != null && !diaryEntry.getPeriod().isEmpty())
				markSelectedItem(periodItems, diaryEntry.getPeriod());
			periodAdapter.notifyDataSetChanged();
			// A non-empty meal is marked and shows the meal section; a null or empty meal clears
			// every meal mark and hides that section.
			if(diaryEntry.getMeal() != null && !diaryEntry.getMeal().isEmpty()){
				markSelectedItem(mealItems, diaryEntry.getMeal());
				periodSelectMealLayout.setVisibility(View.VISIBLE);
			}
			else{
				clearSelection(mealItems);
				mealAdapter.notifyDataSetChanged();
				periodSelectMealLayout.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Marks only the first item whose key equals value; with no match nothing changes.
	 */
	private void markSelectedItem(List<DiaryOption> items, String value){
		for(DiaryOption item : items){
			if(item.getKey().equals(value)){
				item.setSelected(true);
				break;
			}
		}
	}
	
	private void clearSelection(List<DiaryOption> items){
		for(DiaryOption item : items){
			item.setSelected(false);
		}
	}
	
	private void loadPeriodItems(){
		// Clearing first makes repeated calls rebuild the lists rather than append duplicates.
		periodItems.clear();
		mealItems.clear();
		for(DiaryOption item : DiaryTemplates.options){
			try {
				// Selection flags are set later on the clones added here, not on the
				// DiaryTemplates.options items. Any category other than PERIOD goes to the meal
				// list, and an item whose clone fails is skipped.
				DiaryOption clonedItem = (DiaryOption)item.clone();
				if(clonedItem.getCategory() == OptionCategory.PERIOD)
					periodItems.add(clonedItem);
				else
					mealItems.add(clonedItem);
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
	}
}
