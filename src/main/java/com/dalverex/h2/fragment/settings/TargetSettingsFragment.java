/*
 * Shows and edits the user's health targets: glucose, blood pressure and pulse ranges, weight and
 * body-fat ranges and goals, daily steps and weekly exercise minutes. Settings are fetched through
 * SettingsRepository once the activity is created, copied into per-category fields and then drawn
 * by refreshViews. Range rows open a range dialog, and its result comes back through onDoneClicked
 * under a string tag that picks the field to update. Goal rows instead hand a settings snapshot to
 * EditGoalFragment. On back, the in-memory settings are compared with the persisted copy and saved
 * only when something differs, and a SettingsChangedEvent from the event bus reloads the persisted
 * copy.
 */
package com.dalverex.h2.fragment.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalverex.h2.H2Application;
import com.dalverex.h2.goals.GoalsPageSource;
import com.dalverex.h2.util.A1cValueFormatter;
import com.dalverex.h2.revamp.fragment.BaseFragment;
import com.h2.baselib.preference.ContextHolder;
import com.h2.customview.ToolbarView;
import com.h2.diary.data.enums.DiaryEventType;
import com.h2.diary.event.DiaryEvent;
import com.h2.dialog.RangeDialogs;
import com.h2.dialog.alert.InvalidInputDialog;
import com.h2.dialog.bottomsheet.RangeBottomSheetDialog;
import com.h2.events.settings.SettingsChangedEvent;
import com.h2.userinfo.data.SettingsRepository;
import com.h2.userinfo.data.model.TargetRange;
import com.h2.userinfo.data.model.UserSettings;
import com.h2.userinfo.data.source.local.SettingsLocalDataSource;
import com.h2.userinfo.data.source.remote.SettingsRemoteDataSource;
import com.h2.utils.ResourceStringUtils;
import com.h2.utils.UnitStringUtils;
import com.evvezo.android.h2syncapp.R;

import d.aa;

import h2.com.basemodule.analytics.Analytics;
import h2.com.basemodule.sync.data.unit.WeightUnitNames;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener of every range dialog it opens, so onDoneClicked is the single return path
 * for range edits.
 */
public class TargetSettingsFragment extends BaseFragment implements RangeBottomSheetDialog.OnDoneClickListener {

    @BindView(R.id.txt_before_meal_blood_glucose_value)
    TextView beforeMealGlucoseTextView;

    @BindView(R.id.txt_after_meal_blood_glucose_value)
    TextView afterMealGlucoseTextView;

    @BindView(R.id.txt_bedtime_blood_glucose_value)
    TextView bedtimeGlucoseTextView;

    @BindView(R.id.txt_systolic_blood_pressure)
    TextView systolicBloodPressureTextView;

    @BindView(R.id.txt_diastolic_blood_pressure)
    TextView diastolicBloodPressureTextView;

    @BindView(R.id.txt_pulse)
    TextView pulseTextView;

    @BindView(R.id.txt_weight_range_unit)
    TextView weightRangeUnitTextView;

    @BindView(R.id.txt_weight_range)
    TextView weightRangeTextView;

    @BindView(R.id.txt_weight_goal)
    TextView weightGoalTextView;

    @BindView(R.id.txt_weight_goal_unit)
    TextView weightGoalUnitTextView;

    @BindView(R.id.txt_body_fat_range_unit)
    TextView bodyFatRangeUnitTextView;

    @BindView(R.id.txt_body_fat_range)
    TextView bodyFatRangeTextView;

    @BindView(R.id.txt_body_fat_goal)
    TextView bodyFatGoalTextView;

    @BindView(R.id.txt_body_fat_goal_unit)
    TextView bodyFatGoalUnitTextView;

    @BindView(R.id.layout_daily_step_goal)
    LinearLayout mDailyStepsLayout;

    @BindView(R.id.txt_daily_step_goal)
    TextView mDailyStepsGoalTextView;

