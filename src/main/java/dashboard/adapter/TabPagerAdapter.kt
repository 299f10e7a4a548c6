/*
 * Supplies a fixed number of fragment pages from a callback. The pages live in the given
 * fragment's child fragment manager and view lifecycle.
 */
package dashboard.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.dashboard2.DiaryInfoView

class TabPagerAdapter(
    fragment: Fragment,
    private val pageCount: Int,
    private val fragmentCallback: app.navigation2.Callback2
): FragmentStateAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle) {
    override fun getItemCount(): Int = pageCount

    /**
     * Position 0 gets the info fragment and every other position gets the edit fragment. Any
     * callback that is not a DiaryInfoView throws.
     */
    override fun createFragment(position: Int): Fragment =
        when (fragmentCallback) {
            is DiaryInfoView -> if (position == 0) fragmentCallback.getInfoFragment() else fragmentCallback.getEditFragment()
            else -> throw Exception("Not support fragment callback")
        }
}
