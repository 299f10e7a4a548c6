/*
 * Shows one diary entry (glucose, blood pressure, weight, body fat, foods, exercises, moods,
 * medications, note and photos) as an editable form, or read-only when the arguments mark it as a
 * friend's entry. onActivityCreated wires validators and adapters, snapshots the incoming entry as
 * originalEntry and calls loadEntry to fill the views. collectEntryFromForm writes the form back
 * into the shared entry object before each jump to a sub-screen and before Done, which validates,
 * checks for duplicates, saves and posts EventBus events. The fragment registers on EventBus in
 * onCreate and unregisters in onDestroy, and onEvent reloads the form when medication data comes
 * back. Photos go through a source dialog, onActivityResult and the file path stored by
 * createImageFile.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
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
import android.support.percent.PercentRelativeLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.CustomEditText;
import com.dalverex.h2.customview.DateTimePickerDialog;
import com.dalverex.h2.customview.ExpandableHeightGridView;
import com.dalverex.h2.customview.ExpandableListView;
import com.dalverex.h2.f.Constants;
import com.dalverex.h2.f.EntryTypeEvent;
import com.dalverex.h2.f.EntryUpdateEvent;
import com.dalverex.h2.l.AppUtils;
import com.dalverex.h2.l.DateConverter;
import com.dalverex.h2.l.DateOffsets;
import com.dalverex.h2.l.DateUtils;
import com.dalverex.h2.l.DialogUtils;
import com.dalverex.h2.l.GlucoseValidator;
import com.dalverex.h2.l.InsulinManager;
import com.dalverex.h2.l.SizeUnit;
import com.dalverex.h2.l.StorageUtils;
import com.dalverex.h2.l.UnitFormatter;
import com.dalverex.h2.l.UserSettings;
import com.dalverex.h2.l.c.BodyFatDataHelper;
import com.dalverex.h2.l.c.DiastolicValidator;
import com.dalverex.h2.l.c.GlucoseInputValidator;
import com.dalverex.h2.l.c.PulseValidator;
import com.dalverex.h2.l.c.SystolicValidator;
import com.dalverex.h2.l.c.ValidationResult;
import com.dalverex.h2.l.c.WeightDataHelper;
import com.dalverex.h2.model.DiaryEntry;
import com.dalverex.h2.model.DiaryMood;
import com.dalverex.h2.model.DiaryPhoto;
import com.dalverex.h2.model.ExerciseItem;
import com.dalverex.h2.model.FoodItem;
import com.dalverex.h2.model.UnitSettings;
import com.dalverex.h2.revamp.a.CustomMedicine;
import com.dalverex.h2.revamp.a.DialogOption;
import com.dalverex.h2.revamp.a.InsulinItem;
import com.dalverex.h2.revamp.a.MedicineItem;
import com.dalverex.h2.revamp.activities.SelectMedicationActivity;
import com.dalverex.h2.revamp.adapter.DialogOptionsAdapter;
import com.dalverex.h2.revamp.adapter.diaries.DiaryFoodAdapter;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.h2.adapter.diary.DiaryAdapterType;
import com.h2.adapter.diary.ExerciseStickyListHeaderAdapter;
import com.h2.d.a.CalorieFormatter;
import com.h2.fragment.diary.ExerciseTypeFragment;
import com.h2.fragment.diary.MoodChooseFragment;
import com.h2.view.food.FoodTypeFragment;
import com.evvezo.android.h2syncapp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class EditDiaryFragment extends CommonFragment {

	@InjectView(R.id.layout_add_exercise)
	LinearLayout addExerciseLayout;
	@InjectView(R.id.title_add_exercise)
	TextView addExerciseText;
	@InjectView(R.id.layout_add_food)
	LinearLayout addFoodLayout;
	@InjectView(R.id.layout_add_mood)
	LinearLayout addMoodLayout;
	@InjectView(R.id.title_add_mood)
	TextView addMoodText;
	@InjectView(R.id.add_medication_title)
	TextView addMeidcationTitleText;
	@InjectView(R.id.add_note_title_text)
	TextView addNoteTitleText;
	@InjectView(R.id.photo_notes_divider)
	View photoNotesDivider;

	// glucose
	@InjectView(R.id.glucose_row_layout)
	LinearLayout glucoseRowLayout;
	@InjectView(R.id.glucose_value_text)
	TextView glucoseValueText;
	@InjectView(R.id.glucose_value_edit_text)
	CustomEditText glucoseValueEdit;
	@InjectView(R.id.period_glucose_value_layout)
	PercentRelativeLayout glucoseValueLayout;
	@InjectView(R.id.glucose_unit)
	TextView glucoseUnit;
	// blood pressure
	@InjectView(R.id.blood_pressure_row_layout)
	LinearLayout bloodPressureRowLayout;
	@InjectView(R.id.systolic_value_layout)
	PercentRelativeLayout systolicValueLayout;
	@InjectView(R.id.systolic_value_edit_text)
	CustomEditText systolicValueEdit;
	@InjectView(R.id.diastolic_value_edit_text)
	CustomEditText diastolicValueEdit;
	@InjectView(R.id.diastolic_value_layout)
	PercentRelativeLayout diastolicValueLayout;
	@InjectView(R.id.pulse_value_layout)
	PercentRelativeLayout pulseValueLayout;
	@InjectView(R.id.pulse_value_edit_text)
	CustomEditText pulseValueEdit;
	// weight and body fat
	@InjectView(R.id.weight_row_layout)
	LinearLayout weightRowLayout;
	@InjectView(R.id.weight_value_layout)
	PercentRelativeLayout weightValueLayout;
	@InjectView(R.id.body_fat_value_layout)
	PercentRelativeLayout bodyFatValueLayout;
	@InjectView(R.id.weight_value_edit_text)
	CustomEditText weightValueEdit;
	@InjectView(R.id.weight_unit)
	TextView weightUnitText;
	@InjectView(R.id.body_fat_value_edit_text)
	CustomEditText bodyFatValueEdit;
	@InjectView(R.id.body_fat_unit)
	TextView bodyFatUnitText;

	@InjectView(R.id.food_grid_view)
	ExpandableHeightGridView foodGridView;
	@InjectView(R.id.food_serving_layout)
	LinearLayout foodServingLayout;
	@InjectView(R.id.record_time_text)
	TextView recordTime;
	@InjectView(R.id.moods)
	LinearLayout moodScrollLayout;
	@InjectView(R.id.insulin_layout)
	LinearLayout insulinLayout;
	@InjectView(R.id.note_layout)
	LinearLayout noteLayout;
	@InjectView(R.id.note_text)
	TextView noteText;
	@InjectView(R.id.medication_list_text)
	TextView medicationListText;
	@InjectView(R.id.period_time_layout)
	LinearLayout recordTimeLayout;
	@InjectView(R.id.duration_text)
	TextView durationText;
	@InjectView(R.id.exercise_duration_layout)
	LinearLayout exerciseDurationLayout;
	@InjectView(R.id.exercise_scroll_layout)
	LinearLayout exerciseScrollLayout;
	@InjectView(R.id.list_view_exercises)
	ExpandableListView exercisesListView;
	@InjectView(R.id.border_under_exercise_scroll_view)
	View borderUnderExerciseScrollView;
	/**
	 * Replaced by a new Dialog each time showPhotoSourceDialog runs; it is null until the first
	 * photo tap.
	 */
	Dialog photoSourceDialog;
	@InjectView(R.id.photos)
	LinearLayout photoScrollView;
	@InjectView(R.id.take_photo_layout)
	LinearLayout takePhotoLayout;
	@InjectView(R.id.camera_icon_layout)
	LinearLayout cameraIconLayout;
	@InjectView(R.id.take_photo_text)
	TextView takePhotoText;
	/**
	 * Set only inside showPhotoPopup, so updatePhotoMatrix, which writes this view's matrix, can
	 * only work after a popup has been built.
	 */
	ImageView photoExpandView = null;
	@InjectView(R.id.mood_layout)
	LinearLayout moodLayout;
	@InjectView(R.id.exercise_scroll_view)
	HorizontalScrollView exerciseScrollView;
	@InjectView(R.id.mood_scroll_view)
	HorizontalScrollView moodScrollView;
	@InjectView(R.id.period_layout)
	LinearLayout periodLayout;
	@InjectView(R.id.period_text)
	TextView periodText;
	@InjectView(R.id.delete_entry)
	Button deleteButton;
	@InjectView(R.id.picker_area)
	LinearLayout pickerLayout;
	@InjectView(R.id.total_food_nutrition_info_text_view)
	TextView totalFoodNutritionInfoTextView;
	@InjectView(R.id.layout_exercise_new_indicator)
	RelativeLayout exerciseNewIndicator;
	@InjectView(R.id.layout_food_new_indicator)
	RelativeLayout foodNewIndicator;
	@InjectView(R.id.layout_mood_new_indicator)
	RelativeLayout moodNewIndicator;
	@InjectView(R.id.text_view_calories_burned)
	TextView caloriesBurnedTextView;
	/**
	 * Popup views stay null until showPhotoPopup runs; onConfigurationChanged checks them for null
	 * before it toggles their visibility.
	 */
	private RelativeLayout photoDeleteLayout;
	private LinearLayout popupPhotoLayout;
	ProgressBar progressBar;
	LinearLayout progressLayout;
	/**
	 * Image and view sizes are the inputs of updatePhotoMatrix; they are not set anywhere in this
	 * class, so whatever fills them must do so before that method runs.
	 */
	int imageWidth;
	int imageHeight;
	int viewWidth;
	int viewHeight;
	float imageScale;
	Date pickedDate = new Date();
	/**
	 * Absolute path of the last file made by createImageFile; onActivityResult and scanMediaFile
	 * read it later, so the file must be created before the camera result arrives.
	 */
	private String photoFilePath = null;
	private String localeKey;
	private CustomActionBar actionBar15;
	/**
	 * Clone of the form taken at the previous back press; goBack compares the current form with it
	 * to decide whether to restart the back-press count.
	 */
	private DiaryEntry previousEntry;

	/**
	 * The working entry. collectEntryFromForm changes this object in place and returns it, so
	 * every caller that keeps its result holds this same instance.
	 */
	DiaryEntry entry = new DiaryEntry();
	/**
	 * Number of back presses made in a row without changing the form; a second such press leaves
	 * without the discard prompt.
	 */
	private int backPressCount = 0;
	/**
	 * After loadEntry this field points at the entry's own photo list, so adding a photo here also
	 * adds it to the entry.
	 */
	List<DiaryPhoto> photos = new ArrayList<DiaryPhoto>();
	/**
	 * Backing lists for the food and exercise adapters; the code refills them in place with clear
	 * and add before notifyDataSetChanged instead of assigning new lists.
	 */
	private List<FoodItem> foods = new ArrayList<FoodItem>();
	private List<ExerciseItem> exercises = new ArrayList<ExerciseItem>();
	private DiaryFoodAdapter foodAdapter;
	private ExerciseStickyListHeaderAdapter exerciseAdapter;
	/**
	 * Read from the fragment arguments; isFriendView switches the whole screen into read-only mode
	 * and makes most click handlers return early.
	 */
	boolean isFriendView = false;
	boolean isOwnEntry = true;
	/**
	 * Snapshot of the entry as it was opened, compared against the form on back and on Done to
	 * detect unsaved changes.
	 */
	private DiaryEntry originalEntry;
	/**
	 * Set by loadEntry; when false, tapping the time row does not open the picker.
	 */
	private boolean isTimeEditable = true;
	private GlucoseValidator measurementSettings = new GlucoseValidator();
	Matrix imageMatrix = new Matrix();
	Matrix tempMatrix = new Matrix();
	PointF touchPoint = new PointF();
	float zoomScale = 1.0f;
	int pendingState = 0;
	/**
	 * Default DecimalFormat of the device locale, used to render stored numbers into the edit
	 * fields.
	 */
	private DecimalFormat decimalFormat = new DecimalFormat();
	/**
	 * Each validator serves twice: as the input filter of its edit field and as the range check in
	 * validateInputs.
	 */
	private GlucoseInputValidator glucoseFilter = new GlucoseInputValidator();
	private SystolicValidator systolicFilter = new SystolicValidator();
	private DiastolicValidator diastolicFilter = new DiastolicValidator();
	private PulseValidator pulseFilter = new PulseValidator();
	private WeightDataHelper weightFilter = new WeightDataHelper();
	private BodyFatDataHelper bodyFatFilter = new BodyFatDataHelper();
	private int orientation;

	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent and then binding with ButterKnife fills every @InjectView
		// field; onActivityCreated relies on these views already being bound.
		View v = inflater.inflate(R.layout.h2_fragment_edit_diary, null);
		ButterKnife.inject(this, v);
		return v;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();

		// Missing keys fall back to an editable view of the user's own entry.
		isFriendView = bundle.getBoolean("is_friend", false);
		isOwnEntry = bundle.getBoolean(Constants.KEY_IS_OWN_ENTRY, true);
		glucoseUnit.setText(UserSettings.getUnitSettings().getGlucoseUnit());
		// Each edit field gets the same validator object that validateInputs later calls, so
		// typing and saving apply the same rules.
		glucoseValueEdit.setFilter(glucoseFilter);
		systolicValueEdit.setFilter(systolicFilter);
		diastolicValueEdit.setFilter(diastolicFilter);
		pulseValueEdit.setFilter(pulseFilter);
		weightValueEdit.setFilter(weightFilter);
		bodyFatValueEdit.setFilter(bodyFatFilter);
		foodGridView.setExpanded(true);
		// The listeners receive this fragment so they can reach its state when a food or exercise
		// row is tapped.
		foodGridView.setOnItemClickListener(
				new FoodGridItemClickListener(this));
		Activity activity = getActivity();
		foodAdapter = new DiaryFoodAdapter(activity,
										   R.layout.h2_food_item, foods, false
		);
		foodGridView.setAdapter(foodAdapter);
		exerciseAdapter = new ExerciseStickyListHeaderAdapter(activity, DiaryAdapterType.DIARY, exercises);
		exercisesListView.setAdapter(exerciseAdapter);
		exercisesListView.setExpanded(true);
		exercisesListView.setOnItemClickListener(
				new ExerciseItemClickListener(this));
		// The entry is cloned before any editing so unsaved changes can be detected later by
		// equals.
		if (bundle.containsKey("DIARY_ENTRY")) {
			entry = (DiaryEntry) bundle.get("DIARY_ENTRY");
			try {
				originalEntry = (DiaryEntry) entry.clone();
				// The photo list is copied into a new list holding the same photo objects, so
				// photos added to or removed from the entry's list later do not change
				// originalEntry's list.
				List<DiaryPhoto> clonedPhotos = new ArrayList<DiaryPhoto>();
				for (DiaryPhoto photo: entry.getPhotos()) {
					clonedPhotos.add(photo);
				}
				originalEntry.setPhotos(clonedPhotos);
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		// All six measurement fields share one focus listener instance.
		glucoseValueEdit.setOnFocusChangeListener(focusChangeListener);
		systolicValueEdit.setOnFocusChangeListener(focusChangeListener);
		diastolicValueEdit.setOnFocusChangeListener(focusChangeListener);
		pulseValueEdit.setOnFocusChangeListener(focusChangeListener);
		weightValueEdit.setOnFocusChangeListener(focusChangeListener);
		bodyFatValueEdit.setOnFocusChangeListener(focusChangeListener);

		orientation = activity.getResources().getConfiguration().orientation;
		localeKey = String.valueOf(AppUtils.getLocaleKey());
		// loadEntry runs last because it needs the adapters, filters and the snapshot set up
		// above.
		loadEntry(bundle);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);

	}

	@Override
	public void onStart() {
		super.onStart();
		Analytics.trackScreen(getActivity(),
						  Analytics.SCREEN_EDIT_DIARY);


	}

	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		photoScrollView.removeAllViews();
		exerciseScrollLayout.removeAllViews();
		moodScrollLayout.removeAllViews();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void setupActionBar() {
		// Replaces the platform bar content with a custom bar: own entries get a centred title and
		// no back button, friend entries get the diary title and a back button wired to
		// BackButtonListener.
		getActivity().getActionBar()
				.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar15 = new CustomActionBar(getActivity());
		if (!isFriendView) {
			actionBar15.setMode(ActionBarMode.CENTER_TITLE);
			// A caller may pass its own title under diary_entry_title; otherwise the generic edit
			// title is shown.
			if (getArguments().containsKey("diary_entry_title")) {
				actionBar15.setCenterTitle(getArguments().getString("diary_entry_title"));
			} else {
				actionBar15.setCenterTitle(getString(R.string.edit_entry));
			}
			actionBar15.showBackButton(false);
			actionBar15.setRightTextVisible(false, null);
		} else {
			actionBar15.setMode(ActionBarMode.TITLE);
			actionBar15.setCenterTitle(getString(R.string.tab_diary));
			actionBar15.showBackButton(true);
			actionBar15.hideFakeSpace();
			actionBar15.setBackButtonClickListener(new BackButtonListener(this));
			actionBar15.setRightTextVisible(false, null);
		}
		getActivity().getActionBar()
				.setCustomView(actionBar15);
	}


	/**
	 * Fills every section from the bundle: DIARY_ENTRY replaces the working entry and drives
	 * measurement, time, period, photos, foods, exercises, moods, medication and note views;
	 * diary_photo then replaces the photo list; finally friend view locks all inputs and the
	 * weight and body fat widths are set. A value of -1 means a measurement was not entered
	 * throughout.
	 */
	public void loadEntry(Bundle bundle) {

		if (bundle.containsKey("DIARY_ENTRY")) {
			entry = (DiaryEntry) bundle.getSerializable("DIARY_ENTRY");
			// Both sides of the condition end up testing whether glucose is -1, so any entry
			// without glucose hides the glucose value layout regardless of the view mode.
			if (isFriendView && entry.glucose.floatValue() ==
					-1 || entry.glucose.floatValue() == -1) {
				//                if glucose value is -1, hide glucose
				// value
				// layout
				glucoseValueLayout.setVisibility(View.GONE);
			} else if (entry.getManualInput() != null && entry.getManualInput() &&
					!isFriendView) {
				// Manually typed glucose is editable, so it goes into the edit field formatted for
				// the unit it was recorded in.
				glucoseValueEdit.setText(AppUtils.formatGlucose(entry.getGlucose().floatValue(),
																  entry.getRecordUnit()));
				glucoseRowLayout.setVisibility(View.GONE);
				glucoseValueLayout.setVisibility(View.VISIBLE);
			} else {
				// Any other glucose is shown as plain text with the edit field and delete button
				// hidden, so the reading cannot be changed or deleted from here.
				glucoseValueText.setText(String.valueOf(entry.getGlucose()));

				glucoseRowLayout.setVisibility(View.GONE);
				glucoseValueEdit.setVisibility(View.GONE);
				glucoseValueLayout.setVisibility(View.VISIBLE);
				glucoseValueText.setVisibility(View.VISIBLE);
				deleteButton.setVisibility(View.GONE);

			}

			// The time is editable only when glucose is absent or manual, the entry lies strictly
			// after the point 90 days back, and the view is not a friend's; the text colour marks
			// which case applies.
			Date limitDate = DateUtils.parse(DateOffsets.daysAgo(90));
			Date entryDate = DateUtils.parse(entry.recordedAt);
			if ((entry.getGlucose()
							  .floatValue() == -1f || (entry.getManualInput() != null && entry.getManualInput())) && entryDate.after(
					limitDate) && !isFriendView) {
				recordTime.setTextColor(getActivity().getResources()
												.getColor(R.color.diary_time_text_color)
				);
				isTimeEditable = true;
			} else {
				recordTime.setTextColor(getActivity().getResources()
												.getColor(R.color.base_text_color)
				);
				isTimeEditable = false;
			}
			// rawOffset is in milliseconds and excludes daylight saving, so dividing by 60000
			// gives minutes; for UTC+8 that is 28800000 / 60000 = 480, and the parse shifts by
			// -480 * 60 * 1000 = -28800000 ms.
			if (entry.getRecordDate() != null) {
				long timeZoneOffset = 0;
				if (entry.timeZoneMinutes != null) {
					timeZoneOffset = entry.timeZoneMinutes;
				} else {
					timeZoneOffset = TimeZone.getDefault()
											 .getRawOffset() / (60 * 1000);
				}
				Date d = DateUtils.parseWithOffset(entry.recordedAt,
				                               -1 * timeZoneOffset * 60 *
						                               1000
				);
				recordTime.setText(DateUtils.formatTime(d));
			}
			// This block sets the glucose layouts again after the branch above, so its choice
			// wins: a value shows the value layout, no value shows the add row.
			if (entry.getGlucose()
					 .floatValue() != -1f) {
				//            means the user has entered glucose value;
				glucoseValueLayout.setVisibility(View.VISIBLE);
				glucoseRowLayout.setVisibility(View.GONE);
			} else {
				//            means the user has not entered glucose
				// value;
				glucoseValueLayout.setVisibility(View.GONE);
				glucoseRowLayout.setVisibility(View.VISIBLE);
			}

			// Any one of systolic, diastolic or pulse being present shows all three fields
			// together and hides the add row.
			if (entry.getSystolic()
					 .floatValue() != -1f || entry.getDiastolic()
													  .floatValue() != -1f ||
					entry.getPulse()
							 .intValue() != -1) {
				systolicValueLayout.setVisibility(View.VISIBLE);
				diastolicValueLayout.setVisibility(View.VISIBLE);
				pulseValueLayout.setVisibility(View.VISIBLE);
				bloodPressureRowLayout.setVisibility(View.GONE);
			} else {
				systolicValueLayout.setVisibility(View.GONE);
				diastolicValueLayout.setVisibility(View.GONE);
				pulseValueLayout.setVisibility(View.GONE);
				bloodPressureRowLayout.setVisibility(View.VISIBLE);
			}

			if (entry.getWeight()
					 .floatValue() != -1f || entry.getBodyFat()
													 .floatValue() != -1f) {
				weightValueLayout.setVisibility(View.VISIBLE);
				bodyFatValueLayout.setVisibility(View.VISIBLE);
				weightRowLayout.setVisibility(View.GONE);
			} else {
				weightValueLayout.setVisibility(View.GONE);
				bodyFatValueLayout.setVisibility(View.GONE);
				weightRowLayout.setVisibility(View.VISIBLE);
			}

			// Each field is filled only when its value is not -1, so absent values leave the field
			// blank for collectEntryFromForm to read back as -1.
			if (entry.getSystolic()
					 .floatValue() != -1f) {

				systolicValueEdit.setText(decimalFormat.format(
						entry.getSystolic()));
			}

			if (entry.getDiastolic()
					 .floatValue() != -1f) {

				diastolicValueEdit.setText(decimalFormat.format(
						entry.getDiastolic()));
			}

			if (entry.getPulse()
					 .intValue() != -1) {

				pulseValueEdit.setText(decimalFormat.format(
						entry.getPulse()));
			}

			// Weight is shown in the user's chosen unit, while collectEntryFromForm converts
			// pounds back before storing, so the two must stay in step.
			UnitSettings settings = UserSettings.getUnitSettings();
			if (entry.getWeight()
					 .floatValue() != -1f) {

				weightValueEdit.setText(decimalFormat.format(
						entry.getWeightInUnit(settings)));
			}
			String unit = UnitFormatter.getWeightUnitLabel(settings.getWeightUnit());
			weightUnitText.setText(unit);

			if (entry.getBodyFat()
					 .floatValue() != -1f) {

				bodyFatValueEdit.setText(decimalFormat.format(
						entry.getBodyFat()));
			}

			// period
			// setup period
			periodText.setText(AppUtils.getPeriodText(entry.getPeriod(), entry.getPeriodState()));
			if (isFriendView) {
				periodText.setTextColor(getResources().getColor(
						R.color.base_text_color));
			}

//             photos
			if (entry.getPhotos() != null) {
				// Assigns the entry's own list, so later photo changes write straight into the
				// entry; a friend's entry with no photos hides the photo row instead of drawing
				// it.
				photos = entry.getPhotos();
				if (isFriendView && photos.size() == 0) {
					takePhotoLayout.setVisibility(View.GONE);
				} else {
					refreshPhotos();
				}
			}

			// foods
			if (entry != null && entry.getFoods() != null && entry.getFoods().length !=
					0) {
				foodGridView.setVisibility(View.VISIBLE);
				addFoodLayout.setVisibility(View.GONE);
				List<FoodItem> entryFoodItems = new ArrayList<FoodItem>(
						Arrays.asList(entry.getFoods()));
				foods.clear();
				foods.addAll(entryFoodItems);
				foodAdapter.notifyDataSetChanged();

				String nutrition = String.format(
						H2Application.getInstance()
									 .getString(
											 R.string.diary_food_estimate_subtotal),
						String.valueOf(entry.getTotalCalories()),
						String.valueOf(entry.getTotalCarbs()));
				totalFoodNutritionInfoTextView.setText(nutrition);
				totalFoodNutritionInfoTextView.setVisibility(View.VISIBLE);

			} else {
				// With no foods, friend view hides the whole food block while the owner sees the
				// add prompt.
				if (isFriendView) {
					foodServingLayout.setVisibility(View.GONE);
				} else {
					foodGridView.setVisibility(View.GONE);
					addFoodLayout.setVisibility(View.VISIBLE);
				}
				totalFoodNutritionInfoTextView.setVisibility(View.GONE);
			}
			// Indicator, exercise and mood refreshes all read the working entry, which was
			// replaced at the top of this branch.
			refreshExerciseIndicator();
			refreshFoodIndicator();
			refreshExercises();
			refreshMoodIndicator();
			refreshMoods();

			// The medication text appears when any of the three medicine lists is non-empty or
			// carbs is not zero.
			if (entry != null && ((entry.getInsulins() != null &&
					entry.getInsulins()
							 .size() != 0) || (entry.getOralMedicines() != null &&
					entry.getOralMedicines()
							 .size() != 0) ||
					(entry.getCustomMedicines() != null && entry.getCustomMedicines()
											   .size() != 0))
					|| entry.getCarbs()
							.floatValue() != 0) {

				addMeidcationTitleText.setVisibility(View.GONE);
				medicationListText.setVisibility(View.VISIBLE);

				StringBuffer medications =
						new StringBuffer();
				// Carbs, then insulins, oral medicines and custom medicines are appended, each
				// line ending with a newline; a dose of zero prints the name alone.
				if (entry.getCarbs()
						 .floatValue() != 0) {
					medications.append(getString(R.string.carbs) + " ")
							   .append(AppUtils.formatDecimal(entry.getCarbs()
																   .floatValue()))
							   .append(" " +
									   getString(R.string.carbs_unit));
					medications.append("\n");
				}
				if (entry.getInsulins() != null && entry.getInsulins()
											  .size() !=
						0) {

					for (InsulinItem insulin : entry.getInsulins()) {
						medications.append(
								insulin.getName() +
										"  ");
						if (insulin.getDose() != 0) {
							medications.append(insulin.getDose() +
											   getString(R.string.insulin_unit_text)
							);
						}
						medications.append("\n");
					}
				}

				if (entry.getOralMedicines() != null && entry.getOralMedicines()
											  .size() !=
						0) {
					for (MedicineItem oral : entry.getOralMedicines()) {
						medications.append(
								oral.getName() +
										"  ");
						if (oral.getDose() != 0) {
							medications.append(oral.getDose() +
											   getString(R.string.oral_unit_text)
							);
						}
						medications.append("\n");
					}
				}
				if (entry.getCustomMedicines() != null && entry.getCustomMedicines()
											  .size() !=
						0) {
					// Custom medicines are sorted in place by InsulinManager, which reorders the
					// entry's own list as well.
					List<CustomMedicine> list = entry.getCustomMedicines();
					InsulinManager.sortCustomMedicines(list);
					for (CustomMedicine customMedicine : list) {
						medications.append(
								customMedicine.getName() + "  ");
						if (customMedicine.getDose() !=0.0f) {
							medications.append(customMedicine.getDose());
							// For the unit type others the user's custom unit text is printed;
							// every other type uses InsulinManager's label.
							if (!customMedicine.getUnitType()
											   .equals("others")) {
								medications.append(
										" " + InsulinManager.getUnitLabel(customMedicine.getUnitType())
								);
							} else {
								medications.append(" " + customMedicine.getCustomUnit());
							}
						}
						medications.append("\n");
					}
				}
				// Every appended line ends with a newline and this branch always appends at least
				// one line, so cutting the last character removes only the trailing newline.
				String data = medications.toString();

				medicationListText.setText(
						data.substring(0, data.length() - 1));

			} else {
				//Consider if medication not set then hide medication layout in friend view.
				if (isFriendView) {
					insulinLayout.setVisibility(View.GONE);
				} else {
					medicationListText.setVisibility(View.GONE);
					addMeidcationTitleText.setVisibility(View.VISIBLE);
					medicationListText.setText("");
				}
			}

			// A note shows as text; without one, friend view hides the note row and, when there
			// are also no photos, the divider between them.
			if (entry.note != null && !entry.note.isEmpty()) {
				addNoteTitleText.setVisibility(View.GONE);
				noteText.setText(entry.getNote());
				noteText.setVisibility(View.VISIBLE);
			} else {
				//Consider if Note not set then hide Note layout in friend  view.
				if (isFriendView) {
					noteLayout.setVisibility(View.GONE);
					if (photos.size() == 0) {
						photoNotesDivider.setVisibility(View.GONE);
					}
				} else {
					addNoteTitleText.setVisibility(View.VISIBLE);
					noteText.setText("");
					noteText.setVisibility(View.GONE);
				}
			}
		}

		// A diary_photo list given by the caller replaces both the field and the entry's photos,
		// even when DIARY_ENTRY was absent.
		if (bundle.containsKey("diary_photo")) {
			photos = (List<DiaryPhoto>) bundle.get("diary_photo");
			entry.setPhotos(photos);
			refreshPhotos();
		}

		// Friend view disables every input and click target and hides the add rows, the picker
		// area and the delete button.
		if (isFriendView) {
			styleReadOnlyField(systolicValueEdit);
			styleReadOnlyField(diastolicValueEdit);
			styleReadOnlyField(pulseValueEdit);
			styleReadOnlyField(weightValueEdit);
			styleReadOnlyField(bodyFatValueEdit);

			recordTimeLayout.setClickable(false);
			periodLayout.setClickable(false);
			exerciseDurationLayout.setClickable(false);
			insulinLayout.setClickable(false);
			noteLayout.setClickable(false);
			moodLayout.setClickable(false);
			pickerLayout.setVisibility(View.GONE);
			glucoseRowLayout.setVisibility(View.GONE);
			bloodPressureRowLayout.setVisibility(View.GONE);
			weightRowLayout.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
		} else {
			pickerLayout.setVisibility(View.VISIBLE);
		}

		// if user has glucose or blood pressure inputs, then reduce the width of
		// weight and body fat input fields, and expand the width of
		// their unit text
		if (glucoseValueLayout.getVisibility() == View.VISIBLE ||
				systolicValueLayout.getVisibility() ==
						View.VISIBLE ||
				diastolicValueLayout.getVisibility() ==
						View.VISIBLE ||
				pulseValueLayout.getVisibility() ==
						View.VISIBLE
				) {

			// When glucose or blood pressure values are visible the weight and body fat fields
			// shrink to 0.38 and their unit labels widen to 0.2; the total stays 0.58 in both
			// layouts.
			AppUtils.setWidthPercent(weightValueEdit, (float) 0.38);
			AppUtils.setWidthPercent(weightUnitText, (float) 0.2);
			AppUtils.setWidthPercent(bodyFatValueEdit, (float) 0.38);
			AppUtils.setWidthPercent(bodyFatUnitText, (float) 0.2);
		} else {

			// Without those values the fields take 0.48 and the unit labels 0.1.
			AppUtils.setWidthPercent(weightValueEdit, (float) 0.48);
			AppUtils.setWidthPercent(weightUnitText, (float) 0.1);
			AppUtils.setWidthPercent(bodyFatValueEdit, (float) 0.48);
			AppUtils.setWidthPercent(bodyFatUnitText, (float) 0.1);
		}
	}

	/**
	 * Makes a field look like plain text and blocks focus and typing by disabling it, clearing its
	 * input type and making it unfocusable.
	 */
	private void styleReadOnlyField(CustomEditText readOnlyField) {
		readOnlyField.setTextColor(H2Application.getInstance()
										  .getResources()
										  .getColor(R.color.base_text_color)
		);
		readOnlyField.setTypeface(Typeface.DEFAULT);
		readOnlyField.setEnabled(false);
		readOnlyField.setInputType(InputType.TYPE_NULL);
		readOnlyField.setFocusable(false);
	}

	@Override
	public void onStateRestored(Bundle bundle) {
		// Restoring repeats loadEntry with the saved bundle; a null bundle leaves the current
		// views as they are.
		if (bundle != null) {
			loadEntry(bundle);
		}
	}

	/**
	 * Friend view closes at once. Otherwise the form is collected and compared with originalEntry,
	 * and a changed form asks for confirmation until back is pressed twice with the same form; it
	 * always returns true to consume the press.
	 */
	@Override
	public boolean goBack() {

		if (isFriendView) {
			finishActivity();
		} else {
			try {
				DiaryEntry currentEntry = collectEntryFromForm();

				// collectEntryFromForm returns the working entry itself, so this compares the live
				// entry with the opening snapshot.
				boolean changed = !currentEntry.equals(originalEntry);
				// Example: edit, back gives count 1 and the prompt; back again unchanged gives
				// count 2 and closes; edit in between resets the count, so the next back is 1 and
				// prompts again.
				if ( previousEntry != null && !previousEntry.equals(currentEntry) ) {
					backPressCount = 0;
				}
				backPressCount++;

				// Cloned because currentEntry is the live entry, which later edits would otherwise
				// change under the saved copy.
				previousEntry = (DiaryEntry) currentEntry.clone();

				if (changed && backPressCount < 2) {
					DialogUtils.showConfirmDialog(getActivity(),
										   R.string.title_have_not_save_when_back,
										   getString(R.string.have_not_save_when_back),
										   R.string.cancel,
										   new DiscardCancelListener(this),
										   R.string.yes,
										   new DiscardConfirmListener(this)
					);
				} else {
					finishActivity();
				}
			} catch (Exception e) {
				// Any failure in collecting or cloning is only logged, so the press is consumed
				// and the screen stays open.
				e.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * Closes the hosting activity and plays the slide-down exit animation.
	 */
	final void finishActivity() {
		getActivity().finish();
		getActivity().overridePendingTransition(0, R.anim.slide_down);
	}

	/**
	 * Empties the glucose field and sets its text size back to 16sp.
	 */
	final void clearGlucoseInput() {
		glucoseValueEdit.setText("");
		glucoseValueEdit.setTextSize(
				TypedValue.COMPLEX_UNIT_SP, 16f);
	}

	/**
	 * Receives medication results over EventBus: non-null lists replace the entry's lists, carbs
	 * is always overwritten, and the whole form is reloaded through loadEntry.
	 */
	@SuppressWarnings("unused")
	public void onEvent(EntryUpdateEvent event) {
		if (entry != null) {
			// insulin
			if (event.getInsulins() != null) {
				entry.setInsulins(event.getInsulins());
			}
			// oral medication
			if (event.getOralMedicines() != null) {
				entry.setOralMedicines(event.getOralMedicines());
			}
			// custom medication
			if (event.getCustomMedicines() != null) {
				entry.setCustomMedicines(event.getCustomMedicines());
			}

			// Unlike the lists, carbs has no null check and is written on every event.
			entry.setCarbs(Float.valueOf(event.getCarbs()));
			// Wrapping the entry in a fresh bundle reuses the DIARY_ENTRY path of loadEntry; with
			// no diary_photo key the photo list comes from the entry.
			Bundle bundleData = new Bundle();
			bundleData.putSerializable("DIARY_ENTRY", entry);
			loadEntry(bundleData);

		}
	}

	/**
	 * One handler for all bound click targets. Each case either acts and sets an analytics label
	 * or returns early, so early returns, including every friend-view tap, are not tracked.
	 */
	@OnClick(
			{
					R.id.btn_cancel,
					R.id.btn_done,
					R.id.food_serving_layout,
					R.id.duration_text,
					R.id.exercise_scroll_layout,
					R.id.exercise_duration_layout,
					R.id.take_photo_layout,
					R.id.mood_layout,
					R.id.moods,
					R.id.insulin_layout,
					R.id.note_layout,
					R.id.delete_entry,
					R.id.period_time_layout,
					R.id.period_layout,
					R.id.glucose_row_layout,
					R.id.blood_pressure_row_layout,
					R.id.weight_row_layout
			}
	)
	public void onClick(View v) {
		// Sub-screens get the freshly collected entry under DIARY_ENTRY so they start from the
		// current form state.
		Bundle bundleData = new Bundle();
		String event = "";
		switch (v.getId()) {
			case R.id.btn_cancel:
				goBack();
				event = "cancel";
				break;
			case R.id.btn_done:
				// The Constants object carries the saved entry and the own-entry flag to EventBus
				// subscribers.
				Constants constants = new Constants();
				if (!isFriendView && entry != null) {
					// This local names the same object as the entry field, because
					// collectEntryFromForm returns the field.
					DiaryEntry entry = collectEntryFromForm();

					// When nothing changed the activity is finished here, yet execution continues
					// into the checks below.
					if (originalEntry.equals(entry)) {
						getActivity().finish();
						getActivity().overridePendingTransition(0, R.anim.slide_down);
					} else {
						Boolean isNewStatus = originalEntry.getNewStatus();
						// A null or true new-status flag is cleared so a changed entry is no
						// longer marked as new.
						if (isNewStatus == null || (isNewStatus != null && isNewStatus)) {
							entry.setNewStatus(Boolean.valueOf(false));
						}
					}
					// validateInputs shows its own error dialog; on failure nothing is saved, no
					// event is posted and the screen stays open.
					if (validateInputs()) {
						// The duplicate check runs only for absent or manual glucose with text in
						// the field; a device reading or an empty field skips it. A duplicate
						// shows a dialog and returns without saving.
						if (!(entry.getGlucose()
								 .floatValue() == -1f || (entry.getManualInput() != null && entry.getManualInput())) ||
								glucoseValueEdit.getText()
												 .toString()
												 .isEmpty() || !isDuplicateRecord(
										entry.getRecordDate(), entry.getGlucose(),
										entry.getId())
								) {
							// With no weight the base weight is cleared to null first, so
							// getReferenceWeight runs on an entry that has no base weight of its
							// own.
							if (entry.getWeight()
									 .floatValue() == -1f) {
								entry.setBaseWeight((Float) null);
								entry.setBaseWeight(UnitFormatter.getReferenceWeight(entry));
							}
							saveEntry(entry);

							constants.setEntry(entry);
							// Mode 1 updates the latest weight only when both old and new weights
							// exist and differ; mode 0 needs only a new weight that differs, so 70
							// to 72 and -1 to 72 both update in mode 0 but only the first does in
							// mode 1.
							if (UserSettings.getWeightUpdateMode() == 1) {
								if (originalEntry.getWeight()
												 .floatValue() != -1.0f &&
										entry.getWeight()
												 .floatValue() != -1.0f &&
										originalEntry.getWeight()
												 .floatValue() !=
												entry.getWeight()
														 .floatValue()) {
									UnitFormatter.updateLatestWeight(entry);
								}
							} else if (UserSettings.getWeightUpdateMode() == 0) {
								if (entry.getWeight()
										 .floatValue() != -1.0f &&
										originalEntry.getWeight()
												 .floatValue() !=
												entry.getWeight()
														 .floatValue()) {
									UnitFormatter.updateLatestWeight(entry);
								}

							}

							// Body fat follows the same two modes as weight.
							if (UserSettings.getBodyFatUpdateMode() == 1) {
								if (originalEntry.getBodyFat()
												 .floatValue() != -1.0f &&
										entry.getBodyFat()
												 .floatValue() != -1.0f &&
										originalEntry.getBodyFat()
												 .floatValue() !=
												entry.getBodyFat()
														 .floatValue()) {
									UnitFormatter.updateLatestBodyFat(entry);
								}
							} else if (UserSettings.getBodyFatUpdateMode() == 0) {
								if (entry.getBodyFat()
										 .floatValue() != -1.0f &&
										originalEntry.getBodyFat()
												 .floatValue() !=
												entry.getBodyFat()
														 .floatValue()) {
									UnitFormatter.updateLatestBodyFat(entry);
								}
							}
						} else {
							return;
						}
					} else {
						return;
					}
				}
				// Friend view and an unchanged entry reach this point too, so the EventBus post,
				// the record-type event and closing happen in every path that gets past the checks
				// above.
				constants.setOwnEntry(isOwnEntry);
				EventBus.getDefault()
						.post(constants);
				postRecordEvent();
				getActivity().finish();
				getActivity().overridePendingTransition(0, R.anim.slide_down);
				event = "done";
				break;
			// Food, exercise, mood, note, period and the three add-measurement rows all hand the
			// collected entry to a sub-screen through navigateTo.
			case R.id.food_serving_layout:
				if (!isFriendView) {
					DiaryEntry entry = collectEntryFromForm();
					bundleData.putSerializable("DIARY_ENTRY", entry);
					navigateTo(FoodTypeFragment.class.getName(),
							   bundleData
					);
					event = "food";
				} else {
					return;
				}

				break;
			case R.id.duration_text:
			case R.id.exercise_duration_layout:
			case R.id.exercise_scroll_layout:
				if (!isFriendView) {
					DiaryEntry entry = collectEntryFromForm();
					bundleData.putSerializable("DIARY_ENTRY", entry);
					navigateTo(ExerciseTypeFragment.class.getName(),
							   bundleData
					);
					event = "exercise";
				} else {
					return;
				}
				break;
			case R.id.take_photo_layout:
				if (!isFriendView) {
					takePhoto();
					event = "take_photo";
				} else {
					return;
				}
				break;
			case R.id.mood_layout:
			case R.id.moods:
				if (!isFriendView) {
					DiaryEntry entry = collectEntryFromForm();
					bundleData.putSerializable("DIARY_ENTRY", entry);
					navigateTo(MoodChooseFragment.class.getName(),
							   bundleData
					);
					event = "mood";
				} else {
					return;
				}
				break;
			case R.id.insulin_layout:
				if (!isFriendView) {
					// Here the collected entry is assigned back to the field, which is already the
					// same object.
					entry = collectEntryFromForm();
					bundleData.putSerializable("DIARY_ENTRY", entry);
					// If the entry has any medicines or the user has any preferred medicines, the
					// selection screen opens with the three preferred lists and no Done button.
					if ((entry.getInsulins() != null && entry.getInsulins()
												   .size() != 0) ||
							(entry.getOralMedicines() != null && entry.getOralMedicines()
													   .size() != 0) ||
							(entry.getCustomMedicines() != null && entry.getCustomMedicines()
													   .size() != 0) ||
							UserSettings.getPreferredInsulins()
										.size() > 0 ||
							UserSettings.getPreferredOralMedicines()
										.size() > 0 || UserSettings.getPreferredCustomMedicines(true)
																	   .size() > 0) {
						bundleData.putSerializable("INSULIN_LIST", UserSettings.getPreferredInsulins());
						bundleData.putSerializable("PREF_ORAL_LIST", UserSettings.getPreferredOralMedicines());
						bundleData.putSerializable("PREF_CUSTOM_LIST", UserSettings.getPreferredCustomMedicines(true));
						bundleData.putBoolean("DISPLAY_DONE_BUTTON", false);
						navigateTo(SelectMedicationFragment.class.getName(),
								   bundleData
						);
					} else {
						// Otherwise the profile's medication type decides: null, empty or none
						// asks via a dialog; insulin-only and oral-only open the selection
						// activity for one type with no next page; any other value opens it for
						// both.
						String medtype = UserSettings.getUserProfile()
													 .getMedicationType();
						if (medtype == null || medtype.isEmpty() || medtype.equals(
								"none")) {
							showMedicationTypeDialog();
						} else {
							if (medtype.equals("yes_insulin_only")) {
								bundleData.putBoolean("HAS_NEXT_PAGE", false);
								bundleData.putString("SELECT_TYPE", "INSULIN");
								bundleData.putSerializable(
										"MEDICATION_TYPE",
										MedicationType.INSULIN
								);
							} else if (medtype.equals(
									"yes_oral_medication_only")) {
								bundleData.putBoolean("HAS_NEXT_PAGE", false);
								bundleData.putString("SELECT_TYPE", "ORAL");
								bundleData.putSerializable(
										"MEDICATION_TYPE",
										MedicationType.ORAL_MEDICINE
								);
							} else {
								bundleData.putString("SELECT_TYPE", "BOTH");
								bundleData.putSerializable(
										"MEDICATION_TYPE",
										MedicationType.BOTH
								);
							}

							Intent intent = new Intent(getActivity(),
													   SelectMedicationActivity.class
							);
							intent.putExtras(bundleData);
							startActivity(intent);
						}
					}
					event = "medication";
				} else {
					return;
				}
				break;
			case R.id.note_layout:
				if (!isFriendView) {
					DiaryEntry entry = collectEntryFromForm();
					bundleData.putSerializable("DIARY_ENTRY", entry);
					navigateTo(NoteFragment.class.getName(),
							   bundleData
					);
					event = "note";
				} else {
					return;
				}
				break;
			case R.id.period_time_layout:
				if (!isFriendView) {
					// A locked time still counts as a time tap for analytics, though no picker
					// opens.
					if (isTimeEditable) {
						showTimePicker();
					}
					event = "time";
				} else {
					return;
				}
				break;
			case R.id.period_layout:
				if (!isFriendView) {
					DiaryEntry entry = collectEntryFromForm();
					bundleData.putSerializable("DIARY_ENTRY", entry);
					navigateTo(PeriodFragment.class.getName(),
							   bundleData
					);
					event = "period";
				} else {
					return;
				}
				break;
			case R.id.delete_entry:
				if (!isFriendView) {
					confirmDelete();
					event = "delete";
				} else {
					return;
				}
				break;
			case R.id.glucose_row_layout:
				if (!isFriendView) {
					event = "add_bg";
					DiaryEntry entry = collectEntryFromForm();
					bundleData.putSerializable("DIARY_ENTRY", entry);
					navigateTo(EditGlucoseFragment.class.getName(),
							   bundleData
					);
				} else {
					return;
				}
				break;
			case R.id.blood_pressure_row_layout:
				if (!isFriendView) {
					event = "add_bp";
					DiaryEntry entry = collectEntryFromForm();
					bundleData.putSerializable("DIARY_ENTRY", entry);
					navigateTo(EditBloodPressureFragment.class.getName(),
							   bundleData
					);
				} else {
					return;
				}
				break;
			case R.id.weight_row_layout:
				if (!isFriendView) {
					event = "add_weight";
					DiaryEntry entry = collectEntryFromForm();
					bundleData.putSerializable("DIARY_ENTRY", entry);
					navigateTo(EditWeightFragment.class.getName(),
							   bundleData
					);
				} else {
					return;
				}
				break;
		}
		// One tracking call covers every case that did not return early, using the label set in
		// its branch.
		Analytics.trackEvent(getActivity(),
							 Analytics.SCREEN_EDIT_DIARY, Analytics.EVENT_CATEGORY,
							 Analytics.EVENT_ACTION, event, null);

	}

	/**
	 * Needs at least 5 MB free at the storage path; when the photo limit is reached or space is
	 * short an alert is shown, and otherwise the source dialog opens.
	 */
	private void takePhoto() {
		try {
			if (StorageUtils.hasAvailableSpace(StorageUtils.getStoragePath(), 5L,
								  SizeUnit.MB)) {
				if (isPhotoLimitReached()) {
					DialogUtils.showAlertDialog(getActivity(),
										   0, getString(R.string.reach_photo_limit),
										   R.string.close,
										   new BodyFatDescComparator(this)
					);
				} else {
					showPhotoSourceDialog();
				}
			} else {
				DialogUtils.showAlertDialog(getActivity(),
									   0,
									   getString(R.string.reach_storage_limit),
									   R.string.close,
									   new StorageLimitCloseListener(this)
				);
			}
		} catch (Exception e) {
			e.printStackTrace();
			showPhotoSourceDialog();
		}
	}

	/**
	 * True only when there is at least one photo, none has a temp path and the count is four or
	 * more; four photos with one temp path gives false.
	 */
	final boolean isPhotoLimitReached() {
		boolean isTempPhotoExisted = false;
		if (photos.size() != 0) {
			for (DiaryPhoto photo : photos) {
				if (photo.getTempPath() != null) {
					isTempPhotoExisted = true;
					break;
				}
			}
			return !isTempPhotoExisted && photos.size() >=
					4;
		}
		return false;
	}

	/**
	 * Builds a full-width, untitled dialog with album, camera and cancel buttons that all share
	 * photoSourceClickListener.
	 */
	private void showPhotoSourceDialog() {
		photoSourceDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
		photoSourceDialog.requestWindowFeature(
				Window.FEATURE_NO_TITLE);
		photoSourceDialog.setContentView(R.layout.photo_source_dialog);
		photoSourceDialog.getWindow()
						 .setLayout(
								 ViewGroup.LayoutParams.MATCH_PARENT,
								 ViewGroup.LayoutParams.WRAP_CONTENT
						 );
		photoSourceDialog.findViewById(R.id.photo_source_album)
						 .setOnClickListener(
								 photoSourceClickListener);
		photoSourceDialog.findViewById(R.id.photo_source_camera)
						 .setOnClickListener(
								 photoSourceClickListener);
		photoSourceDialog.findViewById(R.id.cancel)
						 .setOnClickListener(photoSourceClickListener);
		TextView takePhotoText = (TextView) photoSourceDialog.findViewById(R.id.take_photo_text);
		// With four or more photos the dialog is built but never shown; only its label colour
		// changes.
		if (photos.size() >= 4) {
			takePhotoText.setTextColor(getResources().getColor(R.color.unit_already_set_color));

		} else {
			photoSourceDialog.show();
		}
	}

	/**
	 * One listener instance handles the album, camera and cancel buttons of every source dialog.
	 */
	private View.OnClickListener photoSourceClickListener =
			new BodyFatAscComparator(this);

	/**
	 * Only request code 2 is handled on success: a photo for the file at photoFilePath is added
	 * and the thumbnails refreshed. On cancel that file is deleted, whatever the request code.
	 */
	@Override
	public void onActivityResult(
			int requestCode, int resultCode, Intent data) {
		try {
			if (resultCode == Activity.RESULT_OK) {
				if (requestCode == 2) {
					// camera
					// photo
					DiaryPhoto photo = new DiaryPhoto();
					// The file path becomes a file Uri string, decoded so escaped characters are
					// stored as plain text.
					photo.setLocalUri(Uri.decode(
							Uri.fromFile(new File(photoFilePath))
								.toString()));
					photos.add(photo);
					refreshPhotos();
					scanMediaFile();
					Analytics.trackEvent(getActivity(),
										 Analytics.SCREEN_EDIT_DIARY, Analytics.EVENT_CATEGORY,
										 Analytics.EVENT_ACTION,
										 "preview_photo", null
					);
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				// when cancelled, also need delete created file
				// for
				// camera, because file have been created
				File file = new File(photoFilePath);
				// A null photoFilePath makes new File throw; the catch below logs it.
				if (file.exists()) {
					file.delete();
				}
				Analytics.trackEvent(getActivity(),
									 Analytics.SCREEN_EDIT_DIARY, Analytics.EVENT_CATEGORY,
									 Analytics.EVENT_ACTION,
									 "photo_cancel", null
				);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates an empty jpg in a fixed folder on external storage, making the folder if needed, and
	 * stores its path for onActivityResult and scanMediaFile.
	 */
	final File createImageFile() throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = timeStamp + "_";
		File storageDir = Environment.getExternalStoragePublicDirectory(
				"/H2/Health2Sync/");
		if (!storageDir.exists()) {
			storageDir.mkdirs();
		}
		// createTempFile adds random characters between prefix and suffix, so two photos taken
		// within the same second still get distinct files.
		File image = File.createTempFile(imageFileName, /* prefix */
		                                 ".jpg", /* suffix */
		                                 storageDir /* directory */
		);

		photoFilePath = image.getAbsolutePath();

		return image;
	}

	/**
	 * Broadcasts a media-scanner request for the file at photoFilePath so other apps can see the
	 * new photo.
	 */
	private void scanMediaFile() {
		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		File file = new File(photoFilePath);
		Uri contentUri = Uri.fromFile(file);
		mediaScanIntent.setData(contentUri);
		getActivity().sendBroadcast(mediaScanIntent);
	}

	/**
	 * Rebuilds every thumbnail from the current photo list and then sets the label and camera icon
	 * for friend view, no photos or the four-photo limit.
	 */
	final void refreshPhotos() {
		photoScrollView.removeAllViews();
		for (DiaryPhoto photo : photos) {
			ImageView photoThumbnailView = createPhotoThumbnail();
			String photoDisplayUrl = AppUtils.getThumbnailUrl(photo);
			// The DiaryPhoto is stored as the view tag so the thumbnail click listener can find
			// which photo was tapped.
			photoThumbnailView.setTag(photo);
			photoScrollView.addView(photoThumbnailView);
			ImageLoader.getInstance()
								   .displayImage(photoDisplayUrl,
											  photoThumbnailView, buildPhotoDisplayOptions(),
											  null
								   );
		}
		// Friend view always shows a fixed label and no camera icon.
		if (isFriendView) {
			takePhotoText.setText("Photos");
			takePhotoText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
			takePhotoText.setTextColor(
					getResources().getColor(R.color.base_text_color));
			cameraIconLayout.setVisibility(View.GONE);
		} else {
			if (photos.size() > 0) {
				takePhotoText.setText(getString(R.string.photo_text));
				takePhotoText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
				takePhotoText.setTextColor(
						getResources().getColor(R.color.base_text_color));
			} else {
				takePhotoText.setText(getString(R.string.take_photo));
				takePhotoText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
				takePhotoText.setTextColor(
						getResources().getColor(R.color.h2_green));
			}
			// The camera icon hides at four photos, the same limit used by isPhotoLimitReached and
			// showPhotoSourceDialog.
			if (photos.size() >= 4) {
				cameraIconLayout.setVisibility(View.GONE);
			} else {
				cameraIconLayout.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * Splits exercises: a type id of 0 becomes an icon in the scroll row, any other id goes into
	 * the list adapter. Duration also counts as exercise, and four cases pick which views show.
	 */
	private void refreshExercises() {
		exerciseScrollLayout.removeAllViews();
		boolean hasUserExercise = false;
		boolean hasExercise = false;
		if (entry != null && entry.getExercises() != null && entry.getExercises().length !=
				0) {
			// The adapter list is cleared only when the entry has exercises, so with none the list
			// keeps its earlier items.
			exercises.clear();
			for (ExerciseItem e : entry.getExercises()) {
				if (e != null) {
					if (e.getTypeId() != 0) {
						exercises.add(e);
						hasUserExercise = true;
					} else {
						exerciseScrollLayout.addView(createMoodImage(e.getIconResId()));
						hasExercise = true;
					}
				}
			}
			exerciseAdapter.notifyDataSetChanged();
		}
		// A non-zero duration is formatted into the text and counts as exercise even without any
		// exercise items.
		if (entry != null && entry.getExerciseDuration() != null && entry.getExerciseDuration()
																		.intValue() !=
				0) {
			durationText.setText(AppUtils.formatDuration(
					getActivity(),
					entry.getExerciseDuration()
						 .intValue()
			));
			hasExercise = true;
		} else {
			durationText.setText("");
		}
		if (hasUserExercise) {
			// The reference weight from UnitFormatter is passed with the exercise list to
			// CalorieFormatter; a null or -1 value hides the calories line.
			Float caloriesBurned = UnitFormatter.getReferenceWeight(entry);
			if (caloriesBurned != null &&
					caloriesBurned.floatValue() != -1f) {
				String textData =
						CalorieFormatter.format(caloriesBurned, exercises);
				caloriesBurnedTextView.setText(textData);
				caloriesBurnedTextView.setVisibility(View.VISIBLE);
			} else {
				caloriesBurnedTextView.setVisibility(View.GONE);
			}
		}
		// Both kinds show the icon row, border and list; list only hides the row; icons or
		// duration only hides list and calories; nothing hides the whole block in friend view or
		// shows the add prompt otherwise.
		if (hasUserExercise && hasExercise) {
			exerciseScrollView.setVisibility(View.VISIBLE);
			borderUnderExerciseScrollView.setVisibility(View.VISIBLE);
			exercisesListView.setVisibility(View.VISIBLE);
			addExerciseLayout.setVisibility(View.GONE);
		} else if (hasUserExercise) {
			exercisesListView.setVisibility(View.VISIBLE);
			borderUnderExerciseScrollView.setVisibility(View.GONE);
			exerciseScrollView.setVisibility(View.GONE);
			addExerciseLayout.setVisibility(View.GONE);
		} else if (hasExercise) {
			exerciseScrollView.setVisibility(View.VISIBLE);
			borderUnderExerciseScrollView.setVisibility(View.GONE);
			exercisesListView.setVisibility(View.GONE);
			caloriesBurnedTextView.setVisibility(View.GONE);
			addExerciseLayout.setVisibility(View.GONE);
		}
		//case: view diary entry friend view when no exercise
		else if (isFriendView) {
			exerciseDurationLayout.setVisibility(View.GONE);
		} else {
			exercisesListView.setVisibility(View.GONE);
			borderUnderExerciseScrollView.setVisibility(View.GONE);
			caloriesBurnedTextView.setVisibility(View.GONE);
			exerciseScrollView.setVisibility(View.GONE);
			addExerciseLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Moods present rebuild the icon row; none hides the whole mood block in friend view or shows
	 * the add prompt otherwise.
	 */
	private void refreshMoods() {
		if (entry != null && entry.getMoods() != null && entry.getMoods().length !=
				0) {
			addMoodLayout.setVisibility(View.GONE);
			moodScrollView.setVisibility(View.VISIBLE);
			// Views are cleared before adding so repeated loads do not duplicate icons.
			moodScrollLayout.removeAllViews();
			for (DiaryMood mood : entry.getMoods()) {
				moodScrollLayout.addView(createMoodImage(mood.getIconResId()));
			}
		} else {
			// case: view diary entry friend view when no mood
			if (isFriendView) {
				moodLayout.setVisibility(View.GONE);
			} else {
				moodScrollView.setVisibility(View.GONE);
				addMoodLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Shared image options: a loading placeholder, memory and disk caching, exact scaling and
	 * RGB_565 bitmaps, which use two bytes per pixel.
	 */
	private DisplayImageOptions buildPhotoDisplayOptions() {
		return new DisplayImageOptions.Builder().showImageOnLoading(
				R.drawable.loading_photo)
										  .resetViewBeforeLoading(false)
										  .cacheInMemory(true)
										  .cacheOnDisk(true)
										  .imageScaleType(ImageScaleType.EXACTLY)
										  .bitmapConfig(Bitmap.Config.RGB_565)
										  .build();
	}

	/**
	 * A 39dp square, centre-cropped thumbnail with an 8dp right gap, wired to the shared thumbnail
	 * click listener.
	 */
	private ImageView createPhotoThumbnail() {
		ImageView photoView = new ImageView(getActivity());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				AppUtils.dpToPx(getActivity(), 39),
				AppUtils.dpToPx(getActivity(), 39)
		);
		lp.rightMargin = AppUtils.dpToPx(getActivity(), 8);
		photoView.setLayoutParams(lp);
		photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		photoView.setOnClickListener(
				photoThumbnailClickListener);
		return photoView;
	}

	/**
	 * Used for both mood and exercise icons; the view is not clickable, so taps fall through to
	 * the row's own handler.
	 */
	private ImageView createMoodImage(int resourceId) {
		ImageView view = new ImageView(getActivity());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		lp.rightMargin = AppUtils.dpToPx(getActivity(), 8);
		view.setLayoutParams(lp);
		view.setImageResource(resourceId);
		view.setClickable(false);
		return view;
	}

	private View.OnClickListener photoThumbnailClickListener =
			new PhotoThumbnailClickListener(this);

	/**
	 * Opens a full-screen popup for one photo with close and delete controls; the delete control
	 * is hidden in friend view.
	 */
	private void showPhotoPopup(DiaryPhoto photoToExpand) {
		// Allows rotation while the popup is open; onConfigurationChanged then hides or shows the
		// popup content.
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		final Dialog photoPopupDialog = new Dialog(getActivity());
		photoPopupDialog.requestWindowFeature(
				Window.FEATURE_NO_TITLE);
		View view = View.inflate(getActivity(),
										 R.layout.photo_popup_layout, null);
		photoPopupDialog.setContentView(view);
		photoPopupDialog.getWindow()
						.setLayout(
								ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.FILL_PARENT
						);
		photoPopupDialog.getWindow()
						.setBackgroundDrawableResource(
								R.drawable.content_bg);
		progressLayout = (LinearLayout) photoPopupDialog.findViewById(
				R.id.layout_progressBar);
		progressBar = (ProgressBar) photoPopupDialog.findViewById(R.id.progressBar);

		popupPhotoLayout = (LinearLayout) photoPopupDialog.findViewById(
				R.id.popup_photo);
		photoDeleteLayout = (RelativeLayout) photoPopupDialog.findViewById(
				R.id.photoDelete_layout);
		photoDeleteLayout.setVisibility(View.VISIBLE);
		photoExpandView = (ImageView) photoPopupDialog.findViewById(
				R.id.photo_expand);
		// Matrix scale type is needed so updatePhotoMatrix can place the image through
		// setImageMatrix.
		photoExpandView.setScaleType(ImageView.ScaleType.MATRIX);

		photoExpandView.getViewTreeObserver()
					   .addOnGlobalLayoutListener(
							   new WeightTrendComparator(this));

		String photoUrl = AppUtils.getPhotoUrl(photoToExpand);
		// The photo loads through ImageLoader with the shared options, a loading listener that
		// receives the photo and a progress listener.
		ImageLoader.getInstance()
							   .displayImage(photoUrl, photoExpandView,
										  buildPhotoDisplayOptions(),
										  new BodyFatTrendComparator(
												  this,
												  photoToExpand
										  ),
										  new PtrRefreshHandler(this)
							   );
		ImageView photoDeleteImageView = (ImageView) photoPopupDialog.findViewById(R.id.photoDelete);
		if (isFriendView) {
			photoDeleteImageView.setVisibility(View.GONE);
		}
		photoPopupDialog.findViewById(R.id.close_photo)
						.setOnClickListener(new SyncSuccessCallback(this, photoPopupDialog));
		photoDeleteImageView.setOnClickListener(
				new SyncErrorCallback(this, photoToExpand,
									  photoPopupDialog
				)
		);
		// Cancelling the dialog, for example with back, goes through PopupCancelListener.
		photoPopupDialog.setOnCancelListener(
				new PopupCancelListener(this));

		photoPopupDialog.show();
	}

	/**
	 * Landscape hides the popup photo and delete layouts when they are shown; portrait shows them
	 * again. Both first check that a popup was built.
	 */
	@Override
	public void onConfigurationChanged(
			Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation ==
				Configuration.ORIENTATION_LANDSCAPE) {
			orientation = Configuration.ORIENTATION_LANDSCAPE;
			if (popupPhotoLayout != null &&
					popupPhotoLayout.isShown()) {
				popupPhotoLayout.setVisibility(View.INVISIBLE);
			}
			if (photoDeleteLayout != null &&
					photoDeleteLayout.isShown()) {
				photoDeleteLayout.setVisibility(View.INVISIBLE);
			}
		} else {
			orientation = Configuration.ORIENTATION_PORTRAIT;
			if (popupPhotoLayout != null &&
					!popupPhotoLayout.isShown()) {
				popupPhotoLayout.setVisibility(View.VISIBLE);
			}
			if (photoDeleteLayout != null &&
					!photoDeleteLayout.isShown()) {
				photoDeleteLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Fits the image inside the view keeping its aspect ratio and centres it.
	 */
	final void updatePhotoMatrix() {
		float scalex = (float) viewWidth / imageWidth;
		float scaley = (float) viewHeight / imageHeight;
		// The smaller scale wins: a 2000x1000 image in a 1080x1920 view gives 0.54 against 1.92,
		// so 0.54. A zero image size gives an infinite scale under float division.
		imageScale = scalex <= scaley ? scalex : scaley;
		RectF fromRect = new RectF(0, 0, imageWidth, imageHeight);
		RectF toRect = new RectF(0, 0, viewWidth, viewHeight);
		imageMatrix.setRectToRect(
				fromRect, toRect, Matrix.ScaleToFit.CENTER);
		photoExpandView.setImageMatrix(imageMatrix);
	}

	/**
	 * Shows three options (insulin, oral, both) in a list dialog; item and cancel listeners both
	 * receive the dialog instance.
	 */
	private void showMedicationTypeDialog() {
		final Dialog optionsDialog = new Dialog(getActivity());
		optionsDialog.requestWindowFeature(
				Window.FEATURE_NO_TITLE);
		View dialogView = View.inflate(getActivity(),
											   R.layout.h2_dialog_options_layout,
											   null
		);
		TextView title = (TextView) dialogView.findViewById(
				R.id.option_list_title_text);
		LinearLayout titleLayout = (LinearLayout) dialogView.findViewById(
				R.id.option_title_layout);
		ListView optionListView = (ListView) dialogView.findViewById(
				R.id.option_listview);
		title.setText(getString(R.string.type_of_medication_text));
		titleLayout.setVisibility(View.VISIBLE);
		optionListView.setAdapter(new DialogOptionsAdapter(
				getActivity(), R.layout.h2_dialog_options_row,
				buildMedicationOptions()
		)
		);

		optionListView.setOnItemClickListener(
				new BodyFatCallback(this, optionsDialog));

		TextView cancel = (TextView) dialogView.findViewById(
				R.id.cancel_option_text);
		cancel.setOnClickListener(
				new WeightCallback(this, optionsDialog));

		optionsDialog.setContentView(dialogView);
		optionsDialog.getWindow()
					 .setLayout(ViewGroup.LayoutParams.FILL_PARENT,
										ViewGroup.LayoutParams.WRAP_CONTENT
					 );
		optionsDialog.show();
	}

	/**
	 * Saving is handed to SaveEntryTask, which receives this fragment and the activity.
	 */
	private void saveEntry(DiaryEntry entry) {
		SaveEntryTask saveTask = new SaveEntryTask(this,
													  getActivity()
		);
		saveTask.save(entry);
	}

	/**
	 * Returns true and shows an alert when AppUtils finds a nearby record; the current id is
	 * passed along with the time and value.
	 */
	private boolean isDuplicateRecord(Date newEntryTime,  Float recordWeight, Long currentEntryId) {
		// The constant 10 is passed as the nearby window used by hasNearbyRecord.
		if (AppUtils.hasNearbyRecord(newEntryTime, 10, recordWeight,
								currentEntryId)) {
			DialogUtils.showAlertDialog(getActivity(), 0,
								   getString(
										   R.string.duplicated_manual_record), R.string.close,
								   null
			);
			return true;
		}
		return false;
	}

	/**
	 * Three options, all with id 0, so the item's position in the list tells them apart.
	 */
	private List<DialogOption> buildMedicationOptions() {
		List<DialogOption> options = new ArrayList<DialogOption>();
		options.add(
				new DialogOption(0, getString(R.string.select_insulin_title)));
		options.add(
				new DialogOption(0, getString(R.string.select_oral_title)));
		options.add(new DialogOption(0, getString(R.string.both_text)));
		return options;
	}

	/**
	 * Kept after first use so that reopening the picker starts from the last choice.
	 */
	DateTimePickerDialog dateTimePicker;

	/**
	 * The first time, the picker starts at the entry's time shifted by its zone offset; later it
	 * starts from the previous picker's calendar.
	 */
	private void showTimePicker() {
		Calendar calendar = Calendar.getInstance(Locale.US);
		if (dateTimePicker == null) {
			long timeZoneOffset = 0;
			if (entry.timeZoneMinutes != null) {
				timeZoneOffset = entry.timeZoneMinutes;
			} else {
				timeZoneOffset = TimeZone.getDefault()
										 .getRawOffset() / (60 * 1000);
			}
			// Same shift as in loadEntry: the stored or device offset in minutes turned into
			// negative milliseconds.
			Date d = DateUtils.parseWithOffset(entry.recordedAt,
															   -1 * timeZoneOffset * 60 *
																	   1000
			);
			// Formatting and parsing with a date and time pattern keeps the full date; on a parse
			// error the current time is used.
			SimpleDateFormat format =
					new SimpleDateFormat("yyyy-MM-dd " + AppUtils.getTimePattern(true) + ":ss");
			Date date = new Date();
			try {
				// This formats and parses with a date and time pattern, so the date is kept too.
				// On a parse error the current time is used.
				String formatedDate = DateUtils.format(d,
																	 new SimpleDateFormat("yyyy-MM-dd " +
																			 AppUtils.getTimePattern(
																					 true) + ":ss"));
				date = format.parse(formatedDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			calendar.setTime(date);
		} else {
			calendar = dateTimePicker.getCalendar();
		}

		// A new dialog is created each time, with the Calendar built above and DateTimeSetListener
		// as callback.
		dateTimePicker = new DateTimePickerDialog(getActivity(),
														 calendar,
														 new DateTimeSetListener(this),
														 Analytics.SCREEN_EDIT_DIARY
		);
		dateTimePicker.show();
	}

	/**
	 * Writes the form into the working entry and returns that same object. Glucose and time are
	 * written only for absent or manual glucose; each other field becomes -1 when empty or
	 * unparsable. Any other exception is logged and the partly updated entry is still returned.
	 */
	final DiaryEntry collectEntryFromForm() {
		if (entry != null) {
			try {
				// Device readings keep both their glucose value and record time untouched.
				if (entry.getGlucose()
						 .floatValue() == -1f || (entry.getManualInput() != null && entry.getManualInput())) {
					if (!glucoseValueEdit.getText()
										 .toString()
										 .trim()
										 .isEmpty()) {
						entry.setGlucose(Float.valueOf(
								AppUtils.parseNumber(
										glucoseValueEdit.getText()
														.toString()
								)));
					} else {
						// An empty glucose field stores -1, which loadEntry and postRecordEvent
						// read as no glucose.
						entry.setGlucose(-1f);
					}

					// Without a picker the record time is rewritten unchanged from the entry's own
					// date.
					long time = entry.getRecordDate().getTime();
					if (dateTimePicker != null) {

						// Long literals keep the minute-to-millisecond conversion in long
						// arithmetic; the difference between the picked date's offset and the
						// entry's offset becomes milliseconds.
						long diff = 1l * 60l * 1000l * Math.abs(
								DateUtils.getOffsetMinutes(dateTimePicker.getSelectedDate()) -
										entry.getTimeZoneOffset());

						// Example: picked offset 480 and entry offset 540 give diff 60 min =
						// 3600000 ms; -480 > -540 holds, so 3600000 ms is added to the picked
						// time, while the reverse case subtracts it.
						if (1l * -1 * DateUtils.getOffsetMinutes(dateTimePicker.getSelectedDate()) >
								1l * -1 * entry.getTimeZoneOffset()) {
							time =
									dateTimePicker.getSelectedDate()
												  .getTime() + diff;
						} else {
							time = dateTimePicker.getSelectedDate()
												 .getTime() -
									diff;
						}
					}
					entry.setRecordTime(DateConverter.toRecordTime(new Date(time)));
				}
				if (!systolicValueEdit.getText()
									  .toString()
									  .trim()
									  .isEmpty()) {
					try {
						entry.setSystolic(Float.valueOf(
								AppUtils.parseNumber(
										systolicValueEdit.getText()
														 .toString()
								)));
					} catch (ParseException e) {
						e.printStackTrace();
						entry.setSystolic(-1f);
					}
				} else {
					entry.setSystolic(-1f);
				}
				if (!diastolicValueEdit.getText()
									   .toString()
									   .trim()
									   .isEmpty()) {
					try {
						entry.setDiastolic(Float.valueOf(
								AppUtils.parseNumber(
										diastolicValueEdit.getText()
														  .toString()
								)));
					} catch (ParseException e) {
						e.printStackTrace();
						entry.setDiastolic(-1f);
					}
				} else {
					entry.setDiastolic(-1f);
				}

				if (!pulseValueEdit.getText()
								   .toString()
								   .trim()
								   .isEmpty()) {
					try {
						// The cast truncates, so a pulse of 72.9 is stored as 72.
						entry.setPulse(Integer.valueOf(
								(int) AppUtils.parseNumber(
										pulseValueEdit.getText()
													  .toString()
								)));
					} catch (ParseException e) {
						e.printStackTrace();
						entry.setPulse(-1);
					}
				} else {
					entry.setPulse(-1);
				}

				if (!weightValueEdit.getText()
									.toString()
									.trim()
									.isEmpty()) {
					try {
						float userInputWeight = AppUtils.parseNumber(
								weightValueEdit.getText()
											   .toString()
						);
						// Pounds are divided by 2.20462262 and rounded to two decimals, so 150 lb
						// is stored as 68.04; base weight receives the same value.
						if (UserSettings.getUnitSettings()
										.getWeightUnit()
										.equals("lb")) {
							userInputWeight = AppUtils.round(
									userInputWeight / 2.20462262,
									2
							);
						}
						entry.setWeight(
								Float.valueOf(userInputWeight));
						entry.setBaseWeight(Float.valueOf(userInputWeight));
					} catch (ParseException e) {
						e.printStackTrace();
						entry.setWeight(-1f);
					}
				} else {
					entry.setWeight(-1f);
				}
				if (!bodyFatValueEdit.getText()
									 .toString()
									 .trim()
									 .isEmpty()) {
					try {
						entry.setBodyFat(
								Float.valueOf(
										AppUtils.parseNumber(
												bodyFatValueEdit.getText()
																.toString()
										)));
					} catch (ParseException e) {
						e.printStackTrace();
						entry.setBodyFat(-1f);
					}
				} else {
					entry.setBodyFat(-1f);
				}

				// The user's glucose unit is stored only with a glucose value; otherwise the unit
				// is cleared.
				if (entry.glucose.floatValue() != -1) {
					entry.glucoseUnit = UserSettings.getUnitSettings().getGlucoseUnit();
				} else {
					entry.glucoseUnit = "";
				}

				// Setting the photo list last means every sub-screen and the save see photos added
				// on this screen.
				entry.setPhotos(photos);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return entry;
	}

	/**
	 * Asks before deleting; DeleteConfirmListener and DeleteCancelListener handle the answers.
	 */
	private void confirmDelete() {
		DialogUtils.showConfirmDialog(getActivity(), 0,
							   getString(
									   R.string.confirm_delete_diary),
							   R.string.cancel,
							   new DeleteCancelListener(this), R.string.yes,
							   new DeleteConfirmListener(this)
		);
	}

	/**
	 * One focus listener shared by all six measurement fields.
	 */
	private View.OnFocusChangeListener focusChangeListener =
			new FocusChangeHandler(this);

	/**
	 * Gathers every error into one newline-separated message and shows it in one alert; returns
	 * true only when no error was found.
	 */
	private boolean validateInputs() {

		StringBuffer errorMessage = new StringBuffer("");
		ValidationResult glucoseResult = glucoseFilter.validate(glucoseValueEdit.getText().toString());
		String glucoseErrorMessage = glucoseResult.getMessage();

		// Only the two out-of-range results and the pattern mismatch add a glucose error; every
		// other result passes.
		switch (glucoseResult) {
			case OutofRangeMgdl:
				errorMessage = appendError(errorMessage,
												   glucoseErrorMessage
				);
				break;
			case OutofRangeMmol:
				errorMessage = appendError(errorMessage,
												   glucoseErrorMessage
				);
				break;
			case PatternNotMatch:
				errorMessage = appendError(errorMessage,
												   glucoseErrorMessage
				);
				break;
			default:
				break;
		}
		// Blood pressure needs both values or neither: exactly one empty field adds the
		// missing-value error.
		if ((TextUtils.isEmpty(systolicValueEdit.getText()
												.toString()) || TextUtils.isEmpty(
				diastolicValueEdit.getText()
								  .toString())) && (!TextUtils.isEmpty(
				systolicValueEdit.getText()
								 .toString()) || !TextUtils.isEmpty(
				diastolicValueEdit.getText()
								  .toString()))) {
			errorMessage = appendError(
					errorMessage,
					H2Application.getInstance()
								 .getString(
										 R.string.new_entry_bp_missing_error));
		}
		// Each remaining validator adds its message when its result is anything other than OK.
		ValidationResult systolicResult = systolicFilter.validate(systolicValueEdit.getText().toString());
		if (systolicResult != ValidationResult.OK) {
			errorMessage =
					appendError(errorMessage, systolicResult.getMessage());
		}

		ValidationResult diastolicResult = diastolicFilter.validate(diastolicValueEdit.getText().toString());
		if (diastolicResult != ValidationResult.OK) {
			errorMessage =
					appendError(errorMessage, diastolicResult.getMessage());
		}

		ValidationResult pulseResult = pulseFilter.validate(pulseValueEdit.getText().toString());
		if (pulseResult != ValidationResult.OK) {
			errorMessage = appendError(errorMessage, pulseResult.getMessage());
		}

		ValidationResult weightResult = weightFilter.validate(weightValueEdit.getText().toString());
		if (weightResult != ValidationResult.OK) {
			errorMessage = appendError(errorMessage,
											   weightResult.getMessage()
			);
		}

		ValidationResult bodyFatResult = bodyFatFilter.validate(bodyFatValueEdit.getText().toString());
		if (bodyFatResult != ValidationResult.OK) {
			errorMessage = appendError(errorMessage,
											   bodyFatResult.getMessage()
			);
		}

		// The order check runs only when both values passed validation; a parse failure here is
		// only logged.
		if (systolicResult == ValidationResult.OK &&
				diastolicResult == ValidationResult.OK) {
			try {
				float systolic = AppUtils.parseNumber(
						systolicValueEdit.getText()
										 .toString());
				float diastolic = AppUtils.parseNumber(
						diastolicValueEdit.getText()
										  .toString());
				// Systolic below diastolic, such as 70 over 90, adds an error; equal values pass.
				if (systolic < diastolic) {
					errorMessage = appendError(
							errorMessage, getString(
									R.string.new_entry_bp_diastolic_ht_systolic));
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		if (TextUtils.isEmpty(errorMessage.toString())) {
			return true;
		}
		DialogUtils.showAlertDialog(getActivity(), 0,
							   errorMessage.toString(), R.string.close, null
		);
		return false;
	}

	/**
	 * Adds a newline before every error except the first, so messages stack one per line.
	 */
	private StringBuffer appendError(
			StringBuffer errorMessage, String error) {
		if (!TextUtils.isEmpty(errorMessage.toString())) {
			errorMessage.append("\n");
		}
		return errorMessage.append(error);
	}

	/**
	 * Posts which measurement type was recorded: glucose wins over blood pressure, which wins over
	 * weight, and an entry with none of them still reports glucose.
	 */
	private void postRecordEvent() {
		MeasureType eventType = MeasureType.GLUCOSE;
		if (entry != null) {
			// Reads the entry field, which Done just filled through collectEntryFromForm.
			if (entry.getGlucose()
					 .floatValue() != -1f) {
				eventType = MeasureType.GLUCOSE;
			} else if (entry.getSystolic()
							.floatValue() != -1f || entry.getDiastolic()
														 .floatValue() != -1f ||
					entry.getPulse()
							 .intValue() != -1) {
				eventType = MeasureType.PRESSURE;
			} else if (entry.getWeight()
							.floatValue() != -1f || entry.getBodyFat()
															.floatValue() != -1f) {
				eventType = MeasureType.WEIGHT;
			}
		}
		EventBus.getDefault()
				.post(new EntryTypeEvent(eventType));
	}

	/**
	 * Each new-feature badge shows until UserSettings reports the matching feature as seen.
	 */
	private void refreshExerciseIndicator() {
		if (UserSettings.isExerciseFeatureSeen()) {
			exerciseNewIndicator.setVisibility(View.GONE);
		} else {
			exerciseNewIndicator.setVisibility(View.VISIBLE);
		}
	}

	private void refreshFoodIndicator() {
		if (UserSettings.isFoodFeatureSeen()) {
			foodNewIndicator.setVisibility(View.GONE);
		} else {
			foodNewIndicator.setVisibility(View.VISIBLE);
		}
	}

	private void refreshMoodIndicator() {
		if (UserSettings.isMoodFeatureSeen()) {
			moodNewIndicator.setVisibility(View.GONE);
		} else {
			moodNewIndicator.setVisibility(View.VISIBLE);
		}
	}

}
