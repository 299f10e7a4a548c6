/*
 * Declares the shared chart-screen contract: diary display, empty and loading pairs, an Int filter
 * selector, a date header and a refresh.
 */
package app.dashboard2

import app.filter.Filter
import com.h2.diary.data.model.Diary
import app.settings2.UserSettings
import java.util.Date

interface ChartView {
    fun setAbdomenFlags(showTitle: Boolean, showButton: Boolean)
    fun showDiary(diary: Diary, userSettings: UserSettings)
    fun showEmpty()
    fun hideEmpty()
    fun showLoading()
    fun hideLoading()
    fun showFilterOptions(options: List<Filter<Int>>, selectedIndex: Int)
    /**
     * date is nullable, so the header must handle a missing date. showButton is passed separately
     * from it.
     */
    fun showDate(date: Date?, showButton: Boolean)
    fun refreshView()
}
