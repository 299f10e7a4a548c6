package app.dashboard.usecase

/**
 * Gate deciding whether the user may share a screenshot.
 */
interface ShareEligibility {
    /** Returns `true` if a steps source is connected, `false` otherwise. */
    suspend fun isStepsConnected(): Boolean
}
