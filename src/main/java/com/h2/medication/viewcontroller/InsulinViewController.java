/*
 * Shows each visible insulin medicine from MedicineManager in a vertical RecyclerView, grouped
 * under category headers, and lets the user toggle its selection. The caller's medicines list is
 * the selection state: it is stored by reference, handed to the adapter, read by isSelected and
 * changed in place by onItemClick, which then tells the SelectionListener and redraws the tapped
 * row. Instances come from create, which binds the views, builds the adapter and then attaches it.
 */
package com.h2.medication.viewcontroller;

import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h2.medication.adapter.ItemClickListener;
import com.h2.medication.adapter.MedicationAdapter;
import com.h2.medication.data.enums.MedicineCategory;
import com.h2.medication.data.item.MedicationTypeListItem;
import com.h2.medication.data.model.Medicine;
import com.h2.medication.manager.MedicineManager;
import com.evvezo.android.h2syncapp.R;

import java.util.ArrayList;
import java.util.List;

public class InsulinViewController implements ItemClickListener {

    @BindView(R.id.recycler_view_medicine) RecyclerView recyclerView;

    private View rootView;
    private MedicationAdapter adapter;
    private List<Medicine> medicines;
    private SelectionListener listener;

    public interface SelectionListener {
        void onItemUnselected(MedicationTypeListItem.MedicationItem medicationItem);
        void onItemSelected(MedicationTypeListItem.MedicationItem medicationItem);
    }

    public static InsulinViewController create(View rootView, List<Medicine> medicines, SelectionListener listener) {
        // A null root view is rejected up front because ButterKnife.bind and the layout manager
        // both need it.
        if (rootView == null) {
            throw new IllegalStateException("Must have root view to init DailyRoutineViewController.");
        }
        return new InsulinViewController(rootView, medicines, listener);
    }

    private InsulinViewController(View rootView, List<Medicine> medicines, SelectionListener listener) {
        this.rootView = rootView;
        this.medicines = medicines;
        this.listener = listener;

        initialize();
    }

    @Override
    public void onItemClick(MedicationTypeListItem.MedicationItem medicationItem, int position) {
        // Toggles by membership: contains and remove both match with equals, so a selected
        // medicine is removed and reported as unselected, and any other is appended and reported
        // as selected.
        Medicine medicine = medicationItem.getMedicine();
        if (isSelected(medicine)) {
            medicines.remove(medicine);
            listener.onItemUnselected(medicationItem);
        } else {
            medicines.add(medicine);
            listener.onItemSelected(medicationItem);
        }

        // Only the tapped row is redrawn; the item list itself is not rebuilt.
        adapter.notifyItemChanged(position);
    }

    private void initialize() {
        // Binding must come first because recyclerView stays null until ButterKnife fills it, and
        // the adapter must exist before setupRecyclerView attaches it.
        ButterKnife.bind(this, rootView);
        setupAdapter();
        setupRecyclerView();
    }

    private void setupAdapter() {
        adapter = new MedicationAdapter(buildItems(), medicines, this);
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(rootView.getContext(), RecyclerView.VERTICAL));
    }

    private List<MedicationTypeListItem> buildItems() {
        List<MedicationTypeListItem> insulinItems = new ArrayList<>();

        MedicineManager manager = MedicineManager.Companion.getInstance();


        // Starts as null, so the first visible medicine with a category gets a header.
        MedicineCategory lastCategory = null;

        // Insert a group title whenever the category changes between consecutive medicines
        for (Medicine item : manager.getMedicines(MedicineManager.MedicineFilter.ALL_INSULIN)) {
            if (item != null && !item.isNotVisible()) {

                // Categories are compared by reference and only against the previous visible item,
                // so medicines A(X), B(X), C(Y) give [X title, A, B, Y title, C], while a category
                // that reappears later gets a second header.
                if (lastCategory != item.getMedicineCategory()) {
                    insulinItems.add(new MedicationTypeListItem.MedicineGroupTitleItem(item.getMedicineCategory().getTitleRestId()));
                    lastCategory = item.getMedicineCategory();
                }

                insulinItems.add(new MedicationTypeListItem.MedicationItem(item, isSelected(item)));
            }
        }

        return insulinItems;
    }

    private boolean isSelected(Medicine medicine) {
        return medicines.contains(medicine);
    }
}
