package com.h2.diary.data.repository

import app.analytics2.logEvent

/**
 * Logs the "adds_after_30" analytics event.
 */
internal fun logAddsAfter30Event() {
    // Logs the bare event name with no parameters.
    logEvent("adds_after_30")
}
