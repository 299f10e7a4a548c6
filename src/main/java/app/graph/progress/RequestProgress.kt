/*
 * Tracks the bytes sent for one GraphRequest against the expected size built up by
 * addExpectedBytes. It calls the request's OnProgressCallback whenever progress has grown by the
 * SDK threshold or reaches the expected size. Calls run directly when no handler was given, and
 * are posted to the handler otherwise.
 */
package app.graph.progress

import android.os.Handler
import com.facebook.GraphRequest

class RequestProgress(
    private val handler: Handler?,
    private val request: GraphRequest
) {
    private var processedBytes: Long = 0
    private var lastReportedProcessedBytes: Long = 0
    private var expectedBytes: Long = 0
    private val threshold: Long
    fun addProgress(size: Long) {
        processedBytes += size

        if (processedBytes >= lastReportedProcessedBytes + threshold || processedBytes >= expectedBytes) {
            reportProgress()
        }
    }

    fun addExpectedBytes(size: Long) {
        expectedBytes += size
    }

    fun reportProgress() {
        if (processedBytes > lastReportedProcessedBytes) {
            val callback = request.callback
            // With no expected bytes, or with a callback that is not an OnProgressCallback,
            // nothing is reported and lastReportedProcessedBytes stays as it was.
            if (expectedBytes > 0 && callback is GraphRequest.OnProgressCallback) {
                // Copied into locals so a posted callback reports the values at posting time, not
                // later ones.
                val bytesProcessed = processedBytes
                val totalBytes = expectedBytes

                if (handler == null) {
                    callback.onProgress(bytesProcessed, totalBytes)
                } else {
                    handler.post { callbackTrampoline(callback, bytesProcessed, totalBytes) }
                }
                lastReportedProcessedBytes = processedBytes
            }
        }
    }

    companion object {
        private fun callbackTrampoline(callback: GraphRequest.Callback, current: Long, max: Long) {
            (callback as GraphRequest.OnProgressCallback).onProgress(current, max)
        }
    }

    init {
        threshold = SdkCore.getOnProgressThreshold()
    }
}
