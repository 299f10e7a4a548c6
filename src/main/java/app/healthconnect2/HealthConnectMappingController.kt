/*
 * Calls the repository's two result methods and, while either returns TimeoutErrorResult, waits on
 * a RetryBackoff before calling both again; otherwise it resets the backoff.
 */
package app.healthconnect2

import app.cgm.ConnectSyncResult
import app.connect.repository.HealthConnectMappingRepository
import app.retry.RetryBackoff
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Checks the sync status from local and remote and decides to upload or not in the controller.
 */
internal class HealthConnectMappingController(private val repository: HealthConnectMappingRepository) {

    /**
     * Shared by the retry wait and cancelUpload, so a reset clears state between timeout rounds.
     */
    private val uploadQueue = RetryBackoff()

    suspend fun startUploadData() {
        val localStatus = repository.uploadRecordsResult()
        val remoteStatus = repository.deleteRecordsResult()
        if (ConnectSyncResult.TimeoutErrorResult == localStatus
            || ConnectSyncResult.TimeoutErrorResult == remoteStatus
        ) {
            // Suspends until the backoff callback runs, then recurses; each further timed-out
            // round adds one more nested call.
            awaitUploadCompletion()
            startUploadData()
        } else {
            cancelUpload()
        }
    }

    private suspend fun awaitUploadCompletion() {
        suspendCancellableCoroutine { cont ->
            uploadQueue.scheduleRetry {
                cont.resume(Unit)
            }
        }
    }

    fun cancelUpload() {
        uploadQueue.reset()
    }
}
