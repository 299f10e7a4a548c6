/*
 * Binds a selectable service plan row and reports clicks on the row or on its instruction text,
 * passing the plan most recently given to bind.
 */
package app.plan.adapter

import android.view.View
import app.binding.ServicePlanItemBinding
import app.subscription.format.PriceText
import app.subscription.model.ListItem
import app.ui.base.ItemViewHolder
import com.h2.subscription.model.data.ServicePlan

class PlanItemViewHolder(
  private val viewBinding: ServicePlanItemBinding,
  private val onPlanItemClicked: (ServicePlan) -> Unit,
  private val onIntroductionClicked: (ServicePlan) -> Unit
) : ItemViewHolder<ListItem>(viewBinding.root) {
  private var selectedPlan: ServicePlan? = null

  init {
    // Listeners are set once and read selectedPlan at click time, so a recycled holder reports
    // whatever bind stored last; with no plan, clicks are ignored.
    itemView.setOnClickListener(this::notifyPlanClicked)
    viewBinding.planInstructionText.setOnClickListener(this::notifyIntroductionClicked)
  }

  private fun notifyPlanClicked(view: View) {
    selectedPlan?.let(onPlanItemClicked)
  }

  private fun notifyIntroductionClicked(view: View) {
    selectedPlan?.let(onIntroductionClicked)
  }

  override fun bind(data: ListItem) {
    // Other ListItem kinds are ignored and leave the previous texts and plan in place.
    if (data is ListItem.PlanItem) {
      // A null servicePlan clears selectedPlan and the plan texts.
      selectedPlan = data.servicePlan
      viewBinding.radioButton.isChecked = data.isSelected
      data.servicePlan?.run {
        viewBinding.planContentText.text = name
        //hiding the price:
        viewBinding.planPriceText.text = if (isPriceHidden)
          PriceText.Formatter.buildHidePriceDurationText(itemView.context, this)
        else
          PriceText.Formatter.buildPriceText(itemView.context, this)
      } ?: run {
        viewBinding.planContentText.text = null
        viewBinding.planPriceText.text = null
      }
    }
  }
}
