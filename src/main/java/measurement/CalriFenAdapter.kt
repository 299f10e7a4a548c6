/*
 * Shows a list of measurement plans that mixes a title row with alarm rows. Each item's itemType
 * picks the view type, view type 0 is inflated as the title holder, and any other value becomes an
 * alarm holder. Only alarm holders get the click callback.
 */
package measurement

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder
import app.binding.MeasurePlanAlarmItemBinding
import app.binding.MeasurePlanTitleBinding
import prirabex.ItemType as MeasurementPlanListItem
import measurement.viewholder.MeasurePlanAlarmViewHolder
import measurement.viewholder.MeasurePlanTitleViewHolder

class CalriFenAdapter(
  private val onPlanClicked: (Int) -> Unit
) : BaseListAdapter<MeasurementPlanListItem>() {

  /**
   * getItem may return null, which throws here rather than falling back to a default view type.
   */
  override fun getItemViewType(position: Int) = getItem(position)?.itemType
    ?: throw IllegalArgumentException("Illegal MeasurementPlanListItem type!!")

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): ItemViewHolder<MeasurementPlanListItem> {
    // View type 0 is the title row, anything else is an alarm item
    return if (viewType == 0) {
      MeasurePlanTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        .let { MeasurePlanTitleViewHolder(it) }
    } else {
      MeasurePlanAlarmItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        .let { MeasurePlanAlarmViewHolder(it, onPlanClicked) }
    }
  }

  override fun onBindItem(viewHolder: ItemViewHolder<MeasurementPlanListItem>, position: Int) {
    // A null item leaves the holder unbound and keeps its earlier contents.
    getItem(position)?.let { planListItem ->
      viewHolder.bind(planListItem)
    }
  }
}
