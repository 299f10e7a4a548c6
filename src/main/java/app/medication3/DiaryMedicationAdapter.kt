/*
 * Builds the diary medication list from five row kinds, picked by each item's type, and wires each
 * row's view holder to the diary edit listener and the medication card listener. getItemViewType
 * feeds the type into onCreateViewHolder, which inflates the matching binding, and onBindItem then
 * hands the item to whichever holder was built. Events from the holders reach the
 * MedicationCardListener methods through small forwarding lambdas.
 */
package app.medication3

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.DiaryBolusCalculatorItemBinding
import app.binding.DiaryMedicationTitleBinding
import app.binding.DiarySelectMedicationItemBinding
import app.binding.EditMedicineItemBinding
import app.binding.ItemDiarySelectCarbohydrateBinding
import app.diary.ui.DiaryMedicationViewHolder.MedicationCardListener
import app.medication.list.BolusCalculatorViewHolder
import app.medication.list.CarbohydrateViewHolder
import app.medication.list.CurrentMedicineViewHolder
import app.medication.list.MedicationItemViewHolder
import app.medication.list.MedicationTitleViewHolder
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder
import com.h2.diary.data.item.DiaryMedicationListItem
import com.h2.diary.data.item.OnEditDiaryListener

class DiaryMedicationAdapter(
  private val onEditDiaryListener: OnEditDiaryListener,
  private val onMedicationCardListener: MedicationCardListener
) : BaseListAdapter<DiaryMedicationListItem>() {

  override fun getItemViewType(position: Int): Int {
    val item = getItem(position)

    // A null item throws instead of falling back to a default row type.
    return item?.type ?: throw IllegalArgumentException("Not support DiaryMedicationListItem type")
  }

  override fun onBindItem(
    viewHolder: ItemViewHolder<DiaryMedicationListItem>,
    position: Int
  ) {
    getItem(position)?.let {
      viewHolder.bind(it)
    }
  }

  /**
   * Types 0 to 4 each map to one holder, and any other type throws. Type 1, the title row, is the
   * only one built without callbacks.
   */
  override fun onCreateViewHolder(
    viewGroup: ViewGroup,
    viewType: Int
  ): ItemViewHolder<DiaryMedicationListItem> = when (viewType) {
    // In the carbohydrate row, a serving change is passed on to onCarbohydrateChanged.
    0 -> {
      val binding = ItemDiarySelectCarbohydrateBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)

      CarbohydrateViewHolder(
        binding = binding,
        onEditDiaryListener = onEditDiaryListener,
        onCarbohydrateServingChanged = { onMedicationCardListener.onCarbohydrateChanged(it) }
      )
    }
    // In the medicine row, each lambda passes its arguments through unchanged and in the same
    // order to onMedicineChecked, onMedicineEdit and onMedicineEvent.
    2 -> {
      val binding = DiarySelectMedicationItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)

      MedicationItemViewHolder(
        binding = binding,
        onEditDiaryListener = onEditDiaryListener,
        onMedicineItemClick = { m, c -> onMedicationCardListener.onMedicineChecked(m, c) },
        onMedicineServingChanged = { onMedicationCardListener.onMedicineEdit(it) },
        onSyncedMedicineUnitClicked = { e, m -> onMedicationCardListener.onMedicineEvent(e, m) }
      )
    }
    // Types 3 and 4 each take one no-argument action: the section click and adding a medicine.
    3 -> {
      val binding = EditMedicineItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)

      CurrentMedicineViewHolder(binding) { onMedicationCardListener.onMedicationSectionClick() }
    }
    4 -> {
      val binding = DiaryBolusCalculatorItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)

      BolusCalculatorViewHolder(binding) { onMedicationCardListener.onAddMedicine() }
    }
    1 -> {
      val binding = DiaryMedicationTitleBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)

      MedicationTitleViewHolder(binding)
    }
    else -> throw IllegalArgumentException("Not support DiaryMedicationListItem type")
  }

}
