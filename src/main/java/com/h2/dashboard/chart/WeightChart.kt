/*
 * Plots weight over time using the inherited plotting calls. An empty list gets six gray
 * placeholder points instead; otherwise the given readings are drawn in green with the caller's
 * target range and goal.
 */
package com.h2.dashboard.chart

import android.content.Context
import android.util.AttributeSet
import app.chart.model.H2FloatLineData
import app.chart.model.H2StateValueLineData
import com.h2.dashboard.model.StateValue
import com.evvezo.android.h2syncapp.R
import java.util.Calendar
import java.util.Date

class WeightChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : H2LineChart(context, attrs, defStyle) {
    companion object {
        /**
         * Placeholder weights in kilograms.
         */
        private val defaultWeights = listOf(65f, 63f, 64f, 66f, 64f, 62f)
    }

    fun setWeight(
        unit: Int,
        weightList: List<Pair<Date, StateValue>>,
        targetRange: Pair<Float, Float>? = null,
        goal: Float? = null,
    ) {
        if (weightList.isEmpty()) {
            val calendar = Calendar.getInstance()
            val dates = mutableListOf<Date>()
            val values = mutableListOf<Float>()
            defaultWeights.forEach { legacyValue ->
                calendar.add(Calendar.DATE, -1)
                val date = calendar.time
                // Each earlier date goes to the front, so dates stay ascending: the first weight,
                // 65, lands six days ago and the last, 62, yesterday.
                dates.add(0, date)
                // Unit 1 is pounds
                if (unit == 1) {
                    // For example 65 kg becomes about 143.3 lb.
                    values.add((legacyValue * 2.20462262).toFloat())
                } else {
                    values.add(legacyValue)
                }
            }

            // The placeholder line always drops the caller's target range and goal.
            super.plotEntries(
                dates, listOf(
                    H2FloatLineData(
                        R.color.gray_300, R.color.gray_300, values
                    )
                ), targetRange = null, goal = null
            )
        } else {
            val date = mutableListOf<Date>()
            val weights = mutableListOf<StateValue>()
            // Splits the pairs into two lists whose indexes stay matched.
            weightList.forEach { pair ->
                date.add(pair.first)
                weights.add(pair.second)
            }


            super.plotStateValues(
                date, listOf(
                    H2StateValueLineData(
                        R.color.primary_green, weights
                    )
                ), targetRange, goal
            )
        }
    }

}
