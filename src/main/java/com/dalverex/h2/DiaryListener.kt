/*
 * Adapts diary events into actions on the main activity: refreshes, filter resets and tab changes
 * go to the tab controller, and info changes open the diary detail screen. Tab calls are safe
 * calls, so they do nothing while no tab controller is found.
 */
package com.dalverex.h2

import com.h2.diary.activity.DiaryDetailActivity
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryInfoModel

class DiaryListener(private val activity: MainActivity) :
    diary.listener.DiaryListener {

    override fun onRefresh() {
        MainActivity.getTabControllerFor(activity)?.refreshSelectedTab()
    }

    override fun onDiarySelected(diary: Diary) {
        // Adds no behaviour and only defers to the interface's own handling.
        super.onDiarySelected(diary)
    }

    override fun onDiaryInfoChanged(diaryInfoModel: DiaryInfoModel) {
        DiaryDetailActivity.start(activity, diaryInfoModel)
    }

    override fun onFilterChanged(needResetFilter: Boolean) {
        val controller = MainActivity.getTabControllerFor(
            activity
        )
        controller?.resetFilters(needResetFilter)
    }

    override fun onReset() {
        // The bottom tabs are made visible before tab 1 is selected.
        activity.showBottomTabs()
        val controller = MainActivity.getTabControllerFor(
            activity
        )
        controller?.showTab(1)
    }

}
