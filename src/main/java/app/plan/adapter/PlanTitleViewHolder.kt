/*
 * Shows a title row by inserting the TitleItem's title into the service_plan_title string; other
 * item kinds leave the row unchanged.
 */
package app.plan.adapter

import app.binding.ItemServicePlanTitleBinding
import app.subscription.model.ListItem
import app.ui.base.ItemViewHolder
import com.evvezo.android.h2syncapp.R

class PlanTitleViewHolder(private val viewBinding: ItemServicePlanTitleBinding) :
  ItemViewHolder<ListItem>(viewBinding.root) {

  override fun bind(data: ListItem) {
    if (data is ListItem.TitleItem) {
      viewBinding.titleText.text = itemView.context.getString(R.string.service_plan_title, data.title)
    }
  }
}
