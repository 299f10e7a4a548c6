/*
 * Holds a user's health targets (steps, exercise minutes, glucose, blood pressure, weight and
 * diet) as one serializable value, usually built from a nullable TargetRangeEntity. The entity
 * constructor passes each nullable part to the matching nested constructor, and each nested
 * constructor falls back field by field to the same defaults as its primary constructor.
 * DietTarget derives per-macro amounts from calories and percentages, GlucoseTarget maps diary
 * state types to ranges, and Weight converts stored weights to the user's unit and can fill
 * body-fat ranges by gender.
 */
package app.settings2

import app.files3.WeightUnitConverter
import com.h2.diary.data.annotation.AbdominalUnitType
import com.h2.diary.data.annotation.DiaryStateType
import com.h2.models.user.enums.GenderType
import format.number.NumberFormatter
import java.io.Serializable
import settings2.TargetRangeEntity

data class TargetRange(
    val dailySteps: Int = 0,
    val weeklyExerciseMinutes: Int = 0,
    val glucose: GlucoseTarget = GlucoseTarget(),
    val pressure: PressureTarget = PressureTarget(),
    val weight: Weight = Weight(),
    var diet: DietTarget = DietTarget(),
) : Serializable {

    /**
     * A null entity gives every default: zero steps and minutes, and nested targets built from
     * null parts, which use their own defaults.
     */
    constructor(entity: TargetRangeEntity?) : this(
        dailySteps = entity?.dailySteps ?: 0,
        weeklyExerciseMinutes = entity?.weeklyExerciseMinutes ?: 0,
        glucose = GlucoseTarget(entity?.glucose),
        pressure = PressureTarget(entity?.pressure),
        weight = Weight(entity?.weight),
        diet = DietTarget(entity?.diet)
    )

    data class DietTarget(
        val calories: Int = 0,
        val carbsPercent: Int = 0,
        val proteinPercent: Int = 0,
        val fatPercent: Int = 0,
        val fiber: Float = 0F,
        val sodium: Float = 0F,
    ) : Serializable {

        constructor(dietEntity: TargetRangeEntity.DietEntity?) : this(
            calories = dietEntity?.caloriesGoal ?: 0,
            carbsPercent = dietEntity?.carbohydratePercentageGoal ?: 0,
            proteinPercent = dietEntity?.proteinPercentageGoal ?: 0,
            fatPercent = dietEntity?.fatPercentageGoal ?: 0,
            fiber = dietEntity?.fiberGoal ?: 0F,
            sodium = dietEntity?.sodiumGoal ?: 0F,
        )

        // Divisors: 4 kcal per gram of carbohydrate or protein, 9 kcal per gram of fat.
        val carbsCalories =
            if (calories > 0) calories * (carbsPercent / 100f) / 4f else null

        // The result is calories divided by kcal per gram, so it is an amount in grams and not in
        // calories. Example: 2000 kcal at 30 percent gives 2000 * 0.3 / 4 = 150. It is null when
        // calories is zero or negative. Because this is a body property, the data-class equals,
        // hashCode and copy ignore it.
        val proteinCalories =
            if (calories > 0) calories * (proteinPercent / 100f) / 4f else null

        // Fat uses the 9 kcal divisor. Example: 2000 kcal at 30 percent gives 600 / 9, about 66.7.
        val fatCalories =
            if (calories > 0) calories * (fatPercent / 100f) / 9f else null

        // The integer percentages must sum to exactly 100. For example, 50 + 20 + 30 passes, while
        // the all-zero default fails.
        fun isPercentBalanced() = carbsPercent + proteinPercent + fatPercent == 100

        companion object
    }

    /**
     * This is a plain class, not a data class, so equality, hashing and text form are written out
     * below. All six bounds are mutable.
     */
    class GlucoseTarget(
        var bedtimeFrom: Float = 110f,
        var bedtimeTo: Float = 150f,
        var beforeMealFrom: Float = 80f,
        var beforeMealTo: Float = 130f,
        var afterMealFrom: Float = 80f,
        var afterMealTo: Float = 180f,
    ) : Serializable {

        constructor(entity: TargetRangeEntity.GlucoseEntity?) : this(
            bedtimeFrom = entity?.bedtimeFrom ?: 110f,
            bedtimeTo = entity?.bedtimeTo ?: 150f,
            beforeMealFrom = entity?.beforeMealFrom ?: 80f,
            beforeMealTo = entity?.beforeMealTo ?: 130f,
            afterMealFrom = entity?.afterMealFrom ?: 80f,
            afterMealTo = entity?.afterMealTo ?: 180f
        )

        /**
         * The "midnight" and "bedtime" types share the bedtime range, and "wakeup" uses the
         * before-meal range. For example, "wakeup" with defaults gives 80 to 130. Any other type
         * returns null, so callers must handle the case with no range.
         */
        fun getRangeForType(@DiaryStateType.Type type: String): Pair<Float, Float>? {
            return when (type) {
                "midnight", "bedtime" -> bedtimeFrom to bedtimeTo
                "before_meal", "wakeup" -> beforeMealFrom to beforeMealTo
                "after_meal" -> afterMealFrom to afterMealTo
                else -> null
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is GlucoseTarget) return false

            // Float.compareTo is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0.
            // This matches how Float.hashCode treats those values.
            if (bedtimeFrom.compareTo(other.bedtimeFrom) != 0) return false
            if (bedtimeTo.compareTo(other.bedtimeTo) != 0) return false
            if (beforeMealFrom.compareTo(other.beforeMealFrom) != 0) return false
            if (beforeMealTo.compareTo(other.beforeMealTo) != 0) return false
            if (afterMealFrom.compareTo(other.afterMealFrom) != 0) return false
            if (afterMealTo.compareTo(other.afterMealTo) != 0) return false

            return true
        }

        override fun hashCode(): Int {
            // The hash folds the same six fields that equals compares, using a multiplier of 31.
            // Objects that are equal therefore hash alike.
            var result = bedtimeFrom.hashCode()
            result = 31 * result + bedtimeTo.hashCode()
            result = 31 * result + beforeMealFrom.hashCode()
            result = 31 * result + beforeMealTo.hashCode()
            result = 31 * result + afterMealFrom.hashCode()
            result = 31 * result + afterMealTo.hashCode()

            return result
        }

        override fun toString(): String {
            // The label is "Glucose", not the class name.
            return "Glucose(bedtimeFrom=$bedtimeFrom, bedtimeTo=$bedtimeTo, " +
                    "beforeMealFrom=$beforeMealFrom, beforeMealTo=$beforeMealTo, " +
                    "afterMealFrom=$afterMealFrom, afterMealTo=$afterMealTo)"
        }

        companion object
    }

    /**
     * Systolic and diastolic bounds are Float, while pulse bounds are Int. Equality is
     * hand-written, as in GlucoseTarget.
     */
    class PressureTarget(
        var diastolicFrom: Float = 60f,
        var diastolicTo: Float = 90f,
        var systolicFrom: Float = 90f,
        var systolicTo: Float = 140f,
        var pulseFrom: Int = 50,
        var pulseTo: Int = 100,
    ) : Serializable {

        constructor(entity: TargetRangeEntity.PressureEntity?) : this(
            diastolicFrom = entity?.diastolicFrom ?: 60f,
            diastolicTo = entity?.diastolicTo ?: 90f,
            systolicFrom = entity?.systolicFrom ?: 90f,
            systolicTo = entity?.systolicTo ?: 140f,
            pulseFrom = entity?.pulseFrom ?: 50,
            pulseTo = entity?.pulseTo ?: 100,
        )

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is PressureTarget) return false

            // The Float fields are compared with compareTo for the same NaN and signed-zero
            // behaviour as GlucoseTarget, and the Int pulse fields with !=.
            if (diastolicFrom.compareTo(other.diastolicFrom) != 0) return false
            if (diastolicTo.compareTo(other.diastolicTo) != 0) return false
            if (systolicFrom.compareTo(other.systolicFrom) != 0) return false
            if (systolicTo.compareTo(other.systolicTo) != 0) return false
            if (pulseFrom != other.pulseFrom) return false
            if (pulseTo != other.pulseTo) return false

            return true
        }

        override fun hashCode(): Int {
            var result = diastolicFrom.hashCode()
            result = 31 * result + diastolicTo.hashCode()
            result = 31 * result + systolicFrom.hashCode()
            result = 31 * result + systolicTo.hashCode()
            result = 31 * result + pulseFrom.hashCode()
            result = 31 * result + pulseTo.hashCode()
            return result
        }

        override fun toString(): String {
            return "Pressure(diastolicFrom=$diastolicFrom, diastolicTo=$diastolicTo, " +
                    "systolicFrom=$systolicFrom, systolicTo=$systolicTo, " +
                    "pulseFrom=$pulseFrom, pulseTo=$pulseTo)"
        }

        companion object
    }

    /**
     * The weight bounds and body-fat bounds are mutable, while bodyFatGoal and the abdominal
     * fields are fixed once built.
     */
    data class Weight(
        var weightGoal: Float = 0f,
        var weightFrom: Float = 0f,
        var weightTo: Float = 0f,

        val bodyFatGoal: Float = 0f,
        var bodyFatFrom: Float = 0f,
        var bodyFatTo: Float = 0f,

        @AbdominalUnitType.Type
        val abdominalCircumferenceUnit: String = "cm",
        val abdominalCircumferenceGoal: Float = 90f,
    ) : Serializable {

        /**
         * When AbdominalUnitType.valueOf yields null, the unit falls back to "cm". The
         * circumference goal defaults to 90 separately, whatever unit is chosen.
         */
        constructor(entity: TargetRangeEntity.WeightEntity?) : this(
            weightGoal = entity?.weightGoal ?: 0f,
            weightFrom = entity?.weightFrom ?: 0f,
            weightTo = entity?.weightTo ?: 0f,

            bodyFatGoal = entity?.bodyFatGoal ?: 0f,
            bodyFatFrom = entity?.bodyFatFrom ?: 0f,
            bodyFatTo = entity?.bodyFatTo ?: 0f,

            abdominalCircumferenceUnit = AbdominalUnitType.valueOf(
                entity?.abdominalCircumferenceGoalUnit
            ) ?: "cm",
            abdominalCircumferenceGoal = entity?.abdominalCircumferenceGoal ?: 90f
        )

        /**
         * The goal is converted to the user's weight unit without rounding. The from and to bounds
         * below are passed through roundFloatHalfUp with 0 and turned back into Float.
         */
        fun getWeightGoalForUser(userSettings: UserSettings) =
            WeightUnitConverter.convert(weightGoal, userSettings.weightUnit)

        fun getWeightToForUser(userSettings: UserSettings) =
            NumberFormatter.roundFloatHalfUp(
                WeightUnitConverter.convert(weightTo, userSettings.weightUnit), 0
            ).toFloat()

        fun getWeightFromForUser(userSettings: UserSettings) =
            NumberFormatter.roundFloatHalfUp(
                WeightUnitConverter.convert(weightFrom, userSettings.weightUnit), 0
            ).toFloat()

        /**
         * MALE gets 6 to 24 and FEMALE gets 14 to 31. Any other gender gets 6 to 31, which spans
         * both ranges. This overwrites any existing bounds and leaves bodyFatGoal untouched.
         */
        fun setDefaultBodyFatRange(gender: GenderType) {
            when (gender) {
                GenderType.MALE -> {
                    bodyFatFrom = 6f
                    bodyFatTo = 24f
                }

                GenderType.FEMALE -> {
                    bodyFatFrom = 14f
                    bodyFatTo = 31f
                }

                else -> {
                    bodyFatFrom = 6f
                    bodyFatTo = 31f
                }
            }
        }

        /**
         * The empty companion lets extension functions be declared on the Weight type name.
         */
        companion object
    }
}
