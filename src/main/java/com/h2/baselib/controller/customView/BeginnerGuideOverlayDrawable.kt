package com.h2.baselib.controller.customView

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.evvezo.android.h2syncapp.R
import it.sephiroth.android.library.tooltip.Tooltip

/**
 * The highlight drawn over the view a beginner hint points at: one translucent circle filling the
 * overlay's bounds (a plain placeholder shape). The hint's gravity only says on which side its
 * text stands, so the circle is the same for every gravity.
 */
class BeginnerGuideOverlayDrawable(context: Context, gravity: Tooltip.Gravity) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.black_alpha_30)
    }

    override fun draw(canvas: Canvas) {
        val radius = minOf(bounds.width(), bounds.height()) / 2f
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Drawable")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
