/*
 * Shows one diary record as a set of sections (photos, moods, exercise, food, medication, note)
 * and sends taps on each section to the screen that edits it. loadEntry reads the record from a
 * Bundle under "DIARY_ENTRY", plus an optional "diary_photo" list, and redraws every section. It
 * runs from onActivityCreated, from onStateRestored, and when an EntryUpdateEvent arrives over
 * EventBus. diaryEntry, diaryPhotos, foodItems and exerciseItems form the shared state: the
 * adapters render the two item lists, and diaryPhotos feeds the photo strip and is read from or
 * written into the entry. Completing an entry saves it after a duplicate check, posts an
 * EntryTypeEvent and then a Constants event, and finishes the activity.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.ExpandableHeightGridView;
import com.dalverex.h2.customview.ExpandableListView;
import com.dalverex.h2.event.Constants;
import com.dalverex.h2.event.EntryTypeEvent;
import com.dalverex.h2.event.EntryUpdateEvent;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.DateUtils;
import com.dalverex.h2.util.DialogUtils;
import com.dalverex.h2.util.InsulinManager;
import com.dalverex.h2.util.SizeUnit;
import com.dalverex.h2.util.StorageUtils;
import com.dalverex.h2.util.UnitFormatter;
import com.dalverex.h2.util.UserSettings;
import com.dalverex.h2.model.DiaryEntry;
import com.dalverex.h2.model.DiaryMood;
import com.dalverex.h2.model.DiaryPhoto;
import com.dalverex.h2.model.ExerciseItem;
import com.dalverex.h2.model.FoodItem;
import com.dalverex.h2.revamp.model.CustomMedicine;
import com.dalverex.h2.revamp.model.DialogOption;
import com.dalverex.h2.revamp.model.InsulinItem;
import com.dalverex.h2.revamp.model.MedicineItem;
import com.dalverex.h2.revamp.activities.SelectMedicationActivity;
import com.dalverex.h2.revamp.adapter.DialogOptionsAdapter;
import com.dalverex.h2.revamp.adapter.diaries.DiaryFoodAdapter;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.h2.adapter.diary.DiaryAdapterType;
import com.h2.adapter.diary.ExerciseStickyListHeaderAdapter;
import com.h2.util.format.CalorieFormatter;
import com.h2.fragment.diary.ExerciseTypeFragment;
import com.h2.fragment.diary.MoodChooseFragment;
import com.h2.view.food.FoodTypeFragment;
import com.evvezo.android.h2syncapp.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Fragment of manual record.
 */
public class DiaryEntryOptionsFragment extends CommonFragment {

	/**
	 * These fields are bound by ButterKnife.inject in onCreateView and set back to null by the
	 * injector's reset. They stay package-private because the injector, in this same package,
	 * writes them directly.
	 */
	@InjectView(R.id.take_photo_text) TextView takePhotoText;
	@InjectView(R.id.camera_icon_layout) LinearLayout cameraIconLayout;
	@InjectView(R.id.photos) LinearLayout photoScrollView;
	@InjectView(R.id.mood_scroll_view) HorizontalScrollView moodScrollView;
	@InjectView(R.id.moods) LinearLayout moodScrollLayout;
	@InjectView(R.id.layout_add_mood) LinearLayout addMoodLayout;
	@InjectView(R.id.title_add_mood) TextView addMoodText;
	@InjectView(R.id.layout_mood_new_indicator) RelativeLayout moodNewIndicator;
	
	@InjectView(R.id.layout_add_exercise) LinearLayout addExerciseLayout;
	@InjectView(R.id.title_add_exercise) TextView addExerciseText;
	@InjectView(R.id.layout_exercise_new_indicator) RelativeLayout exerciseNewIndicator;
	@InjectView(R.id.duration_text) TextView durationText;

	@InjectView(R.id.layout_add_food) LinearLayout addFoodLayout;
	@InjectView(R.id.layout_food_new_indicator) RelativeLayout foodNewIndicator;
	@InjectView(R.id.food_grid_view) ExpandableHeightGridView foodGridView;
	@InjectView(R.id.total_food_nutrition_info_text_view) TextView totalFoodNutritionInfoTextView;
	
	@InjectView(R.id.border_under_exercise_scroll_view) View borderUnderExerciseScrollView;
	@InjectView(R.id.exercise_scroll_view) HorizontalScrollView exerciseScrollView;
	@InjectView(R.id.list_view_exercises) ExpandableListView exercisesListView;
	@InjectView(R.id.exercise_scroll_layout) LinearLayout exerciseScrollLayout;
	@InjectView(R.id.text_view_calories_burned) TextView caloriesBurnedTextView;
	
	@InjectView(R.id.add_note_title_text) TextView addNoteTitleText;
	@InjectView(R.id.add_medication_title) TextView addMeidcationTitleText;
	@InjectView(R.id.medication_list_text) TextView medicationListText;
	@InjectView(R.id.note_text) TextView noteText;
	@InjectView(R.id.entry_complete_button) Button completeButton;
	
	private CustomActionBar actionBar11;
	
	/**
	 * Captured in onCreate. The complete branch of onClick calls containsKey on it, so the
	 * fragment needs arguments before it is created.
	 */
	private Bundle entryArguments;

	private DiaryFoodAdapter foodAdapter;
	
	private ExerciseStickyListHeaderAdapter exerciseAdapter;
	
	private LinearLayout popupPhotoLayout;
	
	private RelativeLayout photoDeleteLayout;
	
	/**
	 * The photo source dialog from showPhotoSourceDialog; a new one replaces it each time that
	 * method runs.
	 */
	Dialog dialog;
	
    /**
     * Absolute path of the last file made by createImageFile. onActivityResult and
     * broadcastMediaScan both build a File from it, so it must be set before a camera result
     * arrives.
     */
    private String photoPath = null;
    
