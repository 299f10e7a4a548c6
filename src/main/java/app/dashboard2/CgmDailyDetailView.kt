/*
 * Declares a single-day CGM detail screen with a dated record, a calendar with dot markers, expand
 * and collapse of items, and a compare mode between two diaries. It is typed as an MvpPresenter of
 * CgmDashboardView and DiaryHostView. Most display states come in show/hide pairs.
 */
package app.dashboard2

import mvp.MvpPresenter
import com.h2.dashboard.model.cgm.CGMDailyItemState
import com.h2.diary.data.model.Diary
import app.settings2.UserSettings
import java.util.Date

interface CgmDailyDetailView : MvpPresenter<CgmDashboardView, DiaryHostView> {
    fun setDotList(diaryDateList: List<Date>)
    fun showRecordDate(recordedAt: Date)
    fun showLegend()
    fun updateItemState(itemState: CGMDailyItemState)
    fun expandAll()
    fun collapseAll()
    fun showNoCompare()
    fun showCompareButton()
    fun showHeader()
    fun hideHeader()
    fun hideContent()
    fun showCalendar()
    fun hideCalendar()
    fun showDiaryDetail(diary: Diary, userSettings: UserSettings)
    fun hideOverlay()
    /**
     * Dot markers can be set for a given date or for a month. Both methods take the full list of
     * diary dates plus a reference date.
     */
    fun showDotsForDate(diaryDateList: List<Date>, date: Date)
    /**
     * Either diary may be null, so the compare view must handle one or both sides being absent.
     */
    fun showCompare(baseDiary: Diary?, compareDiary: Diary?)
    /**
     * Times are raw Long values and not Dates, so the caller picks their unit.
     */
    fun showCompareTimes(preDiaryRecordedAt: Long, nextDiaryRecordedAt: Long)
    fun showDotsForMonth(diaryDates: List<Date>, date: Date)
}
