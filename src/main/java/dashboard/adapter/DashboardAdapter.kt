/*
 * Drives the dashboard card list, where the CardType of each Dashboard item decides its layout and
 * view holder. getItemViewType turns the type into an Int code, and onCreateViewHolder maps that
 * code back through CardType.fromCode to choose a binding and holder. onBindItem then passes the
 * item to the holder's bind. Clickable cards share itemClickedListener, and the CGM card also gets
 * onConnectCGMClicked. submitItems gives the old and new lists to DashboardDiffCallback before
 * storing the new list.
 */
package dashboard.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.DashboardCgmItemBinding
import app.binding.DashboardDietItemBinding
import app.binding.DashboardExerciseItemBinding
import app.binding.DashboardGlucoseBinding
import app.binding.DashboardPressureBinding
import app.binding.DashboardSectionBinding
import app.binding.DashboardStepsBinding
import app.binding.DashboardWeightItemBinding
import app.binding.ItemDashboardA1cBinding
import app.binding.ItemDashboardFooterBinding
import app.cards.CardType
import app.chart.DashboardDiffCallback
import app.ui.base.ItemViewHolder
import com.h2.dashboard.model.overview.Dashboard
import dashboard.holder.SectionViewHolder
import dashboard.viewholder.A1cCardViewHolder
import dashboard.viewholder.CgmViewHolder
import dashboard.viewholder.DietViewHolder
import dashboard.viewholder.ExerciseViewHolder
import dashboard.viewholder.GlucoseCardViewHolder
import dashboard.viewholder.PressureCardViewHolder
import dashboard.viewholder.StepsViewHolder
import dashboard.viewholder.SummaryViewHolder
import dashboard.viewholder.WeightCardViewHolder
import app.ui.base.BaseListAdapter

/**
 * Both callbacks are kept for the adapter's whole life, and the same instances are passed to every
 * holder it creates.
 */
internal class DashboardAdapter(
    private val itemClickedListener: (item: Dashboard) -> Unit,
    private val onConnectCGMClicked: () -> Unit,
) : BaseListAdapter<Dashboard>() {
    /**
     * Built with this adapter as its argument; submitItems is the only code here that calls it.
     */
    private val differ: DashboardDiffCallback = DashboardDiffCallback(this)

    // Return the view type code
    override fun getItemViewType(position: Int) = (getItem(position)?.type ?: CardType.FOOTER).getCode()

    // Binding the data to the view holder
    override fun onBindItem(viewHolder: ItemViewHolder<Dashboard>, position: Int) {
        // A null item skips binding. getItemViewType has already typed that position as FOOTER, so
        // it shows an unbound SummaryViewHolder.
        getItem(position)?.let { viewHolder.bind(it) }
    }

    // Inflate the data model to layout
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<Dashboard> =
        when (CardType.fromCode(viewType)) {
            // For example, an item of type WEIGHT gives WEIGHT.getCode() in getItemViewType,
            // fromCode turns that back into WEIGHT, and a WeightCardViewHolder is made. This
            // relies on fromCode inverting getCode for every listed type. Any type not matched,
            // including FOOTER and null-item positions, falls to the else branch and becomes a
            // SummaryViewHolder with no callbacks.
            CardType.BLOOD_GLUCOSE -> DashboardGlucoseBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).let { GlucoseCardViewHolder(it, itemClickedListener) }
            CardType.BLOOD_PRESSURE -> DashboardPressureBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).let { PressureCardViewHolder(it, itemClickedListener) }
            CardType.WEIGHT -> DashboardWeightItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).let { WeightCardViewHolder(it, itemClickedListener) }
            CardType.EXERCISE -> DashboardExerciseItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).let { ExerciseViewHolder(it, itemClickedListener) }
            CardType.STEPS -> DashboardStepsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).let { StepsViewHolder(it, itemClickedListener) }
            CardType.A1C -> ItemDashboardA1cBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).let { A1cCardViewHolder(it, itemClickedListener) }
            // The CGM holder is the only one that gets onConnectCGMClicked as well as the item
            // click callback.
            CardType.CGM -> DashboardCgmItemBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
                .let { CgmViewHolder(it, itemClickedListener, onConnectCGMClicked) }
            // Section headers get no click callback.
            CardType.SECTION_DATA -> DashboardSectionBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
                .let { SectionViewHolder(it) }
            CardType.DIET -> DashboardDietItemBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
                .let { DietViewHolder(it, itemClickedListener) }
            else -> ItemDashboardFooterBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
                .let { SummaryViewHolder(it) }
        }

    /**
     * getItems() is read before setItems(list) replaces the contents, so the differ receives the
     * previous list next to the new one; keep the two calls in this order.
     */
    fun submitItems(list: List<Dashboard>) {
        differ.updateItems(getItems(), list)
        setItems(list)
    }
}
