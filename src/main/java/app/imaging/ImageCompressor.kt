/*
 * Decodes image files or bitmaps, shrinks them and writes them out as JPEG, either over a file,
 * into another file or into a byte array. compressFile uses a power-of-two sampled decode, applies
 * the EXIF rotation and overwrites its source. saveScaledBitmap, rotateAndScaleFile and
 * compressToBytes instead scale so the longer side equals a given size. compressFile, saveBitmap,
 * saveScaledBitmap and rotateAndScaleFile print and swallow exceptions rather than throwing.
 */
package app.imaging

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import app.ui.util.StreamUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.roundToInt

object ImageCompressor {
    private const val RES_LIMIT = 512

    /**
     * Doubles the sample size while both halved dimensions, divided by it, stay above RES_LIMIT.
     * Example: 4000x3000 has halves 2000 and 1500; at 1 and at 2 both stay above 512, but at 4
     * they are 500 and 375, so 4 is returned and the decode is about 1000x750. When any sampling
     * is applied, both decoded sides stay above RES_LIMIT.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options): Int {
        val (height: Int, width: Int) = options.run { outHeight to outWidth }
        var inSampleSize = 1
        if (height > RES_LIMIT || width > RES_LIMIT) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2
            while (halfHeight / inSampleSize > RES_LIMIT && halfWidth / inSampleSize > RES_LIMIT) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    /**
     * Mirrored orientations are folded into the rotation they contain, and no flip is applied. A
     * missing tag reads as normal and an unreadable file gives 0, so neither case rotates.
     */
    private fun readExifRotation(file: File): Int {
        return try {
            val exif = ExifInterface(file.absolutePath)
            when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_TRANSVERSE -> 90
                ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_FLIP_VERTICAL -> 180
                ExifInterface.ORIENTATION_ROTATE_270, ExifInterface.ORIENTATION_TRANSPOSE -> 270
                else -> 0
            }
        } catch (e: IOException) {
            e.printStackTrace()
            0
        }
    }

    /**
     * createTempFile appends its own unique part to the timestamp prefix.
     */
    fun createTempImageFile(context: Context): File = File.createTempFile("temp_${System.currentTimeMillis()}", ".jpg", context.cacheDir)

    /**
     * Rewrites localFile in place, and does nothing if decoding yields null. The JPEG written by
     * Bitmap.compress has no EXIF orientation, so the rotation is baked into the pixels.
     */
    fun compressFile(context: Context, localFile: File, quality: Int = 80) {
        try {
            decodeSampledBitmap(localFile, context)
                ?.let { bitmap ->
                    applyExifRotation(localFile, bitmap)?.run {
                        writeJpeg(localFile, this, quality)
                        recycle()
                    } ?: run {
                        writeJpeg(localFile, bitmap, quality)
                        bitmap.recycle()
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns null both for a null bitmap and for zero rotation, which compressFile treats as
     * keeping the unrotated bitmap.
     */
    private fun applyExifRotation(file: File, bitmap: Bitmap?): Bitmap? {
        bitmap ?: return null
        val rotation = readExifRotation(file)
        return if (rotation != 0) {
            val (width, height) = bitmap.run { width to height }
            val matrix = Matrix()
            matrix.postRotate(rotation.toFloat())
            Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
        } else {
            null
        }
    }

    /**
     * Unlike applyExifRotation, this returns the source itself for zero rotation, so callers
     * always get a bitmap to write.
     */
    private fun rotateBitmap(source: Bitmap, rotation: Float): Bitmap = if (rotation != 0F) {
        val w = source.width
        val h = source.height
        val matrix = Matrix()
        matrix.postRotate(rotation)
        Bitmap.createBitmap(source, 0, 0, w, h, matrix, true)
    } else {
        source
    }

    private fun writeJpeg(file: File, bitmap: Bitmap, quality: Int) {
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
    }

    fun saveBitmap(bitmap: Bitmap, file: File, quality: Int = 80) = try {
        writeJpeg(file, bitmap, quality)
    } catch (e: Exception) {
        e.printStackTrace()
    }

    /**
     * Scales so the longer side equals maxDimension, writes it at a default quality of 50 and
     * recycles the scaled bitmap.
     */
    fun saveScaledBitmap(
        originBitmap: Bitmap,
        localFile: File,
        maxDimension: Float = 512F,
        quality: Int = 50
    ) {
        try {
            scaleBitmap(originBitmap, maxDimension)
                .apply {
                    FileOutputStream(localFile).use {
                        compress(
                            Bitmap.CompressFormat.JPEG,
                            quality,
                            it
                        )
                    }
                    recycle()
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * One ratio for both axes keeps the aspect. Example: 4000x3000 with 512 gives a ratio of 0.128
     * and 512x384. A 200x100 image becomes 512x256, because the ratio is not capped at 1.
     */
    private fun scaleBitmap(
        bitmap: Bitmap,
        maxDimension: Float
    ): Bitmap = Math.max(bitmap.width, bitmap.height).toFloat().run {
        val ratio = maxDimension / this
        Bitmap.createScaledBitmap(bitmap, (bitmap.width * ratio).roundToInt(), (ratio * bitmap.height).roundToInt(), true)
    }

    /**
     * Decodes twice from one in-memory copy: first bounds only, to choose the sample size, then
     * the pixels. Returns null if the stream cannot be opened or decoding fails.
     */
    private fun decodeSampledBitmap(
        file: File,
        context: Context
    ): Bitmap? {
        var decodedBitmap: Bitmap? = null

        StreamUtils.openUriStream(context, Uri.fromFile(file))?.use {
            // First decode with inJustDecodeBounds=true to check dimensions
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }

            StreamUtils.copyToBuffer(it)
                .use { stream ->
                    BitmapFactory.decodeStream(stream, null, options)

                    // The second decode must start from the first byte again.
                    stream.reset()

                    // Decode bitmap with inSampleSize set
                    options.run {
                        // RGB_565 takes 2 bytes per pixel instead of 4 and drops alpha.
                        inPreferredConfig = Bitmap.Config.RGB_565
                        inSampleSize = calculateInSampleSize(this)
                        // If this stays true, the second decode again returns only dimensions and
                        // no bitmap.
                        inJustDecodeBounds = false
                    }


                    decodedBitmap = BitmapFactory.decodeStream(stream, null, options)
                }

            it.close()
        }

        return decodedBitmap
    }

    /**
     * Decodes the original at full size, scales it and then rotates it. It returns cacheFile even
     * when decoding failed and nothing was written, and null only on an exception.
     */
    fun rotateAndScaleFile(
        cacheFile: File,
        originalPath: String,
        rotation: Float,
        maxDimension: Float = 1080F,
        quality: Int = 80
    ): File? = try {
        val original = BitmapFactory.decodeFile(originalPath)
            ?.let { scaleBitmap(it, maxDimension) }
            ?.let { rotateBitmap(it, rotation) }
        original?.run {
            writeJpeg(cacheFile, this, quality)
            this.recycle()
        }
        cacheFile
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * An undecodable file yields an empty array, and exceptions propagate to the caller.
     */
    fun compressToBytes(file: File, maxDimension: Float = 512F, quality: Int = 80): ByteArray = BitmapFactory.decodeFile(file.absolutePath)
        .let { bitmap ->
            var result: Bitmap? = null

            ByteArrayOutputStream().use { stream ->
                bitmap
                    ?.run {
                        result = scaleBitmap(bitmap, maxDimension)
                    }

                    result?.let { result ->
                        result.compress(Bitmap.CompressFormat.JPEG, quality, stream)

                        if (result != null) {
                            result.recycle()
                        }
                    }

                stream.toByteArray()
            }
        }
}
