/*
 * Converts between one plan id and a pair of week index and period index, using eight periods per
 * week. The id constructor splits and validates the id. The pair constructor combines its inputs.
 */
package app.schedule

import app.medication.data.MeasurementPeriod
import app.medication.data.Weekday

class PlanPosition {

    var weekType = 0
        private set
    var periodIndex = 2
        private set

    var planId = 0
        private set(value) {
            field = value
        }

    var checked = false

    constructor(planId: Int) {
        this.planId = -1
        // planId = week * 8 + period, with period running from 1 to 8
        var week = planId / PERIODS_PER_WEEK
        var period = planId % PERIODS_PER_WEEK
        // A remainder of zero means the last period of the previous week: id 16 gives week 1,
        // period 8, not week 2, period 0.
        if (period == 0) {
            week--
            period = PERIODS_PER_WEEK
        }
        this.planId = planId
        this.weekType = Weekday.validateWeekday(week)
        this.periodIndex = MeasurementPeriod.validateValue(period)
    }


    constructor(weekType: Int, periodType: Int) {
        this.weekType = weekType
        this.periodIndex = periodType
        // Inputs are stored without validation; week 1 with period 3 gives id 11.
        this.planId = periodType + this.weekType * PERIODS_PER_WEEK
    }


    companion object {
        private const val PERIODS_PER_WEEK: Int = 8
    }
}
