/*
 * Lists the user's custom medications by type, with an extra row for adding one, and saves changes
 * when leaving. onActivityCreated reads BACK_ONLY and entry_type, loads the full list from
 * UserSettings, derives a sorted type list and hands both lists, a CustomMedsListener and this
 * fragment to the adapter. backOnly decides both the action bar layout and what goBack does: save
 * then defer to the parent, or finish the activity. saveChanges writes medications back only when
 * the listener reports changes and syncs settings when a network is available; syncTypeNames and
 * getActiveMedications work on the same medications list.
 */
package com.dalverex.h2.revamp.fragment.diaries;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.api.ApiClient;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.InsulinManager;
import com.dalverex.h2.util.UserSettings;
import com.dalverex.h2.revamp.model.CustomMedicine;
import com.dalverex.h2.revamp.adapter.diaries.CustomTypeAdapter;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.evvezo.android.h2syncapp.R;

import java.util.ArrayList;

public class CustomMedsFragment extends CommonFragment {
    private CustomActionBar actionBar9;
    @InjectView(R.id.custom_med_listview)
    ListView customMedListView;
    private CustomTypeAdapter adapter;
    /**
     * typeList is derived from this list, and syncTypeNames copies checked flags back into it by
     * id.
     */
    ArrayList<CustomMedicine> medications; // full list
    private ArrayList<CustomMedicine> typeList; // represents all types
    /**
     * Created in onActivityCreated before the adapter; saveChanges asks it whether anything
     * changed.
     */
    CustomMedsListener medicationSaver;
    /**
     * Stays 0 without an entry_type argument; in back-only mode only the value 1 keeps the logo.
     */
    private int entryType;
    /**
     * Set true only when a restored state carries HAS_UPDATED as true.
     */
    boolean hasUpdated = false;
    private boolean backOnly;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_med_list, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.trackScreen(getActivity(), Analytics.SCREEN_CUSTOM_MEDS);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();

        if (bundle != null) {
            if (bundle.containsKey("BACK_ONLY")) {
                backOnly = bundle.getBoolean("BACK_ONLY");
            }

            if (bundle != null) {
                if (bundle.containsKey("entry_type"))
                    entryType = bundle.getInt("entry_type");
            }
        }

        // The listener must exist before the adapter, which is given it.
        medicationSaver = new CustomMedsListener(this, false);
        medications = UserSettings.getCustomMedicines(false);
        // sortTypeList reorders typeList in place, which sets the order the adapter shows.
        typeList = (ArrayList) InsulinManager.toTypeList(medications);
        InsulinManager.sortTypeList(typeList);
        adapter = new CustomTypeAdapter(getActivity(),
                R.layout.h2_custom_medicine_item,
                typeList,
                medications, medicationSaver, this);

        // add the footer button layout as list header
        View footer = getLayoutInflater(null).inflate(R.layout.h2_custom_med_list_footer_button, null);
        // ListView counts header views in its positions, so positions reported by the list are one
        // higher than the adapter's indices.
        customMedListView.addHeaderView(footer);
        customMedListView.setAdapter(adapter);

        footer.setOnClickListener(new AddFooterClickListener(this));
    }

    @Override
    public void setupActionBar() {
        getActivity().getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar9 = new CustomActionBar(getActivity());
        // entryType matters only in back-only mode: any value other than 1 hides the logo.
        if (backOnly) {
            if (entryType != 1)
                actionBar9.hideLogo();
            actionBar9.setMode(ActionBarMode.TITLE);
            actionBar9.hideFakeSpace();
            actionBar9.setTitle(getString(R.string.medication_type_custom));
            actionBar9.showBackButton(true);
        } else {
            actionBar9.setMode(ActionBarMode.CENTER_WITH_LR);
            actionBar9.setCenterTitle(getString(R.string.medication_type_custom));
            actionBar9.setTitle(getString(R.string.cancel));
            actionBar9.setRightText(getString(R.string.done));
            actionBar9.showBackButton(false);
            // In this mode the right-side Done text is handled by CancelClickListener.
            actionBar9.setRightTextVisible(true, new CancelClickListener(this));
        }
        // The back listener is attached in both modes, including the one where the back button is
        // hidden.
        actionBar9.setBackButtonClickListener(new ListBackListener(this));
        getActivity().getActionBar().setCustomView(actionBar9);
    }

    @Override
    public boolean goBack() {
        Analytics.trackEvent(getActivity(), Analytics.CATEGORY_CUSTOM_MEDS, Analytics.ACTION_CLICK, Analytics.LABEL_BUTTON, "back", null);
        // back only: save changes and let the parent go back
        // otherwise: end the current activity
        if (backOnly) {
            // Changes are saved before handing back to the parent; the other branch finishes the
            // activity without calling saveChanges here.
            saveChanges();
            return super.goBack();
        } else {
            getActivity().finish();
            return true;
        }
    }

    @Override
    public void onStateRestored(Bundle savedInstanceState) {
        // reload the list when the medications have been updated
        if (savedInstanceState != null && savedInstanceState.containsKey("HAS_UPDATED")
                && savedInstanceState.getBoolean("HAS_UPDATED")) {
            hasUpdated = true;
            medications = UserSettings.getCustomMedicines(false);
            typeList = (ArrayList) InsulinManager.toTypeList(medications);
            InsulinManager.sortTypeList(typeList);

            // The rebuilt adapter reuses the existing medicationSaver instead of creating a new
            // listener.
            adapter = new CustomTypeAdapter(getActivity(),
                    R.layout.h2_custom_medicine_item,
                    typeList,
                    medications, medicationSaver, this);

            customMedListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }

    // copy mutations in the type list to full list
    final void syncTypeNames() {
        // For each medication, takes the checked flag from the first type row with the same id;
        // medications without a matching row keep their flag.
        for (int i = 0; i < medications.size(); i++) {
            CustomMedicine temp = medications.get(i);
            for (int j = 0; j < typeList.size(); j++) {
                if (temp.getId() == typeList.get(j).getId()) {
                    temp.setChecked(typeList.get(j).isChecked());
                    break;
                }
            }
        }
    }

    // save changes to settings
    final void saveChanges() {
        // Nothing is written or synced when the listener reports no changes; without a network the
        // list is still saved with the updated flag set, but no sync is started here.
        if (medicationSaver.hasChanges()) {
            UserSettings.saveCustomMedicines(medications);
            UserSettings.setCustomMedicinesUpdated(true);

            if (AppUtils.isNetworkAvailable(H2Application.getInstance()
                    .getApplicationContext())) {
                ApiClient.syncSettings(H2Application.getInstance()
                        .getApplicationContext());
            }
        }
    }

    // get all checked medications whose status is active
    final ArrayList<CustomMedicine> getActiveMedications() {
        // Both conditions must hold, e.g. a checked medication whose status is not exactly
        // "active" is dropped; the result is a new, possibly empty list holding the same objects
        // as medications.
        ArrayList<CustomMedicine> activeMeds = new ArrayList<CustomMedicine>();
        // filter out non active meds
        for (int i = 0; i < medications.size(); i++) {
            if (medications.get(i).isChecked() && medications.get(i).getStatus().equals("active")) {
                activeMeds.add(medications.get(i));
            }
        }
        return activeMeds;
    }
}
