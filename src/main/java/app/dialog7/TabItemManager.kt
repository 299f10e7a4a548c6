/*
 * Tracks which TabItem is selected and looks tabs up by type, selection or fragment, each lookup
 * returning the first match or null.
 */
package app.dialog7

import androidx.fragment.app.Fragment
import app.tabs.TabItem

internal class TabItemManager(private val tabItems: List<TabItem>) {

    fun selectType(itemType: Int) {
        tabItems.forEach { tab ->
            tab.isSelected = tab.itemType == itemType
            tab.h2TabView.setActive(tab.isSelected)
        }
    }

    fun findActive(): TabItem? = tabItems.firstOrNull { it.isSelected }

    fun findByType(itemType: Int): TabItem? = tabItems.firstOrNull { it.itemType == itemType }

    fun findByFragment(fragment: Fragment?): TabItem? = tabItems.firstOrNull { it.fragment == fragment }
}
