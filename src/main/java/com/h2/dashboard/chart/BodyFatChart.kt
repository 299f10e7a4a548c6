/*
 * Plots body fat readings over time using the line charting of H2LineChart. With an empty list it
 * shows six gray placeholder points on the six days before today. Otherwise it splits the (date,
 * value) pairs into parallel lists and draws them in green, together with an optional target range
 * and goal.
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

class BodyFatChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : H2LineChart(context, attrs, defStyleAttr) {


    companion object {
        /**
         * Gray sample values. The first one is paired with the oldest placeholder date.
         */
        private val placeholderValues = listOf(
            25.6f, 25.3f, 25.2f, 25.4f, 24.7f, 25.3f
        )
    }

    /**
     * targetRange and goal are passed only when real readings exist; the placeholder view ignores
     * them.
     */
    fun setBodyFat(
        bodyFatList: List<Pair<Date, StateValue>>,
        targetRange: Pair<Float, Float>? = null,
        goal: Float? = null
    ) {
        if (bodyFatList.isEmpty()) {
            val calendar = Calendar.getInstance()
            val dateList = arrayListOf<Date>()
            val placeholderValueList = arrayListOf<Float>()
            placeholderValues.forEach { value ->
                placeholderValueList.add(value)
                // Steps back one day before each insert, so the dates run from six days ago to
                // yesterday; today is never used.
                calendar.add(Calendar.DAY_OF_MONTH, -1)
                dateList.add(0, calendar.time)
            }
            // Placeholder floats are drawn in gray, with the target range and goal cleared.
            super.plotEntries(
                dateList,
                listOf(
                    H2FloatLineData(
                        lineColorRes = R.color.gray_300,
                        valueColorRes = R.color.gray_300,
                        valueList = placeholderValueList
                    )
                ),
                targetRange = null, goal = null
            )
            return
        }

        val dateList = arrayListOf<Date>()
        val valueList = arrayListOf<StateValue>()
        bodyFatList.forEach { pair ->
            dateList.add(pair.first)
            valueList.add(pair.second)
        }
        // Dates and values keep the input order, so the caller decides the plotting order.
        super.plotStateValues(
            dateList, listOf(
                H2StateValueLineData(
                    lineColorRes = R.color.primary_green,
                    valueList
                )
            ),
            targetRange = targetRange, goal = goal
        )
    }

}
