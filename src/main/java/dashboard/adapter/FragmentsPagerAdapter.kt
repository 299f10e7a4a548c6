/*
 * Pages through fragments stored in a SparseArray keyed by position, with the page count taken
 * from the array's size.
 */
package dashboard.adapter

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentsPagerAdapter constructor(
    fragment: Fragment,
    private val fragments: SparseArray<Fragment>
) : FragmentStateAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle) {

    /**
     * Keys must be exactly 0 through size minus one so that every position finds its fragment.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]

    override fun getItemCount(): Int = fragments.size()
}
