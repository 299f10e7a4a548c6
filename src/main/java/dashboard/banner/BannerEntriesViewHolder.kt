/*
 * Shows a DashboardExploreBanner's entries as a grid of banner cards and forwards card clicks to
 * onItemClicked. On each bind the column count comes from the first entry's card type. The first
 * bind installs the grid, the adapter and the spacing. Later binds on the same holder only adjust
 * the columns and submit the new list.
 */
package dashboard.banner

import androidx.recyclerview.widget.GridLayoutManager
import app.binding.DashboardSupplementFeatureContainerBinding
import app.ui.base.ItemViewHolder
import app.ui.util.KeyboardUtils
import banner.list.BannerListAdapter
import com.h2.dashboard.model.programandsupplement.BannerItem
import com.h2.dashboard.model.programandsupplement.BannerItem.CardType
import com.h2.dashboard.model.programandsupplement.DashboardExploreBanner

/**
 * Banner entries view holder
 */
class BannerEntriesViewHolder(
    private val binding: DashboardSupplementFeatureContainerBinding,
    private val onItemClicked: (BannerItem) -> Unit,
) : ItemViewHolder<DashboardExploreBanner>(binding.root) {

    companion object {
        private const val DECORATION_SPACING = 8
    }

    /**
     * Banner adapter
     *
     * Lazy init and cache the adapter
     */
    private val adapter: BannerListAdapter by lazy { createAdapter() }

    /**
     * Create adapter
     *
     * @return [BannerListAdapter]
     */
    private fun createAdapter(): BannerListAdapter = BannerListAdapter(onItemClicked)

    /**
     * bind
     */
    override fun bind(data: DashboardExploreBanner) {
        val items = data.entries
        // An empty entry list falls back to CardType.LARGE, so the grid still gets a valid span
        // count.
        val cardType = items.firstOrNull()?.cardType ?: CardType.LARGE
        val spanCount = cardType.spanCount
        // Once the adapter is attached, later binds only update the span count before the items.
        if (binding.recyclerView.adapter == adapter) {
            (binding.recyclerView.layoutManager as? GridLayoutManager)?.spanCount = spanCount
        } else {
            binding.recyclerView.layoutManager = GridLayoutManager(binding.recyclerView.context, spanCount)
            binding.recyclerView.adapter = adapter
            // The check stops a second spacing decoration from stacking if the holder's
            // RecyclerView already carries one, which would double the gaps.
            if (binding.recyclerView.itemDecorationCount == 0) {
                binding.recyclerView.addItemDecoration(SpacingItemDecoration(KeyboardUtils.dpToPx(DECORATION_SPACING)))
            }
        }
        adapter.submitList(items)
    }
}
