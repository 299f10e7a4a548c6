/*
 * Classifies a task goal as "empty", "partial" or "achieved" and reports whether its value broke
 * the goal's bound, as a use case run on a coroutine dispatcher (IO by default). execute clears
 * the violated field, picks one status helper by template type and then copies the field into the
 * result. The helper therefore has to finish before the field is read.
 */
package app.goal

import app.common2.UseCase
import com.h2.program.model.data.LevelIndicatorTargetValue
import com.h2.program.model.data.TaskGoal
import com.h2.program.model.data.TaskGoalState
import format.number.NumberFormatter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class GoalStateEvaluator(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : UseCase<GoalStateEvaluator.Params, TaskGoalState>(dispatcher) {
    data class Params(
        val templateType: Int,
        val goal: TaskGoal,
        val isMinusRelationship: Boolean,
    )

    /**
     * Only the comparison and range helpers set this field, when the actual value crosses a limit.
     * It is shared by all calls on this instance.
     */
    private var violated = false

    private fun absoluteStatus(goal: TaskGoal): String {
        val value = goal.comparisonValue as? TaskGoal.AbsoluteValue
        // A missing or non-absolute value compares 0 against 1 and so yields "empty". This helper
        // never flags a violation.
        return if ((value?.actualValue ?: 0f) >= (value?.expectedValue ?: 1f)) "achieved" else "empty"
    }

    private fun comparisonStatus(goal: TaskGoal): String {
        val value = goal.comparisonValue as? TaskGoal.AbsoluteValue ?: return "empty"
        // Both sides go through the same one-decimal rounding, so the equality check below
        // compares rounded values.
        val actual = NumberFormatter.roundFloatHalfUp(value.actualValue, 1)
        val expected = NumberFormatter.roundFloatHalfUp(value.expectedValue, 1)

        // A zero actual on an enabled goal, or a non-positive target, counts as not started.
        if ((actual == 0f && goal.isEnabled) || expected <= 0f) return "empty"
        return when {
            actual == expected -> {
                // Hitting the target exactly under a strict "<" still reports "achieved" but flags
                // a violation.
                if ("<" == goal.operatorType) {
                    violated = true
                }
                "achieved"
            }

            // Exceeding the target reports "achieved", and also flags a violation when isLessType
            // holds.
            actual > expected -> {
                if (goal.isLessType()) {
                    violated = true
                }
                "achieved"
            }

            else -> "partial"
        }
    }

    private fun inRangeStatus(goal: TaskGoal, isMinusRelationship: Boolean): String {
        val value = goal.comparisonValue as? TaskGoal.InRangeValue ?: return "empty"
        // The lower bound may be null, but the upper bound is cast to a non-null type and must be
        // present.
        val iInput = value.expectedRange.first as LevelIndicatorTargetValue?
        val iInput2 = value.expectedRange.second as LevelIndicatorTargetValue
        val gte = iInput?.let { NumberFormatter.roundFloatHalfUp(it.value, 1) }
        val lte = NumberFormatter.roundFloatHalfUp(iInput2.value, 1)
        val v = NumberFormatter.roundFloatHalfUp(value.actualValue.value, 1)

        if (v == 0f && goal.isEnabled) return "empty"
        // Without a positive lower bound the operator decides how the upper bound is applied
        if (gte == null || (gte <= 0f)) {
            return when (goal.operatorType) {
                "<" -> {
                    // Under a minus relationship v must also be positive. For example, with lte 5,
                    // v -1 gives "partial" plus a violation.
                    if (if (isMinusRelationship) v > 0 && v < lte else v < lte) {
                        "achieved"
                    } else {
                        violated = true
                        "partial"
                    }
                }

                "<=" -> {
                    if (if (isMinusRelationship) (v > 0 && v <= lte) else v <= lte) {
                        "achieved"
                    } else {
                        violated = true
                        "partial"
                    }
                }

                ">" -> {
                    // For ">" and ">=", the bound works as a minimum, and falling short is
                    // "partial" without a violation.
                    if (v > lte) "achieved" else "partial"
                }

                ">=" -> {
                    if (v >= lte) "achieved" else "partial"
                }

                else -> "empty"
            }
        }
        // With a positive lower bound the check is a closed range. With 2..5, v 5.0 is "achieved",
        // while 5.1 is "partial" and flagged.
        return if (v in gte..lte) {
            "achieved"
        } else {
            violated = true
            "partial"
        }
    }

    /**
     *  Evaluates the state of a task goal based on its template type and comparison details.
     *
     *  Retrieves the goal's comparison value and determines the
     *  appropriate state ("empty", "partial", or "achieved")
     *  based on the template type.
     */
    override suspend fun execute(value: Params): TaskGoalState {
        // This reset stops one call's violation from leaking into the next result.
        violated = false
        return TaskGoalState(
            // 1: absolute value, 2: value comparison, 3: in range
            taskGoalStateType = when (value.templateType) {
                1 -> absoluteStatus(value.goal)
                2 -> comparisonStatus(value.goal)
                3 -> inRangeStatus(
                    value.goal,
                    value.isMinusRelationship
                )

                else -> "empty"
            },
            isStateAbnormality = violated
        )
    }
}
