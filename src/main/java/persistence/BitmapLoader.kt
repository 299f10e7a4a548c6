/*
 * Decodes a barcode from an image at a URI: the image is read into an Android bitmap, copied into
 * an ARGB pixel array, binarized, and handed to ZXing's multi-format reader. A null result means
 * the stream could not be decoded as an image, while an image with no barcode in it throws
 * NotFoundException instead.
 */
package persistence

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import app.ui.util.StreamUtils
import java.io.IOException
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer

class BitmapLoader(
    private val context: Context
) {

    @Throws(IOException::class)
    private fun decodeBitmap(uri: Uri): BinaryBitmap? {
        val options = BitmapFactory.Options()
        val bitmap = StreamUtils.openUriStream(context, uri).use { BitmapFactory.decodeStream(it, null, options) }
            ?: return null

        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        // The pixels are already copied into the array, so the bitmap can be released before ZXing
        // runs.
        bitmap.recycle()

        return BinaryBitmap(HybridBinarizer(RGBLuminanceSource(width, height, pixels)))
    }

    @Throws(NotFoundException::class, IOException::class)
    fun loadImage(uri: Uri): Result? {
        val bitmap = decodeBitmap(uri) ?: return null
        return MultiFormatReader().decode(bitmap)
    }
}
