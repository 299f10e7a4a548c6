/*
 * Drives the screen for creating, editing or viewing one blood-glucose diary entry. onCreateView
 * reads the optional "diary" argument, initViews binds views and fills them either from that entry
 * or from new-entry defaults, and restoreArguments then applies values handed back by the food,
 * feeling, sport and insulin screens and copies them into the saved bundle. setMedication and
 * setMealStatus also write their state to that bundle, and clearArguments removes the entry keys
 * again. buildDiaryFromInput merges the stored entry, the section arrays, the typed reading and
 * the picked date into a fresh DiaryEntry; onBackPressed uses it to detect unsaved changes.
 */
package com.dalverex.h2.fragment.diaries;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalverex.h2.Analytics;
import com.dalverex.h2.format.GlucoseFormatter;
import com.dalverex.h2.customview.ActionBarListener;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.DateTimePickerDialog;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.DateOffsets;
import com.dalverex.h2.util.DateUtils;
import com.dalverex.h2.util.DialogUtils;
import com.dalverex.h2.util.GlucoseValidationResult;
import com.dalverex.h2.util.GlucoseValidator;
import com.dalverex.h2.util.UserSettings;
import com.dalverex.h2.model.DiaryEntry;
import com.dalverex.h2.model.DiaryMood;
import com.dalverex.h2.model.DiaryPhoto;
import com.dalverex.h2.model.DiaryTag;
import com.dalverex.h2.model.DiaryTemplates;
import com.dalverex.h2.model.ExerciseItem;
import com.dalverex.h2.model.FoodItem;
import com.h2.data.food.CustomFood;
import com.h2.data.food.CustomFoodManager;
import com.evvezo.android.h2syncapp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

@Deprecated
public class NewDiaryFragment extends BaseDiaryFragment implements ActionBarListener {
	/**
	 * Editable reading field; initViews shows it instead of glucoseText when the reading can still
	 * be changed, and applyGlucoseFilters sets its limits for the current unit.
	 */
	EditText glucoseInput;
	private TextView glucoseText;
	private TextView unitText;
	private LinearLayout sportsLayout;
	private LinearLayout foodsLayout;
	private LinearLayout feelingsLayout;
	private DateTimePickerDialog dateSelector;
	private TextView statusText;
	private RelativeLayout statusLayout;
	private ImageButton medicationButton;
	private ImageButton addFeelingsButton;
	private ImageButton addFoodsButton;
	private ImageButton addSportsButton;
	private ImageButton addDetailButton;
	private ImageButton addInsulinButton;
	
	private LinearLayout pickerArea;
	private TextView insulinValueText;
	/**
	 * Entry taken from the "diary" argument; null means a new entry is being created, which
	 * changes how initViews fills the views and how buildDiaryFromInput starts.
	 */
	DiaryEntry diary;
	/**
	 * Copy of the input at the previous back press; onBackPressed compares against it to decide
	 * whether backCount must restart.
	 */
	private DiaryEntry lastDiary;
	/**
	 * Mirrors the medication button and the MEDICATION key in the saved bundle; setMedication
	 * keeps all three in step.
	 */
	boolean medication = false;
	/**
	 * Rebuilt from the tags returned by the food screen; null or empty both mean no food is
	 * selected.
	 */
	private FoodItem[] foods;
	private DiaryMood[] feelings;
	private ExerciseItem[] sports;
	/**
	 * Duration in minutes from the "sport_duration" key; 0 clears the duration text.
	 */
	private int sportDuration;
	private TextView sportDurationText;
	/**
	 * Only values above 0 appear in the "carbs/insulin" label; 0 and null are treated as absent.
	 */
	private Float insulinValue = 0F;
	private Float carbsValue = 0F;
	private String insulinType = "";
	TextView detailText;


	private LinearLayout photosLayout;
	long loadStartTime = 0;

	/**
	 * Time at which the fragment object was built; it is the entry date of a new entry when there
	 * is no date selector.
	 */
	private Date now = new Date();
	
	View headerView;
	
	View middleView;
	
	private GlucoseValidator glucoseValidator = new GlucoseValidator();
	
	boolean cancelled = false;
	/**
	 * Counts back presses made without editing in between; from the second such press
	 * onBackPressed leaves without asking.
	 */
	private int backCount = 0;
	/**
	 * Holds "before_meal", "after_meal", "bedtime" or null, set by setMealStatus and copied into
	 * the built entry.
	 */
	String mealStatus;
    long createTime;
    View contentView;
	/**
	 * Replaced as a whole when restoreArguments receives a "diary_photo" list.
	 */
	List<DiaryPhoto> photos = new ArrayList<DiaryPhoto>();
	private List<Bitmap> photoBitmaps = new ArrayList<Bitmap>();
	Dialog dialog;
	View footerView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Hides the tab bar while this screen is shown; leaveDiary makes it visible again.
		getNavigator().getTabBar().setVisible(false);
		// The entry must be read before initViews, because initViews chooses between new-entry and
		// existing-entry setup on diary being null.
		if (getArguments().containsKey("diary")) {
			diary = (DiaryEntry) getArguments().get("diary");
		}