    @BindView(R.id.txt_daily_step_goal_unit)
    TextView mDailyStepsGoalUnitTextView;

    @BindView(R.id.txt_title_exercise)
    TextView mExerciseTitleTextView;

    @BindView(R.id.layout_weekly_exercise_goal)
    LinearLayout mWeeklyExerciseGoalLayout;

    @BindView(R.id.txt_weekly_exercise_goal)
    TextView mWeeklyExerciseGoalTextView;

    @BindView(R.id.txt_weekly_exercise_goal_unit)
    TextView mWeeklyExerciseGoalUnitTextView;

    @BindView(R.id.bottom_button_layout)
    View mBottomButtonLayout;

    @BindView(R.id.bottom_button)
    Button mBottomButton;

    @BindView(R.id.ll_glucose)
    LinearLayout mLlGlucose;

    @BindView(R.id.ll_pressure)
    LinearLayout mLlPressure;

    @BindView(R.id.ll_weight)
    LinearLayout mLlWeight;

    @BindView(R.id.ll_exercise)
    LinearLayout mLlExercise;

    /**
     * Settings the screen loaded and that saveChangesIfModified sends to the repository; it is the
     * side compared against the persisted copy.
     */
    private UserSettings userSettings;

    /**
     * Built in onActivityCreated only when a Context exists; loadSettings and
     * saveChangesIfModified both call it, so both depend on that having happened.
     */
    private SettingsRepository settingsRepository;

    /**
     * Per-category caches taken from userSettings' target range in loadSettings and in the event
     * handler; onDoneClicked writes dialog results into these objects.
     */
    private TargetRange.Glucose glucoseRange;
    private TargetRange.Pressure pressureRange;
    private TargetRange.Weight weightRange;
    /**
     * A value of 0 in either count means no goal is set and is shown as the please-enter text.
     */
    private int dailySteps;
    private int weeklyExerciseMinutes;

    /**
     * 0 selects the mg/dL dialog tags, and any other value selects the mmol tags.
     */
    private int glucoseUnit;
    /**
     * Read from the entry_type argument; 1 and 2 each pick a toolbar style and a finish animation,
     * while -1 or any other value leaves both at their defaults.
     */
    private int entryType = -1;

    // entry point to this fragment
    @Nullable private GoalsPageSource.MeasurementType measurementType;

    // for holding selected view Id if a view is selected/clicked by user
    private int selectedViewId = -1;

    /**
     * Registers with the event bus here and unregisters in onDestroy, so SettingsChangedEvent is
     * received for the fragment's whole lifetime. The page argument is read before any view exists
     * so that applyPageVisibility can use it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        readPageArgument();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Binding must come before anything touches the @BindView fields. The exercise title and
        // rows are forced visible here, but applyPageVisibility may still hide their container
        // afterwards.
        View v = inflater.inflate(R.layout.fragment_target_settings, container, false);
        ButterKnife.bind(this, v);

        mExerciseTitleTextView.setVisibility(View.VISIBLE);
        mDailyStepsLayout.setVisibility(View.VISIBLE);
        mWeeklyExerciseGoalLayout.setVisibility(View.VISIBLE);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after binding, so the section containers exist; which ones are hidden depends on
        // measurementType, read in onCreate.
        applyPageVisibility();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // entry_type is read only here, so it stays -1 until the activity is created; setupToolbar
        // and onBackPressed both branch on it.
        Bundle argument = getArguments();
        if (argument != null && argument.containsKey("entry_type")) {
            entryType = argument.getInt("entry_type");
        }

		if (getContext() != null){
			settingsRepository = new SettingsRepository(new SettingsRemoteDataSource(), new SettingsLocalDataSource(new ContextHolder(getContext())));
			// Fetches settings asynchronously, so the rows stay unfilled until this callback fills
			// userSettings and loadSettings copies and draws everything. The lambda returns null
			// to satisfy the callback's declared return type.
			settingsRepository.getUserSettings(true, appSettings -> {
				onUserSettingsLoaded(argument, appSettings);
				return null;
			});
		}
    }

	/**
	 * Stores the fetched settings, then reloads from the same argument bundle; loadSettings may
	 * replace userSettings again with the bundle's USER_SETTING or the locally stored copy.
	 */
	private aa onUserSettingsLoaded(Bundle argument, UserSettings userSettings1){
    	this.userSettings = userSettings1;
    	loadSettings(argument);
    	return null;
	}

