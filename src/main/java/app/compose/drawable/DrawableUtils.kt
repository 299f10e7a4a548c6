/*
 * Converts a drawable's intrinsic dimensions into a Compose Size, giving Size.Unspecified when
 * either is negative. It also hands out one main-looper Handler, created lazily on first request.
 */
package app.compose.drawable

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.geometry.Size

fun drawableSize(drawable: Drawable): Size {
    return intrinsicSize(drawable)
}

/**
 * NONE mode does no locking, so the first access is expected from one thread at a time.
 */
private val lazyMainHandler = lazy(LazyThreadSafetyMode.NONE) {
    Handler(Looper.getMainLooper())
}

fun mainHandler(): Handler = obtainMainHandler()

// Negative intrinsic dimensions mean the drawable has no intrinsic size
private fun intrinsicSize(drawable: Drawable): Size {
    return if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
        Size(drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
    } else {
        Size.Unspecified
    }
}

private fun obtainMainHandler(): Handler = lazyMainHandler.value
