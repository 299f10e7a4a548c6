/*
 * Builds one diary list row for a weight reading, a body fat reading, or both, and adds a BMI line
 * when a height is stored. Callers go through Builder: withDiary creates the view and binds a
 * Diary, and build returns it or throws if nothing was bound. A StateCalculator built from the
 * user settings rates each reading. The weight state colours the value and sets the background,
 * and the body fat state replaces that background only while weight is normal. The overridden
 * setStatusBackground swaps the icon before it delegates.
 */
package com.h2.diary.view

import android.content.Context
import app.chart.StateCalculator
import app.settings2.UserSettings
import com.h2.diary.data.model.Diary
import com.evvezo.android.h2syncapp.R
import format.number.NumberFormatter
import format.number.formatFloat
import glucose.GlucoseLevel
import diary.convert.MealPeriodUtils
import app.files3.UnitLabels

class WeightDiaryListItemView private constructor(context: Context) : DiaryListItemView(context) {

    private fun bindDiary(diary: Diary, settings: UserSettings) {
        val tag = StateCalculator(settings)
        // A value of -1 or below means the reading is absent.
        val hasWeight = (diary.weight > -1)
        val hasBodyFat = (diary.bodyFat > -1)
        var weightState = GlucoseLevel.Normal

        var summary = ""
        if (hasWeight) {
            // Only the weight state colours the main value, and body fat only colours its own
            // text.
            weightState = tag.evaluateWithSettingsRange(diary.weight).state
            setValueColorByStatus(weightState)
            setStatusBackground(weightState)
            // The weight is converted to the user's unit and shown with one decimal, followed by
            // that unit's label and two spaces.
            summary += formatValueWithUnit(
                NumberFormatter.formatFloat(
                    diary.getWeightBySetting(settings.weightUnit),
                    1
                ),
                UnitLabels.getWeightUnitLabel(
                    context,
                    settings.weightUnit
                )
            ) + "  "

            // Height is stored in centimetres
            if ((diary.height ?: 0F) > 0F) {
                // Only a positive height gives a BMI, and only when a weight exists. For example,
                // 170 cm is passed as 1.7.
                val bmi = MealPeriodUtils.calculateBmi(diary.height!! / 100F, diary.weight)
                // The BMI goes in as separate text through addText and is not part of the summary
                // string.
                addText(
                    "${
                        context.getString(R.string.diary_bmi)
                    } - ${NumberFormatter.formatFloat(bmi)}"
                )
            }
        }
        if (hasBodyFat) {
            val bodyFatState = tag.evaluateFromThresholds(diary.bodyFat).state
            // The body fat state only sets the background while the weight state is normal
            if (GlucoseLevel.Normal == weightState) {
                // Worked case: weight Normal and body fat High gives a High background, while
                // weight Low keeps Low whatever body fat is.
                setStatusBackground(bodyFatState)
            }
            val bodyFatColor = when (bodyFatState) {
                GlucoseLevel.Low -> "9676D6"
                GlucoseLevel.High -> "FF9715"
                else -> "444444"
            }
            // Body fat is shown with one decimal and a percent sign, with no trailing separator.
            summary += formatValueWithUnitColor(
                diary.bodyFat.formatFloat(1),
                context.getString(R.string.percent_sign),
                bodyFatColor
            )
        }

        // When neither reading exists, no title is set and the summary is empty.
        if (hasWeight && hasBodyFat) {
            setTitle(R.string.diary_weight_body_fat)
        } else if (hasWeight && !hasBodyFat) {
            setTitle(R.string.diary_weight)
        } else if (!hasWeight && hasBodyFat) {
            setTitle(R.string.diary_body_fat)
        }
        setValueText(summary)
    }

    override fun setStatusBackground(statusType: GlucoseLevel) {
        when (statusType) {
            // Low and High share the white icon, and all other states use the colourful one.
            GlucoseLevel.Low -> setIconResource(R.drawable.icon_diary_weight_white)
            GlucoseLevel.High -> setIconResource(R.drawable.icon_diary_weight_white)
            else -> setIconResource(R.drawable.icon_diary_weight_colorful)
        }
        super.setStatusBackground(statusType)
    }

    class Builder(private val context: Context) {
        private var view: WeightDiaryListItemView? = null

        fun withDiary(diary: Diary, userSettings: UserSettings): Builder {
            // Each call replaces any previously bound view with a new one.
            view = WeightDiaryListItemView(context)
            view!!.bindDiary(diary, userSettings)
            return this
        }

        fun build(): DiaryListItemView {
            // Throws when withDiary was never called.
            return if (view != null) {
                view!!
            } else {
                throw RuntimeException("Need to init before build.")
            }
        }
    }
}
