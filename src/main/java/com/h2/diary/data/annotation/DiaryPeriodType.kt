/*
 * Defines the string codes for diary periods and converts them to and from display string
 * resources, task filter codes and pairs of diary state and meal type. Fourteen public codes make
 * up the Type set and values(). Five private combined codes (breakfast, lunch, dinner, snack,
 * exercise) come only from toTypeByCombineMeal, and within this class only toStringResId and
 * isExercise recognise them. toType keeps the before/after side, while toTypeByCombineMeal drops
 * it.
 */
package com.h2.diary.data.annotation

import androidx.annotation.StringDef
import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

class DiaryPeriodType {
    companion object {

        /**
         * Combined codes with no before/after side. They are left out of values() and the Type
         * set, even though toTypeByCombineMeal returns them.
         */
        private const val BREAKFAST = "breakfast"
        private const val LUNCH = "lunch"
        private const val DINNER = "dinner"
        private const val SNACK = "snack"
        private const val EXERCISE = "exercise"

        const val WAKE_UP = "wake_up"
        const val BEFORE_BREAKFAST = "before_breakfast"
        const val AFTER_BREAKFAST = "after_breakfast"
        const val BEFORE_LUNCH = "before_lunch"
        const val AFTER_LUNCH = "after_lunch"
        const val BEFORE_DINNER = "before_dinner"
        const val AFTER_DINNER = "after_dinner"
        const val BEFORE_SNACK = "before_snack"
        const val AFTER_SNACK = "after_snack"
        const val BEFORE_EXERCISE = "before_exercise"
        const val AFTER_EXERCISE = "after_exercise"
        const val BED_TIME = "bed_time"
        /**
         * The code is "small_hour", but the task filter spells this period "midnight".
         */
        const val SMALL_HOURS = "small_hour"
        const val OTHER = "other"

        /**
         * Covers all nineteen codes, so a result of either toType or toTypeByCombineMeal can be
         * shown. Any other string, such as a raw task filter code like "wakeup", throws
         * IllegalArgumentException instead of falling back to OTHER.
         */
        @StringRes
        fun toStringResId(@Type type: String): Int {
            return when (type) {
                BREAKFAST -> R.string.state_breakfast
                BEFORE_BREAKFAST -> R.string.diary_period_before_breakfast
                AFTER_BREAKFAST -> R.string.diary_period_after_breakfast
                LUNCH -> R.string.state_lunch
                BEFORE_LUNCH -> R.string.diary_period_before_lunch
                AFTER_LUNCH -> R.string.diary_period_after_lunch
                DINNER -> R.string.state_dinner
                BEFORE_DINNER -> R.string.diary_period_before_dinner
                AFTER_DINNER -> R.string.diary_period_after_dinner
                SNACK -> R.string.state_snacks
                BEFORE_SNACK -> R.string.diary_period_before_snack
                AFTER_SNACK -> R.string.diary_period_after_snack
                EXERCISE -> R.string.state_exercise
                BEFORE_EXERCISE -> R.string.diary_period_before_exercise
                AFTER_EXERCISE -> R.string.diary_period_after_exercise
                WAKE_UP -> R.string.diary_period_wake_up_fasting
                BED_TIME -> R.string.diary_period_bedtime
                SMALL_HOURS -> R.string.diary_period_small_hours
                OTHER -> R.string.diary_period_other
                else -> {
                    throw IllegalArgumentException("Illegal diary period type!!")
                }
            }
        }

        /**
         * Gives the fourteen public codes in the same order as the Type set. The combined codes
         * are not included.
         */
        fun values(): List<String> {
            return listOf(
                WAKE_UP,
                BEFORE_BREAKFAST,
                AFTER_BREAKFAST,
                BEFORE_LUNCH,
                AFTER_LUNCH,
                BEFORE_DINNER,
                AFTER_DINNER,
                BEFORE_SNACK,
                AFTER_SNACK,
                BEFORE_EXERCISE,
                AFTER_EXERCISE,
                BED_TIME,
                SMALL_HOURS,
                OTHER
            )
        }

        /**
         * Spellings differ for snacks, wakeup, bedtime and midnight, so "before_snacks" gives
         * "before_snack" and "midnight" gives "small_hour". Null or any unknown code gives OTHER.
         */
        @Type
        fun valueOfFromTaskFilter(value: String?): String {
            return when (value) {
                "before_breakfast" -> BEFORE_BREAKFAST
                "after_breakfast" -> AFTER_BREAKFAST
                "before_lunch" -> BEFORE_LUNCH
                "after_lunch" -> AFTER_LUNCH
                "before_dinner" -> BEFORE_DINNER
                "after_dinner" -> AFTER_DINNER
                "before_snacks" -> BEFORE_SNACK
                "after_snacks" -> AFTER_SNACK
                "wakeup" -> WAKE_UP
                "bedtime" -> BED_TIME
                "midnight" -> SMALL_HOURS
                "before_exercise" -> BEFORE_EXERCISE
                "after_exercise" -> AFTER_EXERCISE
                else -> OTHER
            }
        }

        /**
         * Inverse of valueOfFromTaskFilter for the public codes, so a round trip returns the same
         * code. OTHER and the combined codes such as "lunch" all give "other", which maps back to
         * OTHER.
         */
        fun toStringByTaskFilter(@Type type: String): String {
            return when (type) {
                BEFORE_BREAKFAST -> "before_breakfast"
                AFTER_BREAKFAST -> "after_breakfast"
                BEFORE_LUNCH -> "before_lunch"
                AFTER_LUNCH -> "after_lunch"
                BEFORE_DINNER -> "before_dinner"
                AFTER_DINNER -> "after_dinner"
                BEFORE_SNACK -> "before_snacks"
                AFTER_SNACK -> "after_snacks"
                WAKE_UP -> "wakeup"
                BED_TIME -> "bedtime"
                SMALL_HOURS -> "midnight"
                BEFORE_EXERCISE -> "before_exercise"
                AFTER_EXERCISE -> "after_exercise"
                else -> OTHER
            }
        }

        /**
         * BEFORE_MEAL or AFTER_MEAL with DiaryMealType.LUNCH both give "lunch", and either
         * exercise state gives "exercise". A meal state with a null or unmatched meal type gives
         * OTHER, as does an unknown state.
         */
        @Type
        fun toTypeByCombineMeal(
            @DiaryStateType.Type state: String,
            @DiaryMealType.Type mealType: String?
        ): String {
            return when (state) {
                DiaryStateType.WAKEUP -> WAKE_UP
                DiaryStateType.BEFORE_MEAL,
                DiaryStateType.AFTER_MEAL -> when (mealType) {
                    DiaryMealType.BREAKFAST -> BREAKFAST
                    DiaryMealType.LUNCH -> LUNCH
                    DiaryMealType.DINNER -> DINNER
                    DiaryMealType.SNACKS -> SNACK
                    else -> OTHER
                }
                DiaryStateType.BEFORE_EXERCISE,
                DiaryStateType.AFTER_EXERCISE -> EXERCISE
                DiaryStateType.BED_TIME -> BED_TIME
                DiaryStateType.MIDNIGHT -> SMALL_HOURS
                else -> OTHER
            }
        }

        /**
         * BEFORE_MEAL with DiaryMealType.LUNCH gives "before_lunch", and AFTER_MEAL gives
         * "after_lunch". The meal type is read only for the two meal states; a null or unmatched
         * one there gives OTHER.
         */
        @Type
        fun toType(
            @DiaryStateType.Type state: String,
            @DiaryMealType.Type mealType: String?
        ): String {
            return when (state) {
                DiaryStateType.WAKEUP -> WAKE_UP
                DiaryStateType.BEFORE_MEAL -> when (mealType) {
                    DiaryMealType.BREAKFAST -> BEFORE_BREAKFAST
                    DiaryMealType.LUNCH -> BEFORE_LUNCH
                    DiaryMealType.DINNER -> BEFORE_DINNER
                    DiaryMealType.SNACKS -> BEFORE_SNACK
                    else -> OTHER
                }
                DiaryStateType.AFTER_MEAL -> when (mealType) {
                    DiaryMealType.BREAKFAST -> AFTER_BREAKFAST
                    DiaryMealType.LUNCH -> AFTER_LUNCH
                    DiaryMealType.DINNER -> AFTER_DINNER
                    DiaryMealType.SNACKS -> AFTER_SNACK
                    else -> OTHER
                }
                DiaryStateType.BEFORE_EXERCISE -> BEFORE_EXERCISE
                DiaryStateType.AFTER_EXERCISE -> AFTER_EXERCISE
                DiaryStateType.BED_TIME -> BED_TIME
                DiaryStateType.MIDNIGHT -> SMALL_HOURS
                else -> OTHER
            }
        }

        /**
         * A null type gives false.
         */
        fun isFastingPeriod(@Type type: String?) = type == WAKE_UP || type == BEFORE_BREAKFAST

        /**
         * Matches only the combined "exercise" code, so "before_exercise" and "after_exercise"
         * from toType give false.
         */
        fun isExercise(@Type type: String) = type == EXERCISE
    }

    @StringDef(
        WAKE_UP,
        BEFORE_BREAKFAST,
        AFTER_BREAKFAST,
        BEFORE_LUNCH,
        AFTER_LUNCH,
        BEFORE_DINNER,
        AFTER_DINNER,
        BEFORE_SNACK,
        AFTER_SNACK,
        BEFORE_EXERCISE,
        AFTER_EXERCISE,
        BED_TIME,
        SMALL_HOURS,
        OTHER
    )
    @Retention(AnnotationRetention.RUNTIME)
    @Target(
        AnnotationTarget.FUNCTION,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.LOCAL_VARIABLE,
        AnnotationTarget.TYPE
    )
    annotation class Type
}
