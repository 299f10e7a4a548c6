/*
 * Chooses a rating nudge key from the usage counters in the settings, and returns it as a rating
 * action only while the review count is under 3.
 */
package app.launch.usecases

import app.launch.HomeAction
import app.prefs.AppSettings

/** Picks the rating nudge from the usage counters kept in the settings. */
class NudgeResolver(settingsPreferences: AppSettings) {
    private val settingsPreferences = settingsPreferences

    /**
     * The first counter at its threshold wins, e.g. 12 manual logs and 7 syncs give "log_diary";
     * when none match, the key is empty and no action is built.
     */
    private fun selectNudgeKey(): String = when {
        settingsPreferences.manualLogTriggerCount >= 10 -> "log_diary"
        settingsPreferences.syncTriggerCount >= 5 -> "sync_meter"
        settingsPreferences.backFromDashboardCount >= 10 -> "back_dashboard"
        settingsPreferences.backFromChatroomCount >= 10 -> "back_chatroom"
        else -> ""
    }

    fun buildNudge(): HomeAction.RatingAction? {
        val manualCount = settingsPreferences.ratingAndReviewCount
        val key = selectNudgeKey()
        return HomeAction.RatingAction(key).takeIf { manualCount < 3 && key.isNotEmpty() }
    }

    companion object
}
