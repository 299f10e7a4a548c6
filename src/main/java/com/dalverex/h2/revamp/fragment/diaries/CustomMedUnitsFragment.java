/*
 * Shows a single-choice list of dosage units (tablets, units, mg, ml) plus a free-text custom
 * unit, and highlights the chosen one. onCreateView injects the views. onActivityCreated reads the
 * edit flags and the CustomMedicine from the arguments, pre-selects the stored unit through
 * selectUnit, and fills the custom-unit text or shows its hint. It then attaches
 * OtherOptionFocusListener to that text field. onClick and selectUnit share selectedId,
 * selectedOption and selectedText, which track the one highlighted option so the next tap can
 * restore it. UnitsBackListener handles the title bar's back button.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.revamp.model.CustomMedicine;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.evvezo.android.h2syncapp.R;

import java.util.HashMap;
import java.util.Map;

public class CustomMedUnitsFragment extends CommonFragment
{
    @InjectView(R.id.unit_tablet_option)
    LinearLayout tabletOption;
    @InjectView(R.id.unit_unit_option)
    LinearLayout unitOption;
    @InjectView(R.id.unit_mg_option)
    LinearLayout mgOption;
    @InjectView(R.id.unit_ml_option)
    LinearLayout mlOption;
    @InjectView(R.id.unit_other_option)
    LinearLayout otherOption;

    @InjectView(R.id.medication_name_edit_text)
    EditText otherOptionText;

    LinearLayout selectedOption;
    TextView selectedText;

    CustomMedicine customMedicine;
    private CustomActionBar actionBar7;

    boolean editMode = false;
    boolean addDirectly = false;

    /**
     * Resource id of the highlighted option, or -1 before any selection; selectedOption and
     * selectedText are meaningful only when this is not -1.
     */
    int selectedId = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_cust_medication_units, container, false);
        // Views must be injected before onActivityCreated, which reads otherOptionText and the
        // option fields.
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Analytics.trackScreen(getActivity(), Analytics.CUSTOM_MED_UNITS_SCREEN);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        Bundle arg = this.getArguments();
        if(arg != null)
        {
            // Each flag turns true only when its key is present and set to true.
            if(arg.containsKey("EDIT_MODE") && arg.getBoolean("EDIT_MODE"))
                editMode = true;
            if(arg.containsKey("ADD_DIRECTLY") && arg.getBoolean("ADD_DIRECTLY"))
                addDirectly = true;
            customMedicine = (CustomMedicine) arg.getSerializable("CUSTOM_MEDICINE");
            // An empty stored unit leaves every option plain. A known unit is highlighted before
            // the custom-unit text is handled, so the check below can see whether others was
            // chosen.
            if(!customMedicine.getUnit().equals(""))
                selectUnit(customMedicine.getUnit());
            // A saved custom unit is shown as text; unless others is the selected unit, that text
            // is coloured tab_selected_color. Without a custom unit, the field shows the hint
            // instead.
            if(!customMedicine.getCustomUnit().equals(""))
            {
                otherOptionText.setText(customMedicine.getCustomUnit());
                if(selectedId != R.id.unit_other_option)
                    otherOptionText.setTextColor(getResources().getColor(R.color.tab_selected_color));
            }
            else
                otherOptionText.setHint(getResources().getString(R.string.medication_unit_others_hint));
        }
        else
        {
            customMedicine = new CustomMedicine();
        }
        // The focus listener is attached in both branches and only after the selection above, so
        // any focus requested inside selectUnit happens before it is registered.
        otherOptionText.setOnFocusChangeListener(new OtherOptionFocusListener(this));
    }

    @Override
    public void setupActionBar()
    {
        getActivity().getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar7 = new CustomActionBar(getActivity());
        actionBar7.setMode(ActionBarMode.TITLE);
        actionBar7.hideFakeSpace();

        actionBar7.setTitle(getString(R.string.medication_unit_label));
        actionBar7.showBackButton(true);
        actionBar7.setBackButtonClickListener(new UnitsBackListener(this));

        getActivity().getActionBar().setCustomView(actionBar7);
    }

    /**
     * Only the four fixed units are routed here. The analytics param maps key 1 to the unit
     * string, e.g. tapping unit_mg_option sends {1: "mg"}, even when mg is already highlighted.
     */
    @OnClick({R.id.unit_tablet_option, R.id.unit_unit_option, R.id.unit_mg_option, R.id.unit_ml_option})
    public void onClick(View v)
    {
        int id = v.getId();
        Map<Integer,String> params = new HashMap<Integer, String>();
        params.put(1, unitForViewId(id));
        Analytics.trackEvent(getActivity(), Analytics.CUSTOM_MED_UNITS_SCREEN, Analytics.EVENT_CATEGORY, Analytics.EVENT_ACTION, "unit", null, params);

        LinearLayout selected = (LinearLayout) v;
        // Each option's first child must be a TextView, since it is cast and recoloured.
        TextView text = (TextView) selected.getChildAt(0);
        if(id != selectedId)
        {
            // Reset the previously highlighted option; an empty custom unit shows its hint again
            if(selectedId != -1)
            {
                selectedOption.setBackgroundColor(getResources().getColor(R.color.white));
                // When the previous selection was the custom-unit field and that field is still
                // empty, its hint is restored instead of recolouring text.
                if(selectedText == otherOptionText && otherOptionText.getText().toString().equals(""))
                    otherOptionText.setHint(getResources().getString(R.string.medication_unit_others_hint));
                else
                    selectedText.setTextColor(getResources().getColor(R.color.tab_selected_color));
            }
            selected.setBackgroundColor(getResources().getColor(R.color.tab_selected_color));
            text.setTextColor(getResources().getColor(R.color.white));
            selectedId = id;
            selectedOption = selected;
            selectedText = text;

            // A fixed unit has just been picked, so focus is taken off the custom-unit field if
            // the field holds it.
            if(otherOptionText.hasFocus())
                otherOptionText.clearFocus();

        }
    }

    /**
     * Maps an option view id to the unit strings that selectUnit accepts; an unknown id gives the
     * empty string.
     */
    private String unitForViewId(int id)
    {
        String unit = "";
        switch (id)
        {
            case R.id.unit_tablet_option:
                unit = "tablets";
                break;
            case R.id.unit_unit_option:
                unit = "units";
                break;
            case R.id.unit_mg_option:
                unit = "mg";
                break;
            case R.id.unit_ml_option:
                unit = "ml";
                break;
            case R.id.unit_other_option:
                unit = "others";
                break;
        }
        return unit;
    }

    /**
     * Restores a saved unit by recording the matching option and painting it highlighted, with no
     * analytics event and without resetting an earlier highlight. For others, it also focuses the
     * first child of the other-unit row and asks the input method to show the soft keyboard
     * implicitly.
     */
    private void selectUnit(String unit)
    {
        if(unit.equals("tablets"))
        {
            selectedId = R.id.unit_tablet_option;
            selectedOption = tabletOption;
            selectedText = (TextView)tabletOption.getChildAt(0);
        }
        else if(unit.equals("units"))
        {
            selectedId = R.id.unit_unit_option;
            selectedOption = unitOption;
            selectedText = (TextView)unitOption.getChildAt(0);
        }
        else if(unit.equals("mg"))
        {
            selectedId = R.id.unit_mg_option;
            selectedOption = mgOption;
            selectedText = (TextView)mgOption.getChildAt(0);
        }
        else if(unit.equals("ml"))
        {
            selectedId = R.id.unit_ml_option;
            selectedOption = mlOption;
            selectedText = (TextView)mlOption.getChildAt(0);
        }
        else if(unit.equals("others"))
        {
            selectedId = R.id.unit_other_option;
            selectedOption = otherOption;
            selectedText = (TextView)otherOption.getChildAt(0);

            selectedText.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            inputMethodManager.showSoftInput(selectedText, InputMethodManager.SHOW_IMPLICIT);
        }

        selectedOption.setBackgroundColor(getResources().getColor(R.color.tab_selected_color));
        selectedText.setTextColor(getResources().getColor(R.color.white));
    }
}
