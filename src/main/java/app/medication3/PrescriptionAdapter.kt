/*
 * Shows prescriptions as a header row, section rows and prescription rows, and gives the
 * sticky-header logic a section group for each row. Only section rows stick. getHeaderPosition
 * returns the sectionGroup for both section rows and prescription rows. The header row carries the
 * add action, and prescription rows report taps, and long presses together with a position, to the
 * constructor callbacks.
 */
package app.medication3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.PrescriptionBinding
import app.binding.PrescriptionHeaderBinding
import app.binding.PrescriptionSectionBinding2
import app.medication.list.AddPrescriptionViewHolder
import app.medication.list.PrescriptionSectionViewHolder
import app.medication.list.PrescriptionViewHolder
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder
import stickyheader.StickyHeaderAdapter
import com.h2.medication.model.data.Prescription
import com.h2.medication.model.item.PrescriptionListItem

class PrescriptionAdapter(
  private val onAddPrescriptionClicked: () -> Unit,
  private val onPrescriptionClicked: (prescription: Prescription) -> Unit,
  private val onPrescriptionLongClicked: (prescription: Prescription, position: Int) -> Unit
) : BaseListAdapter<PrescriptionListItem>(), StickyHeaderAdapter {
  companion object {}

  override fun getHeaderPosition(viewHolder: RecyclerView.ViewHolder): Int {
    // bindingAdapterPosition is negative (NO_POSITION) for a holder that is not bound to this
    // adapter, so only non-negative positions index items and every other position returns -1. For
    // example, a prescription item with sectionGroup 3 yields 3.
    return when (val position = viewHolder.bindingAdapterPosition) {
      in 0..Int.MAX_VALUE -> {
        when (val item = items[position]) {
          is PrescriptionListItem.Section -> item.sectionGroup
          is PrescriptionListItem.PrescriptionItem -> item.sectionGroup
          // the header row belongs to no section group
          is PrescriptionListItem.Header -> -1
        }
      }
      else -> -1
    }
  }

  override fun isStickyHeader(viewHolder: RecyclerView.ViewHolder): Boolean =
    viewHolder is PrescriptionSectionViewHolder

  override fun getItemViewType(position: Int): Int {
    val item = getItem(position)

    // A null item falls into else, so it gets type 3 like a prescription row.
    return when (item) {
      is PrescriptionListItem.Header -> 1
      is PrescriptionListItem.Section -> 2
      else -> 3
    }
  }

  override fun onBindItem(
    viewHolder: ItemViewHolder<PrescriptionListItem>,
    position: Int
  ) {
    getItem(position)?.let { viewHolder.bind(it) }
  }

  /**
   * Every type other than 1 and 2 builds PrescriptionViewHolder, which matches the else branch of
   * getItemViewType.
   */
  override fun onCreateViewHolder(
    viewGroup: ViewGroup,
    viewType: Int
  ): ItemViewHolder<PrescriptionListItem> = when (viewType) {
    1 -> {
      val binding = PrescriptionHeaderBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)

      AddPrescriptionViewHolder(binding) { onAddPrescriptionClicked() }
    }
    2 -> {
      val binding = PrescriptionSectionBinding2.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)

      PrescriptionSectionViewHolder(binding)
    }
    else -> {
      val binding = PrescriptionBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)

      PrescriptionViewHolder(binding, { onPrescriptionClicked(it) }, { previous, pos -> onPrescriptionLongClicked(previous, pos) })
    }
  }

}
