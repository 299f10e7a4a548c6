/*
 * Renders a collapsible dashboard section: a header with a title and a toggle arrow, above a grid
 * of banner cards. The bound data drives expansion, not the click itself. A header click reports
 * the flipped state through onToggleClicked and sets pendingAnimation. When a later bind brings a
 * different state, updateExpanded animates the change instead of snapping to it. Each animation
 * first rotates the arrow, then scales and fades the list from its top edge. The header stays
 * disabled until the animation ends, so taps cannot start overlapping animations.
 */
package dashboard.banner

import android.graphics.Color
import android.view.View
import app.banner.ui.BannerAdapter
import app.binding.DashboardSupplementBinding
import app.ui.base.ItemViewHolder
import app.ui.util.KeyboardUtils
import app.util3.parseColorOrNull
import androidx.recyclerview.widget.GridLayoutManager
import com.h2.dashboard.model.programandsupplement.BannerItem
import com.h2.dashboard.model.programandsupplement.BannerItem.CardType
import com.h2.dashboard.model.programandsupplement.DashboardExploreBanner
import com.h2.dashboard.model.programandsupplement.DashboardExploreBanner.BannerType.BannerStyle

/**
 * ExploreBannerViewHolder
 */
class ExploreBannerViewHolder(
    private val binding: DashboardSupplementBinding,
    private val onItemClicked: (BannerItem) -> Unit,
    private val onToggleClicked: (currentExpanded: Boolean) -> Unit,
) : ItemViewHolder<DashboardExploreBanner>(binding.root) {

    companion object {
        private const val DECORATION_SPACING = 8
    }

    /**
     * Banner adapter
     *
     * Lazy init and cache the adapter
     */
    private val adapter: BannerAdapter by lazy { createAdapter() }

    /**
     * Create adapter
     *
     * @return [BannerAdapter]
     */
    private fun createAdapter(): BannerAdapter = BannerAdapter(onItemClicked)

    /**
     * Pending animation
     *
     * Whether to animate the next expand state change or not
     */
    private var pendingAnimation: Boolean = false

    /**
     * On toggle click
     *
     * @param isExpanded Is expanded
     */
    private fun onToggleClick(isExpanded: Boolean, view: View?) {
        // Only the request is sent here; the list changes when the caller binds data with the new
        // state, and pendingAnimation marks that change to be animated.
        onToggleClicked(!isExpanded)
        pendingAnimation = true
    }

    /**
     * Animate collapse
     */
    private fun animateCollapse(view: View) {
        binding.layoutHeader.isEnabled = false
        // View.animate() returns the same animator each time, so the end action set on the next
        // line runs after this 150 ms rotation, and only then does the content start collapsing.
        binding.imageToggle.animate().rotation(180f).duration = 150
        binding.imageToggle.animate().withEndAction {
            animateCollapseContent(view)
        }.start()
    }

    /**
     * Animate collapse content
     */
    private fun animateCollapseContent(view: View) {
        view.pivotY = 0F
        view.animate()
            .scaleY(0F)
            .alpha(0f)
            .setDuration(100)
            .withEndAction {
                finishCollapse(view)
            }
            .start()
    }

    /**
     * Finish collapse
     */
    private fun finishCollapse(view: View) {
        // Scale and alpha are reset after hiding so the next expand, or applyExpandedState, starts
        // from a full-size, opaque view.
        view.visibility = View.GONE
        view.scaleY = 1F
        view.alpha = 1F
        binding.layoutHeader.isEnabled = true
    }

    /**
     * Bind entries
     */
    private fun bindEntries(items: List<BannerItem>) {
        val recyclerView = binding.recyclerProgramSupplement
        // Only the first bind sets up the list. Later binds only submit the new items and return
        // here.
        if (recyclerView.layoutManager != null) {
            adapter.submitList(items)
            return
        }

        // A first card of type LARGE gives a one-column grid; any other type, or an empty list,
        // gives two columns. The count is fixed here, since later binds return early above.
        val isSmallCard = items.firstOrNull()?.cardType == CardType.LARGE
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, if (isSmallCard) 1 else 2)
        recyclerView.adapter = adapter
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(SpacingItemDecoration(KeyboardUtils.dpToPx(DECORATION_SPACING)))
        }
        adapter.submitList(items)
    }

    /**
     * Animate expand
     */
    private fun animateExpand(view: View) {
        binding.layoutHeader.isEnabled = false
        binding.imageToggle.animate().rotation(0f).duration = 150
        binding.imageToggle.animate().withEndAction {
            animateExpandContent(view)
        }.start()
    }

    /**
     * Animate expand content
     */
    private fun animateExpandContent(view: View) {
        // The list is made visible at zero scale and zero alpha first, so it grows downward from
        // its top edge into view.
        view.visibility = View.VISIBLE
        view.pivotY = 0F
        view.scaleY = 0F
        view.alpha = 0F
        view.animate()
            .scaleY(1F)
            .alpha(1F)
            .setDuration(100)
            .withEndAction { finishExpand() }
            .start()
    }

    /**
     * Finish expand
     */
    private fun finishExpand() {
        binding.layoutHeader.isEnabled = true
    }

    /**
     * Apply expanded state
     */
    private fun applyExpandedState(isExpand: Boolean) {
        val view = binding.recyclerProgramSupplement
        if (isExpand) {
            view.visibility = View.VISIBLE
            view.pivotY = 0F
            view.scaleY = 1F
            view.alpha = 1F
            binding.imageToggle.rotation = 0F
        } else {
            view.visibility = View.GONE
            view.pivotY = 0F
            view.scaleY = 1F
            view.alpha = 1F
            binding.imageToggle.rotation = 180F
        }
    }

    /**
     * Update expanded
     */
    private fun updateExpanded(isExpand: Boolean) {
        val view = binding.recyclerProgramSupplement
        // Without a pending toggle, for example on first bind or when a recycled holder gets other
        // data, the state is set at once.
        if (!pendingAnimation) {
            applyExpandedState(isExpand)
        } else if (isExpand) {
            animateExpand(view)
        } else {
            animateCollapse(view)
        }
        // The flag is consumed so only the change that follows a click is animated.
        pendingAnimation = false
    }

    /**
     * Bind [DashboardExploreBanner]
     */
    override fun bind(data: DashboardExploreBanner) {
        // Assign section title
        val sectionTitle = data.sectionTitle
        val title: CharSequence = sectionTitle?.text ?: ""
        // A missing or unparseable color string falls back to white.
        val textColor: Int = sectionTitle?.color?.let(String::parseColorOrNull) ?: Color.WHITE
        binding.textTitle.run {
            visibility = if (title.isNotEmpty()) View.VISIBLE else View.GONE
            text = title
            setTextColor(textColor)
        }

        // Process expand state
        val isExpand = (data.type as? BannerStyle)?.shouldExpand ?: true
        // Nothing runs when the list's visibility already matches the bound state.
        if (isExpand != (binding.recyclerProgramSupplement.visibility == View.VISIBLE)) {
            updateExpanded(isExpand)
        }
        binding.layoutHeader.setOnClickListener { onToggleClick(isExpand, it) }

        bindEntries(data.entries)
    }
}
