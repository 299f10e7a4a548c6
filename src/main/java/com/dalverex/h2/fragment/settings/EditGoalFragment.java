/*
 * Lets the user edit one goal (weight, body fat, daily steps or weekly exercise minutes), chosen
 * by which key the argument bundle holds, and hands the edited UserSettings back on leaving.
 * onCreateView binds the views and builds the weight filter. onActivityCreated reads the bundle
 * into editMode, userSettings and the loaded goal values, and shows only the matching input row;
 * onStart and setupToolbar then pick their analytics name and title from editMode. On back, the
 * input is validated, saved into targetWeight or the step and minute fields, compared with the
 * loaded values, and returned in a bundle under "USER_SETTING". A changed weight or body fat goal
 * also starts a background lookup of the latest diary entry to refresh that goal's status.
 */
package com.dalverex.h2.fragment.settings;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalverex.h2.customview.CustomEditText;
import com.dalverex.h2.utils.A1cValueFormatter;
import com.dalverex.h2.utils.filter.BodyFatFilter;
import com.dalverex.h2.utils.filter.GoalValidation;
import com.dalverex.h2.utils.filter.WeightFilter;
import com.dalverex.h2.revamp.fragment.BaseFragment;
import com.h2.customview.ToolbarView;
import com.h2.dialog.alert.ErrorDialog;
import com.h2.diary.data.model.Diary;
import com.h2.diary.data.repository.DiaryLocalRepository;
import com.h2.userinfo.data.model.TargetRange;
import com.h2.userinfo.data.model.UserSettings;
import com.h2.utils.NumberParser;
import com.h2.utils.UnitStringUtils;
import com.evvezo.android.h2syncapp.R;

import h2.com.basemodule.analytics.Analytics;
import h2.com.basemodule.ui.KeyboardUtils;

import java.text.DecimalFormat;

/**
 * Fragment for editing the weight, body fat, daily steps and weekly exercise time goals.
 */
public class EditGoalFragment extends BaseFragment {

    /**
     * Views bound by ButterKnife in onCreateView; loadFromBundle makes only the layout of the
     * current edit mode visible.
     */
    @BindView(R.id.weight_value_layout)
    LinearLayout weightLayout;
    @BindView(R.id.weight_unit)
    TextView weightUnitText;
    @BindView(R.id.weight_title)
    TextView weightTitleTextView;
    @BindView(R.id.weight_value_edit_text)
    CustomEditText weightEditText;

    @BindView(R.id.body_fat_value_layout)
    LinearLayout bodyFatLayout;
    @BindView(R.id.body_fat_title)
    TextView bodyFatTitleTextView;
    @BindView(R.id.body_fat_value_edit_text)
    CustomEditText bodyFatEditText;

    @BindView(R.id.daily_steps_value_layout)
    LinearLayout mDailyStepsValueLayout;

    @BindView(R.id.daily_steps_value_edit_text)
    CustomEditText mDailyStepsEditText;

    @BindView(R.id.weekly_exercise_time_value_layout)
    LinearLayout mWeeklyExerciseTimeValueLayout;

    @BindView(R.id.weekly_exercise_time_value_edit_text)
    CustomEditText mWeeklyExerciseTimeEditText;

    /**
     * Set once in loadFromBundle to "edit_weight", "edit_body_fat", "edit_daily_steps" or
     * "edit_weekly_exercise_time"; every other method branches on it, and it stays null if the
     * bundle holds none of those keys.
     */
    private String editMode;

    /**
     * Screen name sent to Analytics in onStart; it is "TBD" when editMode matches no known mode.
     */
    private String trackingName;

    private BodyFatFilter bodyFatFilter = new BodyFatFilter();

    /**
     * Holds the loaded steps goal, then the parsed field from saveInputValues; checkGoalChanges
     * copies it into the target range only if it differs.
     */
    private int dailySteps;

    private int weeklyExerciseMinutes;

    /**
     * Created in onCreateView because it needs a Context; it serves both as the weight field's
     * input filter and as its validator.
     */
    private WeightFilter weightFilter;

    /**
     * Default-locale DecimalFormat prints at most three fraction digits and groups thousands, so
     * 69.853 shows as "69.853" and 1234.5 as "1,234.5" under US conventions.
     */
    private DecimalFormat decimalFormat = new DecimalFormat();

    private UserSettings userSettings;

    /**
     * Weight part of the loaded target range; saveInputValues writes the new weight or body fat
     * goal into it, and the status tasks set it back on the target range.
     */
    private TargetRange.Weight targetWeight;

