/*
 * Defines integer codes for diary item kinds and converts the nine record kinds, GLUCOSE through
 * FEELING, to protocol strings, analytics parameter strings, icon resources and title resources.
 * The nested Type annotation lets lint check that annotated Int values are one of these codes. The
 * other codes, such as TIME, LAB or VOICE_DIARY, have no mapping: the icon, title and protocol
 * lookups return null for them, and the analytics lookup throws.
 */
package com.h2.models.diary.annotations

import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import androidx.annotation.StringRes
import app.strings.DrawableResources
import app.resources.StringIds

class DiaryItemType {

    companion object {
        const val TIME = 0
        const val GLUCOSE = 1
        const val PRESSURE = 2
        const val WEIGHT = 3
        const val ABDOMINAL_CIRCUMFERENCE = 4
        const val MEDICATION = 5
        const val DIET = 6
        const val EXERCISE = 7
        const val NOTE_AND_PHOTO = 8
        const val FEELING = 9
        const val ADD_OTHERS = 10
        const val ITEM_BUTTON = 11
        const val DELETE = 12
        const val SYNC_DEVICE = 13
        const val LAB = 15
        const val BUBBLE_CONTAINER = 16
        const val FOOD_AI = 17
        const val VOICE_DIARY = 18

        /**
         * Builds the ordered list of record buttons. It has nine codes when abdominal
         * circumference is supported and eight otherwise, with ABDOMINAL_CIRCUMFERENCE placed
         * between WEIGHT and MEDICATION.
         */
        fun getItemButtonList(isAbdominalCircumferenceSupported: Boolean): List<Int> {
            return buildList {
                add(GLUCOSE)
                add(PRESSURE)
                add(WEIGHT)
                if (isAbdominalCircumferenceSupported) add(ABDOMINAL_CIRCUMFERENCE)
                add(MEDICATION)
                add(DIET)
                add(EXERCISE)
                add(NOTE_AND_PHOTO)
                add(FEELING)
            }
        }

        /**
         * Returns null for any unknown string. This is not the inverse of
         * toFirebaseParameterValue: "pressure", "note/photo" and "mood" all map to null here,
         * because the accepted spellings are "blood_pressure", "note" and "feeling".
         */
        @Suppress("unused")
        fun toType(protocol: String) = when (protocol) {
            "glucose" -> GLUCOSE
            "blood_pressure" -> PRESSURE
            "weight" -> WEIGHT
            "abdominal_circumference" -> ABDOMINAL_CIRCUMFERENCE
            "medication" -> MEDICATION
            "diet" -> DIET
            "exercise" -> EXERCISE
            "note" -> NOTE_AND_PHOTO
            "feeling" -> FEELING
            else -> null
        }

        /**
         * Unlike the other lookups, any code outside the nine record kinds throws
         * IllegalArgumentException instead of returning null, so TIME or LAB must never reach this
         * call.
         */
        fun toFirebaseParameterValue(itemType: Int) = when (itemType) {
            GLUCOSE -> "glucose"
            PRESSURE -> "pressure"
            WEIGHT -> "weight"
            ABDOMINAL_CIRCUMFERENCE -> "abdominal_circumference"
            MEDICATION -> "medication"
            DIET -> "diet"
            EXERCISE -> "exercise"
            NOTE_AND_PHOTO -> "note/photo"
            FEELING -> "mood"
            else -> throw IllegalArgumentException("Not support panel parameter type!!")
        }

        /**
         * The inferred return type is Int?, and non-record codes give null, so callers must handle
         * a missing icon.
         */
        @DrawableRes
        fun toIconResId(itemType: Int) = when (itemType) {
            GLUCOSE -> DrawableResources.icon_diary_glucose_colorful
            PRESSURE -> DrawableResources.icon_diary_pressure_colorful
            WEIGHT -> DrawableResources.icon_diary_weight_colorful
            ABDOMINAL_CIRCUMFERENCE -> DrawableResources.icon_diary_abdominal_tiny_colorful
            MEDICATION -> DrawableResources.icon_diary_medication_colorful
            DIET -> DrawableResources.icon_diary_diet_colorful
            EXERCISE -> DrawableResources.icon_diary_exercise_colorful
            NOTE_AND_PHOTO -> DrawableResources.icon_diary_note_colorful
            FEELING -> DrawableResources.icon_diary_feeling_colorful
            else -> null
        }

        /**
         * Returns Int?, with null for codes outside the nine record kinds, the same as
         * toIconResId.
         */
        @StringRes
        fun toTitleResId(itemType: Int) = when (itemType) {
            GLUCOSE -> StringIds.diary_blood_glucose
            PRESSURE -> StringIds.diary_blood_pressure_pulse
            WEIGHT -> StringIds.diary_weight_body_fat
            ABDOMINAL_CIRCUMFERENCE -> StringIds.abdominal_circumference
            MEDICATION -> StringIds.diary_medication
            NOTE_AND_PHOTO -> StringIds.diary_note_n_photo
            DIET -> StringIds.diary_diet
            EXERCISE -> StringIds.diary_exercise
            FEELING -> StringIds.diary_mood
            else -> null
        }
    }

    /**
     * Lists every constant, including the UI-only codes, so lint accepts any of them where Type is
     * applied.
     */
    @IntDef(
        TIME,
        GLUCOSE,
        PRESSURE,
        WEIGHT,
        ABDOMINAL_CIRCUMFERENCE,
        MEDICATION,
        DIET,
        EXERCISE,
        NOTE_AND_PHOTO,
        FEELING,
        ADD_OTHERS,
        ITEM_BUTTON,
        DELETE,
        SYNC_DEVICE,
        LAB,
        BUBBLE_CONTAINER,
        FOOD_AI,
        VOICE_DIARY
    )
    /**
     * Source retention means the check exists only at compile time, and there is no runtime
     * validation.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(
        AnnotationTarget.FUNCTION,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.LOCAL_VARIABLE,
        AnnotationTarget.TYPE
    )
    annotation class Type
}
