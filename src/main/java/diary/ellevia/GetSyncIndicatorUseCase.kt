package diary.ellevia

import app.common2.UseCase
import com.h2.sync.data.model.IndicatorType
import com.h2.sync.data.model.UserMeter
import app.prefs.SyncPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Determines the [IndicatorType] to show in the diary header based on runtime sync state.
 *
 * Decision order:
 *   1. If last auto-sync is recent (< 3 minutes) and all failed → AutoSyncFailed
 *   2. If last auto-sync is recent and contains success → AutoSyncSummary
 *   3. If the issue device list is not empty → MaintainConnectIssue
 *   4. If auto-sync is running for any device → AutoSyncing
 *   5. Otherwise → null (no indicator)
 *
 * Side effect: calls clearAutoSyncResult() when the last auto-sync result is not recent.
 */
class GetSyncIndicatorUseCase(
    private val syncPreferences: SyncPreferences,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : UseCase<GetSyncIndicatorUseCase.Params, IndicatorType?>(dispatcher) {

    /**
     * @param issueDeviceList Devices with connection issues.
     */
    data class Params(val issueDeviceList: List<UserMeter>)

    override suspend fun execute(value: Params): IndicatorType? {
        val autoSyncResult = syncPreferences.autoSyncResult
        /**
         * Recent means a nonzero total and an age in [0, 3 min). For example, 2m59s is recent and
         * 3m00s is not. A syncedDate in the future gives a negative age and is not recent.
         */
        val isAutoSyncRecent = autoSyncResult?.syncedDate?.let { syncedDate ->
            autoSyncResult.totalCount != 0 &&
                Date().time - syncedDate.time in 0 until TimeUnit.MINUTES.toMillis(AUTO_SYNC_RESULT_VALID_MINUTES)
        } ?: false

        /**
         * This runs on every call, so a null, empty or stale result is cleared and never shown
         * later.
         */
        if (!isAutoSyncRecent) {
            syncPreferences.clearAutoSyncResult()
        }

        return when {
            // Branch order sets priority: failure, then summary, then connection issues, then
            // in-progress sync.
            isAutoSyncRecent && autoSyncResult != null && autoSyncResult.isAllFailed() ->
                IndicatorType.AutoSyncFailed()
            isAutoSyncRecent && autoSyncResult != null && autoSyncResult.isContainsSuccessfulResult() ->
                IndicatorType.AutoSyncSummary(autoSyncResult)
            value.issueDeviceList.isNotEmpty() ->
                IndicatorType.MaintainConnectIssue()
            // An empty MAC address string means no device is auto-syncing.
            syncPreferences.autoSyncingMacAddress.isNotEmpty() ->
                IndicatorType.AutoSyncing()
            else -> null
        }
    }

    companion object {
        /** AutoSync results older than this many minutes are discarded. */
        private const val AUTO_SYNC_RESULT_VALID_MINUTES = 3L
    }
}
