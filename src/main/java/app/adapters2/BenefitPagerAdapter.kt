package app.adapters2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.premium.BenefitCarouselFragment
import subscription.ui2.PurchaseResultView

/**
 * One carousel page per benefit type; each page reports to the screen's listener, and its
 * "all features" button runs onAllFeaturesClick.
 */
class BenefitPagerAdapter(
    private val types: List<String>,
    private val listener: PurchaseResultView?,
    private val onAllFeaturesClick: () -> Unit,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = types.size

    override fun createFragment(position: Int): Fragment =
        BenefitCarouselFragment.newInstance(types[position]).also {
            it.listener = listener
            it.onAllFeaturesClick = onAllFeaturesClick
        }
}
