/*
 * Asks for the user's weight during onboarding as a single number in kilograms or pounds and
 * stores it, together with its unit, as a map answer. setupViews takes the unit from the user
 * profile or an app default, prefills a Double answer and attaches the weight validator as the
 * field's filter. The end button validates the text, builds the WEIGHT_VALUE/WEIGHT_UNIT map and
 * saves it, while going back stores the same map without saving. The unit switch changes only this
 * fragment's unit and clears the field.
 */
package com.dalverex.h2.revamp.fragment.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.customview.CustomEditText;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.DialogUtils;
import com.dalverex.h2.util.FormManager;
import com.dalverex.h2.util.UnitFormatter;
import com.dalverex.h2.util.validation.ValidationResult;
import com.dalverex.h2.util.validation.WeightDataHelper;
import com.evvezo.android.h2syncapp.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

public class EditWeightFragment extends OnBoardingBaseFragment {
    @InjectView(R.id.question_textview)
    TextView questionTextView;

    @InjectView(R.id.editText_first_field)
    CustomEditText firstFieldEditText;

    @InjectView(R.id.editText_second_field)
    CustomEditText secondFieldEditText;

    @InjectView(R.id.text_change_unit)
    TextView changeUnitTextView;

    @InjectView(R.id.img_end_question)
    ImageView endQuestionButton;

    @InjectView(R.id.text_end_question)
    TextView endQuestionTextView;

    @InjectView(R.id.cover_img_end_question)
    ImageView coverEndQuestionButtonView;

    @InjectView(R.id.layout_first_field)
    RelativeLayout firstFieldLayout;

    @InjectView(R.id.layout_second_field)
    RelativeLayout secondFieldLayout;

    @InjectView(R.id.txt_unit_1)
    TextView firstFieldUnitTextView;

    @InjectView(R.id.txt_unit_2)
    TextView secondFieldUnitTextView;

    private DecimalFormat decimalFormat = new DecimalFormat();
    /**
     * Used both as the edit field's input filter and to validate text before a value is read.
     */
    private WeightDataHelper validator = new WeightDataHelper();

    /**
     * Holds "kg" or "lb" after a toggle; at first it holds whatever the profile or the default
     * supplies.
     */
    private String unit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_onboarding_text, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        actionBar26.setCenterTitle(getString(R.string.onboarding_personalization));
    }

    @Override
    public void onStart() {
        Analytics.trackScreen(getActivity(), "Personalization_Weight");
        super.onStart();
    }

    @Override
    public boolean goBack(Bundle data) {
        // Built the same way as on save, so leaving keeps the typed weight and its unit; invalid
        // text shows the error dialog and records 0.
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("WEIGHT_VALUE", getWeightValue());
        result.put("WEIGHT_UNIT", unit);
        setAnswer(result);
        return super.goBack(data);
    }

    @Override
    public void setupViews() {
        // Weight uses one field, so the second one stays hidden.
        secondFieldLayout.setVisibility(View.INVISIBLE);

        String questionText = FormManager.getQuestionText(question.getTitle());
        questionTextView.setText(questionText);

        // A unit in the profile wins; otherwise the app default applies.
        if (userProfile.getWeightUnit() != null) {
            unit = userProfile.getWeightUnit();
        } else {
            unit = AppUtils.getDefaultWeightUnit();
        }

        String unitString = UnitFormatter.getUnitLabel(unit);
        firstFieldUnitTextView.setText(unitString);

        firstFieldEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(firstFieldEditText, InputMethodManager.SHOW_IMPLICIT);

        Object answer = getAnswer();
        // Only a Double answer is prefilled, and setWeightValue ignores 0.
        if (answer != null && answer instanceof Double) {
            setWeightValue((Double) answer);
        }

        updateEndQuestionButton();

        // Set after the prefill, so the restored text is written before the filter applies.
        firstFieldEditText.setFilter(validator);
    }

    @Override
    public void onStateRestored(Bundle savedState) {
        super.onStateRestored(savedState);
        firstFieldEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(firstFieldEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void setWeightValue(double value) {
        if (value == 0) {
            return;
        }

        String weightValue = decimalFormat.format(value);
        firstFieldEditText.setText(weightValue);
        firstFieldEditText.setSelection(weightValue.length());
    }

    @OnClick({R.id.text_change_unit, R.id.img_end_question})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_end_question:
                // Invalid input stops here after validateInput has shown its dialog, so nothing is
                // saved.
                if (!validateInput(firstFieldEditText.getText().toString().trim())) {
                    break;
                }
                Map<String, Object> result = new HashMap<String, Object>();
                result.put("WEIGHT_VALUE", getWeightValue());
                result.put("WEIGHT_UNIT", unit);
                setAnswer(result);
                saveAnswer(question);
                break;
            case R.id.text_change_unit:
                toggleUnit();
                break;
            default:
                break;
        }
    }

    private void toggleUnit() {
        // Any unit other than "kg" switches to kilograms, so an unexpected value ends up as kg.
        if (unit.equals("kg")) {
            firstFieldUnitTextView.setText(getString(R.string.weight_unit_lb));
            unit = "lb";
        } else {
            firstFieldUnitTextView.setText(getString(R.string.weight_unit_kg));
            unit = "kg";
        }

        // The old number belongs to the previous unit, so it is cleared instead of converted.
        if (!firstFieldEditText.getText().toString().isEmpty()) {
            firstFieldEditText.setText("");
        }

        trackEvent("Personalization_Weight", "change_unit", null);
    }

    private boolean validateInput(String firstFieldStringValue) {
        final String empty = "";
        StringBuffer error = new StringBuffer(empty);
        ValidationResult result = validator.validate(firstFieldStringValue);
        // A non-OK result adds its message; if that message is empty, the error stays empty and
        // the input passes.
        if (result != ValidationResult.OK) {
            error = appendError(error, result.getMessage());
        }
        if (TextUtils.isEmpty(error.toString())) {
            return true;
        } else {
            // Shows every collected message in one dialog with a close button, then reports
            // failure.
            DialogUtils.showDialog(getActivity(), 0, error.toString(), R.string.close,
                    null);
            return false;
        }
    }

    private StringBuffer appendError(StringBuffer error, String err) {
        // A newline separates messages: with "A" already held, adding "B" gives "A\nB".
        if (!TextUtils.isEmpty(error.toString())) {
            error.append("\n");
        }
        error.append(err);
        return error;
    }

    private double getWeightValue() {
        String firstFieldStringValue = firstFieldEditText.getText().toString().trim();
        double value = 0.0;
        // The text is validated before parsing, so invalid input returns 0 and also shows the
        // error dialog; a parse failure is logged and returns 0 too.
        if (validateInput(firstFieldStringValue)) {
            try {
                value = Double.valueOf(AppUtils.parseNumber(firstFieldStringValue));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return value;
    }
}
