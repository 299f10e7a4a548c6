package cache.disk

import java.io.IOException
import okio.Buffer
import okio.Sink
import okio.Timeout

/**
 * A sink that hides file system faults.
 *
 * Writes that fail to the underlying file system will be aborted, but won't throw or crash the
 * application.
 *
 * Failures while writing, flushing or closing are reported to [onException] instead of being thrown.
 */
class FaultHidingSink(
    private val delegate: Sink,
    private val onException: (IOException) -> Unit
) : Sink {

    /**
     * Set by the first failed write, flush or close and never cleared.
     */
    private var failed = false

    override fun write(source: Buffer, byteCount: Long) {
        // Consuming the bytes keeps the caller's buffer draining as if the write succeeded.
        if (failed) {
            // Skip write when failed.
            source.skip(byteCount)
        } else {
            try {
                delegate.write(source, byteCount)
            } catch (e: IOException) {
                // Later writes are dropped, but flush and close still reach the delegate.
                failed = true
                onException.invoke(e)
            }
        }
    }

    override fun flush() {
        try {
            delegate.flush()
        } catch (e: IOException) {
            failed = true
            onException.invoke(e)
        }
    }

    override fun close() {
        try {
            delegate.close()
        } catch (e: IOException) {
            failed = true
            onException.invoke(e)
        }
    }

    override fun timeout(): Timeout = delegate.timeout()
}
