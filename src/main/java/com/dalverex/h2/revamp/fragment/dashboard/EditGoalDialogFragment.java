/*
 * Edits one body goal, either ideal weight or ideal body fat, chosen by the argument key the
 * caller supplies; either key carries a TargetRange.Weight. After binding, onActivityCreated loads
 * the user settings, and the callback sets up the matching input, showing weight in the user's
 * unit. Leaving by the back button or the system back key runs saveAndDismiss. It validates the
 * entry, writes it into targetWeight and, when the goal differs from the stored one, reads the
 * latest diary entry in the background to set a status before saving the settings and posting a
 * reload event. editMode stays null until the settings arrive, so leaving before then only
 * dismisses.
 */
package com.dalverex.h2.revamp.fragment.dashboard;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalverex.h2.customview.CustomEditText;
import com.dalverex.h2.util.A1cValueFormatter;
import com.dalverex.h2.util.validation.BodyFatFilter;
import com.dalverex.h2.util.validation.GoalValidation;
import com.dalverex.h2.util.validation.WeightFilter;
import com.h2.baselib.common.ContextHolder;
import com.h2.dialog.alert.ErrorDialog;
import com.h2.diary.data.enums.DiaryEventType;
import com.h2.diary.data.model.Diary;
import com.h2.diary.data.repository.DiaryLocalRepository;
import com.h2.diary.event.DiaryEvent;
import com.h2.userinfo.data.SettingsRepository;
import com.h2.userinfo.data.model.TargetRange;
import com.h2.userinfo.data.model.UserSettings;
import com.h2.userinfo.data.source.local.SettingsLocalDataSource;
import com.h2.userinfo.data.source.remote.SettingsRemoteDataSource;
import com.h2.utils.NumberParser;
import com.h2.utils.UnitStringUtils;
import com.evvezo.android.h2syncapp.R;

import result.UnitResult;

