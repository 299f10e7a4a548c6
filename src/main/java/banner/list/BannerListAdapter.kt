/*
 * A RecyclerView adapter that shows BannerItem entries in one of two layouts chosen by card type.
 * getItemViewType returns the card type's ordinal, and onCreateViewHolder maps the SMALL ordinal
 * to the simple holder and every other value to the large holder. Both holders get the same click
 * callback. The DiffUtil callback treats items as the same banner when their titles match and
 * rebinds them when they are not equal.
 */
package banner.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding.DashboardProgramSupplementLargeFeatureBinding
import app.binding.DashboardSmallFeatureBinding
import app.ui.base.ItemViewHolder
import banner.BannerItemViewHolder
import banner.BannerSimpleViewHolder
import com.h2.dashboard.model.programandsupplement.BannerItem

class BannerListAdapter(private val onItemClicked: (BannerItem) -> Unit) :
    ListAdapter<BannerItem, ItemViewHolder<BannerItem>>(diffUtil) {

    override fun onBindViewHolder(holder: ItemViewHolder<BannerItem>, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<BannerItem> {
        // Any card type other than SMALL falls through to the large layout.
        return if (viewType == BannerItem.CardType.SMALL.ordinal) {
            BannerSimpleViewHolder(
                DashboardSmallFeatureBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onItemClicked
            )
        } else {
            BannerItemViewHolder(
                DashboardProgramSupplementLargeFeatureBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onItemClicked
            )
        }
    }

    /**
     * The view type is the enum ordinal, which is the same value onCreateViewHolder compares
     * against.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).cardType.ordinal

    companion object {
        private val diffUtil = object : DiffUtil.ItemCallback<BannerItem>() {
            override fun areItemsTheSame(
                oldItem: BannerItem,
                newItem: BannerItem
            ): Boolean = oldItem.bannerTitle == newItem.bannerTitle

            override fun areContentsTheSame(
                oldItem: BannerItem,
                newItem: BannerItem
            ): Boolean = oldItem == newItem
        }
    }
}
