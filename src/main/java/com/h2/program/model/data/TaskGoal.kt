/*
 * TaskGoal pairs a goal operator with one of three comparison kinds and converts them into a
 * TaskGoalInfoEntity, tagging each with a type string. InRangeValue builds a lower/upper pair of
 * LevelIndicatorTargetValue either from a single value or from an InRangeEntity. setDisplayValues
 * later fills in the displayValue fields of those objects in place. The actual values are mutable
 * so they can be updated after the goal is built.
 */
package com.h2.program.model.data

import app.task.calc.TaskUtils
import com.h2.program.model.annotation.GoalOperatorType
import com.h2.program.model.entity.InRangeEntity
import com.h2.program.model.entity.TaskGoalInfoEntity
import com.h2.program.model.enum_.LogDiaryDataType
import app.math.DoubleToIntRounder

data class TaskGoal(
    @GoalOperatorType.Type val operatorType: String,
    val comparisonValue: ComparisonValue,
    var isEnabled: Boolean = true,
) {
    /**
     * Checks the raw operatorType string, not the form produced by GoalOperatorType.toString, so
     * only the exact strings "<" and "<=" count.
     */
    fun isLessType() = "<" == operatorType || "<=" == operatorType

    fun toTaskGoalInfoEntity(): TaskGoalInfoEntity {
        // Shadows the property, so every entity below gets the converted operator rather than the
        // raw annotated string.
        val operatorType = GoalOperatorType.toString(operatorType)
        // ComparisonValue is sealed, so this when covers all three kinds without an else branch.
        return when (comparisonValue) {
            is DataType -> TaskGoalInfoEntity(
                operator = operatorType,
                type = "data_type",
                dataType = comparisonValue.dataType,
            )
            is AbsoluteValue -> TaskGoalInfoEntity(
                operator = operatorType,
                type = "absolute_value",
                value = comparisonValue.expectedValue,
            )
            is InRangeValue -> {
                val expectedRange = comparisonValue.expectedRange
                val first = expectedRange.first
                // A range with no lower bound is written as an absolute_value goal using the upper
                // value and the operator. A full range becomes in_range_value with from/to and no
                // operator.
                if (first != null) {
                    TaskGoalInfoEntity(
                        type = "in_range_value",
                        inRange = InRangeEntity(
                            from = first.value,
                            to = expectedRange.second.value
                        )
                    )
                } else {
                    TaskGoalInfoEntity(
                        operator = operatorType,
                        type = "absolute_value",
                        value = expectedRange.second.value,
                    )
                }
            }
        }
    }

    sealed interface ComparisonValue
    data class DataType(val dataType: String) : ComparisonValue
    data class AbsoluteValue(val expectedValue: Float, var actualValue: Float = 0f) : ComparisonValue
    data class InRangeValue(
        val expectedRange: Pair<LevelIndicatorTargetValue?, LevelIndicatorTargetValue>,
        var actualValue: LevelIndicatorTargetValue = LevelIndicatorTargetValue()
    ) : ComparisonValue {
        /**
         * Leaves the lower bound null, so toTaskGoalInfoEntity saves this range as an
         * absolute_value. A null value becomes 0f with percent 0.
         */
        constructor(value: Float?, isPercentUnit: Boolean) : this(
            expectedRange = Pair(
                null,
                LevelIndicatorTargetValue(
                    value = value ?: 0f,
                    percent = if (isPercentUnit) {
                        // For percent units, the rounded value is clamped to 0..100. For example,
                        // a value that rounds to 123 gives percent 100.
                        value?.let { DoubleToIntRounder.roundToInt(it).coerceIn(0, 100) } ?: 0
                    } else {
                        80
                    }
                )
            )
        )

        /**
         * A null entity yields a 0f..0f range. For non-percent units, the percent fields take the
         * fixed 60 and 80.
         */
        constructor(entity: InRangeEntity?, isPercentUnit: Boolean) : this(
            expectedRange = Pair(
                LevelIndicatorTargetValue(
                    value = entity?.from ?: 0f,
                    percent = if (isPercentUnit) {
                        entity?.from?.let { DoubleToIntRounder.roundToInt(it).coerceIn(0, 100) } ?: 0
                    } else {
                        60
                    },
                ),
                LevelIndicatorTargetValue(
                    value = entity?.to ?: 0f,
                    percent = if (isPercentUnit) {
                        entity?.to?.let { DoubleToIntRounder.roundToInt(it).coerceIn(0, 100) } ?: 0
                    } else {
                        80
                    },
                )
            )
        )

        fun setDisplayValues(
            dataType: LogDiaryDataType,
            dataNeededType: String,
            userPreferenceUnit: String
        ) {
            // The lower bound is optional and is formatted only when it is present. The upper
            // bound and the actual value are always formatted.
            expectedRange.first?.let {
                it.displayValue = TaskUtils.formatValue(
                    dataType,
                    dataNeededType,
                    userPreferenceUnit,
                    it.value
                )
            }

            expectedRange.second.displayValue = TaskUtils.formatValue(
                dataType,
                dataNeededType,
                userPreferenceUnit,
                expectedRange.second.value
            )

            actualValue.displayValue = TaskUtils.formatValue(
                dataType,
                dataNeededType,
                userPreferenceUnit,
                actualValue.value
            )
        }
    }
}
