/*
 * Builds one diary list row that shows a blood pressure reading, a pulse reading, or both. Callers
 * go through Builder: withDiary creates the view with its private constructor and binds a Diary,
 * and build hands it back. Binding rates each reading with a StateCalculator built from the user
 * settings. The pressure rating sets the value colour and the status background, and the pulse
 * rating takes over the background only when pressure is normal. The overridden
 * setStatusBackground switches the row icon before it delegates to the base class.
 */
package com.h2.diary.view

import android.content.Context
import app.chart.StateCalculator
import app.settings2.UserSettings
import com.h2.diary.data.model.Diary
import com.evvezo.android.h2syncapp.R
import app.files3.ValueFormatter2
import format.number.formatFloat
import format.number.formatInt
import glucose.GlucoseLevel

class PressureDiaryListItemView private constructor(context: Context) : DiaryListItemView(context) {

    private fun bindDiary(diary: Diary, settings: UserSettings) {
        val tag = StateCalculator(settings)
        // A value of -1 or below counts as not recorded, and pressure needs both systolic and
        // diastolic to be present.
        val hasPressure = (diary.systolic > -1) && (diary.diastolic > -1)
        val hasPulse = (diary.pulse > -1)
        var pressureState = GlucoseLevel.Normal
        var pulseState = GlucoseLevel.Normal
        if (hasPressure) {
            // Only the pressure state drives setValueColorByStatus, so the pulse never changes the
            // main value colour.
            pressureState = tag.evaluateBloodPressure(diary.systolic, diary.diastolic)
            setValueColorByStatus(pressureState)
            setStatusBackground(pressureState)
        }
        if (hasPulse) {
            pulseState = tag.evaluateIntValue(diary.pulse).state
            // The pulse state only sets the background while the pressure state is normal
            if (GlucoseLevel.Normal == pressureState) {
                // Worked case: pressure High and pulse Low gives a High background, while pressure
                // Normal and pulse High gives a High background.
                setStatusBackground(pulseState)
            }
        }

        // Pieces are joined in a fixed order, pressure then pulse, with two spaces after the
        // pressure part.
        var result = ""
        if (hasPressure) {
            result += formatValueWithUnit(
                ValueFormatter2.formatBloodPressure(
                    diary.systolic.formatFloat(1),
                    diary.diastolic.formatFloat(1)
                ),
                context.getString(R.string.blood_pressure_unit)
            ) + "  "
        }
        if (hasPulse) {
            // Low and High each get their own colour string, and Normal or any other state falls
            // to the third value.
            val pulseColor = when (pulseState) {
                GlucoseLevel.Low -> "9676D6"
                GlucoseLevel.High -> "FF9715"
                else -> "444444"
            }
            // When either the AFib or the IHB flag is set, the pulse text is wrapped in break
            // tags, and otherwise it is appended inline after the pressure text.
            result +=
                if (!diary.hasAfib && !diary.hasIhb) formatValueWithUnitColor(
                    diary.pulse.formatInt(),
                    context.getString(R.string.pulse_unit),
                    pulseColor
                )
                else
                    "<br>" + formatValueWithUnitColor(
                        diary.pulse.formatInt(),
                        context.getString(R.string.pulse_unit),
                        pulseColor
                    ) + "</br>"
        }
        // When neither reading exists, no title is set and the value text stays empty.
        if (hasPressure && hasPulse) {
            setTitle(R.string.diary_blood_pressure_pulse)
        } else if (hasPressure && !hasPulse) {
            setTitle(R.string.diary_blood_pressure)
        } else if (!hasPressure && hasPulse) {
            setTitle(R.string.diary_pulse)
        }
        setValueText(result)

        // AFib takes precedence over IHB, so a diary with both flags shows only the AFib icon.
        if (diary.hasAfib) {
            setSubIcon(R.drawable.ic_afib)
        } else if (diary.hasIhb) {
            setSubIcon(R.drawable.ic_ihb)
        }
    }

    /**
     * Low and High both use the white icon, and every other state uses the colourful one.
     */
    override fun setStatusBackground(statusType: GlucoseLevel) {
        when (statusType) {
            GlucoseLevel.Low -> setIconResource(R.drawable.icon_diary_pressure_white)
            GlucoseLevel.High -> setIconResource(R.drawable.icon_diary_pressure_white)
            else -> setIconResource(R.drawable.icon_diary_pressure_colorful)
        }
        super.setStatusBackground(statusType)
    }

    class Builder(private val context: Context) {
        private var view: PressureDiaryListItemView? = null

        fun withDiary(diary: Diary, userSettings: UserSettings): Builder {
            // Each call creates a fresh view, so a second withDiary discards the view bound
            // earlier.
            view = PressureDiaryListItemView(context)
            view!!.bindDiary(diary, userSettings)
            return this
        }

        fun build(): DiaryListItemView {
            // Calling build before withDiary throws a RuntimeException.
            return if (view != null) {
                view!!
            } else {
                throw RuntimeException("Need to init before build.")
            }
        }
    }
}
