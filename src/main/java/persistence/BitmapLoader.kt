package persistence

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import app.ui.util.StreamUtils
import java.io.IOException
import com.google.zxing.BinaryBitmap as c_2
import com.google.zxing.MultiFormatReader as k_2
import com.google.zxing.NotFoundException as m_2
import com.google.zxing.RGBLuminanceSource as o_2
import com.google.zxing.Result as r_2
import com.google.zxing.common.HybridBinarizer as j_2

class BitmapLoader(
    private val context: Context
) {

    @Throws(IOException::class)
    private fun decodeBitmap(uri: Uri): c_2? {
        val options = BitmapFactory.Options()
        // An image stream that fails to decode yields null instead of throwing.
        val bitmap = StreamUtils.openUriStream(context, uri).use { BitmapFactory.decodeStream(it, null, options) }
            ?: return null

        val width = bitmap.width
        val height = bitmap.height
        // One int per pixel, row by row: a 640x480 bitmap needs 307200 entries.
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        // Recycled only after getPixels has copied the pixel data into the array.
        bitmap.recycle()

        return c_2(j_2(o_2(width, height, pixels)))
    }

    @Throws(m_2::class, IOException::class)
    fun loadImage(uri: Uri): r_2? {
        val bitmap = decodeBitmap(uri) ?: return null
        return k_2().decode(bitmap)
    }
}
