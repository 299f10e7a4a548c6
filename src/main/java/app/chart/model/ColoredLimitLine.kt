/*
 * MPAndroidChart LimitLine carrying an id, with its line colour set once at construction.
 */
package app.chart.model

import androidx.annotation.ColorInt
import com.github.mikephil.charting.components.LimitLine

class ColoredLimitLine(val id: Int, limit: Float, @ColorInt color: Int) : LimitLine(limit) {
    init {
        lineColor = color
    }
}