    /**
     * Reloads from the given bundle; settingsRepository must already exist, because loadSettings
     * reads the glucose unit through it.
     */
    @Override
    public void restoreSettings(Bundle argument) {
        super.restoreSettings(argument);
        loadSettings(argument);
    }

    /**
     * Picks the source in this order: a serialized USER_SETTING in the bundle wins; otherwise the
     * locally stored settings are read; with no Context, whatever userSettings already holds is
     * kept. userSettings must be non-null by this point, since its target range is read right
     * after. The fields are filled before refreshViews because that method reads them rather than
     * the target range.
     */
    private void loadSettings(Bundle argument) {
        if (argument != null && argument.containsKey("USER_SETTING")) {
            userSettings = (UserSettings) argument.getSerializable("USER_SETTING");
        }
        else {
			if (getContext() != null){
				ContextHolder holder = new ContextHolder(getContext());
				userSettings = holder.getUserSettings();
			}
        }

        glucoseRange = userSettings.getTargetRange().getGlucose();
        pressureRange = userSettings.getTargetRange().getPressure();
        weightRange = userSettings.getTargetRange().getWeight();
        dailySteps = userSettings.getTargetRange().getDailySteps();
        weeklyExerciseMinutes = userSettings.getTargetRange().getWeeklyExerciseMinutes();
        // The glucose unit comes from the repository rather than the bundle, and it decides which
        // dialog tags onEditRangeClicked uses.
        glucoseUnit = settingsRepository.getGlucoseUnit();

        refreshViews();
    }

