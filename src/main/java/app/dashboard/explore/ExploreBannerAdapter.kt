/*
 * Feeds a RecyclerView a list of DashboardExploreBanner sections and picks one of two view holders
 * from each banner's type. ListAdapter diffs each new list against the old one with diffCallback,
 * matching items by section title and rebinding those whose contents differ. Item clicks from
 * either holder reach onItemClicked tagged with a banner type, and the toggle in the banner holder
 * goes to onToggleClicked.
 */
package app.dashboard.explore

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding.DashboardSupplementBinding
import app.binding.DashboardSupplementFeatureContainerBinding
import app.ui.base.ItemViewHolder
import com.h2.dashboard.model.programandsupplement.BannerItem
import com.h2.dashboard.model.programandsupplement.DashboardExploreBanner
import dashboard.banner.BannerEntriesViewHolder
import dashboard.banner.ExploreBannerViewHolder

class ExploreBannerAdapter(
    private val onItemClicked: (DashboardExploreBanner.BannerType, BannerItem) -> Unit,
    private val onToggleClicked: (Boolean) -> Unit
) : ListAdapter<DashboardExploreBanner, ItemViewHolder<DashboardExploreBanner>>(diffCallback) {
    override fun onBindViewHolder(
        holder: ItemViewHolder<DashboardExploreBanner>,
        position: Int
    ) {
        holder.bind(getItem(position))
    }


    /**
     * Any view type other than the featured ordinal gets the banner holder. Its item clicks are
     * always reported as BannerStyle with shouldExpand = true, whatever the bound banner holds.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<DashboardExploreBanner> =
        if (viewType == BannerViewType.FEATURED_STYLE.ordinal) {
            BannerEntriesViewHolder(
                DashboardSupplementFeatureContainerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ) { onItemClicked(DashboardExploreBanner.BannerType.FeaturedStyle, it) }
        } else {
            ExploreBannerViewHolder(
                DashboardSupplementBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                { onItemClicked(DashboardExploreBanner.BannerType.BannerStyle(shouldExpand = true), it) },
                onToggleClicked
            )
        }

    /**
     * The when has no else branch, so a new BannerType subtype won't compile until it is mapped
     * here. The enum ordinal serves as the view type.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position).type) {
            is DashboardExploreBanner.BannerType.BannerStyle -> BannerViewType.BANNER_STYLE
            is DashboardExploreBanner.BannerType.FeaturedStyle -> BannerViewType.FEATURED_STYLE
        }.ordinal

    private enum class BannerViewType {
        BANNER_STYLE,
        FEATURED_STYLE
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<DashboardExploreBanner>() {
            override fun areItemsTheSame(
                oldItem: DashboardExploreBanner,
                newItem: DashboardExploreBanner
            ): Boolean {
                // Duplicate section titles in one list make DiffUtil treat different banners as
                // the same item.
                return oldItem.sectionTitle == newItem.sectionTitle
            }

            override fun areContentsTheSame(
                oldItem: DashboardExploreBanner,
                newItem: DashboardExploreBanner
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
