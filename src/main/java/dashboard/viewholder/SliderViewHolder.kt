/*
 * Shows dashboard slides in a ViewPager2 with a linked tab indicator. Bind gives the slide list to
 * the adapter, rebuilds the TabLayoutMediator and keeps a copy of the slides. A page callback
 * registered once in init reports whether the pager is scrolling. It also logs a swipe event with
 * the slide key for each page selection after the first.
 */
package dashboard.viewholder

import app.analytics2.logEventWithParams
import androidx.core.os.bundleOf
import app.ui.base.ItemViewHolder
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.h2.dashboard.model.overview.Dashboard
import com.h2.dashboard.model.slider.Slide
import dashboard.adapter.SliderAdapter
import app.binding.DashboardSliderBinding

class SliderViewHolder(
    private val binding: DashboardSliderBinding,
    sliderListener: SliderListener
) : ItemViewHolder<Dashboard>(binding.root) {

    private val adapter: SliderAdapter = SliderAdapter(sliderListener)

    /**
     * This copy of the bound list serves only to look up a slide's key when a page is selected.
     */
    private var slides: MutableList<Slide> = mutableListOf()

    private var tabLayoutMediator: TabLayoutMediator? = null

    inner class SliderPageCallback(private val listener: SliderListener) :
        ViewPager2.OnPageChangeCallback() {

        private var initialized: Boolean = false

        override fun onPageScrollStateChanged(state: Int) {
            // Any non-idle state, whether dragging or settling, counts as scrolling.
            listener.onScrollingChanged(state != ViewPager2.SCROLL_STATE_IDLE)
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        /**
         * The first call only sets the flag, so the first selection the pager reports is never
         * logged.
         */
        override fun onPageSelected(position: Int) {
            if (initialized) {
                // Log slide swipe event
                slides.getOrNull(position)?.let { slide ->
                    val event: String = when (position) {
                        // Positions 2 and above all log the third-slider event name.
                        0 -> "swipe_to_see_1st_slider"
                        1 -> "swipe_to_see_2nd_slider"
                        else -> "swipe_to_see_3rd_slider"
                    }
                    logEventWithParams(
                        eventName = event,
                        params = bundleOf(
                            "slider_key" to slide.key
                        )
                    )
                }
            } else {
                initialized = true
            }
        }
    }

    init {
        binding.viewPager.adapter = adapter
        binding.viewPager.registerOnPageChangeCallback(SliderPageCallback(sliderListener))
    }

    override fun bind(data: Dashboard) {
        if (data !is Dashboard.SliderCard) return

        adapter.submitItems(data.list)

        // The old mediator is detached before a new one attaches, so the tabs are rebuilt for the
        // new list and only one mediator drives the TabLayout.
        tabLayoutMediator?.detach()
        tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager, ::configureTab)
        tabLayoutMediator?.attach()

        slides.clear()
        slides.addAll(data.list)
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // No-op: the tabs need no configuration
    }

    interface SliderListener {
        fun onScrollingChanged(isScrolling: Boolean)
        fun showSlideDialog(slide: Slide)
        fun onSlideDismiss(slide: Slide)
        fun onSlideAction(slide: Slide)
    }
}
