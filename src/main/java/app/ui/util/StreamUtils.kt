package app.ui.util

import android.content.Context
import android.net.Uri
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream

object StreamUtils {

    @JvmStatic
    fun openUriStream(context: Context, uri: Uri): InputStream? {
        return try {
            // Any exception is logged and turned into null, so callers must handle null as well as
            // a null result from the resolver.
            context.contentResolver.openInputStream(uri)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Reads the whole given [InputStream] into memory and returns it as a new in-memory stream.
     *
     * @param inputStream The [InputStream] from which data will be read.
     * @return A [ByteArrayInputStream] holding the copied data.
     */
    @JvmStatic
    fun copyToBuffer(inputStream: InputStream): InputStream {
        val byteArrayOutputStream = ByteArrayOutputStream()
        // Reads to the end and keeps everything in memory. The source stream is not closed here
        // and stays owned by the caller.
        inputStream.copyTo(byteArrayOutputStream)
        val byteArray = byteArrayOutputStream.toByteArray()
        return ByteArrayInputStream(byteArray)
    }

    @JvmStatic
    fun readAsset(context: Context, filename: String): String {
        val inputStream = context.assets.open(filename)
        val size = inputStream.available()
        val buffer = ByteArray(size)
        inputStream.read(buffer)
        inputStream.close()
        // Kotlin's String(ByteArray) decodes as UTF-8.
        return String(buffer)
    }

    @JvmStatic
    fun readRawResource(context: Context, resourceId: Int): String {
        val inputStream = context.resources.openRawResource(resourceId)
        val buffer = ByteArray(inputStream.available())
        inputStream.read(buffer)
        // Decoded as UTF-8, as in readAsset.
        val text = String(buffer)
        inputStream.close()
        return text
    }
}
