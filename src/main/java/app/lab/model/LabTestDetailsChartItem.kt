/*
 * Chart row for test details, bundling data points, unit, optional reference range, gender, x-axis
 * interval and height-inch flag; equality covers every field.
 */
package app.lab.model

import app.chart.calendar.TimeInterval
import app.labtest.LabTestChartData
import com.h2.models.user.enums.GenderType
import lab.test.LabRange

/**
 * chartXAxisMode is a var yet part of equals and hashCode, so changing it changes the hash of an
 * instance already stored in a hash-based collection.
 */
class LabTestDetailsChartItem(
    val dataList: List<LabTestChartData>,
    val unit: String,
    val referenceRange: LabRange?,
    val userGenderType: GenderType,
    var chartXAxisMode: TimeInterval,
    val isHeightInchMode: Boolean
) : LabTestDetailsItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LabTestDetailsChartItem) return false

        // Lists compare element by element, in order.
        if (dataList != other.dataList) return false
        if (unit != other.unit) return false
        if (referenceRange != other.referenceRange) return false
        if (userGenderType != other.userGenderType) return false
        if (chartXAxisMode != other.chartXAxisMode) return false
        if (isHeightInchMode != other.isHeightInchMode) return false

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier fold over the same fields equals checks, with a null
        // referenceRange contributing 0.
        var result = dataList.hashCode()
        result = 31 * result + unit.hashCode()
        result = 31 * result + (referenceRange?.hashCode() ?: 0)
        result = 31 * result + userGenderType.hashCode()
        result = 31 * result + chartXAxisMode.hashCode()
        result = 31 * result + isHeightInchMode.hashCode()
        return result
    }

    override fun toString(): String {
        return "LabTestDetailsChartItem(dataList=$dataList, unit=$unit, referenceRange=$referenceRange, userGenderType=$userGenderType, chartXAxisMode=$chartXAxisMode, isHeightInchMode=$isHeightInchMode)"
    }
}
