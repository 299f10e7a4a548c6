/*
 * Lets a user set a per-food-group serving count, with one decimal place, on a custom food through
 * a picker dialog, and returns the food and diary entry to the previous screen on back. onCreate
 * reads the food and diary from the arguments or builds a new food. onCreateView binds the six
 * text views into a group-to-view map and fills them. A click records the selected group and opens
 * the picker with the current value split into integer and tenths. The picker callback writes the
 * recombined value into the food and refreshes the texts. selectedGroup carries the edited group
 * from the click to the callback.
 */
package com.h2.view.food;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.model.DiaryEntry;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.h2.customview.DoublePickerDialogFragment;
import com.h2.customview.DoublePickerListener;
import com.h2.entity.food.CustomFood;
import com.h2.entity.food.FoodGroup;
import com.h2.util.food.CustomFoodFactory;
import com.evvezo.android.h2syncapp.R;

import java.util.HashMap;
import java.util.Map;

public class CustomFoodBreakDownFragment extends CommonFragment implements DoublePickerListener {

	@InjectView(R.id.grain_serving_text_view)         TextView grainServingTextView;
	@InjectView(R.id.proteins_serving_text_view)      TextView proteinsServingTextView;
	@InjectView(R.id.vegetables_serving_text_view)    TextView vegetablesServingTextView;
	@InjectView(R.id.fruits_serving_text_view)        TextView fruitsServingTextView;
	@InjectView(R.id.dairy_serving_text_view)         TextView dairyServingTextView;
	@InjectView(R.id.oil_serving_text_view)           TextView oilServingTextView;
	
	/**
	 * Filled by bindServingViews after injection. refreshServingTexts looks up each group here, so
	 * the map must be filled before any refresh.
	 */
	private Map<FoodGroup, TextView> servingViews = new HashMap<FoodGroup, TextView>(); 
	private DiaryEntry diary;
	private CustomFood customFood;
	/**
	 * Written in onClick before the picker opens and read in onServingsSelected. While it is still
	 * null, a selection changes no serving and only refreshes the texts.
	 */
	private FoodGroup selectedGroup;
	/**
	 * Stays empty until onCreateView loads the string resource, which happens before any click can
	 * open the picker.
	 */
	private String servingUnit = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must be created with an arguments bundle, because containsKey is called on
		// it with no null check.
		Bundle args = getArguments();

		if(args.containsKey("bundle.key.diary")) {
			diary = (DiaryEntry)args.getSerializable("bundle.key.diary");
		}
		
		// Without the uncreated-food key, the factory supplies a fresh food, so the screen edits a
		// new food.
		if (args.containsKey("bundle.key.uncreated.custom.food")) {
			customFood = (CustomFood)args.getSerializable("bundle.key.uncreated.custom.food");
		}
		else {
			customFood = CustomFoodFactory.createCustomFood();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_custom_food_break_down, container, false);
		// Injection must come first: bindServingViews reads the injected fields, and
		// refreshServingTexts needs the filled map.
		ButterKnife.inject(this, view);
		
