/*
 * Draws the popup for a tapped glucose spike: an outlined rounded box at the top holding a diary
 * icon, the signed change between the starting and peak glucose, the label, the starting value, an
 * arrow and the peak value, plus a selection icon centered on the tapped point. refreshContent
 * reads the entry's CgmData. It computes the change through StateCalculator and classifies both
 * readings through CGMUtils. It then stores each string with its color, width and height.
 * markerWidth, markerHeight, the layouts and draw read those fields, so content must be refreshed
 * before drawing.
 */
package app.chart.marker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import app.chart.CGMUtils
import app.chart.StateCalculator
import app.chart.model.CgmData
import colorscheme.GrayColorScheme
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.evvezo.android.h2syncapp.R
import format.number.NumberFormatter
import glucose.settings.CgmSettings

class GlucoseSpikeMarker(
    private val context: Context,
    viewPortHandler: ViewPortHandler,
    private val settings: CgmSettings
) : BaseMarker(context, viewPortHandler, settings) {

    private val diaryIcon = ContextCompat.getDrawable(context, R.drawable.ic_diary_32_x_cgm)
    private val arrowIcon = ContextCompat.getDrawable(context, R.drawable.ic_arrow_back)?.apply {
        setTint(ContextCompat.getColor(context, R.color.gray_600))
    }
    private val selectedIcon = ContextCompat.getDrawable(context, R.drawable.ic_diary_diet_cgm_marker_selected)
    private val iconSize = context.resources.getDimension(R.dimen.medium)
    private val selectedIconSize = context.resources.getDimension(R.dimen.xxlarge)
    private val strokeWidth = context.resources.getDimension(R.dimen.one_dp)
    private val gap = context.resources.getDimension(R.dimen.xsmall)
    private val smallGap = context.resources.getDimension(R.dimen.xxsmall)

    private val backgroundPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.white)
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    private val accentPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.primary_dark_alpha_38)
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    private val mainTextPaint = Paint().apply {
        textSize = context.resources.getDimension(R.dimen.font_16_dp)
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        isAntiAlias = true
    }

    private val labelPaint = Paint().apply {
        textSize = context.resources.getDimension(R.dimen.font_14_dp)
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        color = ContextCompat.getColor(context, R.color.gray_900)
        isAntiAlias = true
    }

    private val valuePaint = Paint().apply {
        textSize = context.resources.getDimension(R.dimen.font_14_dp)
        isAntiAlias = true
    }

    private var mainValue = ""
    private var mainValueWidth = 0f
    private var mainValueHeight = 0f
    private var mainValueColor = ContextCompat.getColor(context, R.color.gray_900)

    private var lowValue = ""
    private var lowValueWidth = 0f
    private var lowValueHeight = 0f
    private var lowValueColor = ContextCompat.getColor(context, R.color.gray_900)

    private var highValue = ""
    private var highValueWidth = 0f
    private var highValueHeight = 0f
    private var highValueColor = ContextCompat.getColor(context, R.color.gray_900)

    /**
     * Label size is fixed, so it is measured once here rather than in refreshContent.
     */
    private var mainLabelWidth = labelPaint.measureText(label)
    private var mainLabelHeight = Utils.calcTextHeight(labelPaint, label).toFloat()

    /**
     * The box is as tall as its tallest piece, icon or any of the four texts, plus mediumInset on
     * both sides.
     */
    override fun markerHeight(): Float = listOf(iconSize, mainValueHeight, mainLabelHeight, lowValueHeight, highValueHeight).max() + mediumInset * 2

    /**
     * Sums the same items and gaps, in the same order, that layoutLtr steps through, with
     * edgeInset at both ends.
     */
    override fun markerWidth(): Float {
        return edgeInset + iconSize + gap + mainValueWidth + gap + mainLabelWidth + gap + lowValueWidth + smallGap + iconSize + smallGap + highValueWidth + edgeInset
    }

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        super.draw(canvas, posX, posY)

        val layout = layout(markerLeft) as MarkerLayout.Spike

        // A filled accent box with a white box drawn strokeWidth inside it leaves a one-dp accent
        // border around the marker.
        canvas.drawRoundRect(
            markerLeft,
            0f,
            markerLeft + markerWidth(),
            markerHeight(),
            mediumSpacing,
            mediumSpacing,
            accentPaint
        )

        canvas.drawRoundRect(
            markerLeft + strokeWidth,
            strokeWidth,
            markerLeft + markerWidth() - strokeWidth,
            markerHeight() - strokeWidth,
            mediumSpacing,
            mediumSpacing,
            backgroundPaint
        )

        diaryIcon?.apply {
            // The centre point is passed, half the icon size past layout.iconX and mediumInset,
            // because Utils.drawImage places the drawable around the given point.
            val iconX = (layout.iconX + iconSize / 2).toInt()
            val iconY = (mediumInset + iconSize / 2).toInt()
            Utils.drawImage(canvas, this, iconX, iconY, iconSize.toInt(), iconSize.toInt())
        }

        mainTextPaint.color = mainValueColor
        // verticalCenter comes from the base class; adding the text height gives the baseline of
        // each text in this row.
        canvas.drawText(mainValue, layout.spikeMagnitudeX, verticalCenter(mainValueHeight) + mainValueHeight, mainTextPaint)
        // The label baseline is raised by smallGap relative to the other texts.
        canvas.drawText(label, layout.unitX, verticalCenter(mainLabelHeight) + mainLabelHeight - smallGap, labelPaint)

        valuePaint.color = lowValueColor
        canvas.drawText(lowValue, layout.startingGlucoseX, verticalCenter(lowValueHeight) + lowValueHeight, valuePaint)

        arrowIcon?.apply {
            // The drawable is bounded at the origin and placed with translate, so save and restore
            // keep the shift and rotation off the texts drawn afterwards.
            setBounds(0, 0, iconSize.toInt(), iconSize.toInt())
            canvas.save()
            if (rtl) {
                canvas.translate(layout.arrowX, verticalCenter(iconSize))
                canvas.rotate(0f)
            } else {
                // A 180° rotation turns the icon around its origin, so translating by iconSize on
                // both axes first puts the rotated icon back inside arrowX..arrowX + iconSize.
                canvas.translate(layout.arrowX + iconSize, verticalCenter(iconSize) + iconSize)
                canvas.rotate(180f)
            }
            draw(canvas)
            canvas.restore()
        }

        valuePaint.color = highValueColor
        canvas.drawText(highValue, layout.peakGlucoseX, verticalCenter(highValueHeight) + highValueHeight, valuePaint)

        selectedIcon?.apply {
            setBounds(0, 0, selectedIconSize.toInt(), selectedIconSize.toInt())
            canvas.save()
            // Centered on the tapped point, not inside the box, at the larger selectedIconSize.
            canvas.translate(posX - selectedIconSize / 2, posY - selectedIconSize / 2)
            draw(canvas)
            canvas.restore()
        }
    }

    override fun layoutLtr(flagViewLeft: Float): MarkerLayout {
        val iconX = flagViewLeft + edgeInset
        val spikeMagnitudeX = iconX + iconSize + gap
        val unitX = spikeMagnitudeX + mainValueWidth + gap
        val startingGlucoseX = unitX + mainLabelWidth + gap
        val arrowX = startingGlucoseX + lowValueWidth + smallGap
        // The peak value follows the arrow, so LTR reads start, arrow, peak; layoutRtl mirrors the
        // whole sequence from the left edge.
        val peakGlucoseX = arrowX + iconSize + smallGap

        return MarkerLayout.Spike(
            iconX = iconX,
            startingGlucoseX = startingGlucoseX,
            unitX = unitX,
            peakGlucoseX = peakGlucoseX,
            arrowX = arrowX,
            spikeMagnitudeX = spikeMagnitudeX
        )
    }

    override fun layoutRtl(flagViewLeft: Float): MarkerLayout {
        val peakGlucoseX = flagViewLeft + edgeInset
        val arrowX = peakGlucoseX + highValueWidth + smallGap
        val startingGlucoseX = arrowX + iconSize + smallGap
        val unitX = startingGlucoseX + lowValueWidth + gap
        val spikeMagnitudeX = unitX + mainLabelWidth + gap
        val iconX = spikeMagnitudeX + mainValueWidth

        return MarkerLayout.Spike(
            iconX = iconX,
            startingGlucoseX = startingGlucoseX,
            unitX = unitX,
            peakGlucoseX = peakGlucoseX,
            arrowX = arrowX,
            spikeMagnitudeX = spikeMagnitudeX
        )
    }

    override fun refreshContent(entry: Entry?, highlight: Highlight?) {
        // If the entry is null or its data is not CgmData, every field keeps its previous value.
        val data = entry?.data as? CgmData
        data?.let { cgmData ->
            val spike = StateCalculator().evaluateChangeWithUnit(cgmData.value, cgmData.spike?.peakGlucose ?: 0F, settings.unit)
            val starting = CGMUtils.classifyGlucose(cgmData.value, settings)
            val peak = CGMUtils.classifyGlucose(cgmData.spike?.peakGlucose ?: 0F, settings)
            val colorScheme = GrayColorScheme()

            // The rtl flag is passed so the sign is placed to suit the text direction.
            mainValue = NumberFormatter.formatWithSign(spike.value, 1, rtl)
            // Each number is colored by its own classified state, resolved through a gray color
            // scheme.
            mainValueColor = ContextCompat.getColor(context, spike.state.colorRes(colorScheme))
            mainValueWidth = mainTextPaint.measureText(mainValue)
            mainValueHeight = Utils.calcTextHeight(mainTextPaint, mainValue).toFloat()

            lowValue = NumberFormatter.formatFloat(starting.value, 1)
            lowValueColor = ContextCompat.getColor(context, starting.state.colorRes(colorScheme))
            lowValueWidth = valuePaint.measureText(lowValue)
            lowValueHeight = Utils.calcTextHeight(valuePaint, lowValue).toFloat()

            highValue = NumberFormatter.formatFloat(peak.value, 1)
            highValueColor = ContextCompat.getColor(context, peak.state.colorRes(colorScheme))
            highValueWidth = valuePaint.measureText(highValue)
            highValueHeight = Utils.calcTextHeight(valuePaint, highValue).toFloat()
        }
    }
}
