/*
 * Declares the shared step screen contract: no-data and server-error states, loading, a step
 * summary with a goal, and friend diaries.
 */
package app.dashboard2

import app.chart.model.StepData
import com.h2.diary.data.model.Diary
import app.settings2.UserSettings

interface StepGoalView {
    fun showNoData()
    /**
     * showBanner defaults to false, so a call with no argument shows the error without a banner.
     */
    fun showServerError(showBanner: Boolean = false)
    fun hideServerError()
    fun showLoading()
    fun hideLoading()
    /**
     * totalSteps and stepGoal are passed in next to dataList, not worked out from it here.
     */
    fun showStepSummary(dataList: List<StepData>, totalSteps: Int, stepGoal: Int)
    fun showFriendDiaries(diaryList: MutableList<Diary>, userId: Long, userSettings: UserSettings)
    fun setStepGoal(stepGoal: Int)
}
