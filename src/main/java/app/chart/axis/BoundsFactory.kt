/*
 * Picks fixed bounds from chart type and unit code: ACTUAL/0 gives ActualBounds, ACTUAL/1
 * PositiveAxisConfig, RELATIVE/0 RelativeBounds and RELATIVE/1 NegativeAxisConfig. Any other
 * pairing falls back to ActualBounds.
 */
package app.chart.axis

import com.h2.dashboard.model.comparison.ChartType
import glucose.settings.CgmSettings

object BoundsFactory {
    fun selectBounds(cgmSettings: CgmSettings, chartType: ChartType): ScaleBounds {
        return when {
            chartType == ChartType.ACTUAL && cgmSettings.unit == 0 -> ActualBounds()
            chartType == ChartType.ACTUAL && cgmSettings.unit == 1 -> PositiveAxisConfig()
            chartType == ChartType.RELATIVE && cgmSettings.unit == 0 -> RelativeBounds()
            chartType == ChartType.RELATIVE && cgmSettings.unit == 1 -> NegativeAxisConfig()
            else -> ActualBounds() // default fallback
        }
    }
}
