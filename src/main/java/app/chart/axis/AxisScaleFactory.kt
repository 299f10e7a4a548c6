/*
 * Relative charts get ValueAxisProvider, the only scale that receives the RTL flag; every other
 * chart type gets AbsoluteScale.
 */
package app.chart.axis

import com.h2.dashboard.model.comparison.ChartType
import glucose.settings.CgmSettings

object AxisScaleFactory {
    fun createScale(
        chartType: ChartType,
        settings: CgmSettings,
        isRtl: Boolean,
    ): AxisScale {
        return when (chartType) {
            ChartType.RELATIVE -> ValueAxisProvider(settings, isRtl)
            else -> AbsoluteScale(settings)
        }
    }
}