import h2.com.basemodule.analytics.Analytics;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class EditGoalDialogFragment extends DialogFragment {
    private static final String EDIT_WEIGHT = "edit_weight";
    private static final String EDIT_BODY_FAT = "edit_body_fat";
    @BindView(R.id.tv_title)
    TextView mToolbarTitleTextView;
    @BindView(R.id.weight_title)
    TextView weightTitleTextView;
    @BindView(R.id.weight_value_edit_text)
    CustomEditText weightEditText;
    @BindView(R.id.weight_unit)
    TextView weightUnitText;
    @BindView(R.id.weight_value_layout)
    LinearLayout weightLayout;
    @BindView(R.id.body_fat_title)
    TextView bodyFatTitleTextView;
    @BindView(R.id.body_fat_value_edit_text)
    CustomEditText bodyFatEditText;
    @BindView(R.id.body_fat_value_layout)
    LinearLayout bodyFatLayout;
    /**
     * Goal object taken from the arguments. Edits go here and are compared with the copy inside
     * userSettings before anything is saved.
     */
    private TargetRange.Weight targetWeight;
    /**
     * Holds EDIT_WEIGHT or EDIT_BODY_FAT once settings are applied. It is null before that, or
     * when neither key was given.
     */
    private String editMode;
    private UserSettings userSettings;
    /**
     * Drops trailing zeros and keeps at most two decimals, so 70.0 shows as "70" and 65.456 as
     * "65.46".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.##");
    private WeightFilter weightValidator;
    private BodyFatFilter bodyFatValidator;
    private SettingsRepository settingsRepository;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The system back key goes through saveAndDismiss, so it saves exactly as the toolbar back
        // button does.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                saveAndDismiss();
            }
        };
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_goal_dialog, null);
        ButterKnife.bind(this, view);
        // The filters are set on the inputs in applyArguments and are used again by validateInput.
        weightValidator = new WeightFilter(getContext());
        bodyFatValidator = new BodyFatFilter(getContext());
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setWindowAnimations(R.style.PopupBottom);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setBackgroundDrawable(null);

        final Bundle arguments = this.getArguments();
        // Without a context no repository is built and no settings load, so editMode stays null
        // and the fields are left unconfigured.
        if (getContext() != null) {
            settingsRepository = new SettingsRepository(new SettingsRemoteDataSource(),
                    new SettingsLocalDataSource(new ContextHolder(getContext())));
            // The arguments are captured so the callback can apply them once settings exist,
            // because the weight unit comes from userSettings.
            settingsRepository.getUserSettings(true, settings -> onUserSettingsLoaded(arguments, settings));
        }
    }

    private UnitResult onUserSettingsLoaded(Bundle arguments, UserSettings settings) {
        this.userSettings = settings;
        this.applyArguments(arguments);
        // The callback type requires a UnitResult return, and the returned value is not used by
        // this fragment.
        return  null;
    }

    @Override
    public void onStart() {
        // Any arguments without EDIT_WEIGHT, including no arguments at all, are reported as the
        // body fat screen.
        String analyticsName = getArguments() != null && getArguments().containsKey(EDIT_WEIGHT) ? "Weight_Goal" : "Body_Fat_Goal";
        Analytics.getInstance().createEvent().setName(analyticsName).send(getContext());
        super.onStart();
    }

    private void applyArguments(Bundle arguments) {
        // EDIT_WEIGHT wins when both keys are present. With neither key, no layout is changed and
        // editMode stays null.
        if (arguments.containsKey(EDIT_WEIGHT)) {
            this.editMode = EDIT_WEIGHT;
            targetWeight = (TargetRange.Weight) arguments.getSerializable(EDIT_WEIGHT);
            weightLayout.setVisibility(View.VISIBLE);
            bodyFatLayout.setVisibility(View.GONE);
            mToolbarTitleTextView.setText(getString(R.string.settings_goals_ideal_w));
            weightTitleTextView.setText(getString(R.string.weight));
            weightEditText.setFilter(weightValidator);
            focusAndShowKeyboard(weightEditText);
            // Show target weight in the weight unit set by the user in settings
            double weightGoal = this.targetWeight.getWeightGoalBySetting(this.userSettings);
            // A goal of zero counts as unset and leaves the field empty. A goal of 68.5 shows as
            // "68.5".
            if (weightGoal != 0.0) {
                String weightGoalInString = decimalFormat.format(weightGoal);
                weightEditText.setText(weightGoalInString);
                //Move the cursor to the end
                weightEditText.setSelection(weightEditText.getText().toString().length());
            }
            String weightUnit = UnitStringUtils.getWeightUnitString(userSettings.getWeightUnit());
            weightUnitText.setText(weightUnit);

        } else if (arguments.containsKey(EDIT_BODY_FAT)) {
            this.editMode = EDIT_BODY_FAT;
            // The body fat key also carries a TargetRange.Weight, so both modes save through the
            // same object.
            targetWeight = (TargetRange.Weight) arguments.getSerializable(EDIT_BODY_FAT);
            weightLayout.setVisibility(View.GONE);
            bodyFatLayout.setVisibility(View.VISIBLE);
            mToolbarTitleTextView.setText(getString(R.string.settings_goals_ideal_bf));
            bodyFatTitleTextView.setText(getString(R.string.w_dash_body_fat));
            bodyFatEditText.setFilter(bodyFatValidator);
            focusAndShowKeyboard(bodyFatEditText);
            double bodyFatGoal = targetWeight.getBodyFatGoal();
            if (bodyFatGoal != 0) {
                String bodyFatGoalInStrings = decimalFormat.format(bodyFatGoal);
                bodyFatEditText.setText(bodyFatGoalInStrings);
                //Move the cursor to the end
                bodyFatEditText.setSelection(bodyFatEditText.getText().toString().length());
            }
        }
    }

    private void focusAndShowKeyboard(CustomEditText editText) {
        editText.requestFocus();
        // SOFT_INPUT_STATE_VISIBLE asks the window to show the keyboard for the focused input.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    private boolean validateInput() {
        StringBuffer errorMsg = new StringBuffer("");
        // Only the field of the current mode is checked, so at most one message is collected.
        if (this.editMode.equals(EDIT_WEIGHT)) {
            GoalValidation.ValidationResult weightValidateResult = weightValidator.validate(weightEditText.getText().toString());
            if (weightValidateResult != GoalValidation.ValidationResult.OK) {
                errorMsg = appendError(errorMsg, weightValidateResult.getMessage());
            }
        } else if (this.editMode.equals(EDIT_BODY_FAT)) {
            GoalValidation.ValidationResult bodyFatInputResult = bodyFatValidator.validate(bodyFatEditText.getText().toString());
            if (bodyFatInputResult != GoalValidation.ValidationResult.OK) {
                errorMsg = appendError(errorMsg, bodyFatInputResult.getMessage());
            }
        }
        // Any message shows the error dialog and returns false. saveAndDismiss then skips saving
        // but still closes the dialog, so the invalid entry is dropped.
        if (!TextUtils.isEmpty(errorMsg.toString())) {
            ErrorDialog.InvalidInputDialog.show(this.getContext(), errorMsg.toString());
            return false;
        }
        return true;
    }

    private StringBuffer appendError(StringBuffer errorBuffer, String error) {
        // A newline is added only when the buffer already holds a message, so messages are
        // separated without a leading blank line.
        if (!TextUtils.isEmpty(errorBuffer.toString())) {
            errorBuffer.append("\n");
        }
        errorBuffer.append(error);
        return errorBuffer;
    }

    private void saveGoalValue() {
        if (this.editMode.equals(EDIT_WEIGHT)) {
            // 0 is the fallback handed to the parser, and a zero result is stored as the goal as
            // is.
            float weight = NumberParser.parseFloat(weightEditText.getText().toString(), 0);
            // A zero weight skips conversion. For 150 entered in lb, 150 / 2.20462262 is about
            // 68.039, which round is asked to keep to two places before it is stored.
            if (weight != 0 && 1 == this.userSettings.getWeightUnit()) {
                // Weight unit 1 is lb; convert the entered value to kg
                weight = A1cValueFormatter.round(weight / 2.20462262, 2);
            }
            this.targetWeight.setWeightGoal(weight);
        } else if (this.editMode.equals(EDIT_BODY_FAT)) {
            float bodyFat = NumberParser.parseFloat(bodyFatEditText.getText().toString(), 0);
            // Body fat is stored as entered, with no unit conversion.
            this.targetWeight.setBodyFatGoal(bodyFat);
        }
    }

    @OnClick(R.id.ib_back)
    void onBackClicked() {
        saveAndDismiss();
    }

    private void saveAndDismiss() {
        // The null check covers leaving before the settings have loaded, and validateInput runs
        // only when a mode is set.
        if (this.editMode != null && this.validateInput()) {
            this.saveGoalValue();
            this.updateGoalStatus();
        }
        // Switching the animation just before dismiss makes the exit use PopDown instead of the
        // PopupBottom style set in onActivityCreated.
        getDialog().getWindow().setWindowAnimations(R.style.PopDown);
        dismiss();
    }

    private void updateGoalStatus() {
        // storedWeightGoal is the goal still held in userSettings. Only the edited field is
        // compared, so an unchanged value saves nothing. For a stored 70 and a new 68, the weight
        // status is recomputed.
        final TargetRange.Weight storedWeightGoal = userSettings.getTargetRange().getWeight();
        if (this.editMode.equals(EDIT_WEIGHT) && storedWeightGoal.getWeightGoal() != this.targetWeight.getWeightGoal()) {
            this.updateWeightGoalStatus();
        } else if (this.editMode.equals(EDIT_BODY_FAT) && storedWeightGoal.getBodyFatGoal() != this.targetWeight.getBodyFatGoal()) {
            this.updateBodyFatGoalStatus();
        }
    }

    private void updateWeightGoalStatus() {
        new AsyncTask<Void, Object, Diary>() {

            @Override
            protected Diary doInBackground(Void... voids) {
                // The repository read runs on the AsyncTask worker thread, and its result reaches
                // onPostExecute on the main thread.
                return this.loadLatestWeightDiary(voids);
            }

            @Override
            protected void onPostExecute(Diary weightDiary) {
                this.applyWeightStatus(weightDiary);
            }

            protected Diary loadLatestWeightDiary(Void... voids) {
                DiaryLocalRepository diaryLocalRepository = new DiaryLocalRepository();
                return diaryLocalRepository.getLatestDiaryWithWeight();
            }

            protected void applyWeightStatus(Diary weightDiary) {
                // With no weight diary the status is left as it was, but the settings are still
                // persisted with the new goal.
                if (weightDiary != null) {
                    String weightGoalStatus = UnitStringUtils.getWeightGoalStatus(targetWeight.getWeightGoal(), weightDiary.getWeight());
                    targetWeight.setWeightGoalStatus(weightGoalStatus);
                }
                EditGoalDialogFragment.this.persistGoalSettings();
            }

        }.execute();
    }

    private void updateBodyFatGoalStatus() {
        new AsyncTask<Void, Object, Diary>() {

            @Override
            protected Diary doInBackground(Void... voids) {
                return this.loadLatestBodyFatDiary(voids);
            }

            @Override
            protected void onPostExecute(Diary diary) {
                this.applyBodyFatStatus(diary);
            }

            protected Diary loadLatestBodyFatDiary(Void... voids) {
                DiaryLocalRepository diaryLocalRepository = new DiaryLocalRepository();
                return diaryLocalRepository.getLatestDiaryWithBodyFat();
            }

            protected void applyBodyFatStatus(Diary bodyFatDiary) {
                if (bodyFatDiary != null) {
                    // The body fat status reuses getWeightGoalStatus, comparing the goal with the
                    // latest recorded body fat.
                    String bodyFatGoalStatus = UnitStringUtils.getWeightGoalStatus(targetWeight.getBodyFatGoal(), bodyFatDiary.getBodyFat());
                    targetWeight.setBodyFatGoalStatus(bodyFatGoalStatus);
                }
                EditGoalDialogFragment.this.persistGoalSettings();
            }
        }.execute();
    }

    private void persistGoalSettings() {
        TargetRange targetRange = this.userSettings.getTargetRange();
        // Returns early when the stored weight already equals the edited one, so no update or
        // reload event is sent.
        if (targetRange.getWeight().equals(this.targetWeight)) {
            return;
        }
        targetRange.setWeight(this.targetWeight);
        // The completion callback does nothing, and the reload event below is posted right after
        // this call without waiting for it.
        this.settingsRepository.updateUserSettings(this.userSettings, EditGoalDialogFragment::onSettingsUpdated);

        // Posts a RELOAD DiaryEvent with no payload on the default bus.
        EventBus.getDefault().post(new DiaryEvent(DiaryEventType.RELOAD, null));
    }

    /**
     * Completion callback for updateUserSettings that does nothing. The UnitResult return is
     * required by its type.
     */
    private static UnitResult onSettingsUpdated(UserSettings settings) {
        return null;
    }

}
