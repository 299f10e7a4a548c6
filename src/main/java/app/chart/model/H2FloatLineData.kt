/*
 * Float values for one chart line, with colour resource ids for the line and its values.
 */
package app.chart.model

import androidx.annotation.ColorRes

data class H2FloatLineData(@ColorRes val lineColorRes: Int, @ColorRes val valueColorRes: Int, val valueList: List<Float>)
