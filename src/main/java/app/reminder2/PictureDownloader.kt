/*
 * Loads an image URL through Glide as a bitmap at a 300 by 300 override size and returns it from a
 * suspend function. loadBitmap suspends on a cancellable continuation, and the private
 * BitmapTarget resumes it from Glide's callbacks, with either the loaded bitmap or a bitmap
 * converted from the error drawable.
 */
package app.reminder2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evvezo.android.h2syncapp.R
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class PictureDownloader(
    private val context: Context,
) {

    private class BitmapTarget(
        private val continuation: CancellableContinuation<Bitmap>,
    ) : CustomTarget<Bitmap>() {

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) =
            continuation.resume(resource)

        /**
         * Clearing does nothing here, so the continuation is resumed only from the ready or failed
         * callbacks.
         */
        override fun onLoadCleared(placeholder: Drawable?) {}

        override fun onLoadFailed(errorDrawable: Drawable?) =
            continuation.resume(errorDrawable!!.toBitmap())
    }

    /**
     * The caller stays suspended until Glide calls back, and the clinic icon resource is set as
     * the placeholder while loading.
     */
    suspend fun loadBitmap(url: String): Bitmap {
        return suspendCancellableCoroutine { continuation ->
            // If the picture fails to load, the error drawable is returned as the bitmap
            Glide.with(context)
                .asBitmap()
                .load(url)
                .placeholder(R.drawable.ic_clinic)
                .override(300, 300)
                .into(BitmapTarget(continuation))
        }
    }
}
