/*
 * Diary entry screen for a weight and a body fat value, typed on the app's own decimal keypad
 * instead of the system keyboard. After ButterKnife binds the views in onCreateView,
 * onActivityCreated sets up the keypad, the input validators and the touch and focus listeners
 * inherited from EntryBaseFragment, and loads the user's weight unit. A dialog lets the user
 * switch between kg and lb, and the link to it is shown only while no diary row has a weight above
 * -1. getEntryValues gathers the two typed strings and the current unit for the caller.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.customview.CustomEditText;
import com.dalverex.h2.customview.CustomH2Keyboard;
import com.dalverex.h2.customview.KeyboardFormat;
import com.dalverex.h2.db.DatabaseManager;
import com.dalverex.h2.model.DiaryDao;
import com.dalverex.h2.model.UserSettings;
import com.dalverex.h2.util.UnitFormatter;
import com.dalverex.h2.util.UserSettingsManager;
import com.dalverex.h2.util.data.BodyFatDataHelper;
import com.dalverex.h2.util.data.WeightDataHelper;
import com.evvezo.android.h2syncapp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeightEntryFragment extends EntryBaseFragment {
    /**
     * The same map instance is cleared and refilled on every getEntryValues call, so a map a
     * caller kept from an earlier call changes with later calls.
     */
    private Map<String,String> entryValues = new HashMap<String, String>();
    @InjectView(R.id.h2_custom_keyboard) CustomH2Keyboard customH2Keyboard;
    @InjectView(R.id.weight_layout) LinearLayout weightLayout;
    @InjectView(R.id.weight_value_edit) CustomEditText weightEditText;
    @InjectView(R.id.weight_unit) TextView weightUnitText;
    @InjectView(R.id.body_fat_layout) LinearLayout bodyFatLayout;
    @InjectView(R.id.body_fat_value_edit) CustomEditText bodyFatValueEdit;
    @InjectView(R.id.change_unit_text) TextView changeUnitText;

    WeightDataHelper weightDataHelper = new WeightDataHelper();
    BodyFatDataHelper bodyFatDataHelper = new BodyFatDataHelper();
    /**
     * Replaced each time showUnitDialog runs. It is kept so the dialog's own listener can cancel
     * it and onDestroyView can dismiss it.
     */
    Dialog unitDialog;
    UserSettings userSettings;
    /**
     * Set from user settings in onActivityCreated and changed afterwards only by the unit dialog.
     * It is the unit reported by getEntryValues.
     */
    String weightUnit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.h2_fragment_weight, container, false);
        ButterKnife.inject(this, view);
        // Hands both inputs to the base class. Weight starts as the focused field, so the first
        // updateCursorVisibility call targets it.
        editTexts = new CustomEditText[] {
                weightEditText,
                bodyFatValueEdit
        };
        focusedEditText = weightEditText;
        updateCursorVisibility();
        return view;
    }

    @Override
    public void onStart() {
        Analytics.trackScreen(getActivity(),Analytics.CATEGORY);
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Visibility is decided by a database query alone.
        updateChangeUnitVisibility(getArguments());

        customH2Keyboard.setKeyboardFormat(KeyboardFormat.DECIMAL);
        customH2Keyboard.setOnItemClickListener(itemClickListener);

        // TYPE_NULL stops the system soft keyboard from editing the field, and with soft input on
        // focus turned off only customH2Keyboard feeds text into it.
        weightEditText.setInputType(InputType.TYPE_NULL);
        weightEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        weightEditText.setShowSoftInputOnFocusAsFalse();

        bodyFatValueEdit.setInputType(InputType.TYPE_NULL);
        bodyFatValueEdit.setRawInputType(InputType.TYPE_CLASS_TEXT);
        bodyFatValueEdit.setShowSoftInputOnFocusAsFalse();

        // Accepts an empty string, so the field can be cleared, or anything Float.parseFloat
        // parses. For example "72." and ".5" pass, while "." and "72.5." are rejected.
        weightEditText.setValidateLIstener(new CustomEditText.ValidateLIstener() {
            @Override
            public boolean validate(String digit) {
                if (digit == null || digit.length() == 0){
                    return true;
                }
                try {
                    Float.parseFloat(digit);
                    return true;
                }catch (Exception e){
                    // not a number
                }
                return false;
            }
        });

        // Touches on the surrounding layout go to editTouchListener; touches on the text field
        // itself go to touchListener.
        weightLayout.setOnTouchListener(editTouchListener);
        weightEditText.setOnTouchListener(touchListener);
        weightEditText.setOnFocusChangeListener(focusChangeListener);
        userSettings = UserSettingsManager.getUserSettings();
        weightUnit = userSettings.getWeightUnit();
        // The stored unit code is shown through UnitFormatter here, while the unit dialog later
        // writes the raw "kg" or "lb" into the same label.
        String showText = UnitFormatter.getUnitText(weightUnit);
        weightUnitText.setText(showText);

        bodyFatLayout.setOnTouchListener(editTouchListener);
        // Same rule as the weight field, with no range check, so "150" is accepted.
        bodyFatValueEdit.setValidateLIstener(new CustomEditText.ValidateLIstener() {
            @Override
            public boolean validate(String s) {
                if (s == null || s.length() == 0){
                    return true;
                }
                try {
                    Float.parseFloat(s);
                    return true;
                }catch (Exception e){
                    // not a number
                }
                return false;
            }
        });

        bodyFatValueEdit.setOnFocusChangeListener(focusChangeListener);
        bodyFatValueEdit.setOnTouchListener(touchListener);
    }
    @OnClick({R.id.change_unit_text})
    public void onClick(View view){
        switch (view.getId()){
            // Opens the dialog first, then logs the tap.
            case R.id.change_unit_text:
                showUnitDialog();
                trackEvent(Analytics.CATEGORY, Analytics.ACTION, "change_unit");
                break;
        }
    }
    /**
     * Builds a new dialog on each call. It fills the shared unit-setting layout with kg and lb
     * rows and marks the row matching weightUnit. weightUnit must already be set by
     * onActivityCreated; if it is neither "kg" nor "lb", no row is marked.
     */
    private void showUnitDialog() {
        unitDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        unitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        unitDialog.setContentView(R.layout.unit_setting_dialog);
        // Sizing the window after setContentView makes the dialog full width and only as tall as
        // its content.
        unitDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        TextView textUnitTitle = (TextView) unitDialog.findViewById(R.id.text_unit_title);
        textUnitTitle.setText(R.string.settings_weight_unit);
        RelativeLayout ll_one = (RelativeLayout) unitDialog.findViewById(R.id.unit_setting_one);
        RelativeLayout ll_two = (RelativeLayout) unitDialog.findViewById(R.id.unit_setting_two);
        TextView cancel = (TextView) unitDialog.findViewById(R.id.cancel);
        TextView textfirst = (TextView)unitDialog.findViewById(R.id.text_unit_name_one);
        TextView textsecond = (TextView)unitDialog.findViewById(R.id.text_unit_name_two);
        textfirst.setText(R.string.weight_unit_kg);
        textsecond.setText(R.string.weight_unit_lb);
        if(weightUnit.equals("kg")){
            ImageView selectedUnitImageView = (ImageView)unitDialog.findViewById(R.id.img_selected_icon_one);
            selectedUnitImageView.setImageResource(R.drawable.diary_sport_time_o);
        }else if(weightUnit.equals("lb")){
            ImageView selectedUnitImageView = (ImageView)unitDialog.findViewById(R.id.img_selected_icon_two);
            selectedUnitImageView.setImageResource(R.drawable.diary_sport_time_o);
        }

        ll_one.setOnClickListener(unitClickListener);
        ll_two.setOnClickListener(unitClickListener);
        cancel.setOnClickListener(unitClickListener);
        unitDialog.show();
    }
    private void updateChangeUnitVisibility(Bundle args) {
        // Only existence matters, so one row is enough. A stored weight of 0 counts and hides the
        // link; a weight of -1 does not.
        List<?> weight = DatabaseManager.getDiaryDao().queryBuilder().where(DiaryDao.Properties.weight.gt(-1)).limit(1).list();
        if (weight.size() > 0){
            changeUnitText.setVisibility(View.GONE);
        }else{
            changeUnitText.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Shared by both unit rows and the cancel button. Picking a row sets the label and weightUnit
     * to the same code, logs it, then closes the dialog.
     */
    private View.OnClickListener unitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.unit_setting_one:
                    weightUnitText.setText("kg");
                    weightUnit = "kg";
                    trackEvent(Analytics.CATEGORY, Analytics.ACTION, weightUnit);
                    break;
                case R.id.unit_setting_two:
                    weightUnitText.setText("lb");
                    weightUnit = "lb";
                    trackEvent(Analytics.CATEGORY, Analytics.ACTION, weightUnit);
                    break;
                // Cancel closes the dialog without changing the unit or logging an event.
                case R.id.cancel:
                    unitDialog.cancel();
                    return;
            }
            unitDialog.cancel();
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check is needed because this hint can arrive before onCreateView has set
        // focusedEditText.
        if(isVisibleToUser && focusedEditText != null){
            focusedEditText.requestFocus();
            updateCursorVisibility();
        }
    }

    @Override
    protected void onTextFieldSelected(View nextFocusView) {
        // Maps the tapped layout to its input. Any other id leaves the focused field unchanged.
        switch (nextFocusView.getId()){
            case R.id.weight_layout:
                focusedEditText = weightEditText;
                break;
            case R.id.body_fat_layout:
                focusedEditText = bodyFatValueEdit;
                break;
        }
    }

    /**
     * Values are the raw texts, which may be empty. For example: WEIGHT "72.5", BODY_FAT "",
     * WEIGHT_UNIT "kg".
     */
    public Map<String,String> getEntryValues(){
        entryValues.clear();
        entryValues.put("WEIGHT",weightEditText.getText().toString());
        entryValues.put("BODY_FAT", bodyFatValueEdit.getText().toString());
        entryValues.put("WEIGHT_UNIT", weightUnit);
        return entryValues;
    }

    @Override
    public void onDestroyView() {
        // Dismisses a dialog that is still open before the views go away, so it does not outlive
        // the fragment's window.
        if (unitDialog != null && unitDialog.isShowing()) {
            unitDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    protected CustomH2Keyboard getKeyboard(){
        return customH2Keyboard;
    }
}
