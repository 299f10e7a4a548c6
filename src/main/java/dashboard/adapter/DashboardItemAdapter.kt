/*
 * Shows Dashboard items in a list and picks a row layout for each item. getItemViewType turns the
 * item's card type into its code. onCreateViewHolder maps that code back to either a section row
 * or a titration card row that is wired to the listener.
 */
package dashboard.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.cards.CardType
import app.ui.base.ItemViewHolder
import app.ui.base.BaseListAdapter
import com.h2.dashboard.model.overview.Dashboard
import dashboard.holder.SectionViewHolder
import dashboard.holder.BelteTraViewHolder
import app.binding.DashboardSectionBinding
import app.binding.TitrationCardBinding

class DashboardItemAdapter(private val belteTraListener: BelteTraViewHolder.TitrationActionListener) :
    BaseListAdapter<Dashboard>() {

    /**
     * A null item, or an item with a null type, throws here, so every item in the list must carry
     * a card type.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.type?.getCode()
            ?: throw IllegalArgumentException("Illegal DashboardItemType in TitrationAdapter!")
    }

    override fun onBindItem(holder: ItemViewHolder<Dashboard>, position: Int) {
        getItem(position)?.let(holder::bind)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<Dashboard> {
        // Only the section-plan and self-titration codes build a holder, and any other code
        // throws. A new card type therefore needs its own branch here.
        return when (CardType.fromCode(viewType)) {
            CardType.SECTION_PLAN -> {
                val binding = DashboardSectionBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                SectionViewHolder(binding)
            }

            CardType.SELF_TITRATION -> {
                val binding = TitrationCardBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                BelteTraViewHolder(binding, belteTraListener)
            }

            else ->
                throw IllegalArgumentException("Illegal DashboardItemType in TitrationAdapter!")
        }
    }
}
