/*
 * Pairs a tab's type code and view with a mutable fragment slot and selection flag.
 */
package app.tabs

import androidx.fragment.app.Fragment
import com.h2.launch.view.custom.TabView

data class TabItem(
    val itemType: Int,
    val h2TabView: TabView,
    var fragment: Fragment? = null,
    var isSelected: Boolean = false
)