    /**
     * Starts as an empty entry so that the click handlers and onEvent have an object even when the
     * arguments carry no "DIARY_ENTRY". loadEntry replaces it.
     */
    DiaryEntry diaryEntry = new DiaryEntry();
	
    /**
     * Backs the photo strip. isPhotoLimitReached, showPhotoSourceDialog and refreshPhotos each
     * compare its size against four.
     */
    List<DiaryPhoto> diaryPhotos = new ArrayList<DiaryPhoto>();

	/**
	 * Cleared and refilled by loadEntry. The food adapter is also handed a separate fresh list
	 * through setItems at the same time.
	 */
	private List<FoodItem> foodItems = new ArrayList<FoodItem>();
	/**
	 * exerciseAdapter receives this list at construction. refreshExercises therefore refills it in
	 * place and then calls notifyDataSetChanged.
	 */
	private List<ExerciseItem> exerciseItems = new ArrayList<ExerciseItem>();

	// expanded photo view and its sizes (view size, image size)
	ImageView photoExpandView = null;
	/**
	 * Sizes of the popup's image view and of the loaded image. updatePhotoMatrix divides the view
	 * sizes by the image sizes, so both image sizes should be non-zero before it runs.
	 */
	int viewWidth;
	int viewHeight;
	int imageWidth;
	int imageHeight;
	float imageScale;
	/**
	 * Holds the fit-center transform that updatePhotoMatrix computes and applies to
	 * photoExpandView.
	 */
	Matrix displayMatrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	PointF startPoint = new PointF();
	float oldDistance = 1.0F;
	int touchMode = 0;

	/**
	 * Read from the resources in onActivityCreated, then set to landscape or portrait by
	 * onConfigurationChanged.
	 */
	private int orientation;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes have no container to resolve
        // against at this point.
        View view = inflater.inflate(R.layout.h2_fragment_diary_entry_options, null);
        // Binds the @InjectView fields and the @OnClick handler. onActivityCreated and loadEntry
        // use those fields, so this must run first.
        ButterKnife.inject(this, view);
        
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();

        orientation = activity.getResources().getConfiguration().orientation;
		
		foodGridView.setExpanded(true);
		foodGridView.setOnItemClickListener(new FoodItemClickListener(this));
		// The adapters are created before loadEntry so that loadEntry can give them items and
		// notify them.
		foodAdapter = new DiaryFoodAdapter(activity, R.layout.h2_food_item, foodItems, false);
		foodGridView.setAdapter(foodAdapter);

		exerciseAdapter = new ExerciseStickyListHeaderAdapter(activity, DiaryAdapterType.DIARY, exerciseItems);
		exercisesListView.setAdapter(exerciseAdapter);
		exercisesListView.setExpanded(true);
		exercisesListView.setOnItemClickListener(new ExerciseItemClickListener(this));

        // getArguments() must be non-null here, because loadEntry calls containsKey on it without
        // a check.
        loadEntry(getArguments());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering lets onEvent(EntryUpdateEvent) receive posts. onDestroy unregisters, which
		// keeps the two calls paired.
		EventBus.getDefault().register(this);
		
