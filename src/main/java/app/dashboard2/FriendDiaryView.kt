/*
 * Combines Callback2 and PageRouter for a friend's diary screen with content and empty states and
 * diary and chart Fragments.
 */
package app.dashboard2

import androidx.fragment.app.Fragment
import app.navigation2.Callback2
import app.nutrition.goals.PageRouter
import app.settings2.UserSettings
import com.h2.diary.data.model.Diary

interface FriendDiaryView : Callback2, PageRouter {
    fun showEmptyState()
    fun showContent()
    fun getDiaryFragment(): Fragment
    /**
     * friendId and userSettings travel with the list, so the view does not look them up itself.
     */
    fun showFriendDiaries(diaryList: MutableList<Diary>, friendId: Long, userSettings: UserSettings)
    fun getChartFragment(): Fragment
}
