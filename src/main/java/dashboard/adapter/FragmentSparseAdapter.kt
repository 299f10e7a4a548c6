/*
 * Feeds a ViewPager2 the fragments held in a SparseArray, using each page position as the key.
 */
package dashboard.adapter

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentSparseAdapter(
    fragment: Fragment,
    private val fragmentSparseArray: SparseArray<Fragment>,
) : FragmentStateAdapter(fragment) {

    /**
     * Keys must be 0 through size()-1, because positions are looked up directly as keys.
     */
    override fun createFragment(position: Int): Fragment = fragmentSparseArray[position]

    override fun getItemCount(): Int = fragmentSparseArray.size()
}