    @Override
    public void onStart() {

        // The screen name depends on measurementType, so analytics records which section the
        // screen was opened for.
        Analytics.getInstance().screenView().setScreenName(getScreenName()).send(getContext());

        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Redraws every row from the cached fields. A zero stands for "not set" and shows the
     * please-enter string instead of a number, and unit labels are set only when there is a value.
     * Weight values pass through the *BySetting getters with userSettings, so they appear in the
     * user's weight unit.
     */
    private void refreshViews() {
        refreshGlucoseViews(glucoseRange);

        systolicBloodPressureTextView.setText(formatRange(pressureRange.getSystolicFrom(), pressureRange.getSystolicTo()));
        diastolicBloodPressureTextView.setText(formatRange(pressureRange.getDiastolicFrom(), pressureRange.getDiastolicTo()));
        pulseTextView.setText(formatRange(pressureRange.getPulseFrom(), pressureRange.getPulseTo()));

        final String weightUnitName = UnitStringUtils.getWeightUnitName(userSettings.getWeightUnit());
        // Either end being 0 counts as unset, so a stored range of 0 to 70 shows please-enter
        // rather than numbers.
        if(weightRange.getWeightFrom() == 0 || weightRange.getWeightTo() == 0)
            weightRangeTextView.setText(getString(R.string.please_enter));
        else {
            weightRangeTextView.setText(formatRange(weightRange.getWeightLowBySetting(userSettings),
                    weightRange.getWeightHighBySetting(userSettings)));
            weightRangeUnitTextView.setText(weightUnitName);
        }

        if(weightRange.getWeightGoal() == 0)
            weightGoalTextView.setText(getString(R.string.please_enter));
        else {
            weightGoalTextView.setText(A1cValueFormatter.format(weightRange.getWeightGoalBySetting(userSettings)));
            weightGoalUnitTextView.setText(weightUnitName);
        }

        if(weightRange.getBodyFatGoal() == 0)
            bodyFatGoalTextView.setText(getString(R.string.please_enter));
        else {
            bodyFatGoalTextView.setText(A1cValueFormatter.format(weightRange.getBodyFatGoal()));
            bodyFatGoalUnitTextView.setText(getString(R.string.bodyfat_unit));
        }
        // The body-fat range has no zero check and is always drawn as a range.
        bodyFatRangeTextView.setText(formatRange(weightRange.getBodyFatFrom(), weightRange.getBodyFatTo()));

        // Steps and minutes are grouped by the default locale's number format, e.g. 10000 becomes
        // 10,000 in an English locale; a zero shows please-enter and clears the unit label.
        mDailyStepsGoalTextView.setText(dailySteps != 0 ? (NumberFormat.getNumberInstance(Locale.getDefault()).format
                (dailySteps)) : getString(R.string.please_enter));
        mDailyStepsGoalUnitTextView.setText(dailySteps != 0 ? ResourceStringUtils.getString(R.string.steps) : "");

        mWeeklyExerciseGoalTextView.setText(weeklyExerciseMinutes != 0 ? (NumberFormat.getNumberInstance(Locale.getDefault()).format
                (weeklyExerciseMinutes)) : getString(R.string.please_enter));
        mWeeklyExerciseGoalUnitTextView.setText(weeklyExerciseMinutes != 0 ? ResourceStringUtils.getString(R.string.mins) : "");
    }

    private void refreshGlucoseViews(TargetRange.Glucose glucoseRange) {
        // A null glucose range leaves the three glucose rows as they are.
        if (glucoseRange == null) {
            return;
        }

        beforeMealGlucoseTextView.setText(formatRange(glucoseRange.getBeforeMealFrom(), glucoseRange.getBeforeMealTo()));
        afterMealGlucoseTextView.setText(formatRange(glucoseRange.getAfterMealFrom(), glucoseRange.getAfterMealTo()));
        bedtimeGlucoseTextView.setText(formatRange(glucoseRange.getBedtimeFrom(), glucoseRange.getBedtimeTo()));
    }

    @Override
    public void setupToolbar() {

        // Resets first so that toolbar state from an earlier screen does not carry over.
        toolbarView.reset();
        toolbarView.setMode(ToolbarView.ToolbarMode.TITLE);

        // entryType 1 shows a back icon and the goals title; 2 hides the back icon and puts the
        // done text in the title slot with a centered info title; any other value keeps only the
        // reset state.
        if (entryType == 1) {
            toolbarView.showBackIcon(true);
            toolbarView.setTitle(getString(R.string.settings_goals_title));
        } else if (entryType == 2) {
            toolbarView.showBackIcon(false);
            toolbarView.setTitle(H2Application.getInstance().getString(R.string.done));
            toolbarView.setCenterTitle(getString(R.string.goals_info_title));
        }

        // The right button opens an explanation screen for the three single-measurement pages,
        // passing the type, and an options screen otherwise; entry_type is forwarded in both
        // cases.
        toolbarView.showRightButton(true, view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("entry_type", entryType);

            if (measurementType == GoalsPageSource.MeasurementType.BLOOD_GLUCOSE ||
                    measurementType == GoalsPageSource.MeasurementType.BLOOD_PRESSURE ||
                    measurementType == GoalsPageSource.MeasurementType.WEIGHT) {

                bundle.putSerializable("type", measurementType);
                openFragment(TargetRangeExplanationFragment.class.getName(), bundle);
            } else
                openFragment(TargetRangeInfoOptionsFragment.class.getName(), bundle);
        });
    }

