/*
 * Base for chart markers that follow a highlighted point. Each draw pins the marker's horizontal
 * center so it stays an edge inset inside the canvas, and draws a vertical guide line at the
 * touched x. Subclasses supply the size and mirror-image LTR and RTL layouts; layout picks one
 * from an RTL resource flag. The pinned center is kept as state, so markerLeft is valid only after
 * draw has run for the current point.
 */
package app.chart.marker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint

import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat

import com.github.mikephil.charting.components.IMarker
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.ViewPortHandler
import com.evvezo.android.h2syncapp.R

import app.files3.UnitLabels
import glucose.settings.CgmSettings

abstract class BaseMarker(
    private val context: Context,
    private val viewPortHandler: ViewPortHandler,
    private val settings: CgmSettings
) : IMarker {

    protected val rtl = context.resources.getBoolean(R.bool.is_rtl)
    protected val edgeInset = context.resources.getDimension(R.dimen.normal)
    protected val mediumInset = context.resources.getDimension(R.dimen.medium_normal)
    protected val mediumSpacing = context.resources.getDimension(R.dimen.medium)

    private val linePaint = Paint().apply {
        strokeWidth = context.resources.getDimension(R.dimen.one_dp)
        color = ContextCompat.getColor(context, R.color.cgm_daily_marker_line)
    }
    private val offset = MPPointF()
    private var clampedX = 0f

    abstract fun markerWidth(): Float
    abstract fun markerHeight(): Float

    protected val markerLeft get() = clampedX - halfWidth
    private val halfWidth get() = markerWidth() / 2

    /**
     * Subclasses must call this before drawing their content, since it sets clampedX, which
     * markerLeft reads. Example with halfWidth 50 and edgeInset 16: posX 30 is pinned to 66, and
     * on a 1000-wide canvas posX 960 is pinned to 934.
     */
    @CallSuper
    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        // keep marker within chart bounds
        clampedX = when {
            posX - halfWidth - edgeInset < 0f -> halfWidth + edgeInset
            halfWidth + posX + edgeInset > canvas.width -> canvas.width - halfWidth - edgeInset
            else -> posX
        }
        // The guide line uses the raw posX, not the pinned center, so it stays on the data point
        // while the marker box shifts.
        canvas.drawLine(posX, viewPortHandler.contentBottom(), posX, 0f, linePaint)
    }

    /**
     * Both offset methods return the same zero point, so positioning comes only from the pinning
     * in draw.
     */
    override fun getOffset(): MPPointF = offset

    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF = offset

    // top offset that centers content of the given height within the marker
    protected fun verticalCenter(paintHeight: Float) = (markerHeight() - paintHeight) / 2

    sealed interface MarkerLayout {
        data class Daily(
            val timeX: Float,
            val valueX: Float,
            val unitX: Float,
            val y: Float
        ) : MarkerLayout

        data class Spike(
            val iconX: Float,
            val spikeMagnitudeX: Float,
            val unitX: Float,
            val startingGlucoseX: Float,
            val arrowX: Float,
            val peakGlucoseX: Float
        ) : MarkerLayout
    }

    protected fun layout(flagViewLeft: Float): MarkerLayout {
        return if (rtl) layoutRtl(flagViewLeft)
        else layoutLtr(flagViewLeft)
    }

    abstract fun layoutLtr(flagViewLeft: Float): MarkerLayout

    abstract fun layoutRtl(flagViewLeft: Float): MarkerLayout

    /**
     * Looked up on each access, so it follows whatever unit settings currently holds.
     */
    protected val label get() = context.getString(UnitLabels.getUnitLabelResId(settings.unit))
}
