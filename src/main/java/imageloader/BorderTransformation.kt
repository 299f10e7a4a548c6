/*
 * Center-crops a bitmap to a square and redraws it as a rounded rectangle or a circle, with a
 * stroked border drawn over the image, as a Glide transformation. transformBitmap ignores the
 * requested output size, so the result is always min(width, height) on each side. equals, hashCode
 * and updateDiskCacheKey all rest on the same four constructor values, so Glide reuses cached
 * output only for matching settings.
 */
package imageloader

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Objects
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

class BorderTransformation(
    private val isSquare: Boolean,
    private val radius: Int,
    private val borderWidth: Int,
    private val borderColor: Int,
) : BitmapTransformation() {

    /**
     * Created once per instance on first use and reused for every bitmap; the stroke is centered
     * on the shape's outline.
     */
    private val borderPaint by lazy {
        Paint().apply {
            color = borderColor
            style = Paint.Style.STROKE
            strokeWidth = borderWidth.toFloat()
            isAntiAlias = true
            isDither = true
        }
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int,
    ): Bitmap {
        return transformBitmap(pool, toTransform)
    }

    private fun transformBitmap(bitmapPool: BitmapPool, source: Bitmap): Bitmap {
        // Example: a 400x300 source gives size 300 and a crop offset of x = 50, y = 0, keeping the
        // middle square.
        val size = source.width.coerceAtMost(source.height)
        val squared = Bitmap.createBitmap(
            source,
            (source.width - size) / 2,
            (source.height - size) / 2,
            size,
            size
        )
        val dest = bitmapPool.get(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(dest)

        val imagePaint = Paint().apply {
            shader = BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            isAntiAlias = true
        }
        // The image is drawn first and the border second, so the stroke covers the image edge; in
        // the square case the rectangle is inset by half the stroke, e.g. size 100 and borderWidth
        // 4 give 2..98, and the 4-pixel stroke then spans exactly 0..100.
        if (isSquare) {
            drawRoundRect(
                canvas = canvas,
                padding = borderWidth / 2f,
                width = size - borderWidth / 2f,
                paint = imagePaint
            )
            drawRoundRect(
                canvas = canvas,
                padding = borderWidth / 2f,
                width = size - borderWidth / 2f,
                paint = borderPaint
            )
        } else {
            // The circle is centered at size / 2, but its radius is the constructor's radius, so
            // it does not scale with the bitmap.
            drawCircle(
                canvas = canvas,
                width = size / 2f,
                paint = imagePaint,
            )
            drawCircle(
                canvas = canvas,
                width = size / 2f,
                paint = borderPaint,
            )
        }
        return dest
    }

    private fun drawCircle(
        canvas: Canvas,
        width: Float,
        paint: Paint,
    ) {
        canvas.drawCircle(width, width, radius.toFloat(), paint)
    }

    private fun drawRoundRect(
        canvas: Canvas,
        padding: Float,
        width: Float,
        paint: Paint,
    ) {
        canvas.drawRoundRect(
            padding,
            padding,
            width,
            width,
            radius.toFloat(),
            radius.toFloat(),
            paint
        )
    }

    /**
     * Writes the class name, then 13 bytes: one flag byte for isSquare and four bytes each for
     * radius, borderWidth and borderColor.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(idBytes)
        messageDigest.update(
            ByteBuffer.allocate(13)
                .put((if (isSquare) 1 else 0).toByte())
                .putInt(radius)
                .putInt(borderWidth)
                .putInt(borderColor)
                .array()
        )
    }

    override fun equals(other: Any?): Boolean {
        return other is BorderTransformation &&
            isSquare == other.isSquare &&
            radius == other.radius &&
            borderWidth == other.borderWidth &&
            borderColor == other.borderColor
    }

    override fun hashCode(): Int {
        return Objects.hash(className, isSquare, radius, borderWidth, borderColor)
    }

    companion object {
        private val className = BorderTransformation::class.java.simpleName
        private val idBytes = className.toByteArray(charset("UTF-8"))
    }
}