    /**
     * Goal values as loaded, before saveInputValues writes into targetWeight.
     */
    private double originalWeightGoal;

    /**
     * Compared with targetWeight after saving to decide whether the body fat goal status must be
     * refreshed.
     */
    private double originalBodyFatGoal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.h2_fragment_edit_weight, null);
        ButterKnife.bind(this, view);
        weightFilter = new WeightFilter(getContext());

        return view;
    }

    @Override
    public void setupToolbar() {
        // editMode must already be set by loadFromBundle, because a switch on a null String throws
        // NullPointerException; an unknown mode leaves the title as reset.
        toolbarView.reset();
        toolbarView.setMode(ToolbarView.ToolbarMode.TITLE);
        switch (editMode) {
            case "edit_weight":
                toolbarView.setTitle(getString(R.string.settings_goals_ideal_w));
                break;
            case "edit_body_fat":
                toolbarView.setTitle(getString(R.string.settings_goals_ideal_bf));
                break;
            case "edit_daily_steps":
                toolbarView.setTitle(getString(R.string.goals_steps_goal));
                break;
            case "edit_weekly_exercise_time":
                toolbarView.setTitle(getString(R.string.goals_exercise_time_goal));
                break;
        }
        toolbarView.setBackButtonEnabled(true);
    }

    @Override
    public boolean onBackPressed() {
        // Returning false on failed validation keeps the screen open behind the error dialog that
        // validateInput shows.
        boolean inputValid = validateInput();
        if (!inputValid) {
            return false;
        }
        // save goal
        saveInputValues();

        // Must follow saveInputValues, since it compares the newly saved values with those loaded
        // from the bundle.
        checkGoalChanges();

        //save result to bundle
        Bundle bundle = new Bundle();
        // The edited settings travel back under "USER_SETTING" through finishWithResult.
        bundle.putSerializable("USER_SETTING", userSettings);
        return super.finishWithResult(bundle);
    }

    /**
     * check target weight range has changed or not
     */
    private void checkGoalChanges() {
        // Only the branch for the current editMode can apply. A weight goal loaded as 70 and saved
        // as 70 starts no status update, while 68 does. Steps and exercise minutes reach the
        // target range only here, not in saveInputValues.
        if ("edit_weight".equals(editMode)
                && originalWeightGoal != targetWeight.getWeightGoal()) {
            updateWeightGoalStatus();
        } else if ("edit_body_fat".equals(editMode)
                && originalBodyFatGoal != targetWeight.getBodyFatGoal()) {
            updateBodyFatGoalStatus();
        } else if ("edit_daily_steps".equals(editMode)
                && userSettings.getTargetRange().getDailySteps() != dailySteps) {
            userSettings.getTargetRange().setDailySteps(dailySteps);
        } else if ("edit_weekly_exercise_time".equals(editMode)
                && userSettings.getTargetRange().getWeeklyExerciseMinutes() != weeklyExerciseMinutes) {
            userSettings.getTargetRange().setWeeklyExerciseMinutes(weeklyExerciseMinutes);
        }
    }

    /**
     * Update weight goal status based on latest diary weight.
     */
    private void updateWeightGoalStatus() {
        // The diary query runs in doInBackground off the main thread. onPostExecute sets the
        // status on the main thread later, after onBackPressed has already returned the result
        // bundle.
        new AsyncTask<Void, Void, Diary>() {

            @Override
            protected Diary doInBackground(Void... voids) {
                return loadLatestDiary(voids);
            }

            @Override
            protected void onPostExecute(Diary diary) {
                applyWeightStatus(diary);
            }

            /**
             * Load latest diary with weight
             */
            protected Diary loadLatestDiary(Void... voids) {
                return new DiaryLocalRepository().getLatestDiaryWithWeight();
            }

            /**
             * Set weight status based on diary weight.
             */
            protected void applyWeightStatus(Diary latestDiaryWithWeight) {
                // With no diary entry holding a weight, the goal status keeps its previous value.
                if (latestDiaryWithWeight != null) {
                    String goalStatus = UnitStringUtils.getGoalStatus(
                            targetWeight.getWeightGoal(), latestDiaryWithWeight.getWeight());
                    targetWeight.setWeightGoalStatus(goalStatus);
                    // Puts targetWeight back on the target range so the settings carry the new
                    // status.
                    userSettings.getTargetRange().setWeight(targetWeight);
                }
            }
        }.execute();

    }

    /**
     * Update body fat goal status based on latest diary  body fat.
     */
    private void updateBodyFatGoalStatus() {
        // Follows the same pattern as updateWeightGoalStatus, but uses the latest diary entry with
        // a body fat value and the body fat goal.
        new AsyncTask<Void, Void, Diary>() {

            @Override
            protected Diary doInBackground(Void... voids) {
                return loadLatestDiary(voids);
            }

            @Override
            protected void onPostExecute(Diary diary) {
                applyBodyFatStatus(diary);
            }

            /**
             * Load latest diary with BodyFat
             */
            protected Diary loadLatestDiary(Void... voids) {
                return new DiaryLocalRepository().getLatestDiaryWithBodyFat();
            }

            /**
             * Set body fat status based on diary body fat.
             */
            protected void applyBodyFatStatus(Diary latestDiaryWithBodyFat) {

                // With no diary body fat, the status keeps its previous value.
                if (latestDiaryWithBodyFat != null) {
                    String goalStatus = UnitStringUtils.getGoalStatus(
                            targetWeight.getBodyFatGoal(), latestDiaryWithBodyFat.getBodyFat());
                    targetWeight.setBodyFatGoalStatus(goalStatus);
                    userSettings.getTargetRange().setWeight(targetWeight);
                }
            }
        }.execute();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views that loadFromBundle fills already exist;
        // getArguments must not return null here.
        loadFromBundle(getArguments());
    }

    @Override
    public void onStart() {
        // Relies on the editMode set in onActivityCreated; the screen view is sent before
        // super.onStart.
        switch (editMode) {
            case "edit_weight":
                trackingName = "Weight_Goal";
                break;
            case "edit_body_fat":
                trackingName = "Body_Fat_Goal";
                break;
            case "edit_daily_steps":
                trackingName = "Steps_Goal";
                break;
            case "edit_weekly_exercise_time":
                trackingName = "Exercise_Time_Goal";
                break;
            default:
                trackingName = "TBD";
                break;

        }
        Analytics.getInstance().newScreenView().setScreenName(trackingName).send(getContext());
        super.onStart();
    }

    /**
     * Load passing in args.
     * The key present in the bundle decides which view to show.
     */
    private void loadFromBundle(Bundle args) {
        // Keys are tested in this order and the first match wins. The same key also stores the
        // UserSettings, which is read back with getSerializable(editMode).
        if (args.containsKey("edit_weight")) {
            editMode = "edit_weight";

            //get user setting
            userSettings = (UserSettings) args.getSerializable(editMode);
            targetWeight = userSettings.getTargetRange().getWeight();
            // Kept so checkGoalChanges can tell whether the saved goal differs.
            originalWeightGoal = targetWeight.getWeightGoal();

            weightLayout.setVisibility(View.VISIBLE);
            weightTitleTextView.setText(getString(R.string.weight));
            weightEditText.setFilter(weightFilter);
            //set focus
            showKeyboard(weightEditText);

            //load current value
            double weightGoal = targetWeight.getWeightGoalBySetting(userSettings);
            // The field shows the goal in the user's unit through getWeightGoalBySetting, while
            // originalWeightGoal holds the stored value; a zero goal leaves the field empty.
            if (weightGoal != 0) {
                decimalFormat.format(weightGoal);
                weightEditText.setText(decimalFormat.format(weightGoal));
                // Places the cursor after the last character so typing extends the shown value.
                weightEditText.setSelection(weightEditText.getText().toString().length());
            }
            // set unit of weight (kg or lb)
            String unit = UnitStringUtils.getWeightUnitLabel(userSettings.getWeightUnit());
            weightUnitText.setText(unit);

        } else if (args.containsKey("edit_body_fat")) {
            editMode = "edit_body_fat";

            //get user setting
            userSettings = (UserSettings) args.getSerializable(editMode);
            targetWeight = userSettings.getTargetRange().getWeight();
            originalBodyFatGoal = targetWeight.getBodyFatGoal();

            bodyFatLayout.setVisibility(View.VISIBLE);
            bodyFatTitleTextView.setText(getString(R.string.w_dash_body_fat));
            bodyFatEditText.setFilter(bodyFatFilter);
            //set focus
            showKeyboard(bodyFatEditText);

            //load current value
            double bodyFatGoal = targetWeight.getBodyFatGoal();
            // A zero body fat goal leaves the field empty; 22.5 would show as "22.5".
            if (bodyFatGoal != 0) {
                String str = decimalFormat.format(bodyFatGoal);
                bodyFatEditText.setText(str);
                bodyFatEditText.setSelection(bodyFatEditText.getText().toString().length());
            }
        } else if (args.containsKey("edit_daily_steps")) {
            editMode = "edit_daily_steps";

            //get user setting
            userSettings = (UserSettings) args.getSerializable(editMode);
            // init steps goal
            dailySteps = userSettings.getTargetRange().getDailySteps();
            // Zero shows as an empty field, and saveInputValues turns empty text back into 0, so
            // an untouched empty field keeps its value.
            mDailyStepsEditText.setText(dailySteps != 0 ? String.valueOf(dailySteps) : "");

            mDailyStepsValueLayout.setVisibility(View.VISIBLE);
        } else if (args.containsKey("edit_weekly_exercise_time")) {
            editMode = "edit_weekly_exercise_time";

            //get user setting
            userSettings = (UserSettings) args.getSerializable(editMode);
            // init exercise time goal
            weeklyExerciseMinutes = userSettings.getTargetRange().getWeeklyExerciseMinutes();
            // Same zero-to-empty handling as the steps field.
            mWeeklyExerciseTimeEditText.setText(weeklyExerciseMinutes != 0 ? String.valueOf(weeklyExerciseMinutes) : "");

            mWeeklyExerciseTimeValueLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showKeyboard(CustomEditText editText) {
        KeyboardUtils.showKeyboard(editText, getActivity());
    }

    /**
     * Only the weight and body fat modes are checked, so steps and exercise time always pass. Any
     * result other than OK adds its message, and a non-empty buffer opens
     * ErrorDialog.InvalidInputDialog.
     */
    private boolean validateInput() {
        GoalValidation.ValidationResult validateResult;
        StringBuffer buffer = new StringBuffer("");
        if (editMode.equals("edit_weight")) {
            validateResult = weightFilter.validate(weightEditText.getText().toString());
            if (validateResult != GoalValidation.ValidationResult.OK) {
                buffer = appendError(buffer, validateResult.getMessage());
            }
        } else if (editMode.equals("edit_body_fat")) {
            validateResult = bodyFatFilter.validate(bodyFatEditText.getText().toString());
            if (validateResult != GoalValidation.ValidationResult.OK) {
                buffer = appendError(buffer, validateResult.getMessage());
            }
        }
        if (!TextUtils.isEmpty(buffer.toString())) {
            // show error message
            ErrorDialog.InvalidInputDialog.show(getContext(), buffer.toString());
            return false;
        }
        return true;
    }

    /**
     * The first message is added as is, and each later one follows a newline so it appears on its
     * own line.
     */
    private StringBuffer appendError(StringBuffer buffer, String error) {
        if (!TextUtils.isEmpty(buffer.toString())) {
            buffer.append("\n");
        }
        buffer.append(error);
        return buffer;
    }

    /**
     * Save input value to userSettings
     */
    private void saveInputValues() {
        if ("edit_weight".equals(editMode)) {

            // 0f is passed as parseFloat's second argument; a parsed zero skips the unit
            // conversion below.
            float inputWeight = NumberParser.parseFloat(weightEditText.getText().toString(), 0f);
            // When the weight unit setting is 1, the entry is divided by 2.20462262 and rounded
            // with 2 passed to A1cValueFormatter.round; for example, 154 gives about 69.853 before
            // rounding.
            if (inputWeight != 0 && 1 == userSettings.getWeightUnit()) {
                // convert pounds to kilograms
                inputWeight = A1cValueFormatter.round(inputWeight / 2.20462262, 2);
            }
            // Writes into targetWeight directly, while originalWeightGoal keeps the loaded goal
            // for checkGoalChanges.
            targetWeight.setWeightGoal(inputWeight);
        } else if ("edit_body_fat".equals(editMode)) {
            float inputBf = NumberParser.parseFloat(bodyFatEditText.getText().toString(), 0.0f);
            targetWeight.setBodyFatGoal(inputBf);
        } else if ("edit_daily_steps".equals(editMode)) {
            String stepStr = mDailyStepsEditText.getText().toString();
            // Empty text gives 0. Only the field is stored here, and checkGoalChanges decides
            // whether it reaches the target range.
            dailySteps = !TextUtils.isEmpty(stepStr) ? Integer.valueOf(stepStr) : 0;
        } else if ("edit_weekly_exercise_time".equals(editMode)) {
            String stepStr = mWeeklyExerciseTimeEditText.getText().toString();
            // Same empty-to-zero rule as the steps branch.
            weeklyExerciseMinutes = !TextUtils.isEmpty(stepStr) ? Integer.valueOf(stepStr) : 0;
        }
    }
}
