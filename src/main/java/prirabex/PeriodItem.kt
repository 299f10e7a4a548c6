/*
 * Every period item reports TYPE_STANDARD_PERIOD and gets its string resource label from the
 * period type through MeasurementPeriod.
 */
package prirabex

import androidx.annotation.StringRes
import app.medication.data.MeasurementPeriod

open class PeriodItem : ItemType {
    @StringRes
    val labelRes: Int

    constructor(periodType: Int) : super(ItemType.TYPE_STANDARD_PERIOD) {
        labelRes = MeasurementPeriod.getLabelRes(periodType)
    }
}
