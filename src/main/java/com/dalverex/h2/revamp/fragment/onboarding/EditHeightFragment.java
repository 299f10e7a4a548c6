/*
 * Asks for the user's height during onboarding, either as one centimetre value or as feet plus
 * inches, and stores it as the question's answer. setupViews reads the height unit from
 * UserSettings, shapes the two fields for it, prefills any Double answer and installs input
 * filters. The unit switch rewrites that setting, clears the fields and reinstalls the filters.
 * getHeightValue converts the fields back to one number, which both the end button and going back
 * record through setAnswer, while a text watcher refreshes the end button on every edit.
 */
package com.dalverex.h2.revamp.fragment.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.FormManager;
import com.dalverex.h2.util.UserSettings;
import com.evvezo.android.h2syncapp.R;

import java.text.DecimalFormat;
import java.text.ParseException;

public class EditHeightFragment extends OnBoardingBaseFragment {
    @InjectView(R.id.question_textview)
    TextView questionTextView;

    @InjectView(R.id.editText_first_field)
    EditText firstFieldEditText;

    @InjectView(R.id.editText_second_field)
    EditText secondFieldEditText;

    @InjectView(R.id.text_change_unit)
    TextView changeUnitTextView;

    @InjectView(R.id.img_end_question)
    ImageView endQuestionButton;

    @InjectView(R.id.text_end_question)
    TextView endQuestionTextView;

    @InjectView(R.id.layout_first_field)
    RelativeLayout firstFieldLayout;

    @InjectView(R.id.layout_second_field)
    RelativeLayout secondFieldLayout;

    @InjectView(R.id.txt_unit_1)
    TextView firstFieldUnitTextView;

    @InjectView(R.id.txt_unit_2)
    TextView secondFieldUnitTextView;

    /**
     * Formats prefilled numbers with the default locale pattern, so a fraction such as 10.5 keeps
     * its decimal part.
     */
    private DecimalFormat decimalFormat = new DecimalFormat();

    /**
     * Cached copy of the height unit setting; any value other than "cm" is treated as feet and
     * inches throughout this class.
     */
    String unit;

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
    public boolean goBack(Bundle data) {
        // Records the current fields as the answer before leaving, so going back keeps what was
        // typed even without pressing the end button.
        setAnswer(getHeightValue());
        return super.goBack(data);
    }

    @Override
    public void onStart() {
        Analytics.trackScreen(getActivity(), "Personalization_Height");
        super.onStart();
    }

    @Override
    public void setupViews() {
        String questionText = FormManager.getQuestionText(question.getTitle());
        questionTextView.setText(questionText);

        unit = UserSettings.getHeightUnit();

        // In centimetre mode only the first field is used; the second is made invisible but still
        // takes its layout space.
        if (unit.equals("cm")) {
            firstFieldUnitTextView.setText(getString(R.string.height_unit_cm));
            secondFieldLayout.setVisibility(View.INVISIBLE);
        } else {
            secondFieldLayout.setVisibility(View.VISIBLE);
            firstFieldUnitTextView.setText(getString(R.string.height_unit_ft));
            secondFieldUnitTextView.setText(getString(R.string.height_unit_in));
        }

        firstFieldEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(firstFieldEditText, InputMethodManager.SHOW_IMPLICIT);

        // Prefill only runs for a Double answer, and an answer of 0 is skipped by setHeightValue,
        // leaving the fields empty.
        Object answer = getAnswer();
        if (answer != null && answer instanceof Double) {
            setHeightValue((Double) answer);
        }

        // Called directly because the watcher is attached only afterwards, so the prefill above
        // does not trigger it.
        updateEndQuestionButton();

        firstFieldEditText.addTextChangedListener(textWatcher);
        secondFieldEditText.addTextChangedListener(textWatcher);

        // Filters are installed after the prefill, so the restored value is written before they
        // apply.
        setupInputFilters();
    }

