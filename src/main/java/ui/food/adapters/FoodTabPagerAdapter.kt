/*
 * Pages food tabs through ViewPager2, one page per FoodTab value, with fragments taken from the
 * DiabetesMedicationView callback.
 */
package ui.food.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.h2.food.model.annotation.FoodTab
import sellatia.DiabetesMedicationView

class FoodTabPagerAdapter(fragment: Fragment, private val callback: DiabetesMedicationView) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = FoodTab.values().size

    override fun createFragment(position: Int): Fragment {
        // Position 0 gets the insulin fragment; every other position gets the oral one.
        return if (position == 0) callback.getInsulinFragment() else callback.getOralFragment()
    }
}
