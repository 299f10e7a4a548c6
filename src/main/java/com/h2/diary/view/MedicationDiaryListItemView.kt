/*
 * Builds a diary list row for a medication entry. Builder collects the diary and an empty-mode
 * flag. build() creates the view through the private constructor, fills it with populateDiary and,
 * in empty mode, grays it out. populateDiary sets the title, icon and neutral background, adds an
 * optional carbs line, then one line per medicine through addMedicineLine, with a see-more marker
 * when lines were cut.
 */
package com.h2.diary.view

import android.content.Context
import androidx.core.content.ContextCompat
import com.h2.diary.data.model.Diary
import com.h2.medication.model.data.Medicine
import com.evvezo.android.h2syncapp.R
import ui.diary.icons.DiaryMedicationIconSet
import glucose.GlucoseLevel
import app.medication.ReminderTextFormatter
import format.number.NumberFormatter
import app.ui.ext.hideWithTransition

class MedicationDiaryListItemView private constructor(context: Context) :
    DiaryListItemView(context) {

    private fun addMedicineLine(
        isEmptyMode: Boolean,
        serving: Float,
        isPriming: Boolean,
        medicine: Medicine
    ) {
        // Empty mode shows the generic insulin label in place of each medicine's name.
        val name = (if (isEmptyMode) {
            context.getString(R.string.insulin)
        } else {
            medicine.name
        })!!
        // Priming wins over serving. A serving of 2.5 gives the name, a dash, the number formatted
        // with two digits and the unit text; a serving of 0 leaves just the name.
        val line = when {
            isPriming -> {
                "$name - ${context.getString(R.string.insulin_injection_priming)}"
            }

            !isPriming && serving > 0 -> {
                "$name - ${NumberFormatter.formatFloat(serving, 2)} ${
                    ReminderTextFormatter.getUnitText(context, medicine, serving)
                }"
            }

            else -> name
        }
        addText(line)
    }

    private fun populateDiary(isEmptyMode: Boolean, diary: Diary) {
        binding.textItemValue.hideWithTransition()
        setTitle(R.string.diary_medication)
        setIconResource(diary.getMedicationIconRes(DiaryMedicationIconSet()))
        setStatusBackground(GlucoseLevel.Normal)
        // The carbs line appears only for a positive value, formatted to one digit.
        if (diary.carbs > 0) {
            addText("${context.getString(R.string.carbs)} ${NumberFormatter.formatFloat(diary.carbs, 1)} ${context.getString(R.string.carbs_unit)}")
        }

        var currentCount = 0

        // Combine all medicine types into one list and sort by name
        val allMedicinesSorted = (diary.insulinList + diary.oralMedicineList + diary.customMedicineList)
            .sortedBy { it.name }

        allMedicinesSorted.forEach { medication ->
            if (currentCount <= 4) {
                addMedicineLine(
                    isEmptyMode = isEmptyMode,
                    serving = medication.serving ?: 0f,
                    isPriming = if (medication is Medicine.Insulin) medication.isPriming else false,
                    medicine = medication
                )
                currentCount += 1
            }
        }
        // This is true when some medicines were not shown.
        if (allMedicinesSorted.size > currentCount) {
            addSeeMore()
        }
    }

    override fun setStatusBackground(statusType: GlucoseLevel) {
        // statusType is ignored: medication rows always use the gray icon background and dark
        // text.
        binding.imageIcon.setBackgroundResource(R.drawable.bg_gray200_rectangle_with_corners)
        binding.textItemValue.setTextColor(ContextCompat.getColor(context, R.color.gray_900))
    }

    class Builder(private val context: Context) {
        private var diary: Diary? = null
        private var shouldApplyGrayColor: Boolean = false

        /**
         * isEmptyMode both swaps names for the generic label and, in build(), turns on the gray
         * tint.
         */
        fun withDiary(isEmptyMode: Boolean = false, diary: Diary) = apply {
            this.shouldApplyGrayColor = isEmptyMode
            this.diary = diary
        }

        fun build(): DiaryListItemView {
            // build() fails if withDiary was never called.
            val d = diary ?: throw RuntimeException("Need to init before build.")

            val medicationDiaryListItemView = MedicationDiaryListItemView(context)
            medicationDiaryListItemView.populateDiary(shouldApplyGrayColor, d)

            if (shouldApplyGrayColor) {
                medicationDiaryListItemView.applyGrayTint()
            }
            return medicationDiaryListItemView
        }

    }
}
