/*
 * Returns the file that ImageCompressor.createTempImageFile creates for the held Context.
 */
package lab.ocr

import android.content.Context
import app.imaging.ImageCompressor
import java.io.File

class LabFileProvider(private val context: Context) {

    fun getStorageDir(): File = ImageCompressor.createTempImageFile(context)
}
