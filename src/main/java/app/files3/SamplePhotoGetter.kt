/*
 * Decodes a drawable resource into a bitmap and writes it as a full-quality JPEG into the file
 * returned by LabFileProvider.getStorageDir. The work runs on the injected dispatcher, which is IO
 * by default. loadSamplePhoto only delegates to convertDrawableToFile, where every failure becomes
 * null.
 */
package app.files3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.annotation.DrawableRes
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lab.ocr.LabFileProvider

internal class SamplePhotoGetter(
    private val context: Context,
    /** 用於指定圖片處理的coroutine dispatcher */
    private val dispatchers: CoroutineDispatcher = Dispatchers.IO,
) {

    private suspend fun convertDrawableToFile(@DrawableRes imageResId: Int): File? {
        val fileProvider = LabFileProvider(context)
        return try {
            withContext(dispatchers) {
                // decodeResource returns null when it cannot decode the resource. Throwing here
                // sends that case to the outer catch, so the method returns null.
                val bitmap = BitmapFactory.decodeResource(context.resources, imageResId)
                    ?: throw IllegalStateException("Failed to decode sample image resource")
                val photoFile = fileProvider.getStorageDir()
                try {
                    FileOutputStream(photoFile).use { out ->
                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                            throw IOException("Failed to compress bitmap")
                        }
                    }
                    photoFile
                } catch (e: Exception) {
                    // Remove the partially written file before rethrowing
                    photoFile.delete()
                    throw e
                } finally {
                    // Recycling in finally frees the bitmap's memory on both success and failure,
                    // since the bitmap is never used after the write.
                    bitmap.recycle()
                }
            }
        } catch (e: Exception) {
            // Decode, compress and stream errors all end here, so callers see only a file or null.
            null
        }
    }

    /**
     * 將 resource 轉成圖片檔，失敗時回傳 null
     */
    suspend fun loadSamplePhoto(@DrawableRes drawableRes: Int): File? {
        return convertDrawableToFile(drawableRes)
    }
}