    @OnClick({R.id.layout_before_meal_blood_glucose, R.id.layout_after_meal_blood_glucose,
            R.id.layout_bedtime_meal_blood_glucose, R.id.layout_systolic_blood_pressure,
            R.id.layout_diastolic_blood_pressure, R.id.layout_pulse, R.id.layout_weight_range,
            R.id.layout_body_fat_range, R.id.layout_body_fat_goal, R.id.layout_weight_goal,
            R.id.layout_daily_step_goal, R.id.layout_weekly_exercise_goal})
    public void onClick(View view) {

        // The id is stored before branching because onEditRangeClicked reads this field instead of
        // taking a parameter.
        selectedViewId = view.getId();

        // Range rows go through the range dialog. Each goal row opens EditGoalFragment under its
        // own bundle key, with a snapshot from buildEditedSettings so that range edits not yet
        // saved are carried along.
        switch (view.getId()) {
            case R.id.layout_before_meal_blood_glucose:
            case R.id.layout_after_meal_blood_glucose:
            case R.id.layout_bedtime_meal_blood_glucose:
            case R.id.layout_systolic_blood_pressure:
            case R.id.layout_diastolic_blood_pressure:
            case R.id.layout_pulse:
            case R.id.layout_weight_range:
            case R.id.layout_body_fat_range:
                onEditRangeClicked();
                break;

            case R.id.layout_body_fat_goal : {

                Bundle bundle = new Bundle();
                bundle.putSerializable("edit_body_fat", buildEditedSettings());
                openFragment(EditGoalFragment.class.getName(), bundle);

                break;
            }
            case R.id.layout_daily_step_goal : {

                Bundle bundle = new Bundle();
                bundle.putSerializable("edit_daily_steps", buildEditedSettings());
                openFragment(EditGoalFragment.class.getName(), bundle);

                break;
            }
            case R.id.layout_weekly_exercise_goal : {

                Bundle bundle = new Bundle();
                bundle.putSerializable("edit_weekly_exercise_time", buildEditedSettings());
                openFragment(EditGoalFragment.class.getName(), bundle);

                break;
            }
            case R.id.layout_weight_goal : {

                Bundle bundle = new Bundle();
                bundle.putSerializable("edit_weight", buildEditedSettings());
                openFragment(EditGoalFragment.class.getName(), bundle);

                break;
            }
        }
    }

    @Override
    public boolean onBackPressed() {

        // Saving runs before the activity finishes, while the Context is still available.
        // entryType 1 finishes with no animation and 2 with a slide-down exit. True is returned
        // for every entryType, so back is consumed even when the activity is not finished.
        saveChangesIfModified();
        if (entryType == 1) {
            getActivity().finish();
            getActivity().overridePendingTransition(0, 0);
        } else if (entryType == 2) {
            getActivity().finish();
            getActivity().overridePendingTransition(0, R.anim.slide_down);

        }
        return true;
    }

    /**
     * Returns one analytics name for each single-measurement page, and a general name when
     * measurementType is null or any other type.
     */
    public String getScreenName() {

        if (measurementType == GoalsPageSource.MeasurementType.BLOOD_GLUCOSE)
            return "BG_Settings_Goals";
        else if (measurementType == GoalsPageSource.MeasurementType.BLOOD_PRESSURE)
            return "BP_Settings_Goals";
        else if (measurementType == GoalsPageSource.MeasurementType.WEIGHT)
            return "Weight_Settings_Goals";
        else
            return "Target_Settings";
    }

