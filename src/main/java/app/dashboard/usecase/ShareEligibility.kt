package app.dashboard.usecase

/**
 * Gate deciding whether the user may share a screenshot.
 */
interface ShareEligibility {
    /** Returns `true` if sharing is allowed, `false` otherwise. */
    suspend fun canShare(): Boolean
}
