package app.labtest

/**
 * Idle is the only stage, so a when needs one branch.
 */
sealed class ScanStage {
    object Idle : ScanStage()
}
