/*
 * Picker screen for a custom medicine's unit: four fixed units in a list plus a free-text field
 * for an "others" unit. All choices are written straight into the CustomMedicine from the
 * arguments. Tapping a listed unit sets it and clears the text field's focus unless the unit is
 * "others". Focusing the field selects "others", and each text edit is copied into the custom
 * unit. After each change the list is redrawn and the field's colours show whether "others" is
 * current. On destroy, the custom text is dropped unless "others" is still selected.
 */
package com.h2.medication.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.h2.medication.data.annotation.MedicineUnitType;
import com.h2.medication.data.model.CustomMedicine;
import com.evvezo.android.h2syncapp.R;

import java.util.ArrayList;
import java.util.List;

import adapter.UnitAdapter;

import ui.ToolbarBuilder;

import base.AnimationFactory;
import base.BaseFragment;

public class SelectCustomMedicationUnitFragment extends BaseFragment implements UnitAdapter.UnitSelectListener {

    private static final String ARGUMENTS_CUSTOM_MEDICINE = "ARGUMENTS_CUSTOM_MEDICINE";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view_medication_unit)
    RecyclerView recyclerView;
    @BindView(R.id.edit_custom_medication_unit)
    EditText editUnit;
    @BindView(R.id.layout_custom_unit)
    FrameLayout layoutCustomUnit;

    private List<String> units;
    private CustomMedicine customMedicine;
    private UnitAdapter adapter;

    /**
     * As with the type picker, the medicine travels as a Serializable argument and is cast back in
     * readArguments.
     */
    public static SelectCustomMedicationUnitFragment df(CustomMedicine medicine) {
        SelectCustomMedicationUnitFragment fragment = new SelectCustomMedicationUnitFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGUMENTS_CUSTOM_MEDICINE, medicine);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * "others" is not among these four units; onFocusChange is what sets it.
     */
    private List<String> createUnits() {
        List<String> list = new ArrayList<>();
        list.add("tablets");
        list.add("units");
        list.add("mg");
        list.add("ml");
        return list;
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            customMedicine = (CustomMedicine) arguments.getSerializable(ARGUMENTS_CUSTOM_MEDICINE);
        }
    }

    private void initUnits() {
        if (units == null) {
            units = createUnits();
        }
    }

    private void setupToolbar() {
        ToolbarBuilder.with(toolbar)
                .title(R.string.medication_unit_label)
                .titleStyle(R.style.Toolbar_Title)
                .navigation(R.drawable.ic_arrow_back, this::onBackClick);
    }

    private void onBackClick(View view) {
        if (isFragmentActive()) {
            getActivity().onBackPressed();
        }
    }

    private void setupRecyclerView() {
        adapter = new UnitAdapter(units, customMedicine, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
                LinearLayoutManager.VERTICAL));
    }

    /**
     * Worked case: unit "others" gives white text on a green background; any other unit, including
     * null, gives green text on white. setText fires afterCustomUnitTextChanged, so the stored
     * text is written back, and a null custom unit comes back as an empty string.
     */
    private void updateUnitViews() {
        boolean isSelected = isOthersSelected();
        editUnit.setText(customMedicine.getCustomUnit());
        editUnit.setTextColor(ContextCompat.getColor(getContext(),
                isSelected ? R.color.white : R.color.primary_green));
        layoutCustomUnit.setBackgroundColor(ContextCompat.getColor(getContext(),
                isSelected ? R.color.primary_green : R.color.white));
    }

    @OnFocusChange(R.id.edit_custom_medication_unit)
    void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus selects "others". Losing focus leaves the unit unchanged but still
        // refreshes the views.
        if (hasFocus) {
            customMedicine.setUnit("others");
        }
        refreshUnits();
    }

    @OnTextChanged(value = R.id.edit_custom_medication_unit,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterCustomUnitTextChanged(Editable s) {
        // This runs on every change, including the programmatic setText in updateUnitViews.
        customMedicine.setCustomUnit(s.toString());
    }

    private boolean isOthersSelected() {
        // The constant comes first, so a null unit simply counts as not selected.
        return "others".equals(customMedicine.getUnit());
    }

    private void refreshUnits() {
        // Refresh the unit list and the custom unit views
        adapter.notifyDataSetChanged();
        updateUnitViews();
    }

    @Override
    public void onUnitSelected(@MedicineUnitType.Type String unit) {
        customMedicine.setUnit(unit);
        // If the field had focus, clearing it fires onFocusChange, so the views refresh twice.
        if (!isOthersSelected()) {
            editUnit.clearFocus();
        }
        refreshUnits();
    }

    @Override
    public void onDestroy() {
        // This runs in onDestroy, not onDestroyView, so text abandoned for a listed unit is
        // removed only when the fragment itself goes away.
        saveCustomUnit();
        super.onDestroy();
    }

    private void saveCustomUnit() {
        // Clear the custom unit if not selected
        if (customMedicine != null && !isOthersSelected()) {
            customMedicine.setCustomUnit(null);
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        super.onCreateAnimation(transit, enter, nextAnim);
        return AnimationFactory.AnimationProvider.getInstance()
                .createAnimation(getContext(), 1, enter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_select_custom_medication_unit, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // updateUnitViews needs customMedicine from readArguments and the bound views, and
        // setupRecyclerView needs the units from initUnits, hence this order.
        readArguments();
        setupToolbar();
        initUnits();
        setupRecyclerView();
        updateUnitViews();
    }

    @Override
    public String getScreenName() {
        return "Custom_Medication_Unit";
    }
}
