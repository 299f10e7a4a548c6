/*
 * Lets the user view and edit a height, either in centimetres or in feet plus inches, and hands
 * the result back when leaving. The user arrives in the arguments, and the persisted height unit
 * decides which fields and labels are shown. The stored height, a single number in centimetres or
 * total inches, is then split into the fields. Toggling the unit flips the persisted setting,
 * clears both fields and swaps the input filters. goBack rebuilds the number from the fields,
 * writes it and the unit into the user and returns the user in a bundle.
 */
package com.dalverex.h2.fragment.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.fragment.BaseFragment;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.UserSettings;
import com.dalverex.h2.model.User;
import com.evvezo.android.h2syncapp.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * Edits the user's height.
 */
public class EditHeightFragment extends BaseFragment {


    @InjectView(R.id.question_textview)
    TextView questionTextView;
    @InjectView(R.id.editText_first_field)
    EditText firstFieldEditText;
    @InjectView(R.id.editText_second_field)
    EditText secondFieldEditText;
    @InjectView(R.id.text_change_unit)
    TextView changeUnitTextView;
    @InjectView(R.id.btn_end_question_layout)
    RelativeLayout endQuestionButton;
    @InjectView(R.id.layout_first_field)
    RelativeLayout firstFieldLayout;
    @InjectView(R.id.layout_second_field)
    RelativeLayout secondFieldLayout;
    @InjectView(R.id.txt_unit_1)
    TextView firstFieldUnitTextView;
    @InjectView(R.id.txt_unit_2)
    TextView secondFieldUnitTextView;
    /**
     * Uses the default-locale pattern, which prints at most three fraction digits and drops a
     * trailing .0, so 170.0 shows as 170.
     */
    private DecimalFormat formatter = new DecimalFormat();
    private User user;
    private View.OnClickListener backClickListener5 = new HeightBackListener(this);

    private TextWatcher textWatcher = new HeightTextWatcher(this);

