/*
 * Holds a task goal read from JSON by Gson and turns it into a TaskGoal chosen by the task
 * template type. Template 1 always yields the fixed goal ">= 1.0", and template 2 uses the
 * operator with an absolute value. Any other template tries a data-type comparison, then an
 * absolute value, then an in-range value, in that order, and returns null when none applies.
 */
package com.h2.program.model.entity

import com.google.gson.annotations.SerializedName
import com.h2.program.model.annotation.GoalDataType
import com.h2.program.model.annotation.GoalOperatorType
import com.h2.program.model.data.TaskGoal

data class TaskGoalInfoEntity(
    @SerializedName("operator")
    val operator: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("value")
    val value: Float? = null,
    @SerializedName("in_range")
    val inRange: InRangeEntity? = null,
    @SerializedName("data_type")
    val dataType: String? = null
) {
    fun toTaskGoal(templateType: Int, isPercentUnit: Boolean): TaskGoal? {
        return when (templateType) {
            // Task template Type 1 must be compared to absolute value 1.0
            1 -> {
                return TaskGoal(
                    ">=",
                    TaskGoal.AbsoluteValue(1.0f)
                )
            }
            2 -> {
                // A result equal to "" counts as no usable operator, and then this branch returns
                // null; a missing value becomes 0.0f, so operator ">=" with no value gives ">=
                // 0.0".
                val goalType = GoalOperatorType.valueOf(operator)
                if ("" != goalType) {
                    return TaskGoal(
                        goalType,
                        TaskGoal.AbsoluteValue(value ?: 0.0f)
                    )
                }
                null
            }
            else -> {
                // This check comes first, so a recognised data_type wins even when type is
                // "absolute_value" or "in_range_value".
                val goalDataType = GoalDataType.valueOf(dataType)
                val goalType = GoalOperatorType.valueOf(operator)
                if (goalDataType != null && "" != goalType) {
                    TaskGoal(
                        goalType,
                        TaskGoal.DataType(goalDataType)
                    )
                } else if ("absolute_value" == type && "" != goalType) {
                    TaskGoal(
                        goalType,
                        TaskGoal.InRangeValue(value, isPercentUnit)
                    )
                } else if ("in_range_value" == type && inRange != null) {
                    // Only the range is passed here and the operator is left empty; when inRange
                    // is null this branch is skipped and the method returns null.
                    TaskGoal(
                        "",
                        TaskGoal.InRangeValue(inRange, isPercentUnit)
                    )
                } else {
                    null
                }
            }
        }

    }
}
