/*
 * Supplies fixed defaults for diary entries: the ordered feeling choices grouped by category,
 * default amounts for exercise, food and medicine, and two boolean defaults. FEELINGS holds three
 * runs, feeling, symptom and special status, and each run is opened by a header entry.
 */
package com.h2.diary.data.config

import androidx.compose.runtime.internal.StabilityInferred
import com.h2.diary.data.annotation.FeelingCategoryType
import com.h2.diary.data.model.Feeling
import com.evvezo.android.h2syncapp.R

@StabilityInferred(parameters = 0)
object DiaryConfig {

    /**
     * Each header entry has -1 as its second and fourth arguments and uses the category name as
     * its text, which sets it apart from the choices. The choice ids run from 1 to 18 with no
     * repeats, but the list is not in id order, so their positions do not match their ids.
     */
    val FEELINGS: List<Feeling> =
        listOf(
            Feeling(FeelingCategoryType.FEELING, -1, R.string.mood_category_feeling, -1),
            Feeling(FeelingCategoryType.FEELING, 13, R.string.mood_normal, R.drawable.ic_mood_soso),
            Feeling(FeelingCategoryType.FEELING, 14, R.string.mood_angry, R.drawable.ic_mood_angry),
            Feeling(FeelingCategoryType.FEELING, 3, R.string.mood_hyper, R.drawable.ic_mood_happy),
            Feeling(FeelingCategoryType.FEELING, 4, R.string.mood_hypo, R.drawable.ic_mood_sad),
            Feeling(FeelingCategoryType.FEELING, 2, R.string.mood_hungry, R.drawable.ic_mood_hungry),
            Feeling(FeelingCategoryType.FEELING, 1, R.string.mood_full, R.drawable.ic_mood_full),
            Feeling(FeelingCategoryType.FEELING, 15, R.string.mood_energetic, R.drawable.ic_mood_energetic),
            Feeling(FeelingCategoryType.FEELING, 7, R.string.mood_tired, R.drawable.ic_mood_tired),

            Feeling(FeelingCategoryType.SYMPTOM, -1, R.string.mood_category_symptom, -1),
            Feeling(FeelingCategoryType.SYMPTOM, 10, R.string.mood_sweating, R.drawable.ic_mood_sweat),
            Feeling(FeelingCategoryType.SYMPTOM, 11, R.string.mood_shaking, R.drawable.ic_mood_shiver),
            Feeling(FeelingCategoryType.SYMPTOM, 8, R.string.mood_dizzy, R.drawable.ic_mood_dizzy),
            Feeling(FeelingCategoryType.SYMPTOM, 9, R.string.mood_thirsty, R.drawable.ic_mood_thirsty),
            Feeling(FeelingCategoryType.SYMPTOM, 12, R.string.mood_nausea, R.drawable.ic_mood_nauseous),
            Feeling(FeelingCategoryType.SYMPTOM, 16, R.string.mood_drowsy, R.drawable.ic_mood_sleepy),

            Feeling(FeelingCategoryType.SPECIAL_STATUS, -1, R.string.mood_category_special_status, -1),
            Feeling(FeelingCategoryType.SPECIAL_STATUS, 6, R.string.mood_stressed, R.drawable.ic_mood_stressed),
            Feeling(FeelingCategoryType.SPECIAL_STATUS, 5, R.string.mood_sick, R.drawable.ic_mood_sick),
            Feeling(FeelingCategoryType.SPECIAL_STATUS, 17, R.string.mood_period, R.drawable.ic_mood_period),
            Feeling(FeelingCategoryType.SPECIAL_STATUS, 18, R.string.mood_sleep_poorly, R.drawable.ic_mood_insomnia),
        )

    /**
     * Five minutes is the preset exercise length.
     */
    const val DEFAULT_MINUTES_OF_EXERCISE = 5

    /**
     * Built-in foods start at zero servings, while custom foods start at one serving.
     */
    const val DEFAULT_SERVING_OF_DEFAULT_FOOD = 0.0f
    const val DEFAULT_SERVING_OF_CUSTOM_FOOD = 1.0f
    /**
     * Medicine also starts at zero servings.
     */
    const val DEFAULT_SERVING_OF_MEDICINE = 0.0f

    /**
     * The priming flag defaults to false, and the manually flag defaults to true.
     */
    const val DEFAULT_VALUE_OF_PRIMING = false
    const val DEFAULT_VALUE_OF_MANUALLY = true

}
