/*
 * Collects a new A1C value through an on-screen keypad grid instead of the system keyboard.
 * onCreateView injects the views and suppresses the soft keyboard. onActivityCreated sizes the
 * grid, shows the current unit, builds the key labels for that unit and the locale's decimal
 * separator, and attaches the key and unit-change listeners. setupActionBar shows Cancel on the
 * left and a Next button, which updateRightButton displays only while the value field has text.
 */
package com.dalverex.h2.revamp.fragment.a1c;

import android.app.ActionBar;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.CustomEditText;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.UserSettings;
import com.dalverex.h2.model.A1cRecord;
import com.dalverex.h2.revamp.adapter.KeyboardAdapter;
import com.evvezo.android.h2syncapp.R;

import java.util.ArrayList;
import java.util.List;

public class A1CEntryFragment extends A1CBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.a1c_entry, null);

        ButterKnife.inject(this, v);

        // TYPE_NULL keeps focus from opening a soft keyboard, while the raw text input type still
        // lets the field hold the characters typed on the keypad.
        a1cValueET.setInputType(InputType.TYPE_NULL);
        a1cValueET.setRawInputType(InputType.TYPE_CLASS_TEXT);

        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        return v;
    }

    @Override
    public void setupActionBar() {
        getActivity().getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar5 = new CustomActionBar(getActivity());
        actionBar5.setMode(ActionBarMode.CENTER_WITH_LR);
        actionBar5.setCenterTitle(getString(R.string.a1c_entry));
        actionBar5.setTitle(getString(R.string.cancel));

        actionBar5.setBackButtonClickListener(backClickListener);

        // Needs both a1cValueET injected and actionBar5 created, since updateRightButton reads the
        // first and changes the second.
        updateRightButton();

        getActivity().getActionBar().setCustomView(actionBar5);
    }

    /**
     * With an empty field, Next is blanked and hidden with a null listener; with text such as "6",
     * it shows the next label and uses rightClickListener.
     */
    final void updateRightButton() {
        if(a1cValueET.getText().length() > 0 ){
            actionBar5.setRightText(getString(R.string.next));
            actionBar5.setRightTextVisible(true, rightClickListener);
        }else {
            actionBar5.setRightText("");
            actionBar5.setRightTextVisible(false, null);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        int columnWidth = AppUtils.getColumnWidth(getActivity(), 3, 1);
        int columnSpacing = AppUtils.dpToPx(getActivity(), 1);
        // Fits four buttons and four spacings into 250dp. For example, if dpToPx gives 500 for 250
        // and 2 for 1, the result is (500 - 2 * 4) / 4 = 123.
        int buttonWidth = (AppUtils.dpToPx(getActivity(), 250) - columnSpacing * 4) / 4;

        keyboardGird.setColumnWidth(columnWidth);

        String unitString = UserSettings.getA1cUnit();

        unitTV.setText(unitString);

        loadKeyboardAsync();

        // Must be set before buildKeyboardKeys runs below, because the percent layout depends on
        // it; until then the field default is '.'.
        decimalSeparator = AppUtils.getDecimalSeparator();

        keyboardAdapter = new KeyboardAdapter(getActivity(), R.layout.h2_keyboard_item,
                buildKeyboardKeys(), columnWidth, buttonWidth);

        keyboardGird.setAdapter(keyboardAdapter);

        keyboardGird.setOnItemClickListener(itemClickListener);

        changeUnitTV.setOnClickListener(changeUnitListener);
    }

    @Override
    public void onStart() {
        Analytics.trackScreen(getActivity(), "A1C_New_Start");
        super.onStart();
    }

    KeyboardAdapter keyboardAdapter;

    /***
     * *********************************************************************************************
     *
     * Entry Values
     *
     * *********************************************************************************************
     */
    @InjectView(R.id.a1c_value_edit)
    CustomEditText a1cValueET;

    @InjectView(R.id.keyboard_grid)
    GridView keyboardGird;

    @InjectView(R.id.txt_change_unit)
    TextView changeUnitTV;

    @InjectView(R.id.a1c_title)
    TextView a1cTitleTv;

    @InjectView(R.id.a1c_value_layout)
    RelativeLayout a1cValueLayout;

    @InjectView(R.id.a1c_unit)
    TextView unitTV;

    /**
     * A fresh, empty record for each fragment instance.
     */
    A1cRecord entry = new A1cRecord();

    char decimalSeparator = '.';

    private CustomActionBar actionBar5;

    Dialog dialog;

    /**
     * The "%" unit picks the comma or point key layout by decimalSeparator. Any other unit uses
     * keyboard_normal whatever the separator is. A new list is built on each call.
     */
    private List<String> buildKeyboardKeys() {

        List<String> keyValues = new ArrayList<String>();

        if (UserSettings.getA1cUnit().equals("%")) {
            if (decimalSeparator == ',') {
                for (String keyValue : getResources().getStringArray(R.array.keyboard_with_comma)) {
                    keyValues.add(keyValue);
                }
            } else {
                for (String keyValue : getResources().getStringArray(R.array.keyboard_with_point)) {
                    keyValues.add(keyValue);
                }
            }
        } else {
            for (String keyValue : getResources().getStringArray(R.array.keyboard_normal)) {
                keyValues.add(keyValue);
            }

        }
        return keyValues;
    }

    /***
     *
     *
     * LISTENER
     *
     *
     */

    // back button listener
    private View.OnClickListener backClickListener = new BackClickListener(this);

    private View.OnClickListener rightClickListener = new RightClickListener(this);

    View.OnClickListener keyClickListener = new KeyClickListener(this);

    private View.OnClickListener changeUnitListener = new ChangeUnitListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new KeyItemClickListener(this);

    /**
     * Starts LoadKeyboardTask for this fragment without any execute arguments.
     */
    private void loadKeyboardAsync(){
        new LoadKeyboardTask(this).execute();
    }
}
