/*
 * Counts bytes without storing them. Each write adds to the expected total of the RequestProgress
 * for the request last set through setRequest. That entry is created on its first write and kept
 * in progressMap under the request. totalBytes sums every counted byte. Writes made while no
 * request is set are not counted.
 */
package app.graph.progress

import android.os.Handler
import com.facebook.GraphRequest
import java.io.OutputStream

class RequestOutputStream(
    private val handler: Handler?) : OutputStream(),
    ProgressListener {

    val progressMap: MutableMap<GraphRequest, RequestProgress> = HashMap()
    var totalBytes = 0
        private set
    private var currentRequest: GraphRequest? = null
    private var currentProgress: RequestProgress? = null

    override fun write(buffer: ByteArray) {
        addBytes(buffer.size.toLong())
    }

    override fun write(buffer: ByteArray, offset: Int, length: Int) {
        addBytes(length.toLong())
    }

    override fun write(oneByte: Int) {
        addBytes(1)
    }

    override fun setRequest(request: GraphRequest?) {
        currentRequest = request
        currentProgress = if (request != null) progressMap[request] else null
    }

    fun addBytes(bytes: Long) {
        if (currentRequest == null) return
        if (currentProgress == null) {
            currentProgress = RequestProgress(handler, currentRequest!!)
            progressMap[currentRequest!!] = currentProgress!!
        }
        currentProgress!!.addExpectedBytes(bytes)
        totalBytes += bytes.toInt()
    }
}
