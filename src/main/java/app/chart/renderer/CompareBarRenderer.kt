/*
 * Draws a label above each group of side-by-side bars. The label is a colored pill with a signed
 * comparison value, plus an insulin icon and serving amount when a serving is present. drawValues
 * first walks every data set's bar buffer to collect each entry's bar center x and its Compare
 * payload. It then draws one label per entry index, centered over the group. Colors, sizes and the
 * icon are read from resources once at construction, and one Paint is recolored before each fill
 * or text draw.
 */
package app.chart.renderer

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.h2.dashboard.model.StateValue
import com.h2.dashboard.model.glucose.Compare
import com.evvezo.android.h2syncapp.R
import format.number.formatFloat
import glucose.GlucoseLevel

class CompareBarRenderer(
    provider: BarDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
    resources: Resources
) : BarChartRenderer(provider, animator, viewPortHandler) {

    /**
     * Pill background when the comparison state is neither High nor Low.
     */
    private val primaryColor =
        ResourcesCompat.getColor(resources, R.color.primary_green, null)
    private val highColor =
        ResourcesCompat.getColor(resources, R.color.warning_orange, null)
    private val lowColor =
        ResourcesCompat.getColor(resources, R.color.warning_purple, null)
    private val cornerRadius = resources.getDimension(R.dimen.dashboard_compare_corner)
    private val padding = resources.getDimension(R.dimen.normal)

    /**
     * Drawn only for entries whose serving is above zero.
     */
    private val insulinIcon: Drawable? =
        ResourcesCompat.getDrawable(
            resources,
            R.drawable.icon_diary_medication_insulin_colorful,
            null
        )

    private val iconSize = resources.getDimensionPixelOffset(R.dimen.medium)
    private val horizontalPadding = resources.getDimension(R.dimen.small)
    private val smallPadding = resources.getDimension(R.dimen.xxsmall)

    private val textSize = resources.getDimension(R.dimen.font_14_dp)
    private val textColor = ResourcesCompat.getColor(resources, R.color.gray_900, null)

    /**
     * Used for both text draws and the pill fill, so each use sets its own color first;
     * FILL_AND_STROKE lets the same paint fill the round rect.
     */
    private val textPaint = Paint().apply {
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
        style = Paint.Style.FILL_AND_STROKE
        textSize = this@CompareBarRenderer.textSize
        color = textColor
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }

    override fun drawValues(c: Canvas?) {
        if (c == null) return

        val dataSets = mChart.barData.dataSets

        // Slots are sized by the first data set's entry count; higher indices in other data sets
        // fall outside the range check below, and an empty chart gives zero slots and draws
        // nothing.
        val entryCount = dataSets.firstOrNull()?.entryCount ?: 0

        // xPositions[entry][dataSet] stays 0f for any bar that was not reached or was off screen,
        // and the second loop reads 0f as missing.
        val xPositions = Array(entryCount) { FloatArray(dataSets.size) }
        val insulinValues = FloatArray(entryCount)
        // NO_DATA marks entries without a Compare payload; those groups get no label.
        val compareValues = Array(entryCount) { StateValue.NO_DATA }

        for (dsIndex in dataSets.indices) {
            val dataSet = dataSets[dsIndex]
            val buffer = mBarBuffers[dsIndex]

            var i = 0
            // Each bar takes four floats (left, top, right, bottom); scaling the limit by phaseX
            // visits only bars revealed so far, e.g. 40 floats at phaseX 0.5 covers the first 5
            // bars.
            while (i < buffer.buffer.size * mAnimator.phaseX) {

                val x = (buffer.buffer[i] + buffer.buffer[i + 2]) / 2f

                // Bars run left to right, so the first one past the right edge ends this data set.
                if (!mViewPortHandler.isInBoundsRight(x)) break
                if (!mViewPortHandler.isInBoundsY(buffer.buffer[i + 1]) ||
                    !mViewPortHandler.isInBoundsLeft(x)
                ) {
                    i += 4
                    continue
                }

                val indexInEntries = i / 4
                val entry = dataSet.getEntryForIndex(indexInEntries)
                val data = entry.data as? Compare

                if (indexInEntries in 0 until entryCount) {

                    xPositions[indexInEntries][dsIndex] = x
                    // When several data sets carry Compare data for the same index, the later data
                    // set's values are kept.
                    if (data != null) {
                        compareValues[indexInEntries] = data.compareValue
                        insulinValues[indexInEntries] = data.serving
                    }
                }
                i += 4
            }
        }

        for (index in 0 until entryCount) {

            if (compareValues[index] == StateValue.NO_DATA) continue

            // Skip the group until every bar of it has a visible position
            val positions = xPositions[index]
            var allAnimated = true
            for (x in positions) {
                if (x == 0f) {
                    allAnimated = false
                    break
                }
            }
            if(!allAnimated){
                continue
            }

            // Mean of the group's bar centers, e.g. bars centered at 100 and 140 give 120.
            val centerX = xPositions[index].sum() / dataSets.size

            if (insulinValues[index] > 0f) {
                // Utils.drawImage centers the drawable on the given point, so the icon sits left
                // of centerX and the serving text right of it, in a row padding below the top.
                Utils.drawImage(
                    c,
                    insulinIcon,
                    (centerX - iconSize / 2 - smallPadding).toInt(),
                    (padding + iconSize / 2).toInt(),
                    iconSize,
                    iconSize
                )

                textPaint.color = textColor
                // Baseline is half the text size below the icon's center, e.g. padding 16, icon 24
                // and text 14 put the icon center at 28 and the baseline at 35.
                c.drawText(
                    insulinValues[index].formatFloat(1),
                    centerX + iconSize / 2,
                    padding + (iconSize + textSize) / 2,
                    textPaint
                )
            }

            // The sign is written with a trailing space and the magnitude is formatted with zero
            // decimals.
            val compareText =
                if (compareValues[index].value >= 0) {
                    "+ ${compareValues[index].value.formatFloat(0)}"
                } else {
                    "- ${(-compareValues[index].value).formatFloat(0)}"
                }

            // Pill sits in a second row below the icon row; its width is the text width plus
            // horizontalPadding on each side, and its height is textSize plus two smallPadding.
            val rect = RectF(
                centerX - textPaint.measureText(compareText) / 2 - horizontalPadding,
                iconSize + padding * 2,
                centerX + textPaint.measureText(compareText) / 2 + horizontalPadding,
                iconSize + padding * 2 + textSize + smallPadding * 2
            )

            val backgroundColor = when (compareValues[index].state) {
                GlucoseLevel.High -> highColor
                GlucoseLevel.Low -> lowColor
                else -> primaryColor
            }

            // Background is drawn before the white text so the text stays on top.
            textPaint.color = backgroundColor
            c.drawRoundRect(rect, cornerRadius, cornerRadius, textPaint)

            textPaint.color = Color.WHITE
            c.drawText(
                compareText,
                rect.centerX(),
                rect.bottom - smallPadding * 2,
                textPaint
            )
        }
    }
}
