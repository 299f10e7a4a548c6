/*
 * Builds a diary list row for an abdominal circumference entry. The Builder creates the view and
 * binds it in one step. The user's settings feed a StateCalculator that rates the measurement by
 * gender, and the resulting state picks the icon, its background and the value color. The value is
 * shown to one decimal place with the unit the user has set.
 */
package com.h2.diary.view

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import app.chart.StateCalculator
import app.settings2.UserSettings
import com.h2.diary.data.annotation.AbdominalUnitType
import com.h2.diary.data.model.Diary
import com.h2.models.user.enums.GenderType
import com.evvezo.android.h2syncapp.R
import glucose.GlucoseLevel
import format.number.NumberFormatter

@StabilityInferred(parameters = 0)
class AbdominalCircumferenceListItemView private constructor(context: Context) :
    DiaryListItemView(context) {

    private fun bindDiary(
        diary: Diary,
        userSettings: UserSettings,
        gender: GenderType,
    ) {
        val stateCalculator = StateCalculator(userSettings)
        val stateEvaluation = stateCalculator.evaluateByGender(diary.abdominalCircumference, gender)

        // If the stored unit setting yields null, the row falls back to "cm" for the unit label.
        val unit = AbdominalUnitType.valueOf(userSettings.targetRange.weight.abdominalCircumferenceUnit)
            ?: "cm"

        setStatusBackground(stateEvaluation.state)
        setValueColorByStatus(stateEvaluation.state)
        setTitle(R.string.abdominal_circumference)

        val formattedValue = NumberFormatter.formatFloat(diary.abdominalCircumference, 1)
        val unitString = context.getString(AbdominalUnitType.toStringResId(unit))
        setValueWithUnit(formattedValue, unitString)
    }

    /**
     * Swaps the icon before the base class sets the background, so a High state pairs the white
     * icon with the orange background.
     */
    override fun setStatusBackground(statusType: GlucoseLevel) {
        if (GlucoseLevel.High == statusType) {
            setIconResource(R.drawable.icon_diary_abdominal_white)
        } else {
            setIconResource(R.drawable.icon_diary_abdominal_big_colorful)
        }
        super.setStatusBackground(statusType)
    }

    @StabilityInferred(parameters = 0)
    class Builder(private val context: Context) {
        private var view: AbdominalCircumferenceListItemView? = null

        fun build(): DiaryListItemView {
            // Throws unless setDiaryData was called first.
            return view ?: throw RuntimeException("Need to init before build.")
        }

        fun setDiaryData(
            diary: Diary,
            userSettings: UserSettings,
            gender: GenderType,
        ): AbdominalCircumferenceListItemView.Builder {
            // Each call makes a new view and binds it, and build returns the latest one.
            view = AbdominalCircumferenceListItemView(context).apply {
                bindDiary(diary, userSettings, gender)
            }
            return this
        }
    }
}
