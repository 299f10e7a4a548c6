/*
 * Shows banner items in a RecyclerView and picks one of two layouts for each item from its card
 * type. getItemViewType returns the item's card type ordinal. onCreateViewHolder maps the SMALL
 * ordinal to a vertical holder over the small-banner binding, and every other ordinal to a
 * diagonal holder over the large-banner binding. onBindViewHolder then hands the item at that
 * position to whichever holder was made. The diff callback matches items by title, and both holder
 * kinds receive the same click callback.
 */
package app.banner.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding.DashboardProgramSupplementLargeBannerBinding
import app.binding.ItemDashboardProgramSupplementSmallBannerBinding
import app.ui.base.ItemViewHolder
import banner.viewholder.DiagonalBannerViewHolder
import banner.viewholder.VerticalBannerViewHolder
import com.h2.dashboard.model.programandsupplement.BannerItem

/**
 * A RecyclerView adapter for displaying banner items.
 * Small cards and all other card types are shown with different view holders.
 *
 * @param onItemClicked Callback invoked when a banner item is tapped.
 */
class BannerAdapter(
    private val onItemClicked: (BannerItem) -> Unit,
) : ListAdapter<BannerItem, ItemViewHolder<BannerItem>>(
    object : DiffUtil.ItemCallback<BannerItem>() {
        /**
         * Contents count as unchanged only when equals reports the two items equal; a match on
         * title with a failed equality check rebinds the row in place.
         */
        override fun areContentsTheSame(oldItem: BannerItem, newItem: BannerItem): Boolean =
            oldItem == newItem

        /**
         * Identity is the title alone, so two banners with the same title are treated as one item
         * for move and change detection.
         */
        override fun areItemsTheSame(oldItem: BannerItem, newItem: BannerItem): Boolean =
            oldItem.bannerTitle == newItem.bannerTitle
    }
) {

    override fun onBindViewHolder(holder: ItemViewHolder<BannerItem>, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Creates the appropriate view holder based on the [BannerItem.CardType].
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<BannerItem> {
        // viewType is the ordinal returned by getItemViewType, so any card type other than SMALL,
        // including types added later, falls to the diagonal holder.
        val viewHolder = if (viewType == BannerItem.CardType.SMALL.ordinal) {
            val binding = ItemDashboardProgramSupplementSmallBannerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            VerticalBannerViewHolder(binding, onItemClicked)
        } else {
            val binding = DashboardProgramSupplementLargeBannerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            DiagonalBannerViewHolder(binding, onItemClicked)
        }
        return viewHolder
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Both this method and onCreateViewHolder use the ordinal, so reordering the enum
        // constants keeps them consistent.
        return item.cardType.ordinal
    }
}
