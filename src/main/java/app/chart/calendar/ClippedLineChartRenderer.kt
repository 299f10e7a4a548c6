package app.chart.calendar

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler
import app.math.DoubleToIntRounder

class ClippedLineChartRenderer(
    provider: LineDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
) : LineChartRenderer(provider, animator, viewPortHandler) {

    private val pointBuffer = FloatArray(2)
    private val valueBuffer = FloatArray(2)
    private var circleRadius = 0f
    private val filteringCanvas = FilteringCanvas()
    private val pointValueMap = mutableMapOf<Float, Float>()

    private fun computeContentRightValue(trans: Transformer): Float {
        valueBuffer[0] = mViewPortHandler.contentRight()
        valueBuffer[1] = 0f
        trans.pixelsToValue(valueBuffer)
        val contentRightValue = valueBuffer[0]
        // Example: 4.95 has decimals 0.95 and snaps to 5; 4.5 stays as it is.
        val decimals = contentRightValue % 1
        // Snap to the nearest whole value when the right edge lies close to one
        val rightValue = if (decimals <= 0.10f || decimals >= 0.90f) {
            DoubleToIntRounder.roundToInt(contentRightValue).toFloat()
        } else {
            contentRightValue
        }
        return rightValue
    }

    override fun drawCircles(c: Canvas) {
        val dataSets = mChart.lineData.dataSets
        // Cleared each pass so pixel positions from an earlier zoom or scroll never match.
        pointValueMap.clear()
        for (i in dataSets.indices) {
            val dataSet = dataSets[i]
            if (!dataSet.isVisible || !dataSet.isDrawCirclesEnabled || dataSet.entryCount == 0) continue
            mCirclePaintInner.color = dataSet.circleHoleColor
            val trans = mChart.getTransformer(dataSet.axisDependency)
            filteringCanvas.setTransformer(trans)
            circleRadius = dataSet.circleRadius
            for (j in 0 until dataSet.entryCount) {
                val e = dataSet.getEntryForIndex(j)
                pointBuffer[0] = e.x
                mChart.getTransformer(dataSet.axisDependency).pointValuesToPixel(pointBuffer)
                // Keyed by the bitmap left of each circle (centre minus this data set's radius),
                // computed as the base renderer does. Entries sharing a pixel x keep the last x value.
                pointValueMap[pointBuffer[0] - dataSet.circleRadius] = e.x
            }
        }
        filteringCanvas.setTarget(c)
        super.drawCircles(filteringCanvas)
    }

    /**
     * Only drawBitmap reaches target, so circles are forwarded one by one after the edge check.
     */
    private inner class FilteringCanvas : Canvas() {

        private var target: Canvas? = null
        private var transformer: Transformer? = null

        fun setTarget(target: Canvas?) {
            this.target = target
        }

        fun setTransformer(trans: Transformer?) {
            transformer = trans
        }

        // Forwards only circles whose x value lies left of the content's right edge
        override fun drawBitmap(bitmap: Bitmap, left: Float, top: Float, paint: Paint?) {
            transformer?.let { transformer ->
                val contentRightValue = computeContentRightValue(transformer)
                // Bitmap left is computed the same way as the stored pixel key, so it matches
                // exactly as a Float for circles of every data set.
                val pointValue = pointValueMap[left]
                // Strict comparison hides a circle lying exactly on the right edge. Example: with
                // the edge at 5.0, an entry at x = 5 is not drawn.
                if (pointValue != null && contentRightValue > pointValue) {
                    target?.drawBitmap(bitmap, left, top, paint)
                }
            }
        }
    }

}
