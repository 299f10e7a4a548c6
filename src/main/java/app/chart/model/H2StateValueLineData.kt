/*
 * StateValue entries for one chart line, drawn with a single colour resource.
 */
package app.chart.model

import androidx.annotation.ColorRes
import com.h2.dashboard.model.StateValue

data class H2StateValueLineData(@ColorRes val lineColorRes: Int, val valueList: List<StateValue>)
