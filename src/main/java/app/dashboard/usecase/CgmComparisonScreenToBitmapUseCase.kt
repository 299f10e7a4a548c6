/*
 * Renders a list of Compose graphics layers into one Android bitmap. combineLayers works on the io
 * dispatcher: it turns each layer into an ImageBitmap, dropping layers that fail, and copies each
 * into an immutable ARGB_8888 bitmap. It then runs combineBitmaps on the default dispatcher to
 * draw those copies top to bottom, and recycles the copies afterwards. The result is null when no
 * layer yields a usable bitmap or when any step fails.
 */
package app.dashboard.usecase

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.core.content.ContextCompat
import com.evvezo.android.h2syncapp.R
import dispatch.DefaultDispatcherProvider
import dispatch.DispatcherProvider
import kotlinx.coroutines.withContext

class CgmComparisonScreenToBitmapUseCase(
    private val context: Context,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Turns any failure while rendering a layer into null, so one bad layer is skipped instead of
     * aborting the whole capture.
     */
    private suspend fun GraphicsLayer.toImageBitmapOrNull(): ImageBitmap? {
        return try {
            toImageBitmap()
        } catch (_: Throwable) {
            null
        }
    }

    // Stacks the usable bitmaps vertically, each centered horizontally, on a gray background.
    private fun combineBitmaps(bitmaps: List<Bitmap>): Bitmap? {
        // Recycled or zero-sized bitmaps cannot be drawn usefully, so they are dropped before the
        // canvas is sized.
        val nonRecycled = bitmaps.filter { it.isRecycled.not() && it.width > 0 && it.height > 0 }
        if (nonRecycled.isEmpty()) return null
        // The canvas is as tall as all heights together and as wide as the widest bitmap; 300x200
        // and 400x100 give 400x300.
        val totalHeight = nonRecycled.sumOf { it.height }
        val totalWidth = nonRecycled.maxOf { it.width }
        if (totalWidth <= 0 || totalHeight <= 0) return null
        // Allocating the combined bitmap can throw, for example when memory runs out, and that
        // case returns null.
        return try {
            val combined = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(combined)
            canvas.drawColor(ContextCompat.getColor(context, R.color.gray_100))
            var currentTop = 0f
            nonRecycled.forEach { bitmap ->
                val left = ((totalWidth - bitmap.width) / 2f).coerceAtLeast(0f)
                canvas.drawBitmap(bitmap, left, currentTop, null)
                // Moves the top edge down so the next bitmap starts right below this one.
                currentTop += bitmap.height.toFloat()
            }
            combined
        } catch (_: Throwable) {
            null
        }
    }

    suspend fun combineLayers(layers: List<GraphicsLayer>): Bitmap? =
        withContext(dispatcher.io) {
            // Copying gives this method its own bitmaps, which it can recycle after drawing.
            val bitmaps = try {
                layers.mapNotNull { layer -> layer.toImageBitmapOrNull() }
                    .map { it.asAndroidBitmap().copy(Bitmap.Config.ARGB_8888, false) }
            } catch (_: Throwable) {
                // Any failure while converting or copying discards every bitmap, so the method
                // returns null.
                emptyList()
            }
            if (bitmaps.isEmpty()) {
                null
            } else {
                val combined = withContext(dispatcher.default) {
                    combineBitmaps(bitmaps)
                }
                // The combined bitmap already holds the pixels, so the copies are freed here, and
                // recycle errors are ignored.
                bitmaps.forEach { bitmap ->
                    try {
                        if (bitmap.isRecycled.not()) {
                            bitmap.recycle()
                        }
                    } catch (_: Throwable) {
                    }
                }
                combined
            }
        }
}
