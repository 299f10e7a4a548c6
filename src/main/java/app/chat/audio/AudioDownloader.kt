/*
 * Downloads a chat message's audio from its URL into a cache file off the main thread, then
 * reports success or failure through one of two callbacks. download first checks the URL against
 * an HTTPS host allow-list and calls the failure callback at once, with no background work, if the
 * check fails. Otherwise the shared CoroutinesManager runs downloadAudio in the background and
 * hands its Boolean result to notifyResult, which picks the callback. cancel forwards to that same
 * runner.
 */
package app.chat.audio

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.h2.chat.data.model.Message
import app.files3.FileUtils
import core.async.CoroutinesManager
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import imagecache.ImageLoader

internal class AudioDownloader(private val context: Context) {

    /**
     * One runner serves both download and cancel, so cancel acts on the work started through it.
     */
    private val asyncTaskRunner = CoroutinesManager<Boolean>()

    fun download(message: Message, onDownloadFinished: () -> Unit, onDownloadFailed: () -> Unit) {
        if (!isAllowedUrl(message.url)) {
            onDownloadFailed()
            return
        }
        asyncTaskRunner
                .setDoInBackground { downloadAudio(message, this) }
                .setOnResult { notifyResult(onDownloadFinished, onDownloadFailed, it) }
                .start()
    }

    // Only HTTPS URLs on the service's own domain or its subdomains are accepted.
    @VisibleForTesting
    fun isAllowedUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        return try {
            val uri = URL(url)
            if (uri.protocol != "https") return false
            // The host is lowercased with Locale.ROOT so the comparison ignores case:
            // "Cdn.ChatMedia.example" passes, and a URL without a host is rejected.
            val host = uri.host?.lowercase(Locale.ROOT) ?: return false
            // The leading dot means "a.chatmedia.example" matches but "otherchatmedia.example"
            // does not.
            host == "chatmedia.example" || host.endsWith(".chatmedia.example")
        } catch (e: Exception) {
            // A malformed URL makes the URL constructor throw, which counts as not allowed.
            false
        }
    }

    fun cancel() {
        asyncTaskRunner.cancel()
    }

    companion object {
        private fun notifyResult(onDownloadFinished: () -> Unit, onDownloadFailed: () -> Unit, success: Boolean) {
            if (success) {
                onDownloadFinished()
            } else {
                onDownloadFailed()
            }
        }

        /**
         * Returns true only when the whole body has been copied. It reads 1024-byte chunks until
         * read returns 0 or less, and any exception along the way gives false.
         */
        private fun downloadAudio(message: Message, downloader: AudioDownloader): Boolean {
            var cacheFile: File? = null
            var outputStream: FileOutputStream? = null
            var inputStream: InputStream? = null
            try {
                val connection = FirebasePerfUrlConnection.instrument(
                        URL(message.url).openConnection()) as HttpURLConnection
                connection.defaultUseCaches = false
                connection.useCaches = false
                connection.requestMethod = "GET"
                inputStream = connection.inputStream
                connection.connect()
                cacheFile = FileUtils.getCacheFile(downloader.context, "audio", ImageLoader().fileNameFor(message.url ?: ""))
                outputStream = cacheFile.outputStream()
                if (inputStream != null) {
                    val buffer = ByteArray(1024)
                    var len = inputStream.read(buffer)
                    while (len > 0) {
                        outputStream.write(buffer, 0, len)
                        len = inputStream.read(buffer)
                    }
                }
                return true
            } catch (e: Exception) {
                // Remove the partially written file on failure
                cacheFile?.let {
                    if (it.exists()) {
                        it.delete()
                    }
                }
                return false
            } finally {
                // Both streams are closed here on success and on failure, and a null stream is
                // skipped.
                outputStream?.close()
                inputStream?.close()
            }
        }
    }
}
