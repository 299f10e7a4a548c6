/*
 * Shows dashboard entries as either section headers or beginner cards, and picks the row layout
 * from each entry's card type. getItemViewType turns the entry's type into an integer code, and
 * RecyclerView passes that code back to onCreateViewHolder. onCreateViewHolder maps the code
 * through CardType.fromCode to a holder, and onBindItem then gives the entry to whichever holder
 * was made.
 */
package dashboard.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.cards.CardType
import app.ui.base.ItemViewHolder
import com.h2.dashboard.model.overview.Dashboard
import dashboard.holder.SectionViewHolder
import dashboard.viewholder.BeginnerCardViewHolder
import app.binding.DashboardSectionBinding
import app.binding.ItemDashboardBeginnerBinding
import app.ui.base.BaseListAdapter

/**
 * Beginner RecyclerView adapter
 * Use ViewHolder which extend from ItemViewHolder<Dashboard>
 */
class BeginnerAdapter(private val beginnerListener: BeginnerCardViewHolder.BeginnerCardListener)
    : BaseListAdapter<Dashboard>() {

    /**
     * A null entry or a null type throws here instead of returning a code, so every row needs a
     * type.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.type?.getCode()
                ?: throw IllegalArgumentException("Illegal DashboardItemType in BeginnerAdapter!")
    }

    override fun onBindItem(viewHolder: ItemViewHolder<Dashboard>, position: Int) {
        getItem(position)?.let(viewHolder::bind)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<Dashboard> {
        // Only SECTION_BEGINNER and BEGINNER_CARD are accepted; any other code throws, even one
        // that getItemViewType returned.
        return when (CardType.fromCode(viewType)) {
            CardType.SECTION_BEGINNER -> {
                val binding = DashboardSectionBinding
                        .inflate(LayoutInflater.from(parent.context), parent, false)
                SectionViewHolder(binding)
            }
            CardType.BEGINNER_CARD -> {
                val binding = ItemDashboardBeginnerBinding
                        .inflate(LayoutInflater.from(parent.context), parent, false)
                BeginnerCardViewHolder(binding, beginnerListener)
            }
            else -> {
                throw IllegalArgumentException("Illegal DashboardItemType in BeginnerAdapter!")
            }
        }
    }
}
