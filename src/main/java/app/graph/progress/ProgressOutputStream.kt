/*
 * Wraps an output stream so that every write counts its bytes. The bytes go to the RequestProgress
 * of the request last passed to setRequest, and also to a running batch total. Batch progress goes
 * to each RequestBatch.ProgressCallback once the total has grown by at least the SDK threshold or
 * reaches maxProgress. It is posted through the batch's handler when the batch has one. Closing
 * forces a final report for every request in progressMap and for the batch, so callbacks also see
 * bytes written since the last threshold crossing.
 */
package app.graph.progress

import com.facebook.GraphRequest
import java.io.FilterOutputStream
import java.io.IOException
import java.io.OutputStream

class ProgressOutputStream(
    out: OutputStream,
    private val requests: RequestBatch,
    private val progressMap: Map<GraphRequest, RequestProgress>,
    val maxProgress: Long) : FilterOutputStream(
    out), ProgressListener {
    val bytesWritten: Long
        get() = batchProgress
    private var batchProgress: Long = 0
    private var lastBatchProgressReported: Long = 0
    private var currentRequestProgress: RequestProgress? = null
    private val threshold: Long
    private fun addProgress(size: Long) {
        if (currentRequestProgress != null) {
            currentRequestProgress!!.addProgress(size)
        }
        batchProgress += size
        // For example, with a threshold of 100 and the last report at 0, writes of 60 and then 50
        // bytes report once, at 110.
        if (batchProgress >= lastBatchProgressReported + threshold || batchProgress >= maxProgress) {
            reportBatchProgress()
        }
    }

    private fun reportBatchProgress() {
        // Skips repeat reports when nothing was written since the last one, such as on close right
        // after a threshold report.
        if (batchProgress > lastBatchProgressReported) {
            for (callback in requests.callbacks) {
                if (callback is RequestBatch.ProgressCallback) {
                    val callbackHandler = requests.callbackHandler
                    if (callbackHandler != null) {
                        // The posted lambda reads bytesWritten when it runs on the handler's
                        // thread, so it reports the total at that moment.
                        callbackHandler.post { callback.onProgress(requests, bytesWritten, maxProgress) }
                    } else {
                        callback.onProgress(requests, batchProgress, maxProgress)
                    }
                }
            }
            lastBatchProgressReported = batchProgress
        }
    }

    override fun setRequest(request: GraphRequest?) {
        // A null request, or one with no entry in progressMap, means later writes count only
        // toward the batch.
        currentRequestProgress = if (request != null) progressMap[request] else null
    }

    @Throws(IOException::class)
    override fun write(buffer: ByteArray) {
        out.write(buffer)
        addProgress(buffer.size.toLong())
    }

    @Throws(IOException::class)
    override fun write(buffer: ByteArray, offset: Int, length: Int) {
        out.write(buffer, offset, length)
        addProgress(length.toLong())
    }

    @Throws(IOException::class)
    override fun write(oneByte: Int) {
        out.write(oneByte)
        addProgress(1)
    }

    @Throws(IOException::class)
    override fun close() {
        // The underlying stream is flushed and closed before the final reports.
        super.close()
        for (p in progressMap.values) {
            p.reportProgress()
        }
        reportBatchProgress()
    }

    init {
        threshold = SdkCore.getOnProgressThreshold()
    }
}
