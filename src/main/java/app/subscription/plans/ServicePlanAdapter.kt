/*
 * Shows service plans as a list that mixes title rows and plan rows, choosing each row's layout
 * from its item's type. Plan rows forward clicks on the plan and on its introduction to the two
 * callbacks given at construction.
 */
package app.subscription.plans

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ItemServicePlanTitleBinding
import app.binding.ServicePlanItemBinding
import app.plan.adapter.PlanItemViewHolder
import app.plan.adapter.PlanTitleViewHolder
import app.subscription.model.ListItem
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder
import com.h2.subscription.model.data.ServicePlan

class ServicePlanAdapter(
    private val onPlanItemClicked: (ServicePlan) -> Unit,
    private val onIntroductionClicked: (ServicePlan) -> Unit,
) : BaseListAdapter<ListItem>() {

    override fun getItemViewType(position: Int): Int {
        // A position with no item reports type 0, which then builds a title row.
        return getItem(position)?.type ?: 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<ListItem> {
        // Only type 1 builds a plan row; every other type, including 0, builds a title row.
        return if (viewType == 1) {
            val itemBinding = ServicePlanItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The unchecked cast widens the specific holder to the list-item holder type the base
            // adapter expects.
            PlanItemViewHolder(itemBinding, onPlanItemClicked, onIntroductionClicked) as ItemViewHolder<ListItem>
        } else {
            val itemBinding = ItemServicePlanTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            PlanTitleViewHolder(itemBinding) as ItemViewHolder<ListItem>
        }
    }

    override fun onBindItem(viewHolder: ItemViewHolder<ListItem>, position: Int) {
        // A position with no item leaves the holder unbound.
        getItem(position)?.let {
            viewHolder.bind(it)
        }
    }
}