    @Override
    public void onStateRestored(Bundle savedState) {
        super.onStateRestored(savedState);
        // Restoring state moves focus back to the first field and asks for the soft keyboard
        // again.
        firstFieldEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(firstFieldEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void setHeightValue(double value) {
        // Zero means no stored height, so the fields stay empty rather than showing 0.
        if (value == 0) {
            return;
        }

        if (unit.equals("cm")) {
            String heightValue = decimalFormat.format(value);
            firstFieldEditText.setText(heightValue);
            firstFieldEditText.setSelection(heightValue.length());
        } else {
            // value is in inches: split into feet and remaining inches
            int first = (int) (value / 12);
            // For example, 70.5 inches gives 5 here, and the second field gets 70.5 % 12 = 10.5.
            String firstString = String.valueOf(first);
            firstFieldEditText.setText(firstString);
            firstFieldEditText.setSelection(firstString.length());
            secondFieldEditText.setText(decimalFormat.format(value % 12));
        }
    }

    public void setupInputFilters() {
        // Re-reads the setting because toggleUnit calls this right after writing a new unit.
        unit = UserSettings.getHeightUnit();

        InputFilter[] filterArray = new InputFilter[1];

        // Centimetres need one filter on the first field; feet and inches get separate filters on
        // both fields.
        if (unit.equals("cm")) {
            filterArray[0] = new CentimeterInputFilter(this);

            firstFieldEditText.setFilters(filterArray);
        } else {
            filterArray[0] = new FeetInputFilter(this);

            firstFieldEditText.setFilters(filterArray);

            InputFilter[] filterArray2 = new InputFilter[1];

            filterArray2[0] = new InchInputFilter(this);

            secondFieldEditText.setFilters(filterArray2);
        }
    }

    @OnClick({R.id.text_change_unit, R.id.img_end_question})
    public void onClick(View view) {
        // The end button records and saves the current height; the unit link switches between
        // centimetres and feet/inches.
        switch (view.getId()) {
            case R.id.img_end_question:
                setAnswer(getHeightValue());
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
        unit = UserSettings.getHeightUnit();

        if (unit.equals("cm")) {
            secondFieldLayout.setVisibility(View.VISIBLE);
            firstFieldUnitTextView.setText(getString(R.string.height_unit_ft));
            secondFieldUnitTextView.setText(getString(R.string.height_unit_in));
            // Persists the new unit, so the next setupViews or setupInputFilters call sees it.
            UserSettings.setHeightUnit("in");
        } else {
            secondFieldLayout.setVisibility(View.INVISIBLE);
            firstFieldUnitTextView.setText(getString(R.string.height_unit_cm));
            UserSettings.setHeightUnit("cm");
        }

        // The fields are cleared because their numbers belong to the old unit; each clear also
        // fires the watcher, which refreshes the end button.
        if (!firstFieldEditText.getText().toString().isEmpty()) {
            firstFieldEditText.setText("");
        }

        if (!secondFieldEditText.getText().toString().isEmpty()) {
            secondFieldEditText.setText("");
        }

        setupInputFilters();
        trackEvent("Personalization_Height", "change_unit", null);
    }

    // Height in centimetres, or in total inches for the feet/inches unit
    private double getHeightValue() {
        if (unit.equals("cm")) {
            return getFirstFieldValue();
        } else {
            // Feet are converted to inches and added: 5 feet and 10 inches give 5 * 12 + 10 = 70.
            return getFirstFieldValue() * 12 + getSecondFieldValue();
        }
    }

    private double getFirstFieldValue() {
        // An empty field yields 0, and text the parser rejects is logged and also yields 0.
        String input = firstFieldEditText.getText().toString().trim();
        double value = 0.0;
        if (input != null && !input.isEmpty()) {
            try {
                value = Double.valueOf(AppUtils.parseNumber(input));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    private double getSecondFieldValue() {
        // Same parsing as the first field; in centimetre mode the result is not used.
        String input = secondFieldEditText.getText().toString().trim();
        double value = 0.0;
        if (input != null && !input.isEmpty()) {
            try {
                value = Double.valueOf(AppUtils.parseNumber(input));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the after-change hook acts, re-evaluating the end button once the edit has been
            // applied.
            updateEndQuestionButton();
        }
    };
}
