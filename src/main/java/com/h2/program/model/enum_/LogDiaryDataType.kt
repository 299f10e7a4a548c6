/*
 * Lists the diary entry kinds, each tied to a wire string, a thumbnail icon, an action icon, a
 * data model type and a display order. enumValueOf turns a string into an entry by
 * case-insensitive match, and returns null for null or unknown input.
 */
package com.h2.program.model.enum_

import androidx.annotation.DrawableRes
import com.h2.program.model.annotation.GoalDataModelType
import com.evvezo.android.h2syncapp.R

/**
 * The type of the diary.
 * @param value The type value.
 */
enum class LogDiaryDataType(
    val value: String,
    @DrawableRes val thumbnailResId: Int,
    @DrawableRes val actionIconResId: Int,
    @GoalDataModelType.Type val dataModelType: String,
    val order: Int
) {
    /**
     * Only CGM and STEPS use icon_next and their own data model type; every other entry uses
     * ic_add_task and the diary model type.
     */
    CGM(
        "cgm",
        R.drawable.icon_task_thumbnail_cgm,
        R.drawable.icon_next,
        "cgm",
        1
    ),
    BLOOD_GLUCOSE(
        "blood_glucose",
        R.drawable.icon_task_thumbnail_glucose,
        R.drawable.ic_add_task,
        "diary",
        2
    ),
    BLOOD_PRESSURE(
        "blood_pressure",
        R.drawable.icon_task_thumbnail_pressure,
        R.drawable.ic_add_task,
        "diary",
        3
    ),
    WEIGHT(
        "weight",
        R.drawable.icon_task_thumbnail_weight,
        R.drawable.ic_add_task,
        "diary",
        4
    ),
    /**
     * Reuses the weight thumbnail, just as the three diet entries share one thumbnail.
     */
    BODY_FAT(
        "body_fat",
        R.drawable.icon_task_thumbnail_weight,
        R.drawable.ic_add_task,
        "diary",
        5
    ),
    DIET(
        "diet",
        R.drawable.icon_task_thumbnail_diet,
        R.drawable.ic_add_task,
        "diary",
        6
    ),
    DIET_CALORIES(
        "diet_calories",
        R.drawable.icon_task_thumbnail_diet,
        R.drawable.ic_add_task,
        "diary",
        7
    ),
    DIET_NUTRIENTS(
        "diet_nutrients",
        R.drawable.icon_task_thumbnail_diet,
        R.drawable.ic_add_task,
        "diary",
        8
    ),
    EXERCISE(
        "exercise",
        R.drawable.icon_task_thumbnail_exercise,
        R.drawable.ic_add_task,
        "diary",
        9
    ),
    STEPS(
        "steps",
        R.drawable.icon_task_thumbnail_steps,
        R.drawable.icon_next,
        "steps",
        10
    ),
    NOTE(
        "note",
        R.drawable.icon_task_thumbnail_note,
        R.drawable.ic_add_task,
        "diary",
        11
    );

    companion object {
        /**
         * Matches against value, not name, so "BLOOD_GLUCOSE" and "blood_glucose" both find
         * BLOOD_GLUCOSE, while "blood-glucose" gives null.
         */
        fun enumValueOf(value: String?): LogDiaryDataType? =
            entries.find { it.value.equals(value, ignoreCase = true) }
    }
}
