/*
 * Drives the custom-medication list. It builds list items from the repository's custom medicines,
 * hands them to an adapter on a vertical RecyclerView, and turns adapter events into selection
 * changes or callback calls. The selectedMedicines list passed in belongs to the caller and is
 * changed in place, so both sides see the same selection. The items list is the controller's
 * working copy: onMedicineAdded, removeItem and updateItem edit it and then refresh the adapter.
 */
package com.h2.medication.viewcontroller;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h2.medication.data.item.CustomMedicationItem;
import com.h2.medication.data.item.MedicationListItem;
import com.h2.medication.data.item.MedicationTypeItem;
import com.h2.medication.data.model.CustomMedicine;
import com.h2.medication.data.model.Medicine;
import com.evvezo.android.h2syncapp.R;

import decoration.MedicationItemDecoration;

import java.util.ArrayList;
import java.util.List;

import listadapter.CustomMedicationAdapter;

import repository.MedicineRepository;

import runtime.UnitInstance;

import utils.CollectionUtils;

public class CustomViewController {
  @BindView(R.id.recycler_view_medicine)
  RecyclerView recyclerView;

  private final View rootView;

  private CustomMedicationAdapter adapter;

  private final List<Medicine> selectedMedicines;

  private final CustomMedicationCallback callback;

  private final List<MedicationListItem> items;

  /**
   * Items are built before binding, but adapter and RecyclerView setup must follow
   * ButterKnife.bind because setupRecyclerView uses the bound recyclerView field.
   */
  private CustomViewController(View rootView, List<Medicine> selectedMedicines, CustomMedicationCallback callback) {
    this.rootView = rootView;
    this.selectedMedicines = selectedMedicines;
    this.callback = callback;
    items = buildItems();
    ButterKnife.bind(this, rootView);
    setupAdapter();
    setupRecyclerView();
  }

  /**
   * The Add Custom row is always first, so custom medicines start at position 1. With no custom
   * medicines, the list holds only that row.
   */
  private List<MedicationListItem> buildItems() {
    List<MedicationListItem> items = new ArrayList<>();

    // add 'Add Custom' item
    items.add(new MedicationTypeItem(MedicationTypeItem.MedicationItemType.ADD_CUSTOM));

    // add custom medicine
    List<Medicine> medicines = MedicineRepository.Companion.getInstance().getMedicines(MedicineRepository.MedicineFilter.ALL_CUSTOM);
    if (CollectionUtils.isEmpty(medicines)) {
      return items;
    }

    // Inactive custom medicines are skipped. Each medicine is cast to CustomMedicine, which relies
    // on the ALL_CUSTOM filter returning only that type.
    for (Medicine medicine : medicines) {
      if (((CustomMedicine)medicine).isActive()) {
        CustomMedicationItem item = new CustomMedicationItem(medicine, isSelected(medicine));
        items.add(item);
      }
    }

    return items;
  }

  public static CustomViewController create(View rootView, List<Medicine> selectedMedicines, CustomMedicationCallback callback) {
    if (rootView == null) {
      throw new IllegalStateException("Must have root view to init CustomViewController.");
    }
    return new CustomViewController(rootView, selectedMedicines, callback);
  }

  private void setupAdapter() {
    // The four references map the adapter's add, edit, toggle and delete events. Only toggle is
    // handled here, and the other three go straight to the callback.
    adapter = new CustomMedicationAdapter(this::onAddClick, this::onEditItem, this::onToggleItem, this::onDeleteItem);
    adapter.setItems(items);
  }

  private boolean isSelected(Medicine medicine) {
    // Membership uses the list's contains, so it follows Medicine.equals.
    return selectedMedicines.contains(medicine);
  }

  private UnitInstance onAddClick() {
    callback.onAddClicked();
    return null;
  }

  private UnitInstance onEditItem(CustomMedicationItem item, Integer pos) {
    callback.onEditItem(item, pos);
    return null;
  }

  private UnitInstance onToggleItem(CustomMedicationItem item, Integer pos) {
    toggleSelection(item, pos);
    return null;
  }

  private UnitInstance onDeleteItem(CustomMedicationItem item, Integer pos) {
    callback.onDeleteItem(item, pos);
    return null;
  }

  private void refreshList() {
    adapter.notifyDataSetChanged();
  }

  private void setupRecyclerView() {
    recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext(), RecyclerView.VERTICAL, false));
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(new MedicationItemDecoration(rootView.getContext()));
  }

  public void onMedicineAdded(Long medicineId) {
    Medicine medicine = MedicineRepository.Companion.getInstance().getMedicine(MedicineRepository.MedicineType.CUSTOM, medicineId);
    if (medicine != null) {
      // A newly added medicine is appended after all existing items.
      items.add(new CustomMedicationItem(medicine, isSelected(medicine)));
      refreshList();
    }
  }

  public void removeItem(int pos) {
    items.remove(pos);
    adapter.removeItem(pos);
    refreshList();
  }

  /**
   * Flips the medicine's membership in the shared selection and tells the callback which way it
   * went. It then sets the item's checked flag from the new state and redraws only that row.
   */
  public void toggleSelection(CustomMedicationItem medicationItem, int position) {
    Medicine medicine = medicationItem.getMedicine();
    if (isSelected(medicine)) {
      selectedMedicines.remove(medicine);
      callback.onItemDeselected(medicationItem);
    } else {
      selectedMedicines.add(medicine);
      callback.onItemSelected(medicationItem);
    }
    medicationItem.setChecked(isSelected(medicine));
    adapter.notifyItemChanged(position);
  }

  public void updateItem(Long medicineId, int item) {
    Medicine medicine = MedicineRepository.Companion.getInstance().getMedicine(MedicineRepository.MedicineType.CUSTOM, medicineId);
    CustomMedicationItem medicationItem = (CustomMedicationItem)items.get(item);
    // Nothing changes unless the repository returns the very same object the item already holds. A
    // missing medicine or a different instance leaves the row untouched.
    if (medicine == null || medicationItem == null || medicine != medicationItem.getMedicine()) {
      return;
    }
    // The edited row is shown as checked whether or not its medicine is in selectedMedicines.
    medicationItem.setChecked(true);
    medicationItem.setMedicine(medicine);
    refreshList();
  }

  public interface CustomMedicationCallback {
    void onItemSelected(CustomMedicationItem medicationItem);

    void onItemDeselected(CustomMedicationItem medicationItem);

    void onDeleteItem(CustomMedicationItem item, int position);

    void onAddClicked();

    void onEditItem(CustomMedicationItem item, int position);
  }
}
