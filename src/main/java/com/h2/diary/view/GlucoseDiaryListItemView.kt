/*
 * Builds the blood glucose card of the diary list. Builder.bind creates the view and fills it from
 * a diary and the user's settings, and build returns it or throws if bind was not called. Filling
 * asks StateCalculator to evaluate the reading with its measurement type, the user's unit and the
 * record time. The resulting state sets the icon, background and value color, and the resulting
 * value is the number shown.
 */
package com.h2.diary.view

import android.content.Context
import com.h2.dashboard.model.StateValue
import com.h2.diary.data.model.Diary
import com.evvezo.android.h2syncapp.R
import app.chart.StateCalculator
import app.settings2.UserSettings
import app.files3.UnitLabels
import glucose.GlucoseLevel
import format.number.NumberFormatter

class GlucoseDiaryListItemView private constructor(
    context: Context,
) : DiaryListItemView(context) {
    class Builder(private val context: Context) {
        private var view: GlucoseDiaryListItemView? = null

        fun bind(
            diary: Diary,
            userSettings: UserSettings,
        ): Builder {
            view = GlucoseDiaryListItemView(context).apply {
                populateGlucose(diary, userSettings)
            }
            return this
        }

        fun build(): DiaryListItemView {
            return view ?: throw RuntimeException("Need to init before build.")
        }
    }

    private fun populateGlucose(diary: Diary, userSettings: UserSettings) {
        val glucoseUnit = userSettings.glucoseUnit
        // The number shown comes from stateValue.value, not diary.glucose, so it appears in
        // whatever form the calculator returns for the user's unit.
        val stateValue: StateValue = StateCalculator(userSettings).evaluateWithType(
            value = diary.glucose,
            type = diary.state,
            glucoseUnit,
            diary.recordedAt,
        )

        setStatusBackground(stateValue.state)
        setValueColorByStatus(stateValue.state)

        setTitle(R.string.diary_blood_glucose)
        setValueWithUnit(
            NumberFormatter.formatFloat(stateValue.value, 1),
            context.getString(UnitLabels.getUnitLabelResId(glucoseUnit)),
        )
    }

    override fun setStatusBackground(statusType: GlucoseLevel) {
        // Low and High states get the white icon and all other states the colorful one; super then
        // applies the base background for the state.
        when (statusType) {
            GlucoseLevel.Low, GlucoseLevel.High -> setIconResource(R.drawable.icon_diary_glucose_white)
            else -> setIconResource(R.drawable.icon_diary_glucose_colorful)
        }

        super.setStatusBackground(statusType)
    }
}