		View parent = inflater.inflate(R.layout.fragment_new_diary, null);
		// Views must be bound before restoreArguments, which writes into them and reads
		// "sport_duration" that initViews may have just added to the arguments.
		initViews(parent);
		restoreArguments(getArguments());

		return parent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		createTime = new Date().getTime();
	}

	@Override
	public void onStart() {
		super.onStart();

		Analytics.logScreen(getActivity(), "Activity_Details");
	}

	@Override
	public void setupActionBar() {
		super.setupActionBar();
		if (getActivity() == null) {
			return;
		}

		CustomActionBar ab = getActionBar2();

		ab.setMode(ActionBarMode.TITLE);
		ab.showBackButton(false);

		ab.setFakeSpace();
		String title = getArguments().getString("back_title");
		// A missing or empty "back_title" argument falls back to the diary tab title.
		ab.setBackTitle((title == null || title.isEmpty()) ? getString(R.string.tab_diary) : title);
		ab.setBackButtonClickListener(new DiaryBackClickListener(this));
		if (diary == null) {
			ab.setTitle(getString(R.string.new_diary));
			if (dateSelector != null) {
				dateSelector.getSelectedDate();
			} else {
				@SuppressWarnings("unused")
				Date entyDate = now;
			}
		} else {
			// Friend entries get a view-only title and a real back button instead of the fake
			// space.
			boolean isFriend = getArguments().getBoolean("is_friend", false);
			if (isFriend) {
				ab.setTitle(getString(R.string.view_diary));
				ab.hideFakeSpace();
				ab.showBackButton(true);
			} else {
				ab.setTitle(getString(R.string.edit_diary));
			}

			// Both dates are cut to the start of the day, so an entry is compared by calendar day
			// only.
			Date ninetyDaysAgo = DateUtils.truncateToDay(DateOffsets.daysAgo(90));
			Date entryDate = DateUtils.truncateToDay(diary.entryDate);

			// The entry stays editable when it has no reading (-1) or is synced, is not a
			// friend's, and falls strictly after the day 90 days ago; an entry dated exactly on
			// that day fails the after test and is shown read-only.
			if ((diary.getGlucose() == -1 || (diary.isSynced() != null && diary.isSynced())) && !isFriend && entryDate.after(ninetyDaysAgo)) {
				if (dateSelector != null) {
					dateSelector.getSelectedDate();
				} else {
					@SuppressWarnings("unused")
					Date entyDate = diary.entryDate;
				}

				long offset = diary.timezoneOffset != null ? diary.timezoneOffset : TimeZone.getDefault().getRawOffset();
				DateUtils.shift(diary.entryDate, offset * -1 * 60 * 1000);
			} else {
				// Read-only branch: the right button shows the entry's date text in place of a
				// date picker.
				ab.showRightButton2(true, null);
				// Offset in minutes, taken from the entry or from the default zone's raw offset
				// converted from milliseconds; for example 480 minutes shifts the date by -480 *
				// 60 * 1000 = -28,800,000 ms.
				long offset = diary.timezoneOffset != null ? diary.timezoneOffset : TimeZone.getDefault().getRawOffset() / (60 * 1000);
				Date date = DateUtils.shift(diary.entryDate, offset * -1 * 60 * 1000);
				ab.setRightText(DateUtils.formatDateTime(date));
			}
		}
	}

	/**
	 * Returns true on every path, exceptions included, so the host treats back as handled; leaving
	 * happens through leaveDiary or the confirm dialog's listeners.
	 */
	@Override
	public boolean onBackPressed() {
		try {
			boolean isFriend = getArguments().getBoolean("is_friend", false);
			if (isFriend) {
				leaveDiary();
			} else {
				// Builds the current input as an entry so it can be compared with what was loaded.
				DiaryEntry d = buildDiaryFromInput();
				boolean isChanged = false;
				// A new entry counts as changed when anything was filled in; an existing one when
				// the built copy differs from the loaded entry.
				if (diary == null) {
					isChanged = !d.isEmpty();
				} else {
					isChanged = !d.equals(diary);
				}

				// Example: the first back press with edits moves backCount from 0 to 1 and shows
				// the dialog; a second press with no edits between moves it to 2 and leaves;
				// editing again in between resets it to 0, so the dialog returns.
				if (lastDiary != null && !d.equals(lastDiary)) {
					backCount = 0;
				}
				backCount++;
				// clone can throw CloneNotSupportedException, which the catch below handles.
				lastDiary = (DiaryEntry)d.clone();

				if (isChanged && backCount < 2) {
						DialogUtils.showConfirmDialog(
								getActivity(),
								R.string.title_have_not_save_when_back,
								getString(R.string.have_not_save_when_back),
								R.string.cancel,
								new UnsavedChangesCancelListener(this),
								R.string.yes,
								new UnsavedChangesConfirmListener(this));
				} else {
					leaveDiary();
				}
			}

			Analytics.logEvent(getActivity(), "Activity_Details",
					Analytics.CATEGORY, Analytics.ACTION, Analytics.LABEL, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Stores false under the reload key, restores the tab bar hidden in onCreateView, and goes
	 * back carrying the saved bundle.
	 */
	final void leaveDiary() {
		getSavedBundle().putBoolean("EXTRA_NEED_LOAD_DATA_FROM_SERVER", false);
		getNavigator().getTabBar().setVisible(true);
		super.goBack(getSavedBundle());
	}

	/**
	 * Binds every view and routes all section taps through one shared sectionClickListener and the
	 * cancel and done buttons through dialogButtonListener, then fills the views for either a new
	 * or an existing entry.
	 */
	private void initViews(View diaryView) {
		sportsLayout = (LinearLayout) diaryView.findViewById(R.id.sports);
		foodsLayout = (LinearLayout) diaryView.findViewById(R.id.foods);
		feelingsLayout = (LinearLayout) diaryView.findViewById(R.id.feelings);
		detailText = (TextView) diaryView.findViewById(R.id.edt_detail);
		insulinValueText = (TextView) diaryView.findViewById(R.id.insulin_value);
		pickerArea = (LinearLayout) diaryView.findViewById(R.id.picker_area);
		photosLayout = (LinearLayout) diaryView.findViewById(R.id.photos);

        // Apply section click listener
        diaryView.findViewById(R.id.sport_view).setOnClickListener(sectionClickListener);
        diaryView.findViewById(R.id.food_view).setOnClickListener(sectionClickListener);
        diaryView.findViewById(R.id.feeling_view).setOnClickListener(sectionClickListener);
        diaryView.findViewById(R.id.insulin_view).setOnClickListener(sectionClickListener);
        diaryView.findViewById(R.id.detail_view).setOnClickListener(sectionClickListener);
		sportsLayout.setOnClickListener(sectionClickListener);
		foodsLayout.setOnClickListener(sectionClickListener);
		feelingsLayout.setOnClickListener(sectionClickListener);
		photosLayout.setOnClickListener(sectionClickListener);
		detailText.setOnClickListener(sectionClickListener);

		statusText = (TextView) diaryView.findViewById(R.id.btn_diary_status_text);
		statusLayout = (RelativeLayout) diaryView.findViewById(R.id.btn_diary_status);
		medicationButton = (ImageButton) diaryView.findViewById(R.id.btn_medication);
		sportDurationText = (TextView) diaryView.findViewById(R.id.txt_sport_duration);
		addFeelingsButton = (ImageButton) diaryView.findViewById(R.id.btn_add_feelings);
		addFoodsButton = (ImageButton) diaryView.findViewById(R.id.btn_add_foods);
		addSportsButton = (ImageButton) diaryView.findViewById(R.id.btn_add_sports);
		addDetailButton = (ImageButton) diaryView.findViewById(R.id.btn_detail);
		addInsulinButton = (ImageButton) diaryView.findViewById(R.id.btn_add_insulin);
		addFeelingsButton.setOnClickListener(sectionClickListener);
		addFoodsButton.setOnClickListener(sectionClickListener);
		addSportsButton.setOnClickListener(sectionClickListener);
		addDetailButton.setOnClickListener(sectionClickListener);
		addInsulinButton.setOnClickListener(sectionClickListener);

		statusLayout.setOnClickListener(sectionClickListener);
		medicationButton.setOnClickListener(sectionClickListener);
		glucoseText = (TextView) diaryView.findViewById(R.id.txt_glucose);
        AppUtils.applyTextColor(glucoseText,
                R.color.new_diary_glucose_text_color);
		glucoseInput = (EditText) diaryView.findViewById(R.id.txt_edit_glucose);
		glucoseInput.setOnFocusChangeListener(glucoseFocusListener);
		// Long clicks are turned off on the reading field.
		glucoseInput.setLongClickable(false);
        AppUtils.applyTextColor(glucoseInput,
                R.color.new_diary_glucose_text_color);

		// Filters go on before any text is set, so the input limits match the user's unit from the
		// start.
		applyGlucoseFilters();
		unitText = (TextView) diaryView.findViewById(R.id.txt_unit);

        AppUtils.applyTextColor(unitText,
                R.color.new_diary_glucose_unit_text_color);

		diaryView.findViewById(R.id.btn_cancel).setOnClickListener(dialogButtonListener);
		diaryView.findViewById(R.id.btn_done).setOnClickListener(dialogButtonListener);
		
		// New entry: editable reading in the user's unit, meal status guessed from the current
		// time, and an optional routine reminder.
		if (diary == null) {
			unitText.setText(UserSettings.getInstance().getUnit());
			glucoseText.setVisibility(View.GONE);
			glucoseInput.setVisibility(View.VISIBLE);
			setMealStatusByName(AppUtils.mealStatusForTime(new Date()));
			if (glucoseInput.getText().length() == 0) {
				resetGlucoseInput();
			}
			if (UserSettings.shouldRemindRoutine()) {
				showRoutineReminder();
			}
		} else {
			boolean isFriend = getArguments().getBoolean("is_friend", false);
			// The reading is shown as fixed text when it exists and is not synced, or when a
			// friend views it; otherwise it goes into the editable field.
			if ((diary.glucose != -1 && (diary.isSynced() == null || !diary.isSynced())) || isFriend) {
				glucoseText.setText(GlucoseFormatter.format(diary));
				unitText.setText(diary.unit);
			} else {
				glucoseText.setBackgroundResource(R.drawable.ic_no_status_2);
				glucoseText.setVisibility(View.GONE);
				glucoseInput.setVisibility(View.VISIBLE);
				unitText.setText(UserSettings.getInstance().getUnit());
				// A missing reading (-1) shows the hint instead of a number.
				if (diary.glucose == -1) {
					resetGlucoseInput();
				} else {
					glucoseInput.setText(GlucoseFormatter.format(diary));
				}
			}
			if (isFriend) {
				pickerArea.setVisibility(View.GONE);
			} else {
				pickerArea.setVisibility(View.VISIBLE);
			}

			setMedication(diary.medication != null && diary.medication);

			// Maps the stored status string to 0..3; null or any unknown string gives 0, the
			// no-status state.
			setMealStatus((diary.status == null) ? 0
					: "before_meal".equals(diary.status) ? 1 : ("after_meal"
							.equals(diary.status) ? 2 : ("bedtime"
							.equals(diary.status) ? 3 : 0)));

            // Copies the stored duration only when the key is absent, so a value already returned
            // by the sport screen is not overwritten; the arguments copy is what restoreArguments
            // reads just after.
            if (!getSavedBundle().containsKey("sport_duration") && diary.sportDuration != null) {
                getSavedBundle().putInt("sport_duration", diary.sportDuration);
            }

            if (!getArguments().containsKey("sport_duration") && diary.sportDuration != null) {
                getArguments().putInt("sport_duration", diary.sportDuration);
            }

			foods = diary.getFoodItems();
			// Null arrays become empty lists, so populateIcons only clears the layout.
			populateIcons(foodsLayout, foods != null ? Arrays.asList(foods) : new LinkedList<DiaryTag>());
			feelings = diary.getFeelings();
			populateIcons(feelingsLayout, feelings != null ? Arrays.asList(feelings)
							: new LinkedList<DiaryTag>());
			sports = diary.getSports();
			populateIcons(sportsLayout, sports != null ? Arrays.asList(sports)
							: new LinkedList<DiaryTag>());
			detailText.setText(diary.detail);
			insulinValue = diary.insulinValue;
			carbsValue = diary.carbs;
			insulinType = diary.insulinType;
			// Example: carbs 30.0 and insulin null give "30.0/-"; both absent or 0 give an empty
			// label.
			if ((carbsValue != null && carbsValue > 0)
					|| (insulinValue != null && insulinValue > 0)) {
				String cs = (carbsValue != null && carbsValue > 0) ? ("" + carbsValue) : "-";
				String ins = (insulinValue != null && insulinValue > 0) ? ("" + insulinValue) : "-";
				insulinValueText.setText(cs + "/" + ins);
			} else {
				insulinValueText.setText("");
			}

			// Photos are appended to the list, then showPhotos draws them.
			for (DiaryPhoto p : diary.getPhotos()) {
				photos.add(p);
			}
			showPhotos();
		}
	}
	
	/**
	 * Unknown or null names map to 0, the no-status state.
	 */
	private void setMealStatusByName(String name) {
		int status = 0;
		if ("before_meal".equals(name)) {
			status = 1;
		} else if ("after_meal".equals(name)) {
			status = 2;
		} else if ("bedtime".equals(name)) {
			status = 3;
		}
		setMealStatus(status);
	}
	
	private void showRoutineReminder() {
		DialogUtils.showMessageDialog(getActivity(),
				0,
				getString(R.string.notice_new_reading_set_rotine),
				R.string.confirm_okay,
				new RoutineNoticeListener(this));
	}

	/**
	 * Clears the reading and shows the hint in the normal text color at 20sp.
	 */
	final void resetGlucoseInput() {
		glucoseInput.setText("");
		glucoseInput.setHint(getString(R.string.glucose_hint));
		glucoseInput.setHintTextColor(getResources().getColor(R.color.new_diary_text_color));
		glucoseInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
	}

	private View.OnFocusChangeListener glucoseFocusListener = new GlucoseFocusListener(this);
	
	/**
	 * Each key is handled on its own, so a bundle carrying only one section's result leaves the
	 * others as they are. Visibility order matters: each add button is set from its key first,
	 * hideAddButtonsWithData then hides those whose arrays hold data, and a friend view hides all
	 * add buttons last.
	 */
	@Override
	public void restoreArguments(Bundle argumentsFromFragment) {
		if (argumentsFromFragment != null) {
			// A unit change clears the typed value, since it was entered in the old unit, and
			// swaps the input filters.
			if (argumentsFromFragment.containsKey("change_unit")) {
				String strUnit = UserSettings.getInstance().getUnit();
				glucoseInput.setText(""); // clear entered value when unit changed.
				unitText.setText(strUnit);
				applyGlucoseFilters();
			}
			if (argumentsFromFragment.containsKey(FoodTypeFragment.class
					.getName())) {
				@SuppressWarnings("unchecked")
				List<DiaryTag> selectedTags = (List<DiaryTag>) argumentsFromFragment
						.get(FoodTypeFragment.class.getName());
				CustomFoodManager customFoodManager = CustomFoodManager.getInstance();
				populateIcons(foodsLayout, selectedTags);
                // The array gets one slot per tag, in tag order, filled by looking each tag up by
                // its key and whether it is a custom food.
                foods = new FoodItem[selectedTags.size()];
				int i = 0;
				for (DiaryTag tag : selectedTags) {
					foods[i++] = customFoodManager.findFoodItem(tag instanceof CustomFood,
							tag.getKey());
				}
				if (selectedTags.size() > 0) {
					addFoodsButton.setVisibility(View.GONE);
				} else {
					addFoodsButton.setVisibility(View.VISIBLE);
				}
			}else{
				// With no food result in the bundle the add button is shown here;
				// hideAddButtonsWithData may hide it again below.
				addFoodsButton.setVisibility(View.VISIBLE);
			}
			if (argumentsFromFragment.containsKey(FeelingTypeFragment.class
					.getName())) {
				@SuppressWarnings("unchecked")
				List<DiaryTag> selectedTags = (List<DiaryTag>) argumentsFromFragment
						.get(FeelingTypeFragment.class.getName());
				populateIcons(feelingsLayout, selectedTags);
                feelings = new DiaryMood[selectedTags.size()];
				int i = 0;
				for (DiaryTag tag : selectedTags) {
					// Moods are looked up in the templates by tag key, one per selected tag.
					feelings[i++] = DiaryTemplates.findMood(tag.getKey());
				}
				if (selectedTags.size() > 0) {
					addFeelingsButton.setVisibility(View.GONE);
				} else {
					addFeelingsButton.setVisibility(View.VISIBLE);
				}
			}else{
				addFeelingsButton.setVisibility(View.VISIBLE);
			}
			if (argumentsFromFragment.containsKey(SportTypeFragment.class.getName())) {
				@SuppressWarnings("unchecked")
				List<DiaryTag> selectedTags = (List<DiaryTag>) argumentsFromFragment.get(SportTypeFragment.class.getName());
				populateIcons(sportsLayout, selectedTags);
                sports = new ExerciseItem[selectedTags.size()];
				int i = 0;
				for (DiaryTag tag : selectedTags) {
					// Exercises are looked up in the templates by tag key, one per selected tag.
					sports[i++] = DiaryTemplates.findExercise(tag.getKey());
				}
				if (selectedTags.size() > 0) {
					addSportsButton.setVisibility(View.GONE);
				} else {
					addSportsButton.setVisibility(View.VISIBLE);
				}
			}else{
				addSportsButton.setVisibility(View.VISIBLE);
			}
			if (argumentsFromFragment.containsKey("diary_detail")) {
				String detail = argumentsFromFragment.getString("diary_detail");
			    detailText.setText(detail);
			}

			if (argumentsFromFragment.containsKey(MEDICATION)) {
				setMedication(argumentsFromFragment.getBoolean(MEDICATION));
			}
			if (argumentsFromFragment.containsKey(STATUS)) {
				setMealStatus(argumentsFromFragment.getInt(STATUS));
			}
			
			if (argumentsFromFragment.containsKey("diary_photo")) {
				photos = (List<DiaryPhoto>) argumentsFromFragment.get("diary_photo");
				showPhotos();
			}
			
			if (argumentsFromFragment.containsKey("carbs_value")) {
				carbsValue = argumentsFromFragment.getFloat("carbs_value");
			}
			if (argumentsFromFragment.containsKey("insulin_type")) {
				insulinType = argumentsFromFragment.getString("insulin_type");
			}
			if (argumentsFromFragment.containsKey("insulin_value")) {
				insulinValue = argumentsFromFragment.getFloat("insulin_value");
			}
			// The label is rebuilt from values that may have just arrived, and the add-insulin
			// button is shown only while the label is empty.
			if ((carbsValue != null && carbsValue > 0)
					|| (insulinValue != null && insulinValue > 0)) {
				String cs = (carbsValue != null && carbsValue > 0) ? ("" + carbsValue) : "-";
				String ins = (insulinValue != null && insulinValue > 0) ? ("" + insulinValue) : "-";
				insulinValueText.setText(cs + "/" + ins);
			} else {
				insulinValueText.setText("");
			}
			if (insulinValueText.getText() != null && insulinValueText.getText().length() > 0) {
				addInsulinButton.setVisibility(View.GONE);
			} else {
				addInsulinButton.setVisibility(View.VISIBLE);
			}
			
			// A missing key yields 0, which clears the duration text.
			sportDuration = argumentsFromFragment.getInt("sport_duration", 0);
			updateSportDurationText();

			hideAddButtonsWithData();

			// All incoming values are merged into the saved bundle so they survive navigation;
			// clearArguments removes the entry keys.
			getSavedBundle().putAll(argumentsFromFragment);
			
			// Runs last so a friend view hides every add button regardless of what was set above.
			if (argumentsFromFragment.containsKey("is_friend") 
					&& argumentsFromFragment.getBoolean("is_friend")) {
				addFeelingsButton.setVisibility(View.GONE);
				addSportsButton.setVisibility(View.GONE);
				addFoodsButton.setVisibility(View.GONE);
				addDetailButton.setVisibility(View.GONE);
				addInsulinButton.setVisibility(View.GONE);
			}
		}	
	}

	@Override
	public void clearArguments() {
		Bundle savedBundle = getSavedBundle();
		savedBundle.remove("is_friend");
		savedBundle.remove(MEDICATION);
		savedBundle.remove(STATUS);
		savedBundle.remove("diary");
		savedBundle.remove("diary_detail");
		savedBundle.remove("diary_photo");
		savedBundle.remove("sport_duration");
		savedBundle.remove(SportTypeFragment.class.getName());
		savedBundle.remove(FeelingTypeFragment.class.getName());
		savedBundle.remove(FoodTypeFragment.class.getName());
		savedBundle.remove("carbs_value");
		savedBundle.remove("insulin_type");
		savedBundle.remove("insulin_value");
		savedBundle.remove(InsulinTypeFragment.class.getName());
	}
	
	/**
	 * Example: 45 shows as "45" followed by the localized minutes word; 0 shows nothing.
	 */
	private void updateSportDurationText() {
		if (sportDuration != 0) {
			sportDurationText.setText(String.format("%d %s", sportDuration,
					getString(R.string.mins)));
		} else {
			sportDurationText.setText("");
		}
	}

	/**
	 * Swaps the button drawable, stores the flag, and saves it under MEDICATION in the saved
	 * bundle.
	 */
	private void setMedication(boolean on) {
		if (on) {
			medicationButton.setBackgroundResource(R.drawable.btn_medication_o);
		} else {
			medicationButton.setBackgroundResource(R.drawable.btn_medication_n);
		}
		this.medication = on;
		getSavedBundle().putBoolean(MEDICATION, medication);
	}

	/**
	 * Status 0 shows the placeholder text and clears mealStatus; 1 to 3 set the matching
	 * background and string; any other int leaves the text hidden and mealStatus unchanged, yet is
	 * still saved under STATUS.
	 */
	private void setMealStatus(int status) {
		statusText.setVisibility(View.GONE);
		switch (status) {
		case 0:
			statusText.setVisibility(View.VISIBLE);
			statusLayout.setBackgroundResource(R.drawable.btn_status);
			mealStatus = null;
			break;
		case 1:
			statusLayout.setBackgroundResource(R.drawable.btn_status_before_meal);
			mealStatus = "before_meal";
			break;
		case 2:
			statusLayout.setBackgroundResource(R.drawable.btn_status_after_meal);
			mealStatus = "after_meal";
			break;
		case 3:
			statusLayout.setBackgroundResource(R.drawable.btn_status_bedtime);
			mealStatus = "bedtime";
			break;
		}
		getSavedBundle().putInt(STATUS, status);
	}

	/**
	 * Clears the layout, then adds one non-clickable icon per tag in list order; an empty list
	 * leaves the layout empty.
	 */
	private void populateIcons(LinearLayout iconLayout, List<? extends DiaryTag> tags) {
		iconLayout.removeAllViews();
		for (DiaryTag tag : tags) {
			ImageView iconView = new ImageView(getActivity());
			iconView.setBackgroundResource(tag.getIconResId());
			iconView.setClickable(false);
			iconLayout.addView(iconView);
		}
	}

	/**
	 * Starts from a clone of the loaded entry, so fields this screen does not edit are kept, or
	 * from a new completed entry of type 1, and then overwrites every field the screen controls.
	 */
	final DiaryEntry buildDiaryFromInput() {
		DiaryEntry d = null;
		if (diary != null) {
			try {
				d = (DiaryEntry)diary.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		} else {
		    d = new DiaryEntry();
            d.setType(1);
            d.setCompleted(true);
		}
		d.setPhotos(photos);
		d.medication = medication;
		d.status = mealStatus;
	    d.setFeelings(feelings);
	    d.setFoods(foods);
	    d.setSports(sports);
	    d.detail = detailText.getText().toString();
		// An existing entry keeps its date here; a new one takes the selector date or now and a
		// reading parsed from the field, with blank text stored as -1.
		if (diary != null && diary.entryDate != null) {
			d.entryDate  = diary.entryDate;
		} else {
			Date date = dateSelector != null ? dateSelector.getSelectedDate() : now;
			d.entryDate = date;
			if (!glucoseInput.getText().toString().trim().isEmpty()) {
				d.glucose = Float.valueOf(glucoseInput.getText().toString());
			} else {
				d.glucose = -1.0f;
			}
			// The zone offset in minutes is taken for the chosen date itself.
			d.setTimezoneOffset(DateUtils.timezoneOffsetMinutes(date));
		}
		d.sportDuration = sportDuration;

		if (diary != null) {
			d.id = diary.id;
			// Editable existing entries take the reading from the field and the date from the
			// selector, moved by the gap between the selected date's zone offset and the stored
			// one. Example: selected offset 480, stored 540: the gap is 60 * 60 * 1000 = 3,600,000
			// ms and -480 > -540, so one hour is added.
			if (diary.getGlucose() == -1 || (diary.isSynced() != null && diary.isSynced())) {
				if (!glucoseInput.getText().toString().trim().isEmpty()) {
					d.glucose = Float.valueOf(glucoseInput.getText().toString());
				} else {
					d.glucose = -1.0f;
				}
				
				long timeOffset = diary.getEntryTime().getTime();
				if (dateSelector != null) {
					long offset = Math.abs(DateUtils.timezoneOffsetMinutes(dateSelector.getSelectedDate()) - d.getOffsetMinutes()) * 60 * 1000;
					if (DateUtils.timezoneOffsetMinutes(dateSelector.getSelectedDate()) * -1L > d.getOffsetMinutes() * -1L) {
						timeOffset = dateSelector.getSelectedDate().getTime() + offset;
					} else {
						timeOffset = dateSelector.getSelectedDate().getTime() - offset;
					}
				}
				d.entryDate = new Date(timeOffset);
			} else {
				// Otherwise the stored reading is kept unchanged.
				d.glucose = diary.glucose;
			}
			d.remoteId = diary.getRemoteId();
			d.owner = diary.owner;
		}
		// The unit is recorded only with a reading; an absent reading (-1) stores an empty unit.
		if (d.glucose != -1) {
			d.unit = UserSettings.getInstance().getUnit();
		} else {
			d.unit = "";
		}

		d.insulinValue = insulinValue;
		d.carbs = carbsValue;
		d.insulinType = insulinType;

		return d;
	}

	/**
	 * Bundle keys for the medication flag and meal status.
	 */
	private static final String MEDICATION = "medication";
	private static final String STATUS = "status";

	/**
	 * Passes the entry to a SaveDiaryTask bound to this fragment and its activity.
	 */
	private void saveDiary(DiaryEntry d) {
		new SaveDiaryTask(this, getActivity()).b(d);
	}

	/**
	 * Passes the entry to a SubmitDiaryTask bound to this fragment and its activity.
	 */
	private void submitDiary(DiaryEntry d) {
		new SubmitDiaryTask(this, getActivity()).a(d);
	}

    /**
     * Sends the current sports only when there are any, always sends the duration, then opens the
     * sport screen; the list returned by Arrays.asList is serializable, so the cast holds.
     */
    private void putSportArguments(Bundle args) {
        if (sports != null && sports.length > 0) {
            List<ExerciseItem> sportList = Arrays.asList(sports);
            args.putSerializable(SportTypeFragment.class.getName(), (Serializable) sportList);
        }
        args.putInt("sport_duration", sportDuration);

        navigateTo(SportTypeFragment.class.getName(), args);
    }

	/**
	 * Null values are left out of the bundle before the insulin screen opens.
	 */
	private void putInsulinArguments(Bundle args) {
		if (carbsValue != null) {
			args.putFloat("carbs_value", carbsValue);
		}
		if (insulinValue != null) {
			args.putFloat("insulin_value", insulinValue);
		}
		if (insulinType != null) {
			args.putString("insulin_type", insulinType);
		}
		navigateTo(InsulinTypeFragment.class.getName(), args);
	}

	/**
	 * Sends the current foods to the food screen only when there are any, then opens it.
	 */
	final void putFoodArguments(Bundle args) {
		if (foods != null && foods.length > 0) {
			List<FoodItem> foodList = Arrays.asList(foods);
			args.putSerializable(FoodTypeFragment.class.getName(), (Serializable) foodList);
		}
		navigateTo(FoodTypeFragment.class.getName(), args);
	}

	/**
	 * Sends the current feelings to the feeling screen only when there are any, then opens it.
	 */
	final void putFeelingArguments(Bundle args) {
		if (feelings != null && feelings.length > 0) {
			List<DiaryMood> feelingList = Arrays.asList(feelings);
			args.putSerializable(FeelingTypeFragment.class.getName(), (Serializable) feelingList);
		}
		navigateTo(FeelingTypeFragment.class.getName(), args);
	}
	
	/**
	 * Only hides buttons; showing them is left to restoreArguments.
	 */
	private void hideAddButtonsWithData() {
		if (foods != null && foods.length > 0) {
			addFoodsButton.setVisibility(View.GONE);
		}
		if (feelings != null && feelings.length > 0) {
			addFeelingsButton.setVisibility(View.GONE);
		}
		if (sports != null && sports.length > 0) {
			addSportsButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns true when AppUtils reports no duplicate; otherwise shows the duplicate message and
	 * returns false.
	 */
	final boolean checkNotDuplicate(Date date, Float glucose, Long offsetMins) {
		if (AppUtils.isDuplicateRecord(date, 10, glucose, offsetMins)) {
			DialogUtils.showMessageDialog(getActivity(),
					0,
					getString(R.string.duplicated_manual_record),
					R.string.close,
					null);
			return false;
		}
		return true;
	}

	/**
	 * A null validator result means the typed reading is valid; any known failure shows its
	 * matching message and returns false.
	 */
	private boolean validateGlucose(String unit) {
		GlucoseValidationResult result = glucoseValidator.validate(glucoseInput.getText().toString(), unit);
		if (result == null) {
			return true;
		}

		String text = "";
		switch (result) {
			case OutofRangeMgdl:
				text = getString(R.string.mgdl_glucose_valude_out_of_range);
				break;
			case OutofRangeMmol:
				text = getString(R.string.mmol_glucose_valude_out_of_range);
				break;
			case PatternNotMatch:
				text = getString(R.string.glucose_valude_point_pattern);
				break;
		}
		DialogUtils.showMessageDialog(getActivity(),
				0,
				text,
				R.string.close,
				null);
		return false;
	}
	
	@Override
	public void refreshInsulinTypes() {
		setMealStatusByName(AppUtils.mealStatusForTime(now));
	}
	
	private View.OnClickListener sectionClickListener = new SectionClickListener(this);

	View.OnClickListener actionClickListener = new ActionClickListener(this);

	/**
	 * mg/dL takes whole numbers of up to three characters, such as "250"; the other unit takes
	 * decimals of up to four characters, such as "13.5", with GlucoseDecimalFilter applied as
	 * well.
	 */
	private void applyGlucoseFilters() {
		if (UserSettings.getInstance().getUnit().equals("mg/dL")) {
			glucoseInput.setInputType(InputType.TYPE_CLASS_NUMBER);
			InputFilter[] filters = new InputFilter[] {
					new InputFilter.LengthFilter(3)
			};
			glucoseInput.setFilters(filters);

		} else {
			glucoseInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			InputFilter[] filters = new InputFilter[] {
					new InputFilter.LengthFilter(4),
					new GlucoseDecimalFilter(this)
			};
			glucoseInput.setFilters(filters);
		}
	}

	private View.OnClickListener dialogButtonListener = new DialogButtonClickListener(this);

	/**
	 * Builds a 300dp square photo view with an 8dp right margin, cropped to fill.
	 */
	private ImageView createPhotoView() {
		ImageView iv = new ImageView(getActivity());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				AppUtils.dpToPx(getActivity(), 300),
				AppUtils.dpToPx(getActivity(), 300));
		params.rightMargin = AppUtils.dpToPx(getActivity(), 8);
		iv.setLayoutParams(params);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return iv;
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Drops the photo views when the fragment is destroyed.
		super.onDestroy();
        photosLayout.removeAllViews();
	}
	
	/**
	 * Rebuilds the strip: one view per photo, added to the layout first and then filled
	 * asynchronously by the image loader from the photo's URL.
	 */
	private void showPhotos() {
        photosLayout.removeAllViews();
		for ( DiaryPhoto p : photos) {
            ImageView iv = createPhotoView();

            String url = AppUtils.getPhotoUrl(p);

			photosLayout.addView(iv);

			ImageLoader.getInstance().displayImage(url, iv, photoDisplayOptions(), null);
		}
	}

	/**
	 * Shows the loading drawable both while loading and on failure, caches in memory and on disk,
	 * and decodes as RGB_565, which uses 2 bytes per pixel instead of 4.
	 */
	private DisplayImageOptions photoDisplayOptions() {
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
}