    /**
     * Maps the stored row id to a dialog tag, a title and the current range. onDoneClicked later
     * switches on the same tag, so the tags here and there must match. A -1 id means no row has
     * been selected yet.
     */
    private void onEditRangeClicked() {
        if (selectedViewId == -1)
            return;

        // refer to the selectedViewId field
        switch (selectedViewId) {
            case R.id.layout_before_meal_blood_glucose:
                // With glucoseUnit 0 the mg/dL tag is used; a glucoseUnit of 1, for example, opens
                // the before-meal dialog as target_bg_mmol_before_meal. Both tags update the same
                // field.
                onEditRangeClick(glucoseUnit == 0 ? "target_bg_mgdl_before_meal" : "target_bg_mmol_before_meal",
                        R.string.before_meal,
                        glucoseRange.getBeforeMealFrom(), glucoseRange.getBeforeMealTo());
                break;

            case R.id.layout_after_meal_blood_glucose:
                onEditRangeClick(glucoseUnit == 0 ? "target_bg_mgdl_after_meal" : "target_bg_mmol_after_meal",
                        R.string.after_meal,
                        glucoseRange.getAfterMealFrom(), glucoseRange.getAfterMealTo());
                break;

            case R.id.layout_bedtime_meal_blood_glucose:
                onEditRangeClick(glucoseUnit == 0 ? "target_bg_mgdl_bed_time" : "target_bg_mmol_bed_time",
                        R.string.bedtime,
                        glucoseRange.getBedtimeFrom(), glucoseRange.getBedtimeTo());
                break;

            case R.id.layout_systolic_blood_pressure:
                onEditRangeClick("target_bp_systolic",
                        R.string.settings_goals_systolic,
                        pressureRange.getSystolicFrom(), pressureRange.getSystolicTo());
                break;

            case R.id.layout_diastolic_blood_pressure:
                onEditRangeClick("target_bp_diastolic",
                        R.string.settings_goals_diastolic,
                        pressureRange.getDiastolicFrom(), pressureRange.getDiastolicTo());
                break;

            case R.id.layout_pulse:
                onEditRangeClick("target_bp_pulse",
                        R.string.settings_goals_pulse,
                        pressureRange.getPulseFrom(), pressureRange.getPulseTo());
                break;

            case R.id.layout_body_fat_range:
                onEditRangeClick("target_body_fat",
                        R.string.settings_goals_bf_range,
                        weightRange.getBodyFatFrom(), weightRange.getBodyFatTo());
                break;

            // Weight is passed in the user's unit through the *BySetting getters. When both ends
            // are 0, the dialog opens at 120 for unit 1, which also takes the lb tag, or at 60
            // otherwise, so it does not start at zero.
            case R.id.layout_weight_range: {

                double fromWeight = weightRange.getWeightLowBySetting(userSettings);
                double toWeight = weightRange.getWeightHighBySetting(userSettings);
                int weightUnit = userSettings.getWeightUnit();

                if (fromWeight ==0 && toWeight == 0) {
                    if (1 == weightUnit){
                        fromWeight = 120;
                        toWeight = 120;
                    } else {
                        fromWeight = 60;
                        toWeight = 60;
                    }
                }

                String tag = (1 == weightUnit) ? "target_bw_lb"
                                               : "target_bw_kg";

                // The doubles are narrowed to float because the dialog takes float bounds.
                onEditRangeClick(tag, R.string.settings_goals_w_range, (float) fromWeight, (float) toWeight);
                break;
            }

            default:
                break;
        }
    }

    private void onEditRangeClick(String tag, @StringRes int title, float min, float max) {
        // Passes this fragment as the done listener, so the result arrives in onDoneClicked with
        // the same tag.
        RangeDialogs.RangeEditDialog.Companion.show(getFragmentManager(), tag, title, min, max, this);
    }

    private String formatRange(double minValue, double maxValue) {
        // Both ends go through A1cValueFormatter and are joined with " - ".
        return A1cValueFormatter.format(minValue) + " - " + A1cValueFormatter.format(maxValue);
    }

    /**
     * Starts from a fresh persisted copy and overlays the screen's current ranges, steps and
     * minutes, so the returned object carries edits not yet saved. Returns null when the fragment
     * has no Context.
     */
    private UserSettings buildEditedSettings() {
        UserSettings app_setting = loadCurrentSettings();

        if (app_setting != null) {
            app_setting.getTargetRange().setGlucose(glucoseRange);
            app_setting.getTargetRange().setPressure(pressureRange);
            app_setting.getTargetRange().setWeight(weightRange);
            app_setting.getTargetRange().setDailySteps(dailySteps);
            app_setting.getTargetRange().setWeeklyExerciseMinutes(weeklyExerciseMinutes);
        }

        return app_setting;
    }

