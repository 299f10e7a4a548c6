/*
 * Shows TakeTime entries, each in a PriceViewHolder inflated from TakeTimeWithServingBinding. The
 * Int parameter of onCreateViewHolder is never read.
 */
package app.medication3

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.TakeTimeWithServingBinding
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder

class TakeTimeAdapter : BaseListAdapter<TakeTime>() {

  override fun onBindItem(viewHolder: ItemViewHolder<TakeTime>, position: Int) {
    // The cast holds because onCreateViewHolder builds nothing but PriceViewHolder.
    getItem(position)?.let { (viewHolder as PriceViewHolder).bind(it) }
  }

  override fun onCreateViewHolder(
    viewGroup: ViewGroup,
    position: Int
  ): ItemViewHolder<TakeTime> {
    val binding = TakeTimeWithServingBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)

    return PriceViewHolder(binding)
  }

}