		entryArguments = getArguments();		
	}

	@Override
	public void onStart() {
		super.onStart();

        Analytics.trackScreen(getActivity(), Analytics.SCREEN_DIARY_ENTRY);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the thumbnail and icon views built by refreshPhotos, refreshExercises and
        // refreshMoods before unregistering from the bus.
        photoScrollView.removeAllViews();
        exerciseScrollLayout.removeAllViews();
        moodScrollLayout.removeAllViews();

		EventBus.getDefault().unregister(this);
    }

	@Override
	public void setupActionBar() {
		// Shows only the custom view in the platform action bar; the CustomActionBar below fills
		// it.
		getActivity().getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
 
		actionBar11 = new CustomActionBar(getActivity());
		actionBar11.setMode(ActionBarMode.CENTER_WITH_LR);
		actionBar11.setCenterTitle(getString(R.string.diary_entry_title));
		actionBar11.showBackButton(true);
		actionBar11.setBackButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The back arrow goes through goBack so that the current entry is handed back in a
				// Bundle.
				goBack();
			}
		});

		actionBar11.setRightTextVisible(false, null);
		getActivity().getActionBar().setCustomView(actionBar11);		
	}

	@Override
	public boolean goBack() {
		Bundle bundle = new Bundle();
		// The previous screen receives the possibly edited entry under the same "DIARY_ENTRY" key
		// that loadEntry reads.
		bundle.putSerializable("DIARY_ENTRY", diaryEntry);

		Analytics.trackEvent(getActivity(), Analytics.SCREEN_DIARY_ENTRY, Analytics.UX_CATEGORY, Analytics.CLICK_ACTION, "back", null);
		return super.goBack(bundle);
	}

	/**
	 * Every section is updated only when the bundle contains "DIARY_ENTRY". A "diary_photo" list,
	 * if present, then overrides the photos, and the three "new" badges are refreshed in every
	 * case.
	 */
	private void loadEntry(Bundle bundle) {
		if (bundle.containsKey("DIARY_ENTRY")) {
            diaryEntry = (DiaryEntry) bundle.getSerializable("DIARY_ENTRY");
            // When the entry has no photo list, diaryPhotos keeps its previous contents and the
            // strip is not redrawn.
            if (diaryEntry.getPhotos() != null) {
				diaryPhotos = diaryEntry.getPhotos();
				refreshPhotos();
			}

			// A non-empty food array swaps the "add food" prompt for the grid and a subtotal line.
			// An absent or empty array shows the prompt again and hides the subtotal.
			if (diaryEntry != null && diaryEntry.getFoodItems() != null && diaryEntry.getFoodItems().length != 0) {
				foodGridView.setVisibility(View.VISIBLE);
				addFoodLayout.setVisibility(View.GONE);
				
				// The array is copied into a new list, which both refills foodItems and becomes
				// the adapter's item list.
				ArrayList<FoodItem> foods = new ArrayList<FoodItem>(Arrays.asList(diaryEntry.getFoodItems()));
				foodItems.clear();
				foodItems.addAll(foods);
				
				foodAdapter.setItems(foods);
				foodAdapter.notifyDataSetChanged();

				// The format string's two slots receive String.valueOf of the food subtotal and of
				// the nutrition subtotal.
				String displayOld1 = String.format(H2Application.getInstance().getString(R.string.diary_food_estimate_subtotal), 
						String.valueOf(diaryEntry.getFoodSubtotal()),
						String.valueOf(diaryEntry.getFoodNutritionSubtotal()));

                totalFoodNutritionInfoTextView.setText(displayOld1);
				totalFoodNutritionInfoTextView.setVisibility(View.VISIBLE);
				
			} else {
				foodGridView.setVisibility(View.GONE);
				addFoodLayout.setVisibility(View.VISIBLE);
				totalFoodNutritionInfoTextView.setVisibility(View.GONE);
			}
			
			refreshExercises();
			refreshMoods();
			
			// Shows a summary when there is any insulin, oral medicine or custom medicine, or
			// non-zero carbs. Otherwise the "add medication" title returns and the summary text is
			// cleared.
			if (diaryEntry != null && ((diaryEntry.getInsulins() != null && diaryEntry.getInsulins().size() != 0) 
					|| (diaryEntry.getOralMedicines() != null && diaryEntry.getOralMedicines().size() != 0) 
					|| (diaryEntry.getCustomMedicines() != null && diaryEntry.getCustomMedicines().size() != 0)) 
					|| diaryEntry.getCarbs() != 0) {
				addMeidcationTitleText.setVisibility(View.GONE);
				medicationListText.setVisibility(View.VISIBLE);

				// Lines are built in this order: carbs, insulins, oral medicines, then sorted
				// custom medicines, each ending in a newline. A dose of 0 prints only the name.
				// Example: carbs 30 plus one insulin named A with dose 4 give the carbs label, 30
				// formatted by AppUtils.formatDecimal, the carbs unit, a newline, then "A  4" with
				// the insulin unit text and a newline.
				StringBuffer summary = new StringBuffer();
				if (diaryEntry.getCarbs() != 0) {
					summary.append(getString(R.string.carbs) + " ").append(AppUtils.formatDecimal(diaryEntry.getCarbs())).append(" " + getString(R.string.carbs_unit));
					summary.append("\n");
				}
				List<InsulinItem> insulins = diaryEntry.getInsulins() != null ? diaryEntry.getInsulins() : new ArrayList<InsulinItem>();
				for (InsulinItem item : insulins) {
					summary.append(item.getName() + "  ");
					if (item.getDose() != 0) {
						summary.append(item.getDose() + getString(R.string.insulin_unit_text));
					}
					summary.append("\n");
				}
				List<MedicineItem> oralList = diaryEntry.getOralMedicines() != null ? diaryEntry.getOralMedicines() : new ArrayList<MedicineItem>();
				for (MedicineItem item : oralList) {
					summary.append(item.getName() + "  ");
					if (item.getDose() != 0) {
						summary.append(item.getDose() + getString(R.string.oral_unit_text));
					}
					summary.append("\n");
				}
				if (diaryEntry.getCustomMedicines() != null) {
					InsulinManager.sortCustomMedicines(diaryEntry.getCustomMedicines());
				}
				List<CustomMedicine> customs = diaryEntry.getCustomMedicines() != null ? diaryEntry.getCustomMedicines() : new ArrayList<CustomMedicine>();
				for (CustomMedicine item : customs) {
					summary.append(item.getName() + "  ");
					if (item.getDose()!= 0) {
						summary.append(item.getDose());
						// The unit "others" prints the item's own custom unit text as is. Any
						// other unit code is turned into a name by InsulinManager.getUnitName.
						if (!item.getUnit().equals("others")) {
							summary.append(" " + InsulinManager.getUnitName(item.getUnit()));
						} else {
							summary.append(" " + item.getCustomUnit());
						}
						
					}
					summary.append("\n");
				}

				String medicationText = summary.toString();
				// Every appended line ends in a newline, and this branch always appends at least
				// one line, so cutting the last character removes only the trailing newline.
				medicationText = medicationText.substring(0, medicationText.length() - 1);
				medicationListText.setText(medicationText);

			} else {
				medicationListText.setVisibility(View.GONE);
				addMeidcationTitleText.setVisibility(View.VISIBLE);
				medicationListText.setText("");
			}
			
			// A null or empty note shows the "add note" title and hides and clears the note text;
			// otherwise the note text replaces the title.
			if (diaryEntry.note == null || diaryEntry.note.isEmpty()) {
				addNoteTitleText.setVisibility(View.VISIBLE);
				noteText.setText("");
				noteText.setVisibility(View.GONE);
			} else {
				addNoteTitleText.setVisibility(View.GONE);
				noteText.setText(diaryEntry.getNote());
				noteText.setVisibility(View.VISIBLE);
			}
		} 
		
		// Checked independently of "DIARY_ENTRY", so a bundle holding only "diary_photo" still
		// replaces the photos and writes them into the current entry.
		if (bundle.containsKey("diary_photo")) {
			diaryPhotos = (List<DiaryPhoto>) bundle.get("diary_photo");
			diaryEntry.setPhotos(diaryPhotos);
			refreshPhotos();
		}
		
		// The badges depend only on UserSettings, so they refresh on every load whatever the
		// bundle held.
		refreshExerciseNewIndicator();
		refreshFoodNewIndicator();
		refreshMoodNewIndicator();
	}

	@Override
	public void onStateRestored(Bundle outState) {
		if (outState != null) {
			loadEntry(outState);
		}
	}
	
	/**
	 * EventBus calls this for each posted EntryUpdateEvent while the fragment is registered. Null
	 * medicine lists in the event leave the entry's lists unchanged, but carbs are always
	 * overwritten. The whole screen is then redrawn by passing a Bundle that wraps the updated
	 * entry to loadEntry.
	 */
	public void onEvent(EntryUpdateEvent event) {
		if (diaryEntry != null) {
			if (event.getInsulins() != null) {
				diaryEntry.setInsulins(event.getInsulins());
			}
			if (event.getOralMedicines() != null) {
				diaryEntry.setOralMedicines(event.getOralMedicines());
			}
			if (event.getCustomMedicines() != null) {
				diaryEntry.setCustomMedicines(event.getCustomMedicines());
			}
			diaryEntry.setCarbs(Float.valueOf(event.getCarbs()));

			Bundle bundle = new Bundle();
			bundle.putSerializable("DIARY_ENTRY", diaryEntry);
			loadEntry(bundle);
		}
	}

	@OnClick({
			R.id.mood_layout, 
			R.id.moods, 
			R.id.entry_complete_button, 
			R.id.exercise_duration_layout,
            R.id.exercise_layout,
            R.id.insulin_layout, 
			R.id.cance_new_entry,
			R.id.food_serving_layout, 
			R.id.take_photo_layout,
			R.id.note_layout,
			R.id.duration_text
	})
	public void onClick(View v) {
		// Each navigating branch passes the current entry under "DIARY_ENTRY" so that the next
		// screen starts from it.
		Bundle bundle = new Bundle();
		bundle.putSerializable("DIARY_ENTRY", diaryEntry);

		switch (v.getId()) {

		// The duration text and both exercise areas open the exercise type screen.
		case R.id.duration_text:
		case R.id.exercise_duration_layout:
        case R.id.exercise_layout:
            Analytics.trackEvent(getActivity(), Analytics.SCREEN_DIARY_ENTRY, Analytics.UX_CATEGORY, Analytics.CLICK_ACTION, "exercise", null);
            navigateTo(ExerciseTypeFragment.class.getName(), bundle);
			break;
			
		case R.id.take_photo_layout:
			takePhoto();
			Analytics.trackEvent(getActivity(), Analytics.SCREEN_DIARY_ENTRY, Analytics.UX_CATEGORY, Analytics.CLICK_ACTION, "take_photo", null);
			break;
			
		case R.id.note_layout:
			navigateTo(NoteFragment.class.getName(), bundle);
			Analytics.trackEvent(getActivity(), Analytics.SCREEN_DIARY_ENTRY, Analytics.UX_CATEGORY, Analytics.CLICK_ACTION, "notes", null);
			break;
		
		case R.id.food_serving_layout:
            navigateTo(FoodTypeFragment.class.getName(), bundle);
            Analytics.trackEvent(getActivity(), Analytics.SCREEN_DIARY_ENTRY, Analytics.UX_CATEGORY, Analytics.CLICK_ACTION, "food", null);
            break;
		case R.id.insulin_layout:
			// If the entry already has medicines or the user has saved preferred ones, the
			// selection fragment opens with the three preferred lists and no done button.
			// Otherwise the user's medication usage setting decides what happens.
			if ((diaryEntry.getInsulins() != null && diaryEntry.getInsulins().size() != 0) 
					|| (diaryEntry.getOralMedicines() != null && diaryEntry.getOralMedicines().size()!= 0)
					|| (diaryEntry.getCustomMedicines() != null && diaryEntry.getCustomMedicines().size() != 0)
					|| UserSettings.getPreferredInsulins().size() > 0
					|| UserSettings.getPreferredOralMedicines().size() > 0
					|| UserSettings.getPreferredCustomMedicines(true).size() > 0) {
				
				bundle.putSerializable("INSULIN_LIST", UserSettings.getPreferredInsulins());
				bundle.putSerializable("PREF_ORAL_LIST", UserSettings.getPreferredOralMedicines());
				bundle.putSerializable("PREF_CUSTOM_LIST", UserSettings.getPreferredCustomMedicines(true));
				bundle.putBoolean("DISPLAY_DONE_BUTTON", false);
				
				navigateTo(SelectMedicationFragment.class.getName(), bundle);
				
			} else {
				// A null, empty or "none" usage first asks for the medication type through
				// showMedicationTypeDialog. "yes_insulin_only" and "yes_oral_medication_only" open
				// the activity limited to one type with no next page. Any other value opens it for
				// both types.
				String medicationType = UserSettings.getUser().getMedicationUsage();
				if (medicationType == null || medicationType.isEmpty() || medicationType.equals("none")) {
					showMedicationTypeDialog();
				} else {
					if (medicationType.equals("yes_insulin_only")) {
						bundle.putBoolean("HAS_NEXT_PAGE", false);
						bundle.putString("SELECT_TYPE", "INSULIN");
						bundle.putSerializable("MEDICATION_TYPE", MedicationType.INSULIN);
					} else if (medicationType.equals("yes_oral_medication_only")) {
						bundle.putBoolean("HAS_NEXT_PAGE", false);
						bundle.putString("SELECT_TYPE", "ORAL");
						bundle.putSerializable("MEDICATION_TYPE", MedicationType.ORAL_MEDICINE);
					} else {
						bundle.putString("SELECT_TYPE", "BOTH");
						bundle.putSerializable("MEDICATION_TYPE", MedicationType.BOTH);
					}
					Intent medication = new Intent(getActivity(), SelectMedicationActivity.class);
					medication.putExtras(bundle);
					startActivity(medication);
				}
			}
			Analytics.trackEvent(getActivity(), Analytics.SCREEN_DIARY_ENTRY, Analytics.UX_CATEGORY, Analytics.CLICK_ACTION, "medication", null);
			break;
		case R.id.mood_layout:
		case R.id.moods:
			Analytics.trackEvent(getActivity(), Analytics.SCREEN_DIARY_ENTRY, Analytics.UX_CATEGORY, Analytics.CLICK_ACTION, "mood", null);
			navigateTo(MoodChooseFragment.class.getName(), bundle);
			break;
		case R.id.cance_new_entry:
			// Cancel finishes the activity with a slide-down exit and saves nothing.
			getActivity().finish();
			getActivity().overridePendingTransition(0, R.anim.slide_down);
			
			Analytics.trackEvent(getActivity(), Analytics.SCREEN_DIARY_ENTRY, Analytics.UX_CATEGORY, Analytics.CLICK_ACTION, "cancel", null);
			break;
		case R.id.entry_complete_button:
			 // Saving is skipped when the entry reports it should be, and the activity still
			 // finishes below. A duplicate found by checkNoDuplicate breaks out before every
			 // finishing step, leaving the user on this screen with the alert.
			 if (diaryEntry != null && !diaryEntry.shouldSkipSave()) {
					boolean success = checkNoDuplicate(diaryEntry.getDate(), diaryEntry.getGlucose(), null);  
					
					// a duplicated record keeps the user on this page
					if (!success) {
						break;
					}
					
					// A weight or body fat of -1 marks an absent value. Normalizing happens only
					// for a present value when the matching unit setting is 0.
					if (diaryEntry.getWeight() != -1 && UserSettings.getWeightUnit() == 0) {
						UnitFormatter.normalizeWeight(diaryEntry);
					}
					if (diaryEntry.getBodyFat() != -1 && UserSettings.getBodyFatUnit() == 0) {
						UnitFormatter.normalizeBodyFat(diaryEntry);
					}
					
					// recordTime is converted to milliseconds and stored as the record timestamp
					// just before saving.
					if (diaryEntry != null && diaryEntry.recordTime != null) {
						diaryEntry.setRecordTimestamp(DateUtils.toMillis(diaryEntry.recordTime));
					}
					
					// A glucose value of -1 means no reading, so the current unit name is stored
					// only when a reading exists; otherwise the unit is emptied.
					if (diaryEntry.glucoseValue.floatValue() != -1) {
						diaryEntry.glucoseUnit = UserSettings.getGlucoseUnit().getName();
					} else {
						diaryEntry.glucoseUnit = "";
					}
					saveEntry(diaryEntry);
					// The manual entry counter grows by one only when an entry is actually saved.
					UserSettings.setManualEntryCount(UserSettings.getManualEntryCount() + 1);
			}
			
			// These steps run whether or not a save happened. The Constants event marks the entry
			// as completed, and it carries "isRedirectToDiaryPage" only if the arguments had that
			// key.
			completeButton.setSelected(true);
			Constants constants = new Constants();
			constants.setEntryCompleted(true);
			if (entryArguments.containsKey("isRedirectToDiaryPage")) {
				constants.setRedirectToDiaryPage(entryArguments.getBoolean("isRedirectToDiaryPage"));
			}
			// The entry type event is posted before the Constants event.
			postEntryTypeEvent();
			EventBus.getDefault().post(constants);
			
			Activity activity = getActivity();
			// The activity may already be gone at this point, so finishing and tracking happen
			// only when it still exists.
			if (activity != null) {
				activity.finish();
				activity.overridePendingTransition(0, R.anim.slide_down);
				Analytics.trackEvent(activity, Analytics.SCREEN_DIARY_ENTRY, Analytics.UX_CATEGORY, Analytics.CLICK_ACTION, "complete", null);
			}
			break;
		}
	}

	/**
	 * Picks the measurement type from the first present value, where -1 means absent: glucose wins
	 * over pressure (systolic, diastolic or pulse), and pressure wins over weight (weight or body
	 * fat). If every value is -1 or the entry is null, the default GLUCOSE is posted. Example:
	 * glucose -1 and pulse 72 give PRESSURE.
	 */
	private void postEntryTypeEvent() {
		MeasureType type = MeasureType.GLUCOSE;
		if (diaryEntry != null) {
			if (diaryEntry.getGlucose() != -1) {
				type = MeasureType.GLUCOSE;
			} else if (diaryEntry.getSystolic() != -1 || diaryEntry.getDiastolic() != -1 || diaryEntry.getPulse() != -1) {
				type = MeasureType.PRESSURE;
			} else if (diaryEntry.getWeight() != -1 || diaryEntry.getBodyFat() != -1) {
				type = MeasureType.WEIGHT;
			}
		}
		EventBus.getDefault().post(new EntryTypeEvent(type));
	}

	/**
	 * Requires at least 5 MB of free storage, then a free photo slot, before offering the source
	 * dialog. The close button on either alert does nothing else. If the checks throw, the
	 * exception is printed and the source dialog is shown anyway.
	 */
	private void takePhoto() {
		try {
			if (!StorageUtils.hasEnoughSpace(StorageUtils.getAvailableStorage(), 5L, SizeUnit.MB)) {
				DialogUtils.showAlert(getActivity(), 0, 
                        getString(R.string.reach_storage_limit),
                        R.string.close, 
                        new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }

                });
			} else {
                if (isPhotoLimitReached()) {
                    DialogUtils.showAlert(getActivity(), 0, getString(R.string.reach_photo_limit),
                            R.string.close,
                            new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }

                    });
                } else{
                    showPhotoSourceDialog();
                }
			}
		} catch (Exception e) {
			e.printStackTrace();
            showPhotoSourceDialog();
		}
	}
	
    /**
     * Returns true only when there are four or more photos and none of them has a remote id. A
     * single photo with a remote id makes it return false whatever the count. Example: four local
     * photos give true, while three local photos plus one with a remote id give false.
     */
    final boolean isPhotoLimitReached() {
        boolean ret;
        boolean isFull = false;
        if (diaryPhotos.size() == 0) {
            isFull = false;
        } else {
            for (DiaryPhoto photo : diaryPhotos) {
                if (photo.getRemoteId() != null) {
                    isFull = true;
                    break;
                }
            }
        }
        if (isFull) {
            ret = false;
        } else {
            ret = diaryPhotos.size() >= 4;
        }
        return ret;
    }

    /**
     * The dialog is always built and wired, but it is shown only when there are fewer than four
     * photos. At four or more, only the dialog's take_photo_text view is recolored and nothing
     * appears on screen.
     */
    private void showPhotoSourceDialog() {
        dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.photo_source_dialog);
        dialog.getWindow().setLayout(
            LinearLayout.LayoutParams.MATCH_PARENT, 
            LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.findViewById(R.id.photo_source_album).setOnClickListener(photoSourceClickListener);
        dialog.findViewById(R.id.photo_source_camera).setOnClickListener(photoSourceClickListener);
        dialog.findViewById(R.id.cancel).setOnClickListener(photoSourceClickListener);
        
        TextView takePhotoText = (TextView)dialog.findViewById(R.id.take_photo_text);
        if (diaryPhotos.size() >= 4) {
        	takePhotoText.setTextColor(getResources().getColor(R.color.unit_already_set_color));
        } else {
        	dialog.show();
        }
    }
    
    /**
     * Created when the fragment is constructed, so the listener exists before
     * showPhotoSourceDialog uses it.
     */
    private View.OnClickListener photoSourceClickListener = new PhotoSourceClickListener(this);
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        String selectedImage;
        try {

        	if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                case 2:
                    // Uri.decode turns the percent escapes produced by fromFile back into plain
                    // characters before the string is stored as the local URI.
                    selectedImage = Uri.decode(Uri.fromFile(new File(photoPath)).toString());
                    
                    DiaryPhoto photo = new DiaryPhoto();
                    photo.setLocalUri(selectedImage);
                    diaryPhotos.add(photo);
                    
                    refreshPhotos();
                    broadcastMediaScan();
                    break;
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                File photoFile = new File(photoPath);
                if (photoFile.exists()) {
                    photoFile.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates an empty file in the public "/DiaryApp/Photos/" directory, making the directory
     * first if it is missing. The name starts with the current time in yyyyMMdd_HHmmss form plus
     * "_", and createTempFile adds a unique part and ".jpg". The path is saved in photoPath for
     * onActivityResult and broadcastMediaScan.
     */
    final File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = timeStamp + "_";
        File albumF = Environment.getExternalStoragePublicDirectory("/DiaryApp/Photos/");

        if (!albumF.exists()) {
        	albumF.mkdirs();
        }

        File imageF = File.createTempFile(imageFileName, ".jpg", albumF);

        photoPath = imageF.getAbsolutePath();

        return imageF;
    }

    private void broadcastMediaScan() {
        // Broadcasts a scan request for the file at photoPath so that the media store can pick up
        // the new photo.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(photoPath);
        Uri uri = Uri.fromFile(f);
        mediaScanIntent.setData(uri);
        getActivity().sendBroadcast(mediaScanIntent);
    }

	/**
	 * Rebuilds the whole strip from diaryPhotos, so repeated calls never duplicate thumbnails.
	 * Each thumbnail is tagged with its DiaryPhoto and loaded by ImageLoader from the thumbnail
	 * URI.
	 */
	final void refreshPhotos() {
		photoScrollView.removeAllViews();
		for (DiaryPhoto photos : diaryPhotos) {
			ImageView thumbnail = createPhotoThumbnail();
			String imageUri = AppUtils.getThumbnailUri(photos);
			thumbnail.setTag(photos);
			photoScrollView.addView(thumbnail);
			ImageLoader.getInstance().displayImage(imageUri, thumbnail, buildPhotoDisplayOptions(), null);
		}
		
		// With photos, the label shows the photo_text string in normal weight and the base text
		// color. With none, it shows take_photo in bold with the h2_green color.
		if (diaryPhotos.size() > 0) {
			takePhotoText.setText(getString(R.string.photo_text));
			takePhotoText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
			takePhotoText.setTextColor(getResources().getColor(R.color.base_text_color));
		} else {
			takePhotoText.setText(getString(R.string.take_photo));
			takePhotoText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			takePhotoText.setTextColor(getResources().getColor(R.color.h2_green));
		}
		
		// The camera icon hides at four photos, the same limit that showPhotoSourceDialog checks.
		if (diaryPhotos.size() >= 4) {			
			cameraIconLayout.setVisibility(View.GONE);
		} else {
			cameraIconLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Exercises with typeId 0 are drawn as icons in the horizontal strip and count as favorites;
	 * any other typeId goes into exerciseItems for the list adapter. A non-zero duration also
	 * counts as a favorite so the strip stays visible. Four visibility cases then show the list,
	 * the strip, both with a border between them, or the "add exercise" prompt.
	 */
	private void refreshExercises() {
		exerciseScrollLayout.removeAllViews();
		if (diaryEntry == null) {
			durationText.setText("");
		} else {
			ExerciseItem[] exercises = diaryEntry.getExercises();
			boolean hasFavorites = false;
			boolean hasNormalExercise = false;
			// exerciseItems is cleared only when the entry has exercises, so with none the list
			// keeps its previous contents.
			if (exercises != null && exercises.length != 0) {
				exerciseItems.clear();
				
				for (ExerciseItem item : exercises) {
					if (item.getTypeId() != 0) {
						exerciseItems.add(item);
						hasNormalExercise = true;
					} else {
						exerciseScrollLayout.addView(createIconImage(item.getIconResId()));
						hasFavorites = true;
					}
				}
				exerciseAdapter.notifyDataSetChanged();
			}
			Integer durationValue = diaryEntry.getExerciseDuration();
			// durationText is left unchanged when the duration is null or 0.
			if (durationValue != null && durationValue != 0) {
				
				durationText.setText(AppUtils.formatDuration(getActivity(), diaryEntry.getExerciseDuration()));
				hasFavorites = true;
			}
			
			// Calories are shown only when there are list exercises and the value is neither null
			// nor -1. CalorieFormatter formats the value against exerciseItems.
			if (hasNormalExercise) {
	              Float calories = UnitFormatter.getCaloriesBurned(diaryEntry);
	              if (calories != null && calories != -1) {
	                  String caloriesBurned = CalorieFormatter.formatCaloriesBurned(calories, exerciseItems);
	                  caloriesBurnedTextView.setText(caloriesBurned);
	                  caloriesBurnedTextView.setVisibility(View.VISIBLE);
	              } else {
	            	  caloriesBurnedTextView.setVisibility(View.GONE);
	              }
			}
			if (hasNormalExercise && hasFavorites) {
				exerciseScrollView.setVisibility(View.VISIBLE);
				borderUnderExerciseScrollView.setVisibility(View.VISIBLE);
				exercisesListView.setVisibility(View.VISIBLE);
              	addExerciseLayout.setVisibility(View.GONE);
			} else if (hasNormalExercise) {
				exercisesListView.setVisibility(View.VISIBLE);
				borderUnderExerciseScrollView.setVisibility(View.GONE);
              	exerciseScrollView.setVisibility(View.GONE);
              	addExerciseLayout.setVisibility(View.GONE);
			} else if (hasFavorites) {
				exerciseScrollView.setVisibility(View.VISIBLE);
				borderUnderExerciseScrollView.setVisibility(View.GONE);
              	exercisesListView.setVisibility(View.GONE);
              	caloriesBurnedTextView.setVisibility(View.GONE);
              	addExerciseLayout.setVisibility(View.GONE);
			} else {
				exercisesListView.setVisibility(View.GONE);
				borderUnderExerciseScrollView.setVisibility(View.GONE);
				caloriesBurnedTextView.setVisibility(View.GONE);
				exerciseScrollView.setVisibility(View.GONE);
              	addExerciseLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Mood icons are rebuilt only when moods exist. With none, the scroll view is hidden but its
	 * old icons stay until the next non-empty refresh or onDestroy.
	 */
	private void refreshMoods() {
		if (diaryEntry == null || diaryEntry.getMoods() == null || diaryEntry.getMoods().length == 0) {
			moodScrollView.setVisibility(View.GONE);
			addMoodLayout.setVisibility(View.VISIBLE);
		} else {
			addMoodLayout.setVisibility(View.GONE);
			moodScrollView.setVisibility(View.VISIBLE);
			
			moodScrollLayout.removeAllViews();
			DiaryMood[] moods = diaryEntry.getMoods();
			for (DiaryMood mood : moods) {
				moodScrollLayout.addView(createIconImage(mood.getIconResId()));
			}
		}
	}

	/**
	 * Builds a new options object on each call. loading_photo is shown while loading and on
	 * failure, images are cached in memory and on disk, scaled exactly, and decoded as RGB_565.
	 */
	private DisplayImageOptions buildPhotoDisplayOptions() {
        return new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.loading_photo)
            .showImageOnLoading(R.drawable.loading_photo)
            .resetViewBeforeLoading(false)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    }
    
    /**
     * Makes 39 dp square thumbnails with an 8 dp right gap and center cropping. All thumbnails
     * share photoClickListener.
     */
    private ImageView createPhotoThumbnail() {
        ImageView thumbnail = new ImageView(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            AppUtils.dpToPx(getActivity(), 39),
            AppUtils.dpToPx(getActivity(), 39));
        
        lp.rightMargin = AppUtils.dpToPx(getActivity(), 8);
        thumbnail.setLayoutParams(lp);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbnail.setOnClickListener(photoClickListener);
        
        return thumbnail;
    }

	/**
	 * Icons keep their drawable's own size and are not clickable, so they take no taps themselves.
	 */
	private ImageView createIconImage(int drawableId) {
		ImageView thumbnail = new ImageView(getActivity());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.rightMargin = AppUtils.dpToPx(getActivity(), 8);
		thumbnail.setLayoutParams(lp);
		
		thumbnail.setImageResource(drawableId);
		thumbnail.setClickable(false);
		return thumbnail;
	}
    
    private View.OnClickListener photoClickListener = new PhotoClickListener(this);
    
	/**
	 * Opens the photo in a full-window dialog with a delete control. The activity's requested
	 * orientation is set to unspecified first, and onConfigurationChanged then hides the photo and
	 * delete layouts in landscape. The image view uses the MATRIX scale type, so the transform
	 * from updatePhotoMatrix decides how the image is drawn. The layout, loading, close, delete
	 * and cancel listeners all receive this fragment.
	 */
	private void showPhotoPopup(DiaryPhoto photo) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		Dialog popupPhoto = new Dialog(getActivity());
	    popupPhoto.requestWindowFeature(Window.FEATURE_NO_TITLE); 
	    
	    View root = View.inflate(getActivity(), R.layout.photo_popup_layout, null);
	    popupPhoto.setContentView(root);
        popupPhoto.getWindow().setLayout(
            LinearLayout.LayoutParams.MATCH_PARENT, 
            LinearLayout.LayoutParams.MATCH_PARENT);
        
        popupPhoto.getWindow().setBackgroundDrawableResource(R.drawable.content_bg);
        popupPhotoLayout = (LinearLayout)popupPhoto.findViewById(R.id.popup_photo);
        photoExpandView = (ImageView)popupPhoto.findViewById(R.id.photo_expand);
        photoDeleteLayout = (RelativeLayout)popupPhoto.findViewById(R.id.photoDelete_layout);
        photoDeleteLayout.setVisibility(View.VISIBLE);
        
        photoExpandView = (ImageView)popupPhoto.findViewById(R.id.photo_expand);
        photoExpandView.setScaleType(ImageView.ScaleType.MATRIX);
        photoExpandView.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoLayoutListener(this));
        
        String imageUri = AppUtils.getPhotoUri(photo);
        ImageLoader.getInstance().displayImage(imageUri, photoExpandView, buildPhotoDisplayOptions(), new PhotoLoadingListener(this), null);
        
        popupPhoto.findViewById(R.id.close_photo).setOnClickListener(new ClosePhotoClickListener(this, popupPhoto));
        
        popupPhoto.findViewById(R.id.photoDelete).setOnClickListener(new DeletePhotoClickListener(this, photo, popupPhoto));
        
        popupPhoto.setOnCancelListener(new PhotoPopupCancelListener(this));
        
        popupPhoto.show();
	}
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
            if (popupPhotoLayout != null) {
                if (popupPhotoLayout.isShown()) {
                    popupPhotoLayout.setVisibility(View.INVISIBLE);
                }
            }
            if (photoDeleteLayout != null) {
                if (photoDeleteLayout.isShown()) {
                    photoDeleteLayout.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            orientation = Configuration.ORIENTATION_PORTRAIT;
            if (popupPhotoLayout != null) {
                if (!popupPhotoLayout.isShown()) {
                    popupPhotoLayout.setVisibility(View.VISIBLE);
                }
            }
            if (photoDeleteLayout != null) {
                if (!photoDeleteLayout.isShown()) {
                    photoDeleteLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    
    /**
     * Fits the image inside the view, centered, keeping its aspect ratio. imageScale is the
     * smaller of the two ratios: a 1080 by 1920 view and a 2000 by 1000 image give 0.54 and 1.92,
     * so the result is 0.54. setRectToRect with CENTER builds the same fit into displayMatrix.
     */
    final void updatePhotoMatrix() {
        
        float scaleX = (float)viewWidth / imageWidth;
        float scaleY = (float)viewHeight / imageHeight;
        
        imageScale = scaleX <= scaleY ? scaleX : scaleY;
        
        RectF drawableRect = new RectF(0, 
            0, 
            imageWidth, 
            imageHeight);
        RectF viewRect = new RectF(0, 
            0, 
            viewWidth,
            viewHeight);

        displayMatrix.setRectToRect(drawableRect, viewRect, 
            Matrix.ScaleToFit.CENTER);
        photoExpandView.setImageMatrix(displayMatrix);
    }

	/**
	 * Offers insulin, oral or both in a list dialog, and records a screen view for the medication
	 * type screen. The item listener and the cancel listener both receive this fragment and the
	 * dialog.
	 */
	private void showMedicationTypeDialog() {
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View dialogView = View.inflate(getActivity(), R.layout.h2_dialog_options_layout, null);
		TextView titleTextView = (TextView) dialogView.findViewById(R.id.option_list_title_text);
		LinearLayout titleLayout = (LinearLayout) dialogView.findViewById(R.id.option_title_layout);
		ListView optionsView = (ListView) dialogView.findViewById(R.id.option_listview);
		titleTextView.setText(getString(R.string.type_of_medication_text));
		titleLayout.setVisibility(View.VISIBLE);
		optionsView.setAdapter(new DialogOptionsAdapter(getActivity(), R.layout.h2_dialog_options_row, buildMedicationTypeOptions()));
		optionsView.setOnItemClickListener(new MedicationTypeClickListener(this, dialog));

        TextView cancelButton = (TextView)dialogView.findViewById(R.id.cancel_option_text);
        cancelButton.setOnClickListener(new CancelMedicationTypeClickListener(this, dialog));

        dialog.setContentView(dialogView);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialog.show();
		Analytics.trackScreen(getActivity(), Analytics.SCREEN_MEDICATION_TYPE);
	}
	
    /**
     * Hands the entry to a SaveEntryTask built with this fragment and the activity.
     */
    private void saveEntry(final DiaryEntry l) {
    	SaveEntryTask saveTask = new SaveEntryTask(this, getActivity());
    	saveTask.save(l);
    }
    
    /**
     * Returns true when no duplicate record exists. Otherwise it shows the
     * duplicated_manual_record alert and returns false. This fragment's only caller passes null
     * for mealId.
     */
    private boolean checkNoDuplicate(Date date, Float glucoseValue, Long mealId) {
		boolean isDuplicate = AppUtils.hasDuplicateRecord(date, 10, glucoseValue, mealId);
		if (isDuplicate) {
			DialogUtils.showAlert(this.getActivity(), 0, getString(R.string.duplicated_manual_record), R.string.close, null);
			return false;
		} else {
			return true;
		}
    }

	/**
	 * Three options in the order insulin, oral, both, each built with 0 as its first argument.
	 */
	private List<DialogOption> buildMedicationTypeOptions() {
		List<DialogOption> options = new ArrayList<DialogOption>();
		options.add(new DialogOption(0, getString(R.string.select_insulin_title)));
		options.add(new DialogOption(0, getString(R.string.select_oral_title)));
		options.add(new DialogOption(0, getString(R.string.both_text)));
		return options;
	}

    /**
     * The "new" badge stays visible until UserSettings reports the exercise badge as viewed. The
     * food and mood badges below follow the same rule.
     */
    private void refreshExerciseNewIndicator() {
        final boolean newBadgeViewed = UserSettings.isExerciseBadgeViewed();
        if (newBadgeViewed) {
            exerciseNewIndicator.setVisibility(View.GONE);
        } else {
            exerciseNewIndicator.setVisibility(View.VISIBLE);
        }
    }

    private void refreshFoodNewIndicator() {
        final boolean newBadgeViewed = UserSettings.isFoodBadgeViewed();
        if (newBadgeViewed) {
            foodNewIndicator.setVisibility(View.GONE);
        } else {
            foodNewIndicator.setVisibility(View.VISIBLE);
        }
    }

    private void refreshMoodNewIndicator() {
        final boolean newBadgeViewed = UserSettings.isMoodBadgeViewed();
        if (newBadgeViewed) {
            moodNewIndicator.setVisibility(View.GONE);
        } else {
            moodNewIndicator.setVisibility(View.VISIBLE);
        }
    }

    // distance between the first two touch pointers
    private float pointerDistance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
