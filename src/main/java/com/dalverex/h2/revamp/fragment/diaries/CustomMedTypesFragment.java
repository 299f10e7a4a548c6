/*
 * Shows a single-choice list of medication types (glucose, pressure or cholesterol, each oral or
 * injection, plus others) and highlights the one the user taps. onCreateView fills the option
 * fields through ButterKnife. onActivityCreated then reads the edit flags and the CustomMedicine
 * from the arguments, and pre-highlights the stored type through selectType. onClick and
 * selectType share selectedId, selectedOption and selectedText, which track the single highlighted
 * option so the next tap can restore it to white. A custom title bar supplies the back button,
 * which is handled by TypesBackListener.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class CustomMedTypesFragment extends CommonFragment
{
    @InjectView(R.id.bg_oral_option)
    LinearLayout bgOralOption;
    @InjectView(R.id.bg_inj_option)
    LinearLayout bgInjOption;
    @InjectView(R.id.bp_oral_option)
    LinearLayout bpOralOption;
    @InjectView(R.id.bp_inj_option)
    LinearLayout bpInjOption;
    @InjectView(R.id.chol_oral_option)
    LinearLayout cholOralOption;
    @InjectView(R.id.chol_inj_option)
    LinearLayout cholInjOption;
    @InjectView(R.id.med_type_other_option)
    LinearLayout otherOption;

    /**
     * Comes from the CUSTOM_MEDICINE argument, or is a fresh CustomMedicine when the fragment has
     * no arguments.
     */
    CustomMedicine customMedicine;
    private CustomActionBar actionBar6;

    boolean editMode = false;
    boolean addDirectly = false;

    private String type = "";
    /**
     * Resource id of the highlighted option, or -1 while none is highlighted; selectedOption and
     * selectedText belong to that same option and are meaningful only when this is not -1.
     */
    int selectedId = -1;
    private LinearLayout selectedOption;
    private TextView selectedText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_cust_medication_types, container, false);
        // Injection must happen here, before onActivityCreated, because selectType reads the
        // injected option fields.
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Analytics.trackScreen(getActivity(), Analytics.CUSTOM_MED_TYPES_SCREEN);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        Bundle arg = this.getArguments();
        if(arg != null)
        {
            // Each flag becomes true only when its key is present and set to true; an absent or
            // false key leaves the default false.
            if(arg.containsKey("EDIT_MODE") && arg.getBoolean("EDIT_MODE"))
                editMode = true;
            if(arg.containsKey("ADD_DIRECTLY") && arg.getBoolean("ADD_DIRECTLY"))
                addDirectly = true;
            // When arguments exist they are expected to carry a CustomMedicine. An empty stored
            // type leaves every option unhighlighted.
            customMedicine = (CustomMedicine) arg.getSerializable("CUSTOM_MEDICINE");
            if(!customMedicine.getType().equals(""))
                selectType(customMedicine.getType());
        }
        else
        {
            customMedicine = new CustomMedicine();
        }
    }

    @Override
    public void setupActionBar()
    {
        getActivity().getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar6 = new CustomActionBar(getActivity());
        actionBar6.setMode(ActionBarMode.TITLE);
        actionBar6.hideFakeSpace();

        actionBar6.setTitle(getString(R.string.medication_type_label));
        actionBar6.showBackButton(true);
        actionBar6.setBackButtonClickListener(new TypesBackListener(this));

        getActivity().getActionBar().setCustomView(actionBar6);
    }

    @OnClick({R.id.bg_oral_option, R.id.bg_inj_option, R.id.bp_oral_option, R.id.bp_inj_option, R.id.chol_oral_option, R.id.chol_inj_option, R.id.med_type_other_option})
    public void onClick(View v)
    {
        Map<Integer,String> params = new HashMap<Integer, String>();
        // The tapped option's type string goes to analytics under key 1. For example, tapping
        // bp_inj_option sends {1: "pressure_injection"}, and this is tracked even when that option
        // is already highlighted.
        params.put(1, typeForViewId(v.getId()));
        Analytics.trackEvent(getActivity(), Analytics.CUSTOM_MED_TYPES_SCREEN, Analytics.EVENT_CATEGORY, Analytics.EVENT_ACTION, "type", null, params);
        LinearLayout selected = (LinearLayout) v;
        // Each option layout's first child must be a TextView, since it is cast directly and
        // recoloured.
        TextView text = (TextView) selected.getChildAt(0);
        int id = v.getId();
        // Tapping the highlighted option again changes nothing. Otherwise, going for example from
        // bg_oral_option to chol_oral_option, the old option returns to a white background with
        // tab_selected_color text, and the new one takes the inverted colours.
        if(id != selectedId)
        {
            // Reset the previously highlighted option before highlighting the new one
            if(selectedId != -1)
            {
                selectedOption.setBackgroundColor(getResources().getColor(R.color.white));
                selectedText.setTextColor(getResources().getColor(R.color.tab_selected_color));
            }
            selected.setBackgroundColor(getResources().getColor(R.color.tab_selected_color));
            text.setTextColor(getResources().getColor(R.color.white));
            selectedId = id;
            selectedOption = selected;
            selectedText = text;
        }
    }

    /**
     * Maps an option view id to the same type strings that selectType accepts; an id outside the
     * seven options yields the empty string.
     */
    private String typeForViewId(int id)
    {
        String type = "";
        switch (id)
        {
            case R.id.bg_oral_option:
                type = "glucose_oral";
                break;
            case R.id.bg_inj_option:
                type = "glucose_injection";
                break;
            case R.id.bp_oral_option:
                type = "pressure_oral";
                break;
            case R.id.bp_inj_option:
                type = "pressure_injection";
                break;
            case R.id.chol_oral_option:
                type = "cholesterol_oral";
                break;
            case R.id.chol_inj_option:
                type = "cholesterol_injection";
                break;
            case R.id.med_type_other_option:
                type = "others";
                break;
        }
        return type;
    }

    /**
     * Restores a saved type. It records the matching option as the selection and paints it
     * highlighted directly, with no analytics event and without resetting any earlier highlight.
     */
    private void selectType(String type)
    {
        if(type.equals("glucose_oral"))
        {
            selectedId = R.id.bg_oral_option;
            selectedOption = bgOralOption;
            selectedText = (TextView)bgOralOption.getChildAt(0);
        }
        else if(type.equals("glucose_injection"))
        {
            selectedId = R.id.bg_inj_option;
            selectedOption = bgInjOption;
            selectedText = (TextView)bgInjOption.getChildAt(0);
        }
        else if(type.equals("pressure_oral"))
        {
            selectedId = R.id.bp_oral_option;
            selectedOption = bpOralOption;
            selectedText = (TextView)bpOralOption.getChildAt(0);
        }
        else if(type.equals("pressure_injection"))
        {
            selectedId = R.id.bp_inj_option;
            selectedOption = bpInjOption;
            selectedText = (TextView)bpInjOption.getChildAt(0);
        }
        else if(type.equals("cholesterol_oral"))
        {
            selectedId = R.id.chol_oral_option;
            selectedOption = cholOralOption;
            selectedText = (TextView)cholOralOption.getChildAt(0);
        }
        else if(type.equals("cholesterol_injection"))
        {
            selectedId = R.id.chol_inj_option;
            selectedOption = cholInjOption;
            selectedText = (TextView)cholInjOption.getChildAt(0);
        }
        else if(type.equals("others"))
        {
            selectedId = R.id.med_type_other_option;
            selectedOption = otherOption;
            selectedText = (TextView)otherOption.getChildAt(0);
        }

        selectedOption.setBackgroundColor(getResources().getColor(R.color.tab_selected_color));
        selectedText.setTextColor(getResources().getColor(R.color.white));
    }
}