		bindServingViews();
		refreshServingTexts();
		servingUnit = H2Application.getInstance().getString(R.string.serving_singular_text);
		return view;
	}

	@Override
	public void setupActionBar() {
		Activity activity = getActivity();
		// If the activity or its action bar is null, no custom bar is installed.
		if (activity != null) {

			ActionBar actionBar = activity.getActionBar();
			if (actionBar != null) {
				actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

				CustomActionBar customActionBar = new CustomActionBar(getActivity());
				customActionBar.setMode(ActionBarMode.CENTER_WITH_LR);
				customActionBar.setCenterTitle(getString(R.string.cust_food_breakdown_title));
				customActionBar.hideFakeSpace();
				customActionBar.showBackButton(true);
				// The custom back button goes through goBack, so it sends the same result bundle
				// and analytics event as goBack does.
				customActionBar.setBackButtonClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						goBack();
					}
				});
				actionBar.setCustomView(customActionBar);
			}
		}
	}

	@Override
	public boolean goBack() {
		Analytics.trackEvent(H2Application.getInstance(),
            "Custom_Food_Breakdown",
            Analytics.ACTION_CLICK,
            Analytics.TYPE_BUTTON,
            "back",
            null);

		// The result always carries the food id and the diary entry. Only when the id equals 555
		// is the food object itself added under the unadd key.
		Bundle data = new Bundle();
		data.putInt("bundle.key.custom.food.id", customFood.getId());
		data.putSerializable("bundle.key.diary", diary);
		if (customFood.getId() == 555)
			data.putSerializable("bundle.key.unadd.custom.food.with.serving", customFood);
		return super.goBackWithResult(data);
	}

	@OnClick({R.id.grain_serving_text_view, R.id.proteins_serving_text_view,
				R.id.vegetables_serving_text_view, R.id.fruits_serving_text_view,
				R.id.dairy_serving_text_view, R.id.oil_serving_text_view})
	public void onClick(View clickEvent) {
		Context context = H2Application.getInstance();
		// When the group has no serving, these stay 0 and showDoublePicker starts the left wheel
		// at 1.
		int servingInt = 0;
		int servingDecimal = 0;

		switch (clickEvent.getId()) {
			case R.id.grain_serving_text_view:
				selectedGroup = FoodGroup.GRAIN;
				
				if (customFood.getServing(selectedGroup) != null) {
					// Splits the serving into whole part and tenths. For example, 2.5 becomes f1 =
					// 25.0, giving servingInt 2 and servingDecimal 5. Digits past the first
					// decimal are dropped by intValue: 2.57 gives 25.7, then 25, then 2 and 5.
					Float f1 = customFood.getServing(selectedGroup) * 10;
					servingInt = f1.intValue() / 10;
					servingDecimal = f1.intValue() % 10;
				}

				showDoublePicker(
						context.getString(R.string.food_category_grain),
						context.getString(R.string.food_category_grain_serving_tip),
						servingInt, servingDecimal);

            // The analytics dimension map keys slot 1 to the group label. Each case builds the
            // same shape with its own label.
            Map<Integer, String> mapDiet = new HashMap<Integer, String>();
            mapDiet.put(1, String.valueOf("h2_food_group_grain"));

            Analytics.trackEventWithDimensions(H2Application.getInstance(),
                    "Custom_Food_Breakdown",
                    Analytics.ACTION_CLICK,
                    Analytics.TYPE_BUTTON,
                    "food_group",
                    null,
                    mapDiet);
				break;
			// This case and the ones below repeat the grain steps with their own group, strings
			// and label. An id outside the six matches no case and does nothing.
			case R.id.proteins_serving_text_view:
				selectedGroup = FoodGroup.PROTEIN;

				if (customFood.getServing(selectedGroup) != null) {
					Float f1 = customFood.getServing(selectedGroup) * 10;
					servingInt = f1.intValue() / 10;
					servingDecimal = f1.intValue() % 10;
				}

				showDoublePicker(
						context.getString(R.string.food_category_protein),
						context.getString(R.string.food_category_protein_serving_tip),
						servingInt, servingDecimal);

            Map<Integer, String> mapDiet1 = new HashMap<Integer, String>();
            mapDiet1.put(1, String.valueOf("h2_food_group_protein"));

            Analytics.trackEventWithDimensions(H2Application.getInstance(),
                    "Custom_Food_Breakdown",
                    Analytics.ACTION_CLICK,
                    Analytics.TYPE_BUTTON,
                    "food_group",
                    null,
                    mapDiet1);
				break;
			case R.id.vegetables_serving_text_view:
				selectedGroup = FoodGroup.VEGETABLES;

				if (customFood.getServing(selectedGroup) != null) {
					Float f1 = customFood.getServing(selectedGroup) * 10;
					servingInt = f1.intValue() / 10;
					servingDecimal = f1.intValue() % 10;
				}

				showDoublePicker(
						context.getString(R.string.food_category_vegetable),
						context.getString(R.string.food_category_vegetable_serving_tip),
						servingInt, servingDecimal);

            Map<Integer, String> mapDiet2 = new HashMap<Integer, String>();
            mapDiet2.put(1, String.valueOf("h2_food_group_vegetable"));

				Analytics.trackEventWithDimensions(H2Application.getInstance(),
                "Custom_Food_Breakdown",
                Analytics.ACTION_CLICK,
                Analytics.TYPE_BUTTON,
                "food_group",
                null,
                mapDiet2);
				break;
			case R.id.fruits_serving_text_view:
				selectedGroup = FoodGroup.FRUITS;

				if (customFood.getServing(selectedGroup) != null) {
					Float f1 = customFood.getServing(selectedGroup) * 10;
					servingInt = f1.intValue() / 10;
					servingDecimal = f1.intValue() % 10;
				}

				showDoublePicker(
						context.getString(R.string.food_category_fruit),
						context.getString(R.string.food_category_fruit_serving_tip),
						servingInt, servingDecimal);

            Map<Integer, String> mapDiet3 = new HashMap<Integer, String>();
            mapDiet3.put(1, String.valueOf("h2_food_group_fruit"));

				Analytics.trackEventWithDimensions(H2Application.getInstance(),
                "Custom_Food_Breakdown",
                Analytics.ACTION_CLICK,
                Analytics.TYPE_BUTTON,
                "food_group",
                null,
                mapDiet3);
				break;
			case R.id.dairy_serving_text_view:
				selectedGroup = FoodGroup.DAIRY;

				if (customFood.getServing(selectedGroup) != null) {
					Float f1 = customFood.getServing(selectedGroup) * 10;
					servingInt = f1.intValue() / 10;
					servingDecimal = f1.intValue() % 10;
				}

				showDoublePicker(
						context.getString(R.string.food_category_dairy),
						context.getString(R.string.food_category_dairy_serving_tip),
						servingInt, servingDecimal);

            Map<Integer, String> mapDiet4 = new HashMap<Integer, String>();
            mapDiet4.put(1, String.valueOf("h2_food_group_dairy"));

				Analytics.trackEventWithDimensions(H2Application.getInstance(),
                "Custom_Food_Breakdown",
                Analytics.ACTION_CLICK,
                Analytics.TYPE_BUTTON,
                "food_group",
                null,
                mapDiet4);
				break;
			case R.id.oil_serving_text_view:
				selectedGroup = FoodGroup.OIL;

				if (customFood.getServing(selectedGroup) != null) {
					Float f1 = customFood.getServing(selectedGroup) * 10;
					servingInt = f1.intValue() / 10;
					servingDecimal = f1.intValue() % 10;
				}

				showDoublePicker(
						context.getString(R.string.food_category_oil),
						context.getString(R.string.food_category_oil_serving_tip),
						servingInt, servingDecimal);

            Map<Integer, String> mapDiet5 = new HashMap<Integer, String>();
            mapDiet5.put(1, String.valueOf("h2_food_group_oil"));

				Analytics.trackEventWithDimensions(H2Application.getInstance(),
                "Custom_Food_Breakdown",
                Analytics.ACTION_CLICK,
                Analytics.TYPE_BUTTON,
                "food_group",
                null,
                mapDiet5);
				break;
		}
	}

	@Override
	public void onServingsCancelled() {
		Analytics.trackEvent(H2Application.getInstance(),
            "Custom_Food_Breakdown",
            Analytics.ACTION_CLICK,
            Analytics.TYPE_BUTTON,
            "servings_cancel",
            null);
	}

	@Override
	public void onServingsDismissed() {
        // A dismissal is treated as a cancel, so it sends the same analytics event.
        onServingsCancelled();
	}

	@Override
	public void onServingsSelected(int integer, int decimalForOneDecimalPlace) {

		if (selectedGroup != null) {
			Float value = null;
			// A pick of 0 and 0 stores null, which clears the group so it shows the
			// select-servings text. A pick of 2 and 5 gives 2 + 5 * 0.1 = 2.5, computed as a
			// double and cast to float.
			if (integer + decimalForOneDecimalPlace > 0) {
				value = (float) (integer + decimalForOneDecimalPlace * 0.1);
			}
			customFood.setServing(selectedGroup, value);
		}

		// The texts are refreshed even when no group was selected.
		refreshServingTexts();

		Analytics.trackEvent(H2Application.getInstance(),
            "Custom_Food_Breakdown",
            Analytics.ACTION_CLICK,
            Analytics.TYPE_BUTTON,
            "servings_done",
            null);
	}

	private void refreshServingTexts() {
		// The loop walks the food's servings keys, not the view map, so every key must have a view
		// in servingViews. Groups absent from the servings map keep their layout text.
		for (FoodGroup group : customFood.getServings().keySet()) {
			TextView servingTV = servingViews.get(group);
			String noServing = H2Application.getInstance().getString(R.string.cust_food_breakdown_select_servings);
			// A stored value such as 2.5 is shown through String.valueOf as "2.5". Null shows the
			// select-servings prompt.
			servingTV.setText(customFood.getServing(group) != null ? String.valueOf(customFood.getServing(group)) : noServing);
		}
	}

	private void bindServingViews() {
		servingViews.put(FoodGroup.GRAIN, grainServingTextView);
		servingViews.put(FoodGroup.PROTEIN, proteinsServingTextView);
		servingViews.put(FoodGroup.VEGETABLES, vegetablesServingTextView);
		servingViews.put(FoodGroup.FRUITS, fruitsServingTextView);
		servingViews.put(FoodGroup.DAIRY, dairyServingTextView);
		servingViews.put(FoodGroup.OIL, oilServingTextView);
	}

	private void showDoublePicker(String title, String subTitle, int servingInt, int servingDecimal) {
		int leftValue = servingInt;
		// With no serving set, the left wheel opens at 1, so the picker starts at 1.0 rather than
		// 0.0.
		if (servingInt == 0 && servingDecimal == 0) leftValue = 1;
		// getActivity must be non-null here. Any earlier picker with the same tag is removed in
		// this transaction, so only one picker is shown at a time.
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);
		Fragment prev = getFragmentManager().findFragmentByTag("tag.double.picker.dialog.fragment");
		if (prev != null) {
			ft.remove(prev);
		}

		// The two value groups mirror the integer and tenths split made in onClick, which
		// onServingsSelected recombines.
		DoublePickerDialogFragment noticeDialog = DoublePickerDialogFragment.newInstance(title, subTitle,
								leftValue, 0, 19, 1, ".",
								servingDecimal, 0, 9, 1, servingUnit);
		noticeDialog.setTargetFragment(this, 55688);
		noticeDialog.show(ft, "tag.double.picker.dialog.fragment");
	}
}