    /**
     * Compares the persisted settings with userSettings one category at a time: the range objects
     * with equals and the two counts with !=. Only when something differs is userSettings sent to
     * the repository and a diary reload posted. With no Context, nothing is compared or saved.
     */
    private void saveChangesIfModified() {
        UserSettings app_setting = loadCurrentSettings();
        if (app_setting != null) {
            if (!app_setting.getTargetRange().getGlucose().equals(userSettings.getTargetRange().getGlucose())
                    || !app_setting.getTargetRange().getPressure().equals(userSettings.getTargetRange().getPressure())
                    || !app_setting.getTargetRange().getWeight().equals(userSettings.getTargetRange().getWeight())
                    || app_setting.getTargetRange().getDailySteps() != userSettings.getTargetRange().getDailySteps()
                    || app_setting.getTargetRange().getWeeklyExerciseMinutes() != userSettings.getTargetRange().getWeeklyExerciseMinutes()) {

                // The save result goes to onSettingsSaved, which ignores it, and the reload event
                // is posted right after the call.
                settingsRepository.updateUserSettings(userSettings, TargetSettingsFragment::onSettingsSaved);
                EventBus.getDefault().post(new DiaryEvent(DiaryEventType.RELOAD, null));
            }
        }
    }

    /**
     * Runs on the main thread, as the subscription declares, which lets it update the glucose text
     * views.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SettingsChangedEvent event) {

        // Replaces userSettings with the persisted copy and points the cached fields at it, but
        // only the glucose rows are redrawn.
        userSettings = loadCurrentSettings();
        // A null copy or a null target range leaves the cached range fields unchanged.
        if (userSettings != null && userSettings.getTargetRange() != null) {
            glucoseRange = userSettings.getTargetRange().getGlucose();
            pressureRange = userSettings.getTargetRange().getPressure();
            weightRange = userSettings.getTargetRange().getWeight();
            dailySteps = userSettings.getTargetRange().getDailySteps();
            weeklyExerciseMinutes = userSettings.getTargetRange().getWeeklyExerciseMinutes();
            refreshGlucoseViews(userSettings.getTargetRange().getGlucose());
        }
    }

	/**
	 * No-op save callback; it returns null only to match the callback's declared type.
	 */
	private static aa onSettingsSaved(UserSettings userSettings){
		return null;
	}

    /**
     * Builds a new ContextHolder on each call and reads the stored settings through it; returns
     * null once the fragment has no Context.
     */
    private UserSettings loadCurrentSettings() {
		if (getContext() != null){
			ContextHolder holder = new ContextHolder(getContext());
			return holder.getUserSettings();
		}
		return null;
    }

