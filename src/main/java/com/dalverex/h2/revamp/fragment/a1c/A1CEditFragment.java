/*
 * Edits one existing A1C record that arrives in the fragment arguments under the key "A1C_EDIT".
 * onCreateView inflates and injects the views, and onActivityCreated then calls loadEntry.
 * loadEntry keeps a clone as originalEntry, fills the value, unit, date and note views, and
 * installs an input filter chosen by the user's A1C unit. Clicks are routed through onClick. Done
 * runs saveEntry, which parses and validates the value, writes the date, value and note into
 * entry, and then either closes the screen when nothing changed or starts SaveEntryTask. Because
 * entry is modified in place, originalEntry is the baseline used to detect changes.
 */
package com.dalverex.h2.revamp.fragment.a1c;

import android.app.ActionBar;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.CustomEditText;
import com.dalverex.h2.customview.DateCancelListener;
import com.dalverex.h2.customview.DatePickerListener;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.DialogUtils;
import com.dalverex.h2.util.UserSettings;
import com.dalverex.h2.model.A1cRecord;
import com.evvezo.android.h2syncapp.R;

import java.util.HashMap;
import java.util.Map;

public class A1CEditFragment extends A1CBaseFragment {

    /**
     * Created fresh on each setupActionBar call and installed as the activity's custom action bar
     * view.
     */
    private CustomActionBar actionBar4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_a1c_edit_value, null);
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void setupActionBar() {
        // setDisplayOptions with a single flag replaces all display options, so only the custom
        // view is shown.
        getActivity().getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar4 = new CustomActionBar(getActivity());
        actionBar4.setMode(ActionBarMode.TITLE);
        actionBar4.setCenterTitle(getString(R.string.a1c_edit_title));
        actionBar4.showBackButton(false);
        actionBar4.setFakeSpace();
        actionBar4.hideLogo();
        getActivity().getActionBar().setCustomView(actionBar4);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // loadEntry calls containsKey on the bundle, so the fragment must be given arguments; the
        // injected views from onCreateView are filled here.
        loadEntry(getArguments());
    }

    @Override
    public void onStart() {
        Analytics.trackScreen(getActivity(), "A1C_Edit");
        super.onStart();
    }

    @Override
    public boolean goBack() {
        return super.goBack();
    }

    /***
     * ***********************************************************
     *
     *
     * Entry
     *
     *
     * ***********************************************************
     */
    A1cRecord originalEntry;
    /**
     * entry is the record being edited and is mutated by saveEntry; originalEntry is the untouched
     * clone that it is compared against.
     */
    A1cRecord entry;
    A1cRecord draftEntry;
    @InjectView(R.id.txt_a1c_delete_entry)
    TextView deleteEntryTV;
    @InjectView(R.id.edit_a1c_value)
    CustomEditText a1cValueET;
    @InjectView(R.id.layout_a1c_value)
    LinearLayout a1cValueLayout;
    @InjectView(R.id.txt_a1c_unit)
    TextView a1cUnitTV;
    @InjectView(R.id.layout_a1c_date)
    LinearLayout a1cDateLayout;
    @InjectView(R.id.txt_a1c_date)
    TextView a1cDateTV;
    @InjectView(R.id.a1c_note_editText)
    EditText a1cNoteET;
    @InjectView(R.id.btn_cancel)
    TextView cancelBT;
    @InjectView(R.id.btn_done)
    TextView doneBT;
    @InjectView(R.id.picker_area)
    LinearLayout pickerArea;

    /**
     * Without the "A1C_EDIT" key, no view is filled, entry stays null and no focus listener or
     * filter is attached.
     */
    private void loadEntry(Bundle bundle){
        if (bundle.containsKey("A1C_EDIT")){
            entry = (A1cRecord) bundle.getSerializable("A1C_EDIT");
            try {
                // The clone taken before any edits is what isSameAs checks against in saveEntry;
                // if cloning throws, originalEntry stays null.
                originalEntry = (A1cRecord) entry.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            String value = AppUtils.formatA1cValue(entry.getValue().doubleValue(), UserSettings.getA1cUnit());
            String date= utcDateFormat.format(entry.getDate());
            if (!TextUtils.isEmpty(value)){
                a1cValueET.setText(value);
                // Places the cursor after the last character, e.g. at position 3 for "6.5", so
                // typing continues at the end of the value.
                a1cValueET.setSelection(value.length());
            }

            a1cUnitTV.setText(UserSettings.getA1cUnit());

            if (!TextUtils.isEmpty(date)){
                a1cDateTV.setText(date);
            }

            if (!TextUtils.isEmpty(entry.getNote())){
                a1cNoteET.setText(entry.getNote());
            }

            a1cValueET.setOnFocusChangeListener(focusListener);
            // The filter is applied after the text is set.
            applyValueFilter(a1cValueET);
        }
    }

    /**
     * mmol/mol allows one to three digits, e.g. "48". Any other unit allows one or two digits,
     * optionally followed by a comma or point and at most one decimal, so "6.", "6,5" and "12.3"
     * fit.
     */
    private void applyValueFilter(CustomEditText valueEditText){
        if (UserSettings.getA1cUnit().equals("mmol/mol"))
            valueEditText.setFilter("([0-9]|[0-9]{2}|[0-9]{3})");
        else
            valueEditText.setFilter("([0-9]|[0-9][,.]|[0-9][,.][0-9]|[0-9]{2}|[0-9]{2}[,.]|[0-9]{2}[,.][0-9])");
    }

    /**
     * Every id listed here is wired by the view injector. Any click whose id has no case is
     * ignored.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_done, R.id.layout_a1c_date, R.id.a1c_note_editText, R.id.txt_a1c_delete_entry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_done:
                this.saveEntry();
                // Runs after saveEntry whatever its outcome, so the raw field text is tracked even
                // when validation failed or an error dialog was shown.
                Map<Integer, String> properties = new HashMap<Integer, String>();
                properties.put(1, a1cValueET.getText().toString()); // value
                trackEvent("A1C_Edit", "complete", properties);
                break;

            case R.id.btn_cancel:
                closeScreen();
                trackEvent("A1C_Edit", "cancel", null);
                break;

            case R.id.txt_a1c_delete_entry:
                this.confirmDelete();
                break;

            case R.id.layout_a1c_date:
                // The picker opens at the entry's current date; this dereferences entry, which
                // only loadEntry sets.
                this.showDatePicker(dismissListener, dateSelectListener, entry.getDate());
                trackEvent("A1C_Edit", "test_date", null);
                break;

            case R.id.a1c_note_editText:
                trackEvent("A1C_Edit", "notes", null);
                break;

        }
    }

    /**
     * Any exception in this block, including a value that cannot be parsed, ends in the
     * out-of-range dialog. When validateValue returns false, this method does nothing more.
     */
    private void saveEntry() {
        try {

            Double value = (double) AppUtils.parseDecimal(a1cValueET.getText().toString());

            String note = a1cNoteET.getText().toString().trim();

            if (validateValue(value.floatValue(),UserSettings.getA1cUnit() )) {
                // A date picker's selection, when one exists, replaces the entry's date; otherwise
                // the loaded date is kept.
                if (datePicker!=null)
                    entry.setDate(datePicker.getSelectedDate());

                entry.setValue(value);
                entry.setNote(note);

                // If the edit produced a record equal to the original, the screen closes without
                // starting a save.
                if (entry.isSameAs(originalEntry)){
                    closeScreen();
                    return;
                }

                this.saveEntryAsync(entry);
            }
        } catch (Exception e) {
            showOutOfRangeError();
        }
    }

    private void saveEntryAsync(A1cRecord a1cRecord){
        // The task receives the record through its constructor and the record's date as its
        // execute argument.
        new SaveEntryTask(this, a1cRecord).execute(a1cRecord.getDate());
    }


    private void confirmDelete() {
        // Cancel and yes each get their own listener bound to this fragment; the deletion itself
        // happens in those listeners.
        DialogUtils.showConfirmDialog(getActivity(), 0, getString(R.string.a1c_confirm_delete), R.string.cancel,  new DeleteCancelListener(this), R.string.yes, new DeleteConfirmListener(this));
    }

    private void showOutOfRangeError() {
        String errorString;
        // The unit "%" gets the percent message, and any other unit gets the mmol message.
        if (UserSettings.getA1cUnit().equals("%"))
            errorString = getString(R.string.a1c_out_of_range_precent);
        else
            errorString = getString(R.string.a1c_out_of_range_mmol);
        DialogUtils.showMessageDialog(getActivity(), 0, errorString, R.string.close, null);
    }

    // **********************listeners***********************//

    private View.OnFocusChangeListener focusListener = new EditFocusListener(this);

    /**
     * These listeners are created with the fragment instance and passed to showDatePicker when the
     * date row is clicked.
     */
    private DateCancelListener dateSelectListener = new DateSelectListener(this);

    /***
     * Picker Listener
     */
    private DatePickerListener dismissListener = new DismissListener(this);
}
