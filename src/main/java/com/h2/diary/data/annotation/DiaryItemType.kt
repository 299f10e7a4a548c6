/*
 * Defines integer codes for diary item kinds and converts them to icons, titles and string labels,
 * and back from protocol strings. Codes 0 to 18 are plain Int constants, checked only at compile
 * time through the Type annotation. Only the nine record kinds from GLUCOSE through FEELING have
 * mappings, and any other code yields null or an exception. getItemButtonList builds the ordered
 * list of record kinds, and includes abdominal circumference only on request.
 */
package com.h2.diary.data.annotation

import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import com.evvezo.android.h2syncapp.R
import kotlin.annotation.AnnotationTarget.FUNCTION
import kotlin.annotation.AnnotationTarget.LOCAL_VARIABLE
import kotlin.annotation.AnnotationTarget.TYPE
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

@StabilityInferred(parameters = 1)
class DiaryItemType {

  @Target(
    FUNCTION,
    VALUE_PARAMETER,
    LOCAL_VARIABLE,
    TYPE
  )
  /**
   * SOURCE retention keeps the annotation out of the compiled code. IntDef lets lint flag Ints
   * outside the listed constants, so a new code must be added both here and in the companion
   * constants.
   */
  @Retention(AnnotationRetention.SOURCE)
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
    FOOD_CAMERA,
    LAB,
    BUBBLE_CONTAINER,
    FOOD_AI,
    VOICE_DIARY
  )
  annotation class Type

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
    const val FOOD_CAMERA = 14
    const val LAB = 15
    const val BUBBLE_CONTAINER = 16
    const val FOOD_AI = 17
    const val VOICE_DIARY = 18


    /**
     * Returns a drawable for the nine record kinds. TIME, ADD_OTHERS and the other non-record
     * codes give null, so callers must handle a missing icon.
     */
    @DrawableRes
    fun toIconResId(@Type type: Int): Int? {
      return when (type) {
        GLUCOSE -> R.drawable.icon_diary_glucose_colorful
        PRESSURE -> R.drawable.icon_diary_pressure_colorful
        WEIGHT -> R.drawable.icon_diary_weight_colorful
        ABDOMINAL_CIRCUMFERENCE -> R.drawable.icon_diary_abdominal_tiny_colorful
        MEDICATION -> R.drawable.icon_diary_medication_colorful
        DIET -> R.drawable.icon_diary_diet_colorful
        EXERCISE -> R.drawable.icon_diary_exercise_colorful
        NOTE_AND_PHOTO -> R.drawable.icon_diary_note_colorful
        FEELING -> R.drawable.icon_diary_feeling_colorful
        else -> null
      }
    }

    /**
     * Has the same coverage as toIconResId: the nine record kinds get a title string, and every
     * other code gives null.
     */
    @StringRes
    fun toTitleResId(@Type type: Int): Int? {
      return when (type) {
        GLUCOSE -> R.string.diary_blood_glucose
        PRESSURE -> R.string.diary_blood_pressure_pulse
        WEIGHT -> R.string.diary_weight_body_fat
        ABDOMINAL_CIRCUMFERENCE -> R.string.abdominal_circumference
        MEDICATION -> R.string.diary_medication
        DIET -> R.string.diary_diet
        EXERCISE -> R.string.diary_exercise
        NOTE_AND_PHOTO -> R.string.diary_note_n_photo
        FEELING -> R.string.diary_mood
        else -> null
      }
    }

    /**
     * Parses a protocol name into a code with an exact, case-sensitive match, and unknown names
     * give null. These names differ from the labels toFirebaseParameterValue returns, for example
     * "blood_pressure" here against "pressure" there.
     */
    @Type
    fun toType(protocol: String): Int? {
      return when (protocol) {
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
    }

    /**
     * Unlike the nullable lookups, this throws IllegalArgumentException for an unsupported code
     * such as TIME or DELETE, so only the nine record kinds may be passed.
     */
    fun toFirebaseParameterValue(@Type type: Int): String {
      return when (type) {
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
    }

    /**
     * Returns eight codes, or nine when abdominal circumference is supported. That code goes after
     * WEIGHT, so the order follows the constant values 1 to 9.
     */
    fun getItemButtonList(isAbdominalCircumferenceSupported: Boolean): List<Int> {
      return buildList {
        add(GLUCOSE)
        add(PRESSURE)
        add(WEIGHT)
        if (isAbdominalCircumferenceSupported) {
          add(ABDOMINAL_CIRCUMFERENCE)
        }
        add(MEDICATION)
        add(DIET)
        add(EXERCISE)
        add(NOTE_AND_PHOTO)
        add(FEELING)
      }
    }
  }
}
