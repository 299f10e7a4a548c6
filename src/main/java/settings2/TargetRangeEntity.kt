/*
 * Converts a TargetRange into Gson-annotated objects whose fields carry snake_case JSON keys: one
 * outer entity and nested glucose, pressure, diet and weight entities. Each class has two
 * constructors. The primary one defaults every field to null. The secondary one reads the matching
 * TargetRange part and passes values through positiveFloatOrNull or positiveIntOrNull, so zero or
 * negative inputs become null. The outer secondary constructor calls all four nested ones, so one
 * call carries domain data down the whole tree. Equality, hashing and string output are written by
 * hand and compare and print every field by value.
 */
package settings2

import app.settings2.TargetRange
import com.google.gson.annotations.SerializedName

/**
 * A field left null is omitted from the JSON when the Gson instance keeps its default of not
 * serializing nulls. So on the wire a filtered-out value looks the same as one that was never set.
 */
class TargetRangeEntity(
    @SerializedName("daily_steps")
    val dailySteps: Int? = null,
    @SerializedName("weekly_exercise_minutes")
    val weeklyExerciseMinutes: Int? = null,

    @SerializedName("glucose")
    val glucose: GlucoseEntity? = null,
    @SerializedName("pressure")
    val pressure: PressureEntity? = null,
    @SerializedName("diet")
    val diet: DietEntity? = null,
    @SerializedName("weight")
    val weight: WeightEntity? = null
) {
    /**
     * Step and exercise counts are copied as they are, without the positive filter the nested
     * parts apply, so a dailySteps of 0 stays 0 instead of becoming null. All four nested entities
     * are always constructed here, so an entity built from a TargetRange never has a null glucose,
     * pressure, diet or weight.
     */
    constructor(data: TargetRange) : this(
        data.dailySteps,
        data.weeklyExerciseMinutes,
        glucose = GlucoseEntity(data.glucose),
        pressure = PressureEntity(data.pressure),
        diet = DietEntity(data.diet),
        weight = WeightEntity(data.weight)
    )

    /**
     * Holds goal and from/to bounds for body weight, body fat and abdominal circumference, plus
     * one unit string for the circumference goal.
     */
    class WeightEntity(
        @SerializedName("weight_goal")
        val weightGoal: Float? = null,
        @SerializedName("weight_from")
        val weightFrom: Float? = null,
        @SerializedName("weight_to")
        val weightTo: Float? = null,

        @SerializedName("body_fat_goal")
        val bodyFatGoal: Float? = null,
        @SerializedName("body_fat_from")
        val bodyFatFrom: Float? = null,
        @SerializedName("body_fat_to")
        val bodyFatTo: Float? = null,

        @SerializedName("abdominal_circumference_goal")
        val abdominalCircumferenceGoal: Float? = null,
        @SerializedName("abdominal_circumference_goal_unit")
        val abdominalCircumferenceGoalUnit: String? = null
    ) {
        // Every number goes through positiveFloatOrNull, so a weightGoal of 0f or -3f becomes null
        // while 72.5f is kept. The unit string is copied unchanged, and its source property
        // abdominalCircumferenceUnit feeds the abdominal_circumference_goal_unit key.
        constructor(data: TargetRange.Weight) : this(
            weightFrom = data.weightFrom.positiveFloatOrNull(),
            weightTo = data.weightTo.positiveFloatOrNull(),
            weightGoal = data.weightGoal.positiveFloatOrNull(),

            bodyFatFrom = data.bodyFatFrom.positiveFloatOrNull(),
            bodyFatTo = data.bodyFatTo.positiveFloatOrNull(),
            bodyFatGoal = data.bodyFatGoal.positiveFloatOrNull(),

            abdominalCircumferenceGoal = data.abdominalCircumferenceGoal.positiveFloatOrNull(),
            abdominalCircumferenceGoalUnit = data.abdominalCircumferenceUnit
        )

        // Compares all eight fields one by one, so two separately created instances with the same
        // values are equal.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WeightEntity) return false

            if (weightGoal != other.weightGoal) return false
            if (weightFrom != other.weightFrom) return false
            if (weightTo != other.weightTo) return false
            if (bodyFatGoal != other.bodyFatGoal) return false
            if (bodyFatFrom != other.bodyFatFrom) return false
            if (bodyFatTo != other.bodyFatTo) return false
            if (abdominalCircumferenceGoal != other.abdominalCircumferenceGoal) return false
            if (abdominalCircumferenceGoalUnit != other.abdominalCircumferenceGoalUnit) return false

            return true
        }

        // Folds the same eight fields that equals checks, in declaration order, as result = 31 *
        // result + next. A null field contributes 0 through Kotlin's nullable hashCode, and the
        // Int arithmetic wraps silently on overflow.
        override fun hashCode(): Int {
            var result = weightGoal.hashCode()
            result = 31 * result + weightFrom.hashCode()
            result = 31 * result + weightTo.hashCode()
            result = 31 * result + bodyFatGoal.hashCode()
            result = 31 * result + bodyFatFrom.hashCode()
            result = 31 * result + bodyFatTo.hashCode()
            result = 31 * result + abdominalCircumferenceGoal.hashCode()
            result = 31 * result + abdominalCircumferenceGoalUnit.hashCode()
            return result
        }

        override fun toString(): String {
            return "WeightEntity(weightGoal=$weightGoal, weightFrom=$weightFrom, weightTo=$weightTo, bodyFatGoal=$bodyFatGoal, bodyFatFrom=$bodyFatFrom, bodyFatTo=$bodyFatTo, abdominalCircumferenceGoal=$abdominalCircumferenceGoal, abdominalCircumferenceGoalUnit=$abdominalCircumferenceGoalUnit)"
        }
    }

    /**
     * Systolic and diastolic bounds are floats, while pulse bounds are ints.
     */
    class PressureEntity(
        @SerializedName("diastolic_from")
        val diastolicFrom: Float? = null,
        @SerializedName("diastolic_to")
        val diastolicTo: Float? = null,
        @SerializedName("systolic_from")
        val systolicFrom: Float? = null,
        @SerializedName("systolic_to")
        val systolicTo: Float? = null,

        @SerializedName("pulse_from")
        val pulseFrom: Int? = null,
        @SerializedName("pulse_to")
        val pulseTo: Int? = null
    ) {
        /**
         * Blood-pressure bounds are filtered as floats and pulse bounds as ints. positiveIntOrNull
         * is declared on a non-null Int, so the pulse values read here are never null, and only 0
         * or below turns into null: a pulseFrom of 0 gives null, 60 gives 60.
         */
        constructor(data: TargetRange.PressureTarget) : this(
            diastolicFrom = data.diastolicFrom.positiveFloatOrNull(),
            diastolicTo = data.diastolicTo.positiveFloatOrNull(),
            systolicFrom = data.systolicFrom.positiveFloatOrNull(),
            systolicTo = data.systolicTo.positiveFloatOrNull(),

            pulseFrom = data.pulseFrom.positiveIntOrNull(),
            pulseTo = data.pulseTo.positiveIntOrNull()
        )

        /**
         * Checks the six bounds in declaration order and stops at the first mismatch.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PressureEntity) return false

            if (diastolicFrom != other.diastolicFrom) return false
            if (diastolicTo != other.diastolicTo) return false
            if (systolicFrom != other.systolicFrom) return false
            if (systolicTo != other.systolicTo) return false
            if (pulseFrom != other.pulseFrom) return false
            if (pulseTo != other.pulseTo) return false

            return true
        }

        /**
         * Uses the same six fields as equals, so value-equal instances hash alike.
         */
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
            return "PressureEntity(diastolicFrom=$diastolicFrom, diastolicTo=$diastolicTo, systolicFrom=$systolicFrom, systolicTo=$systolicTo, pulseFrom=$pulseFrom, pulseTo=$pulseTo)"
        }
    }

    /**
     * Unlike the other nested entities, a GlucoseEntity built from a GlucoseTarget always has all
     * six fields set, because each null result of the filter is replaced. For example, an
     * afterMealTo of -1f is filtered to null and then becomes 180f. Only the primary constructor
     * can leave these fields null.
     */
    class GlucoseEntity(
        @SerializedName("bedtime_from")
        val bedtimeFrom: Float? = null,
        @SerializedName("bedtime_to")
        val bedtimeTo: Float? = null,
        @SerializedName("before_meal_from")
        val beforeMealFrom: Float? = null,
        @SerializedName("before_meal_to")
        val beforeMealTo: Float? = null,
        @SerializedName("after_meal_from")
        val afterMealFrom: Float? = null,
        @SerializedName("after_meal_to")
        val afterMealTo: Float? = null
    ) {
        // Values that are missing or not positive fall back to default ranges
        constructor(data: TargetRange.GlucoseTarget) : this(
            bedtimeFrom = data.bedtimeFrom.positiveFloatOrNull() ?: 110f,
            bedtimeTo = data.bedtimeTo.positiveFloatOrNull() ?: 150f,

            beforeMealFrom = data.beforeMealFrom.positiveFloatOrNull() ?: 80f,
            beforeMealTo = data.beforeMealTo.positiveFloatOrNull() ?: 130f,

            afterMealFrom = data.afterMealFrom.positiveFloatOrNull() ?: 80f,
            afterMealTo = data.afterMealTo.positiveFloatOrNull() ?: 180f
        )

        /**
         * Field-by-field comparison; a defaulted value such as 80f equals a user-entered 80f, so
         * the two cannot be told apart after conversion.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GlucoseEntity) return false

            if (bedtimeFrom != other.bedtimeFrom) return false
            if (bedtimeTo != other.bedtimeTo) return false
            if (beforeMealFrom != other.beforeMealFrom) return false
            if (beforeMealTo != other.beforeMealTo) return false
            if (afterMealFrom != other.afterMealFrom) return false
            if (afterMealTo != other.afterMealTo) return false

            return true
        }

        /**
         * Same 31-multiplier fold over the six glucose fields that equals compares.
         */
        override fun hashCode(): Int {
            var result = bedtimeFrom.hashCode()
            result = 31 * result + bedtimeTo.hashCode()
            result = 31 * result + beforeMealFrom.hashCode()
            result = 31 * result + beforeMealTo.hashCode()
            result = 31 * result + afterMealFrom.hashCode()
            result = 31 * result + afterMealTo.hashCode()
            return result
        }

        override fun toString(): String {
            return "GlucoseEntity(bedtimeFrom=$bedtimeFrom, bedtimeTo=$bedtimeTo, beforeMealFrom=$beforeMealFrom, beforeMealTo=$beforeMealTo, afterMealFrom=$afterMealFrom, afterMealTo=$afterMealTo)"
        }
    }

    /**
     * Calorie and macro-percentage goals are ints, while fiber and sodium goals are floats.
     */
    class DietEntity(
        @SerializedName("calories_goal")
        val caloriesGoal: Int? = null,
        @SerializedName("carbohydrate_percentage_goal")
        val carbohydratePercentageGoal: Int? = null,
        @SerializedName("protein_percentage_goal")
        val proteinPercentageGoal: Int? = null,
        @SerializedName("fat_percentage_goal")
        val fatPercentageGoal: Int? = null,
        @SerializedName("fiber_goal")
        val fiberGoal: Float? = null,
        @SerializedName("sodium_goal")
        val sodiumGoal: Float? = null
    ) {
        /**
         * Calories, fiber and sodium are filtered, but the three macro percentages pass through
         * untouched. So a carbsPercent of 0 is kept as 0, while calories of 0 become null.
         */
        constructor(diet: TargetRange.DietTarget) : this(
            caloriesGoal = diet.calories.positiveIntOrNull(),
            carbohydratePercentageGoal = diet.carbsPercent,
            proteinPercentageGoal = diet.proteinPercent,
            fatPercentageGoal = diet.fatPercent,

            fiberGoal = diet.fiber.positiveFloatOrNull(),
            sodiumGoal = diet.sodium.positiveFloatOrNull()
        )

        /**
         * All six diet goals must match for two instances to be equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DietEntity) return false

            if (caloriesGoal != other.caloriesGoal) return false
            if (carbohydratePercentageGoal != other.carbohydratePercentageGoal) return false
            if (proteinPercentageGoal != other.proteinPercentageGoal) return false
            if (fatPercentageGoal != other.fatPercentageGoal) return false
            if (fiberGoal != other.fiberGoal) return false
            if (sodiumGoal != other.sodiumGoal) return false

            return true
        }

        /**
         * Hash fold over the same six goals that equals compares, with null counting as 0.
         */
        override fun hashCode(): Int {
            var result = caloriesGoal.hashCode()
            result = 31 * result + carbohydratePercentageGoal.hashCode()
            result = 31 * result + proteinPercentageGoal.hashCode()
            result = 31 * result + fatPercentageGoal.hashCode()
            result = 31 * result + fiberGoal.hashCode()
            result = 31 * result + sodiumGoal.hashCode()
            return result
        }

        override fun toString(): String {
            return "DietEntity(caloriesGoal=$caloriesGoal, carbohydratePercentageGoal=$carbohydratePercentageGoal, proteinPercentageGoal=$proteinPercentageGoal, fatPercentageGoal=$fatPercentageGoal, fiberGoal=$fiberGoal, sodiumGoal=$sodiumGoal)"
        }
    }

    /**
     * Nested entities are compared through their own equals, so two outer entities match only when
     * every nested value matches. A null nested entity only equals another null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TargetRangeEntity) return false

        if (dailySteps != other.dailySteps) return false
        if (weeklyExerciseMinutes != other.weeklyExerciseMinutes) return false
        if (glucose != other.glucose) return false
        if (pressure != other.pressure) return false
        if (diet != other.diet) return false
        if (weight != other.weight) return false

        return true
    }

    /**
     * Nested entities contribute through their overridden hashCode, which keeps this result in
     * step with equals for value-equal nested objects.
     */
    override fun hashCode(): Int {
        var result = dailySteps.hashCode()
        result = 31 * result + weeklyExerciseMinutes.hashCode()
        result = 31 * result + glucose.hashCode()
        result = 31 * result + pressure.hashCode()
        result = 31 * result + diet.hashCode()
        result = 31 * result + weight.hashCode()
        return result
    }

    /**
     * Nested entities are printed through their own toString, so the whole tree appears on one
     * line, with null where a part is missing.
     */
    override fun toString(): String {
        return "TargetRangeEntity(dailySteps=$dailySteps, weeklyExerciseMinutes=$weeklyExerciseMinutes, glucose=$glucose, pressure=$pressure, diet=$diet, weight=$weight)"
    }
}
