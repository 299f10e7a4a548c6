package app.labtest

/**
 * Offline is posted when the data can't be fetched for want of a network.
 */
sealed class ScanStage {
    object Idle : ScanStage()
    object Offline : ScanStage()
}
