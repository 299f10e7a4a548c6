/*
 * Lets the user enter a height either in centimetres or as feet plus inches, and hands the entered
 * value and its unit back as the activity result. Starting value and unit come from the arguments
 * in onViewCreated; onActivityCreated then sets up the unit views and input filters, fills the
 * fields and opens the keyboard. The unit switch converts the current value and refills the
 * fields. The result is written when the back view is tapped or back is pressed; in feet/inches
 * mode the returned number is total inches.
 */
package com.h2.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.evvezo.android.h2syncapp.R;

import app.files3.DoubleParser;
import format.number.NumberFormatter;

import app.units.HeightUnits;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

import app.ui.util.KeyboardUtils;

import base.BaseFragment;

/**
 * Fragment where the user edits the height in cm or in ft/in.
 */

public class EditHeightFragment extends BaseFragment {
    @BindView(R.id.textview_title)
    TextView mTitleView;
    @BindView(R.id.layout_back)
    View mBackView;
    @BindView(R.id.btn_left_2)
    ImageButton mLeft2ImageButton;
    @BindView(R.id.btn_left_1)
    ImageButton mLeft1ImageButton;
    @BindView(R.id.et_value_1)
    EditText mValue1EditText;
    @BindView(R.id.tv_unit_1)
    TextView mUnit1TextView;

    @BindView(R.id.et_value_2)
    EditText mValue2EditText;
    @BindView(R.id.tv_unit_2)
    TextView mUnit2TextView;

    /**
     * Default-locale DecimalFormat used only for display; its decimal separator may be a comma,
     * which the cm and inch filters accept.
     */
    private final DecimalFormat formatter = new DecimalFormat();
    /**
     * Any value other than "cm" is handled as feet plus inches; the unit switch only ever sets
     * "cm" or "in".
     */
    private String unit = "cm";
    /**
     * Value from the arguments in the unit held by unit; it stays 0 when the arguments are
     * missing, and showHeight then leaves the fields empty.
     */
    private double initialHeight;

    private double parseValue1() {
        return DoubleParser.Companion.parseDouble(mValue1EditText.getText().toString(), 0);
    }

    private double parseValue2() {
        return DoubleParser.Companion.parseDouble(mValue2EditText.getText().toString(), 0);
    }

