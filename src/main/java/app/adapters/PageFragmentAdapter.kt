/*
 * Supplies the pager's fragments: the page count follows the number of sort keys, position 0 gets
 * the lab test fragment, and every later position gets the list fragment. For example, three sort
 * keys give pages 1 and 2 both as list fragments.
 */
package app.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.labtest.navigation.LabTestNavigator
import app.units.LabResultSortOptions

class PageFragmentAdapter(
    fragment: Fragment,
    private val callback: LabTestNavigator,
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = LabResultSortOptions.sortKeys().size

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> callback.getLabTestFragment()
            else -> callback.getLabTestListFragment()
        }
    }
}