    /**
     * Only "cm" is tested; any other value is treated as feet and inches. getHeight relies on this
     * matching the unit the fields were typed in.
     */
    String unit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_onboarding_text,
                container, false);

        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // These two views of the inflated layout are not used here; INVISIBLE hides them but keeps
        // the space they occupy.
        questionTextView.setVisibility(View.INVISIBLE);
        endQuestionButton.setVisibility(View.INVISIBLE);

        loadArguments(getArguments());

    }

    @Override
    public void onStart() {
        Analytics.trackScreen(getActivity(), "Profile_Height");
        super.onStart();

    }

    /**
     * Load user data
     */
    private void loadArguments(Bundle args) {
        // When the user key is missing, nothing is set up: user stays null and the fields stay
        // empty and unfiltered.
        if (args.containsKey("key_current_user")) {
            user = (User) args.getSerializable("key_current_user");

            unit = UserSettings.getHeightUnit();
            // In cm mode only the first field is used, so the second is hidden; any other unit
            // shows both fields, labelled feet and inches.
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

            // The watcher is attached only after this prefill, so writing the stored height into
            // the fields does not reach it.
            showHeight(user.getHeight());

            firstFieldEditText.addTextChangedListener(textWatcher);
            secondFieldEditText.addTextChangedListener(textWatcher);

            updateInputFilters();
        }


    }

    /**
     * Show height for user
     */
    private void showHeight(double height) {
        // Zero stands for no stored height and leaves the fields empty. A cm value goes into the
        // first field. An inch total is split: 67 gives 67/12 = 5 feet and 67 % 12 = 7 inches. The
        // cursor is moved to the end of the first field.
        if (height != 0) {
            if (unit.equals("cm")) {
                String s = formatter.format(height);
                firstFieldEditText.setText(s);
                firstFieldEditText.setSelection(s.length());
            } else {
                String s = String.valueOf((int) (height / 12));
                firstFieldEditText.setText(s);
                firstFieldEditText.setSelection(s.length());
                secondFieldEditText.setText(formatter.format(height % 12));
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Restores the tab bar that setupActionBar hides while this screen is shown.
        getNavigator().getTabBar().setVisible(true);
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        getNavigator().getTabBar().setVisible(false);
        CustomActionBar actionBar = getActionBar2();
        actionBar.setMode(ActionBarMode.TITLE);
        actionBar.setTitle(getString(R.string.height));
        actionBar.showBackButton(true);
        actionBar.setBackTitle(getString(R.string.tab_settings));

        actionBar.setBackButtonClickListener(backClickListener5);
    }

    @Override
    public boolean goBack() {
        // Height and unit are written into the user before it is bundled, so the caller receives
        // the edited values. For example, 5 ft 7 in is stored as 67.0 and logged as "67.0_in".
        double height = getHeight();

        user.setHeight(height);
        user.setHeightUnit(unit);

        Bundle b = new Bundle();
        b.putSerializable("key_current_user", user);

        Map<Integer, String> m = new HashMap<Integer, String>();
        m.put(1, String.valueOf(height) + "_" + unit);


        Analytics.trackEventWithParams(H2Application.getInstance().getApplicationContext(), "Profile_Height", Analytics.CATEGORY_UI, Analytics.ACTION_INPUT, "height", null, m);
        Analytics.trackEvent(H2Application.getInstance().getApplicationContext(), "Profile_Height", Analytics.CATEGORY_UI, Analytics.ACTION_CLICK, "back", null);

        return super.goBack(b);
    }

    @OnClick({R.id.text_change_unit })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_change_unit:
                toggleUnit();
                break;
        }
    }

    /**
     * Flips the persisted unit between "cm" and "in", swaps the labels and clears both fields,
     * since a number typed in one unit would be misread in the other. updateInputFilters must run
     * after the new unit is saved, because it re-reads UserSettings and so also updates the unit
     * field that getHeight uses.
     */
    private void toggleUnit() {
        unit = UserSettings.getHeightUnit();
        if (unit.equals("cm")) {
            secondFieldLayout.setVisibility(View.VISIBLE);
            firstFieldUnitTextView.setText(getString(R.string.height_unit_ft));
            secondFieldUnitTextView.setText(getString(R.string.height_unit_in));
            UserSettings.setHeightUnit("in");
        } else {
            firstFieldUnitTextView.setText(getString(R.string.height_unit_cm));
            secondFieldLayout.setVisibility(View.INVISIBLE);
            UserSettings.setHeightUnit("cm");
        }


        // A field is cleared only when it holds text, so blank fields do not trigger the text
        // watcher.
        if (!firstFieldEditText.getText().toString().isEmpty()) {
            firstFieldEditText.setText("");
        }
        if (!secondFieldEditText.getText().toString().isEmpty()) {
            secondFieldEditText.setText("");
        }

        updateInputFilters();

        Analytics.trackEvent(H2Application.getInstance().getApplicationContext(), "Profile_Height", Analytics.CATEGORY_UI, Analytics.ACTION_CLICK, "change_unit", null);
    }

    /**
     * Update input filters
     */
    private void updateInputFilters() {
        // setFilters replaces a field's whole filter list with the one-element array built here.
        // In cm mode only the first field is changed, and the hidden second field keeps whatever
        // filters it had.
        unit = UserSettings.getHeightUnit();
        InputFilter[] inputFilters = new InputFilter[1];
        InputFilter[] inputFiltersSecond = new InputFilter[1];

        if (unit.equals("cm")) {
            inputFilters[0] = new CentimetreInputFilter(this);
        } else {
            inputFilters[0] = new FeetInputFilter(this);
            inputFiltersSecond[0] = new InchInputFilter(this);
            secondFieldEditText.setFilters(inputFiltersSecond);
        }


        firstFieldEditText.setFilters(inputFilters);
    }

    /**
     * Returns centimetres in cm mode, and otherwise total inches as feet times 12 plus inches. For
     * example, fields 5 and 7.5 give 67.5. Empty fields count as 0.
     */
    private double getHeight() {
        double height;
        if (unit.equals("cm")) {
            height = getFirstFieldValue();
        } else {
            height = getFirstFieldValue() * 12;
            height += getSecondFieldValue();
        }
        return height;
    }

    /**
     * Blank text yields 0. Otherwise the text goes through AppUtils.normalizeNumber before
     * parsing; if that throws ParseException, the trace is printed and 0 is returned.
     */
    private double getFirstFieldValue() {
        double value = 0;
        String strValue = firstFieldEditText.getText().toString().trim();

        if (strValue != null && !strValue.isEmpty()) {
            try {
                value = Double.valueOf(AppUtils.normalizeNumber(strValue));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return value;
    }

    /**
     * Same parsing rules as getFirstFieldValue, applied to the inches field.
     */
    private double getSecondFieldValue() {
        double value = 0;

        String strValue = secondFieldEditText.getText().toString().trim();
        if (strValue != null && !strValue.isEmpty()) {
            try {
                value = Double.valueOf(AppUtils.normalizeNumber(strValue));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return value;
    }
}