    private final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sets the result before finish so the activity closes with it; without a host
            // activity the tap does nothing.
            if (getActivity() != null) {
                KeyboardUtils.hideKeyboard(getActivity());
                returnResult();
                getActivity().finish();
            }
        }
    };

    /**
     * Create a new instance of this fragment.
     */
    public static EditHeightFragment newInstance(double heightCm, String unit) {
        EditHeightFragment fragment = new EditHeightFragment();
        Bundle bundle = new Bundle();
        // These keys are read back in onViewCreated and reused for the result extras; both must be
        // present or the defaults stay.
        bundle.putDouble("height_in_double", heightCm);
        bundle.putString("height_unit", unit);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    @NonNull
    public String getScreenName() {
        return "";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_height, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        if (this.getArguments() != null &&
                this.getArguments().containsKey("height_in_double") &&
                this.getArguments().containsKey("height_unit")) {
            initialHeight = this.getArguments().getDouble("height_in_double");
            // The incoming unit string is mapped through HeightUnits' index and label list, so the
            // stored unit is one of those labels rather than the raw argument.
            unit = HeightUnits.Companion.unitLabels().get(HeightUnits.Companion.unitIndex(this.getArguments().getString("height_unit")));
        }

        mBackView.setOnClickListener(backClickListener);
        mTitleView.setText(R.string.height);
        mLeft2ImageButton.setVisibility(View.GONE);
        mLeft1ImageButton.setVisibility(View.GONE);
    }

    private void returnResult() {
        if (getActivity() != null) {
            Intent intent = new Intent();
            // The value is in the current unit: centimetres in cm mode, total inches otherwise.
            intent.putExtra("height_in_double", getHeightInCm());
            intent.putExtra("height_unit", unit);
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
    }

    private double getHeightInCm() {
        // Example in feet/inches mode: 5 and 6.9 give 5 * 12 + 6.9 = 66.9, which is then rounded
        // half-up to one decimal.
        double height = "cm".equals(unit) ?
            parseValue1() :
            parseValue1() * 12 + parseValue2();
        height = NumberFormatter.roundHalfUp(height, 1);
        return height;
    }

    private void applyInputFilters() {
        InputFilter[] filters1 = new InputFilter[1];
        InputFilter[] filter2 = new InputFilter[1];
        if ("cm".equals(unit)) {
            filters1[0] = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                           int dend) {
                    // Rebuilds the text as it would read after the edit: the part before it, the
                    // inserted characters, then the part after; typing "5" at the end of "17"
                    // checks "175".
                    String stringCheck = "" + dest.subSequence(0, dstart) + source.subSequence(start, end) + dest.
                            subSequence(dend, dest.length());
                    // Accepts 1 to 250 with at most one decimal digit after a dot or comma, plus
                    // the partial entries needed while typing, such as "2" or "17."; a leading 0,
                    // 251 or "250.5" are refused.
                    String heightRegex =
                            "([1-9]|" +
                                    "[1-9][0-9]|" +
                                    "[1][0-9]{0,2}|" +
                                    "[2][0-4][0-9]|" +
                                    "[0-9]{2}[,.]|" +
                                    "[0-9]{2}[,.][0-9]|" +
                                    "[1][0-9]{1,2}[,.]|" +
                                    "[1][0-9]{1,2}[,.][0-9]|" +
                                    "[2][0-4][0-9][,.]|" +
                                    "[2][0-4][0-9][,.][0-9]|" +
                                    "[2][5][0])";
                    // null keeps the edit and "" drops the inserted text; a deletion inserts
                    // nothing, so deletions go through even when the result would not match.
                    return Pattern.matches(heightRegex, stringCheck) ? null : "";
                }
            };
        } else {
            filters1[0] = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                           int dend) {
                    String stringCheck = "" + dest.subSequence(0, dstart) + source.subSequence(start, end) + dest.
                            subSequence(dend, dest.length());
                    // The feet field takes one digit from 1 to 9, so 0 ft or 10 ft and above
                    // cannot be entered.
                    String height1Regex =
                            "([1-9])";
                    return Pattern.matches(height1Regex, stringCheck) ? null : "";

                }
            };
            filter2[0] = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                           int dend) {
                    String stringCheck = "" + dest.subSequence(0, dstart) + source.subSequence(start, end) + dest.
                            subSequence(dend, dest.length());
                    // Inches from 0 to 11 with an optional single decimal digit: "11.5" passes,
                    // "12" does not.
                    String height2Regex =
                            "([0-9]|" +
                                    "[1][0-1]|" +
                                    "[0-9][,.]|" +
                                    "[0-9][,.][0-9]|" +
                                    "[1][0-1][,.]|" +
                                    "[1][0-1][,.][0-9])";
                    return Pattern.matches(height2Regex, stringCheck) ? null : "";
                }
            };
            mValue2EditText.setFilters(filter2);
        }
        mValue1EditText.setFilters(filters1);
    }

    private void showHeight(double valueInCm) {
        // Zero or negative values leave the fields as they are, for example when no height was
        // passed or the field was empty before a unit switch.
        if (valueInCm <= 0) {
            return;
        }
        if ("cm".equals(unit)) {
            String value = formatter.format(valueInCm);
            mValue1EditText.setText(value);
            mValue1EditText.setSelection(mValue1EditText.length());
        } else {
            // Splits total inches: 66.9 gives 5 in the first field and 66.9 % 12, about 6.9, in
            // the second.
            String cm = String.valueOf((int) (valueInCm / 12));
            mValue1EditText.setText(cm);
            mValue1EditText.setSelection(mValue1EditText.length());
            // Like the other setText calls here, this passes through the filters installed by
            // updateUnitViews, so a value they refuse, such as 10 ft or 260 cm, leaves the field
            // empty.
            String inch = formatter.format(valueInCm % 12);
            mValue2EditText.setText(inch);
        }
    }

    private void updateUnitViews(String unit) {
        if (TextUtils.isEmpty(unit)) {
            return;
        }
        if ("cm".equalsIgnoreCase(unit)) {
            mValue2EditText.setVisibility(View.INVISIBLE);
            mUnit2TextView.setVisibility(View.INVISIBLE);
            mUnit1TextView.setText(R.string.height_unit_cm);
        } else {
            mValue2EditText.setVisibility(View.VISIBLE);
            mUnit2TextView.setVisibility(View.VISIBLE);
            mUnit1TextView.setText(R.string.height_unit_ft);
            mUnit2TextView.setText(R.string.height_unit_in);
        }
        // Fields are cleared before the new unit's filters go in; otherwise old text would stay
        // while only later edits are checked against the new rules.
        if (!mValue1EditText.getText().toString().isEmpty()) {
            mValue1EditText.setText("");
        }
        if (!mValue2EditText.getText().toString().isEmpty()) {
            mValue2EditText.setText("");
        }
        applyInputFilters();
    }

    @Override
    public boolean onBackPressed() {
        // The result is set before the base class handles back, so it is already in place if the
        // activity closes.
        returnResult();
        return super.onBackPressed();
    }

    @OnTextChanged(value = R.id.et_value_1, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterValue1Input(Editable s) {
        if (TextUtils.isEmpty(unit)) {
            return;
        }
        // The feet field holds a single digit, so any non-empty value completes it and focus moves
        // to inches; the focus check skips the move when the text changes while the field is not
        // focused.
        if ("in".equals(unit)) {
            if (mValue1EditText.hasFocus() && s.length() > 0) {
                mValue2EditText.requestFocus();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The unit views and filters are set before showHeight, so its setText is checked by the
        // filters of the right unit; the keyboard opens on the first field last.
        updateUnitViews(unit);
        showHeight(initialHeight);
        KeyboardUtils.showKeyboard(mValue1EditText, getActivity());
    }

    @OnClick(R.id.tv_change_unit)
    public void onClick(View view) {
        if (view.getId() == R.id.tv_change_unit) {
            // Toggles only between "cm" and "in".
            // The height is carried over in the new unit: centimetres become total inches and back.
            double height = 0;
            if (!TextUtils.isEmpty(mValue1EditText.getText().toString())) {
                // Example: 170 cm becomes 170 / 2.54 = 66.93, rounded to 66.9 in and shown as 5 ft
                // 6.9 in; switching back gives 66.9 * 2.54 = 169.93, rounded to 169.9 cm. An empty
                // first field keeps height at 0, so both fields stay empty after the switch.
                height = NumberFormatter.roundHalfUp("cm".equals(unit) ? getHeightInCm() / 2.54 : getHeightInCm() * 2.54, 1);
            }
            unit = "cm".equals(unit) ? "in" : "cm";
            updateUnitViews(unit);
            showHeight(height);
        }
    }
}
