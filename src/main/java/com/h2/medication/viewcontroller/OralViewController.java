/*
 * Shows the oral medicines as a selectable list. Visible entries from the repository become items
 * on a vertical RecyclerView with divider lines. A tap toggles that medicine in the selection list
 * and tells the callback. The selection list comes from the caller and is changed in place, so the
 * caller reads the current choice from it.
 */
package com.h2.medication.viewcontroller;

import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h2.medication.data.item.MedicationItem;
import com.h2.medication.data.item.MedicationListItem;
import com.h2.medication.data.model.Medicine;
import com.evvezo.android.h2syncapp.R;

import java.util.ArrayList;
import java.util.List;

import listadapter.OralMedicationAdapter;

import repository.MedicineRepository;

public class OralViewController implements OralMedicationAdapter.OnItemClickListener {
  @BindView(R.id.recycler_view_medicine)
  RecyclerView recyclerView;

  private final View rootView;

  private OralMedicationAdapter adapter;

  private final List<Medicine> selectedMedicines;

  private final OralMedicationCallback callback;

  private OralViewController(View rootView, List<Medicine> selectedMedicines, OralMedicationCallback callback) {
    this.rootView = rootView;
    this.selectedMedicines = selectedMedicines;
    this.callback = callback;
    // initView binds the views, then builds the adapter, then configures the RecyclerView. This
    // order matters because the RecyclerView setup needs both the bound field and the adapter.
    initView();
  }

  private List<MedicationListItem> buildItems() {
    List<MedicationListItem> items = new ArrayList<>();
    List<Medicine> oralMedicines = MedicineRepository.Companion.getInstance().getMedicines(MedicineRepository.MedicineFilter.ALL_ORAL);
    for (Medicine medicine : oralMedicines) {
      // Null and hidden medicines are skipped, so the item count can be smaller than the
      // repository's list.
      if (medicine == null || medicine.isNotVisible()) {
        continue;
      }
      // The checked state starts from whether the medicine is already in the selection.
      MedicationItem item = new MedicationItem(medicine, true, isSelected(medicine));
      items.add(item);
    }

    return items;
  }

  public static OralViewController create(View rootView, List<Medicine> selectedMedicines, OralMedicationCallback callback) {
    if (rootView == null) {
      throw new IllegalStateException("Must have root view to init OralViewController.");
    }
    return new OralViewController(rootView, selectedMedicines, callback);
  }

  private void setupAdapter() {
    adapter = new OralMedicationAdapter(this);
    adapter.setItems(buildItems());
    adapter.notifyDataSetChanged();
  }

  private void initView() {
    ButterKnife.bind(this, rootView);
    setupAdapter();
    setupRecyclerView();
  }

  private boolean isSelected(Medicine medicine) {
    return selectedMedicines.contains(medicine);
  }

  private void setupRecyclerView() {
    recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext(), RecyclerView.VERTICAL, false));
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(new DividerItemDecoration(rootView.getContext(), DividerItemDecoration.VERTICAL));
  }

  @Override
  public void onItemClick(MedicationItem item, int position) {
    // Selection is decided from the shared list, not from the item. A medicine already present is
    // removed and reported as deselected; otherwise it is added and reported as selected. Only the
    // tapped row is then redrawn.
    Medicine medicine = item.getMedicine();
    if (isSelected(medicine)) {
      selectedMedicines.remove(medicine);
      callback.onItemDeselected(item);
    } else {
      selectedMedicines.add(medicine);
      callback.onItemSelected(item);
    }
    adapter.notifyItemChanged(position);
  }

  public interface OralMedicationCallback {
    void onItemSelected(MedicationItem medicationItem);

    void onItemDeselected(MedicationItem medicationItem);
  }
}
