package com.h2.core.database.records.titration

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The stored insulin titration plan (one row, see TitrationPlanDao.savePlanDetail). A null id
 * lets SQLite assign the key; dates are kept as the text the plan was written with.
 */
@Entity(tableName = "TITRATION_PLAN_RECORD")
class PlanRecord {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    var id: Long? = null

    @ColumnInfo(name = "PLAN_ID")
    var planId: Long? = null

    @ColumnInfo(name = "CLINIC_NAME")
    var clinicName: String? = null

    @ColumnInfo(name = "STATUS")
    var status: String? = null

    @ColumnInfo(name = "SUGGESTED_PERIOD")
    var suggestedPeriod: String? = null

    @ColumnInfo(name = "INSULIN_ID")
    var insulinId: Long? = null

    @ColumnInfo(name = "START_DOSE")
    var startDose: Int = 0

    @ColumnInfo(name = "STOP_OPTION")
    var stopOption: String? = null

    @ColumnInfo(name = "FIXED_DURATION_WEEKS")
    var fixedDurationWeeks: Int = 0

    @ColumnInfo(name = "LOWER_BOUND_OF_TARGET")
    var lowerBoundOfTarget: Float = 0f

    @ColumnInfo(name = "UPPER_BOUND_OF_TARGET")
    var upperBoundOfTarget: Float = 0f

    @ColumnInfo(name = "GLUCOSE_UNIT")
    var glucoseUnit: String? = null

    @ColumnInfo(name = "OBSERVATION_PERIOD")
    var observationPeriod: Int = 0

    @ColumnInfo(name = "MINIMUM_FBGDAYS")
    var minimumFbgDays: Int = 0

    @ColumnInfo(name = "MINIMUM_INSULIN_DAYS")
    var minimumInsulinDays: Int = 0

    @ColumnInfo(name = "STOPPED_REASON_TYPE")
    var stoppedReasonType: String? = null

    @ColumnInfo(name = "PLAN_START_DATE")
    var planStartDate: String? = null

    @ColumnInfo(name = "PLAN_EXPIRATION_DATE")
    var planExpirationDate: String? = null

    @ColumnInfo(name = "UPDATED_AT")
    var updatedAt: String? = null
}
