/*
 * Base for suspending bitmap transformations whose identity rests only on cacheKey: instances with
 * equal keys are equal and hash alike, whatever their class.
 */
package image.transform

import android.graphics.Bitmap
import core.AppCore

abstract class ImageTransformation {
    abstract val cacheKey: String

    abstract suspend fun transform(input: Bitmap, size: AppCore): Bitmap

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageTransformation) return false
        return cacheKey == other.cacheKey
    }

    override fun hashCode(): Int {
        return cacheKey.hashCode()
    }

    override fun toString(): String {
        return "Transformation(cacheKey=$cacheKey)"
    }
}
