/*
 * Extends Callback2 for a diary host that hands out its tab, daily and weekly Fragments and
 * controls tabs, the header panel, comparison and scrolling.
 */
package app.dashboard2

import androidx.fragment.app.Fragment
import app.cgm.ConnectType
import app.navigation2.Callback2

interface DiaryHostView : Callback2 {
    fun getTabFragment(): Fragment
    fun hideTabs()
    fun showHeaderPanel()
    fun hideHeaderPanel()
    /**
     * Both diaries are named only by Long ids here, so the implementation must resolve them.
     */
    fun showCompareRecord(baseDiaryId: Long, compareDiaryId: Long)
    fun getDailyFragment(): Fragment
    fun getWeeklyFragment(): Fragment
    fun refreshTabs()
    fun updateConnect(connectType: ConnectType)
    fun scrollToTop()
}
