/*
 * Shows a form for one custom medication with name, type and unit rows and a delete button, and
 * reports whether the user has completed or changed it. After onCreateView binds the views,
 * onActivityCreated runs loadArguments, which sets the mode flags, the medication and the two
 * lists and writes the current values into the views. It then snapshots the original name, type,
 * unit and other unit and attaches click listeners that each receive this fragment. setupActionBar
 * picks a back-only bar in edit mode or a cancel/done bar in new mode. isComplete, isModified and
 * clearTypeUnlessOthers all work on the shared medication field.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.LoadingDialog;
import com.dalverex.h2.util.InsulinManager;
import com.dalverex.h2.revamp.model.CustomMedicine;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.evvezo.android.h2syncapp.R;

import java.util.ArrayList;

/*
 * Fragment for adding/editing a custom medication.
 */
public class CustomMedicineFragment extends CommonFragment {
    /**
     * Set by loadArguments, either from the CUSTOM_MEDICINE argument or as a new CustomMedicine.
     */
    CustomMedicine medication; // current medication
    boolean editMode = false; // edit or new mode
    /**
     * Becomes true only when ADD_DIRECTLY is present and true; loadArguments never sets it back to
     * false.
     */
    boolean addDirectly = false;
    private CustomActionBar actionBar8;
    @InjectView(R.id.medication_name_edit_text)
    EditText medicationNameEditText;
    @InjectView(R.id.medication_type_text)
    TextView medicationTypeText;
    @InjectView(R.id.medication_unit_text)
    TextView medicationUnitText;
    @InjectView(R.id.medication_name_layout)
    LinearLayout medicationNameLayout;
    @InjectView(R.id.medication_type_layout)
    LinearLayout medicationTypeLayout;
    @InjectView(R.id.medication_unit_layout)
    LinearLayout medicationUnitLayout;
    @InjectView(R.id.delete_medication)
    Button deleteMedicationButton;
    /**
     * Snapshots taken in onActivityCreated; isModified compares the live medication against these
     * four values.
     */
    private String originalName = "";
    private String originalType = "";
    private String originalUnit = "";
    private String originalOtherUnit = "";
    /**
     * Replaced by the PREF_CUSTOM_LIST and FULL_CUSTOM_LIST arguments when those keys exist;
     * otherwise they stay empty lists.
     */
    ArrayList<CustomMedicine> prefList = new ArrayList<CustomMedicine>();
    ArrayList<CustomMedicine> fullList = new ArrayList<CustomMedicine>();
    LoadingDialog optionDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customize_medication,
                container, false);
        // Must run before loadArguments, which writes into the bound views.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs before the snapshot below so the originals hold the medication that was passed in,
        // not a blank one.
        loadArguments(getArguments());

        if (editMode) {
            Analytics.trackScreen(getActivity(), Analytics.SCREEN_EDIT_CUSTOM_MEDICINE);
        } else {
            Analytics.trackScreen(getActivity(), Analytics.SCREEN_NEW_CUSTOM_MEDICINE);
        }

        // preserve the original medication settings
        originalName = medication.getName();
        originalType = medication.getType();
        originalUnit = medication.getUnit();
        originalOtherUnit = medication.getOtherUnit();

        medicationTypeLayout.setOnClickListener(new PhotoClickListener(this));
        medicationUnitLayout.setOnClickListener(new UnitClickListener(this));
        deleteMedicationButton.setOnClickListener(new DeleteClickListener(this));
    }

    @Override
    public void onStateRestored(Bundle savedInstanceState) {
        // A saved bundle is read with the same keys as the arguments, refreshing medication and
        // the views; the original-value snapshot is not retaken, so isModified still compares
        // against the values from onActivityCreated.
        if (savedInstanceState != null) {
            loadArguments(savedInstanceState);
        }
    }

    @Override
    public void setupActionBar() {
        getActivity().getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar8 = new CustomActionBar(getActivity());

        if (editMode) { // back
            actionBar8.setMode(ActionBarMode.TITLE);
            actionBar8.hideFakeSpace();
            actionBar8.setTitle(getString(R.string.medication_edit_custom_title));
            actionBar8.showBackButton(true);
            actionBar8.setBackButtonClickListener(new EditBackListener(this));
        } else { // cancel + done
            // New mode uses the left title slot as Cancel and the right text as Done.
            actionBar8.setMode(ActionBarMode.CENTER_WITH_LR);
            actionBar8.setCenterTitle(getString(R.string.medication_new_custom_title));
            actionBar8.setTitle(getString(R.string.cancel));
            actionBar8.setRightText(getString(R.string.done));
            actionBar8.setRightTextVisible(true, new DoneClickListener(this));
            actionBar8.setBackButtonClickListener(new NewBackListener(this));
        }
        getActivity().getActionBar().setCustomView(actionBar8);
    }


    /**
     * The flags are only ever switched to true here, so a later call with a bundle lacking them
     * keeps earlier values, while medication is always replaced.
     */
    private void loadArguments(Bundle bundle) {
        // initialize fragment according to bundle data
        if (bundle != null) {
            if (bundle.containsKey("EDIT_MODE") && bundle.getBoolean("EDIT_MODE")) {
                editMode = true;
            }
            if (bundle.containsKey("ADD_DIRECTLY") && bundle.getBoolean("ADD_DIRECTLY")) {
                addDirectly = true;
            }
            if (bundle.containsKey("CUSTOM_MEDICINE")) {
                medication = (CustomMedicine) bundle.getSerializable("CUSTOM_MEDICINE");
            } else {
                medication = new CustomMedicine();
            }
            if (bundle.containsKey("PREF_CUSTOM_LIST")) {
                prefList = (ArrayList<CustomMedicine>) bundle.getSerializable("PREF_CUSTOM_LIST");
            }
            if (bundle.containsKey("FULL_CUSTOM_LIST")) {
                fullList = (ArrayList<CustomMedicine>) bundle.getSerializable("FULL_CUSTOM_LIST");
            }
        } else {
            medication = new CustomMedicine();
        }

        // load medication info to fragment
        if (!medication.getName().equals("")) {
            // An empty name shows the hint instead; setText("") also clears any name left from an
            // earlier call.
            medicationNameEditText.setText((medication.getName()));
        } else {
            medicationNameEditText.setHint(getResources().getString(R.string.medication_name_hint));
            medicationNameEditText.setText("");
        }

        if (!medication.getType().equals("")) {
            // The stored type is turned into a display label by InsulinManager; an empty type
            // leaves the text view as it was.
            String msg = InsulinManager.getTypeLabel(medication.getType());
            medicationTypeText.setText(msg);
        }

        if (!medication.getUnit().equals("")) {
            // The literal "others" marks a free-text unit held in otherUnit, e.g. unit "others"
            // with otherUnit "mg" displays "mg".
            if (medication.getUnit().equals("others")) {
                if (!medication.getOtherUnit().equals("")) {
                    medicationUnitText.setText(medication.getOtherUnit());
                } else {
                    // clear erroneous data ('others' unit has no text)
                    medication.setUnit("");
                    medicationUnitText.setText(getResources().getString(R.string.medication_unit_hint));
                }
            } else {
                String msg = InsulinManager.getUnitLabel(medication.getUnit());
                medicationUnitText.setText(msg);
            }
        }

        if (editMode) {
            // Delete is offered only when editing an existing medication.
            deleteMedicationButton.setVisibility(View.VISIBLE);
        } else {
            deleteMedicationButton.setVisibility(View.GONE);
        }
    }

    // check whether all fields have been filled out.
    final boolean isComplete() {
        // Each part must hold, e.g. a name, a type and unit "others" with an empty otherUnit gives
        // false, while otherUnit "drops" makes it true.
        return medication.getName().length() != 0 &&
                !medication.getType().equals("") &&
                !medication.getUnit().equals("") &&
                // if user chose others then user needs to input value
                (!medication.getUnit().equals("others") || !medication.getOtherUnit().equals(""));
    }

    // make type unknown if user did not choose 'others' as unit
    final void clearTypeUnlessOthers() {
        // With unit "others" the type is kept; any other unit, including an empty one, sets the
        // type to "", which isComplete treats as missing.
        if (!medication.getUnit().equals("others")) {
            medication.setType("");
        }
    }

    // check if there are any modifications
    final boolean isModified() {
        // && binds tighter than ||, so an otherUnit change counts only while the current unit is
        // "others"; with any other unit an edited otherUnit alone reports no modification.
        return !originalName.equals(medication.getName())
                || !originalType.equals(medication.getType())
                || !originalUnit.equals(medication.getUnit())
                || medication.getUnit().equals("others") && !originalOtherUnit.equals(medication.getOtherUnit());
    }
}