    /**
     * Called by the range dialog. The dialog's text is parsed as float, so input that is not a
     * number throws NumberFormatException here.
     */
    @Override
    public void onDoneClicked(String tag, String min, String max) {
        float lowerValue = Float.parseFloat(min);
        float upperValue = Float.parseFloat(max);

        // Accepts a range when the low end is strictly below the high end, or when both are 0,
        // which clears it. So 70 and 130 pass and 0 and 0 pass, while 80 and 80, or 130 and 70,
        // fail and show the invalid-input dialog.
        if (lowerValue < upperValue || (lowerValue == 0 && upperValue == 0)) {

            // The display text is built from the values as entered, before any unit conversion.
            String rangeString = formatRange(lowerValue, upperValue);

            // Each tag updates both its row text and the cached range object; an unmatched tag
            // changes nothing.
            switch (tag) {
                case "target_bg_mgdl_before_meal" :
                case "target_bg_mmol_before_meal" :
                    beforeMealGlucoseTextView.setText(rangeString);
                    glucoseRange.setBeforeMealFrom(lowerValue);
                    glucoseRange.setBeforeMealTo(upperValue);
                    break;

                case "target_bg_mgdl_after_meal" :
                case "target_bg_mmol_after_meal" :
                    afterMealGlucoseTextView.setText(rangeString);
                    glucoseRange.setAfterMealFrom(lowerValue);
                    glucoseRange.setAfterMealTo(upperValue);
                    break;

                case "target_bg_mgdl_bed_time" :
                case "target_bg_mmol_bed_time" :
                    bedtimeGlucoseTextView.setText(rangeString);
                    glucoseRange.setBedtimeFrom(lowerValue);
                    glucoseRange.setBedtimeTo(upperValue);
                    break;

                case "target_bp_systolic" :
                    systolicBloodPressureTextView.setText(rangeString);
                    pressureRange.setSystolicFrom(lowerValue);
                    pressureRange.setSystolicTo(upperValue);
                    break;

                case "target_bp_diastolic" :
                    diastolicBloodPressureTextView.setText(rangeString);
                    pressureRange.setDiastolicFrom(lowerValue);
                    pressureRange.setDiastolicTo(upperValue);
                    break;

                case "target_bp_pulse" :
                    pulseTextView.setText(rangeString);
                    pressureRange.setPulseFrom(lowerValue);
                    pressureRange.setPulseTo(upperValue);
                    break;

                case "target_bw_kg" :
                case "target_bw_lb" : {
                    // The row shows the entered unit. For unit 1 (lb), each end is divided by
                    // 2.20462262, the pounds in a kilogram, and passed to A1cValueFormatter.round
                    // with 0; 150 lb, for example, divides to about 68.04 before rounding. Other
                    // units are stored as entered.
                    int weightUnit = userSettings.getWeightUnit();
                    weightRangeTextView.setText(rangeString);
                    // The unit label is set here because refreshViews leaves it blank while the
                    // range is unset.
                    weightRangeUnitTextView.setText(WeightUnitNames.Companion.getUnitName(weightUnit));
                    if (1 == weightUnit) {
                        lowerValue = A1cValueFormatter.round(lowerValue / 2.20462262, 0);
                        upperValue = A1cValueFormatter.round(upperValue / 2.20462262, 0);
                    }
                    weightRange.setWeightFrom(lowerValue);
                    weightRange.setWeightTo(upperValue);
                    break;
                }

                case "target_body_fat" : {
                    bodyFatRangeTextView.setText(rangeString);
                    weightRange.setBodyFatFrom(lowerValue);
                    weightRange.setBodyFatTo(upperValue);

                    break;
                }
            }
        } else {
            // show error dialog
            InvalidInputDialog.Companion.show(getContext());
        }
    }

    /*********************************************
     * SECTION: navigation related methods
     *********************************************/

    private void readPageArgument() {
        // Called from onCreate, before views exist. A missing bundle, or an argument_page value of
        // another type, leaves measurementType null, and then every section is shown.
        Bundle arguments = getArguments();
        if (arguments == null)
            return;

        Serializable typeWrapper = arguments.getSerializable("argument_page");
        if (typeWrapper instanceof GoalsPageSource.MeasurementType)
            measurementType = (GoalsPageSource.MeasurementType) typeWrapper;
    }

    /**
     * Each single-measurement page hides the other three sections; null or any other type hides
     * nothing.
     */
    private void applyPageVisibility() {
        if (measurementType == GoalsPageSource.MeasurementType.BLOOD_GLUCOSE){
            mLlPressure.setVisibility(View.GONE);
            mLlWeight.setVisibility(View.GONE);
            mLlExercise.setVisibility(View.GONE);
        } else if(measurementType == GoalsPageSource.MeasurementType.BLOOD_PRESSURE) {
            mLlGlucose.setVisibility(View.GONE);
            mLlWeight.setVisibility(View.GONE);
            mLlExercise.setVisibility(View.GONE);
        } else if(measurementType == GoalsPageSource.MeasurementType.WEIGHT){
            mLlGlucose.setVisibility(View.GONE);
            mLlPressure.setVisibility(View.GONE);
            mLlExercise.setVisibility(View.GONE);
        }
    }
}
