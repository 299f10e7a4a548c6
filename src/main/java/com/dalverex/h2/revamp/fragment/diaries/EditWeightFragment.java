/*
 * Lets the user edit the weight and body fat of a DiaryEntry passed in through the fragment
 * arguments, then hands the updated entry back on leaving. onCreateView binds the views, and
 * onActivityCreated depends on those bindings: it wires the input helpers, the shared focus
 * listener and the unit label, and only then loads the entry. goBack validates both fields with
 * the same helpers. On any error it shows a dialog and stops navigation; otherwise it writes the
 * parsed values into the entry and returns it in a Bundle under DIARY_ENTRY.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.CustomEditText;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.DialogUtils;
import com.dalverex.h2.util.UnitFormatter;
import com.dalverex.h2.util.UserSettings;
import com.dalverex.h2.util.filter.BodyFatDataHelper;
import com.dalverex.h2.util.filter.ValidationResult;
import com.dalverex.h2.util.filter.WeightDataHelper;
import com.dalverex.h2.model.DiaryEntry;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.evvezo.android.h2syncapp.R;

import java.text.ParseException;

public class EditWeightFragment extends CommonFragment {

    private CustomActionBar actionBar17;

    /**
     * Each helper serves two roles: it is handed to its edit text through setFilter, and
     * validateInput uses it to check that field's text.
     */
    private WeightDataHelper weightFilter = new WeightDataHelper();

    private BodyFatDataHelper bodyFatFilter = new BodyFatDataHelper();

    private View.OnFocusChangeListener focusListener = new EditWeightFocusListener(this);

    @InjectView(R.id.weight_value_edit_text)
    CustomEditText weightEditText;

    @InjectView(R.id.body_fat_value_edit_text)
    CustomEditText bodyFatEditText;

    @InjectView(R.id.weight_unit)
    TextView weightUnitText;

    /**
     * The entry being edited comes from the arguments or from restored state. saveWeightValues
     * mutates it in place before goBack passes it on.
     */
    private DiaryEntry diaryEntry;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View source = inflater.inflate(R.layout.h2_fragment_edit_weight, null);
        ButterKnife.inject(this, source);

        return source;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Focuses the weight field first and asks for the soft keyboard on it, so typing can begin
        // at once; SHOW_IMPLICIT marks the request as not explicitly made by the user.
        weightEditText.requestFocus();
        ((InputMethodManager) getActivity().getSystemService(
                Activity.INPUT_METHOD_SERVICE)).showSoftInput(weightEditText,
                InputMethodManager.SHOW_IMPLICIT);

        weightEditText.setFilter(weightFilter);
        bodyFatEditText.setFilter(bodyFatFilter);

        weightEditText.setOnFocusChangeListener(focusListener);
        bodyFatEditText.setOnFocusChangeListener(focusListener);

        // The label shows the user's configured weight unit. saveWeightValues reads the same
        // setting to decide whether to convert pounds.
        String unit = UnitFormatter.format(UserSettings.getInstance()
                .getWeightUnit());
        weightUnitText.setText(unit);

        loadDiaryEntry(getArguments());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        Analytics.trackScreen(getActivity(), Analytics.SCREEN_EDIT_WEIGHT);
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setupActionBar() {
        // Switches the platform action bar to show only a custom view. It then builds a
        // centered-title bar with a back button and hidden right-hand text, and installs it.
        getActivity().getActionBar().setDisplayOptions(
                ActionBar.DISPLAY_SHOW_CUSTOM);

        actionBar17 = new CustomActionBar(getActivity());
        actionBar17.setMode(ActionBarMode.CENTER_TITLE);
        actionBar17.setCenterTitle(getString(R.string.new_entry_weight));
        actionBar17.setFakeSpace();
        actionBar17.showBackButton(true);
        actionBar17.setBackButtonClickListener(new EditWeightBackListener(this));

        actionBar17.setRightTextVisible(false, null);

        getActivity().getActionBar().setCustomView(actionBar17);
    }

    @Override
    public boolean goBack() {
        // Returning false keeps the user on this screen; validateInput has already shown the error
        // dialog.
        if (!validateInput()) {
            return false;
        }

        // Values are written only after both fields pass, so an invalid entry never reaches the
        // bundle.
        saveWeightValues();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DIARY_ENTRY", diaryEntry);

        Analytics.trackEvent(getActivity(), Analytics.EVENT_EDIT_WEIGHT,
                Analytics.CATEGORY_DIARY, Analytics.ACTION_CLICK, "back", null);
        return super.goBack(bundle);
    }

    private void loadDiaryEntry(Bundle args) {
        if (args.containsKey("DIARY_ENTRY")) {
            diaryEntry = (DiaryEntry) args.getSerializable("DIARY_ENTRY");
        }
    }

    @Override
    public void onStateRestored(Bundle bundle) {
        // A null bundle leaves the entry already loaded from the arguments in place.
        if (bundle != null) {
            loadDiaryEntry(bundle);
        }
    }

    /**
     * Checks both fields and collects every failing message instead of stopping at the first,
     * returning true only when nothing was collected. Example: an invalid weight plus an invalid
     * body fat produce one dialog reading the weight message, a newline, then the body-fat
     * message.
     */
    private boolean validateInput() {
        StringBuffer errorBuilder = new StringBuffer("");
        String inputText = weightEditText.getText().toString();
        ValidationResult result = weightFilter.validate(inputText);
        if (result != ValidationResult.OK) {
            errorBuilder = appendError(errorBuilder, result.getMessage());
        }

        inputText = bodyFatEditText.getText().toString();
        result = bodyFatFilter.validate(inputText);
        if (result != ValidationResult.OK) {
            errorBuilder = appendError(errorBuilder, result.getMessage());
        }

        if (TextUtils.isEmpty(errorBuilder.toString())) {
            return true;
        } else {
            DialogUtils.showDialog(getActivity(), 0,
                    errorBuilder.toString(), R.string.close, null);
            return false;
        }
    }

    /**
     * Adds a newline only when the buffer already holds text, so the first message has no leading
     * newline. It mutates and returns the same buffer.
     */
    private StringBuffer appendError(StringBuffer errorBuiler, String errorMsg) {
        if (!TextUtils.isEmpty(errorBuiler.toString())) {
            errorBuiler.append("\n");
        }
        errorBuiler.append(errorMsg);
        return errorBuiler;
    }

    /**
     * A blank or unparseable field overwrites the matching entry properties with -1.0f rather than
     * leaving earlier values in place.
     */
    private void saveWeightValues() {
        if (!weightEditText.getText().toString().trim().isEmpty()) {
            try {
                float weightInKg = AppUtils.parseFloat(weightEditText
                        .getText().toString());
                // Convert pounds to kilograms
                if (UserSettings.getInstance().getWeightUnit()
                        .equals("lb")) {
                    // Pounds are divided by 2.20462262 to give kilograms, e.g. 154 lb gives about
                    // 69.853 before AppUtils.roundTo is applied with 2. Any other unit setting is
                    // stored as typed.
                    weightInKg = AppUtils.roundTo(weightInKg / 2.20462262, 2);
                }
                diaryEntry.setWeight(weightInKg);
                diaryEntry.setWeightInKg(weightInKg);

            } catch (ParseException e) {
                e.printStackTrace();
                diaryEntry.setWeight(-1.0f);
                diaryEntry.setWeightInKg(-1.0f);
            }
        } else {
            diaryEntry.setWeight(-1.0f);
            diaryEntry.setWeightInKg(-1.0f);
        }

        if (!bodyFatEditText.getText().toString().trim().isEmpty()) {
            try {
                // Body fat is stored as parsed, with no unit conversion.
                diaryEntry.setBodyFat(AppUtils.parseFloat(bodyFatEditText
                        .getText().toString()));
            } catch (ParseException e) {
                e.printStackTrace();
                diaryEntry.setBodyFat(-1.0f);
            }
        } else {
            diaryEntry.setBodyFat(-1.0f);
        }
    }
}
