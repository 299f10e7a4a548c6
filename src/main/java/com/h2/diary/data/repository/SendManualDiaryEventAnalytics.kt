package com.h2.diary.data.repository

import androidx.core.os.bundleOf
import analytics2.AnalyticsManager
import app.analytics2.logEvent

/**
 * Sends analytics events when the user adds a diary manually through the app.
 */
internal fun sendManualDiaryEventAnalytics() {
    // Each call reports to AppsFlyer, to Facebook as an achievement, and to the app's own event
    // log.
    AnalyticsManager.appsFlyerTracker
        .createEvent()
        .withEventName("added_diary")
        .send()
    AnalyticsManager.facebookTracker
        .createEvent()
        .withParams(bundleOf("fb_description" to "First Diary"))
        .withEventName("fb_mobile_achievement_unlocked")
        .send()
    logEvent("adds_diary")
}
