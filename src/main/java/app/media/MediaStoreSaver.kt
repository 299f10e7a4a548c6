package app.media

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.bumptech.glide.Glide
import java.io.IOException
import java.io.OutputStream
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaStoreSaver(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Saves an URL image into Pictures directory. Returns a Uri associated with the created file.
     */
    suspend fun saveImageToGallery(imageUrl: String, displayName: String, relativeDir: String): Uri = withContext(dispatcher) {
        // We'll use the ContentResolver in order to talk to the MediaStore
        val resolver = context.contentResolver
    
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeTypeOf(imageUrl))
            put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/$relativeDir")
            // IS_PENDING = 1 keeps other apps from seeing the half-written file until the update
            // at the end clears it.
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }
    
        // Declared outside the try so the catch block can delete the row if writing fails.
        var imageUri: Uri? = null
    
        try {
            // First, insert an empty image into the MediaStore...
            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                ?: throw IOException("Failed to create MediaStore record")
    
            // ...and then try to open an Output Stream using the given Uri
            resolver.openOutputStream(imageUri).use { output ->
                if (output == null) {
                    throw IOException("Failed to open output stream $imageUrl")
                }
                writeImageTo(imageUrl, output)
            }
        } catch (e: Exception) {
    
            // If there was an error, delete the previously empty DB entry
            imageUri?.let { orphanUri -> resolver.delete(orphanUri, null, null) }

            // Any exception reaches this cleanup. It is rethrown after the row is removed so
            // the caller still sees the failure.
            throw e
        }
    
        // Now that we're finished, release the "pending" status to let other apps view the image
        contentValues.clear()
        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
        // Non-null here: a null insert result throws inside the try.
        resolver.update(imageUri!!, contentValues, null, null)
    
        imageUri
    }
    
    /**
     * Uses Glide to load an URL into a File. Then, uses a FileInputStream to copy the file into
     *  a Stream given by the MediaStore
     */
    private fun writeImageTo(imageUrl: String, output: OutputStream) {
    
        // get() blocks on Glide's future, so this must run on a background thread
        val file = Glide.with(context)
            .asFile()
            .load(imageUrl)
            .submit()
            .get()
    
        // The outer use() closes the MediaStore stream and this one closes the file stream.
        file.inputStream().use { input -> input.copyTo(output) }
    }
    
    
    private fun mimeTypeOf(url: String) : String {
        // Locale.US keeps lowercasing free of locale rules, such as the Turkish dotted I.
        val lowerUrl = url.lowercase(Locale.US)
        // Only the end of the URL is checked, so "a.png?x=1" and extensionless URLs fall back to
        // image/jpeg.
        return when {
            lowerUrl.endsWith(".png") -> "image/png"
            lowerUrl.endsWith(".jpeg") -> "image/jpeg"
            lowerUrl.endsWith(".jpg") -> "image/jpeg"
            lowerUrl.endsWith(".webp") -> "image/webp"
            else -> "image/jpeg"
        }
    }
}
