/*
 * Picker screen that shows a fixed list of custom medicine categories. It writes the chosen
 * category straight into the CustomMedicine passed in through its arguments. CategoryAdapter draws
 * the rows from that medicine and reports taps through onCategorySelected, which sets the category
 * and redraws every row. There is no save step; the selection exists only as the value set on that
 * medicine object.
 */
package com.h2.medication.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h2.medication.data.enums.CustomMedicineCategory;
import com.h2.medication.data.model.CustomMedicine;
import com.evvezo.android.h2syncapp.R;

import java.util.ArrayList;
import java.util.List;

import adapter.CategoryAdapter;

import ui.ToolbarBuilder;

import base.AnimationFactory;
import base.BaseFragment;

public class SelectCustomMedicationTypeFragment extends BaseFragment implements CategoryAdapter.CategorySelectListener {

    private static final String ARGUMENTS_CUSTOM_MEDICINE = "ARGUMENTS_CUSTOM_MEDICINE";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view_medication_type)
    RecyclerView recyclerView;

    private List<CustomMedicineCategory> categories;
    private CustomMedicine customMedicine;
    private CategoryAdapter adapter;

    /**
     * The medicine is stored as a Serializable argument; readArguments takes it back out and casts
     * it to CustomMedicine.
     */
    public static SelectCustomMedicationTypeFragment cf(CustomMedicine medicine) {
        SelectCustomMedicationTypeFragment fragment = new SelectCustomMedicationTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGUMENTS_CUSTOM_MEDICINE, medicine);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * This list order is the order handed to CategoryAdapter.
     */
    private List<CustomMedicineCategory> createCategories() {
        List<CustomMedicineCategory> list = new ArrayList<>();
        list.add(CustomMedicineCategory.GLUCOSE_ORAL);
        list.add(CustomMedicineCategory.GLUCOSE_INJECTION);
        list.add(CustomMedicineCategory.PRESSURE_ORAL);
        list.add(CustomMedicineCategory.PRESSURE_INJECTION);
        list.add(CustomMedicineCategory.CHOLESTEROL_ORAL);
        list.add(CustomMedicineCategory.CHOLESTEROL_INJECTION);
        list.add(CustomMedicineCategory.OTHERS);
        return list;
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The medicine argument is required, because onCategorySelected calls into
            // customMedicine without a null check.
            customMedicine = (CustomMedicine) arguments.getSerializable(ARGUMENTS_CUSTOM_MEDICINE);
        }
    }

    private void initCategories() {
        // The list is built once per fragment instance and reused when the view is recreated.
        if (categories == null) {
            categories = createCategories();
        }
    }

    private void setupToolbar() {
        ToolbarBuilder.with(toolbar)
                .title(R.string.medication_type_label)
                .titleStyle(R.style.Toolbar_Title)
                .navigation(R.drawable.ic_arrow_back, this::onBackClick);
    }

    private void onBackClick(View view) {
        if (isFragmentActive()) {
            getActivity().onBackPressed();
        }
    }

    private void setupRecyclerView() {
        // A new adapter is made each time the view is created, because the RecyclerView it
        // attaches to is then a new view.
        adapter = new CategoryAdapter(categories, customMedicine, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
                LinearLayoutManager.VERTICAL));
    }

    @Override
    public void onCategorySelected(CustomMedicineCategory category) {
        // All rows are redrawn, because the adapter was given this same medicine and the selection
        // lives on it.
        customMedicine.setCustomMedicineCategory(category);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
        return inflater.inflate(R.layout.fragment_select_custom_medication_type, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // readArguments and initCategories must both run before setupRecyclerView, which passes
        // their results to the adapter.
        readArguments();
        setupToolbar();
        initCategories();
        setupRecyclerView();
    }

    @Override
    public String getScreenName() {
        return "Custom_Medication_Type";
    }
}
