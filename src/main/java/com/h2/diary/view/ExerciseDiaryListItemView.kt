/*
 * Builds the exercise card of the diary list on top of DiaryListItemView. Callers go through
 * Builder: configure stores a diary, the latest weight, search keywords and an empty-mode flag.
 * build then creates the view, fills it through populateExercises and, in empty mode, grays it
 * out. Filling lists up to four exercises with their durations and highlights keywords when there
 * are any. It shows an estimated calories-burned figure only when the weight is positive. The icon
 * and value styling never change with the glucose level.
 */
package com.h2.diary.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.TypedValue
import androidx.core.content.ContextCompat
import calorie.CalorieCalculator
import com.h2.diary.data.model.Diary
import com.evvezo.android.h2syncapp.R
import sellatia.formatDuration
import sellatia.highlightKeywords
import format.number.formatIntPlain
import glucose.GlucoseLevel
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition

class ExerciseDiaryListItemView private constructor(
    context: Context
) : DiaryListItemView(context) {

    class Builder(private val context: Context) {
        /**
         * The diary and the weight stay null until configure runs, and build checks them.
         */
        private var diary: Diary? = null
        private var latestWeight: Float? = null
        private var keywordList: List<String> = emptyList()
        private var isEmptyMode: Boolean = false

        fun configure(
            emptyMode: Boolean = false,
            diary: Diary,
            latestWeight: Float,
            keywordList: List<String> = emptyList(),
        ) =
            apply {
                this.isEmptyMode = emptyMode
                this.diary = diary
                this.latestWeight = latestWeight
                this.keywordList = keywordList
            }

        fun build(): DiaryListItemView {
            val diary = diary
            val latestWeight = latestWeight
            // Copying the fields into locals above lets the compiler treat them as non-null after
            // this check; calling build before configure throws here.
            if (diary == null || latestWeight == null) {
                throw RuntimeException("Need to init before build.")
            }
            val diaryView = ExerciseDiaryListItemView(context)
                .apply { populateExercises(diary, latestWeight, keywordList) }

            // The gray tint is applied after filling, so it covers the fully filled view.
            if (isEmptyMode) {
                diaryView.applyGrayTint()
            }

            return diaryView
        }
    }

    private fun populateExercises(
        diary: Diary, latestWeight: Float,
        keywordList: List<String>,
    ) {
        // Shows at most four entries; for example, six exercises list the first four and then get
        // a see-more row from the check below.
        diary.exerciseList.take(4).forEach { exercise ->
            if (keywordList.isEmpty()) {
                addText("${exercise.name} - ${exercise.duration.formatDuration(context)}")
            } else {
                val spannableString = SpannableStringBuilder()
                    .append(exercise.name.highlightKeywords(context, keywordList))
                    .append(" - ")
                    .append(exercise.duration.formatDuration(context))
                addSpannableText(spannableString)
            }
        }

        if (diary.exerciseList.size > 4) {
            addSeeMore()
        }

        setTitle(R.string.diary_exercise)

        // A weight of zero or less counts as no usable weight, so the burned-calorie value is
        // hidden instead of estimated.
        if (latestWeight > 0) {
            setValueText(
                text = context.getString(
                    R.string.exercise_burned,
                    CalorieCalculator.estimateCalories(latestWeight, diary.exerciseList)
                        .formatIntPlain()
                )
            )
            binding.textItemValue.showWithTransition()
        } else {
            binding.textItemValue.hideWithTransition()
        }

        // for gray only
        setStatusBackground(GlucoseLevel.Normal)
    }

    /**
     * statusType is ignored: exercise cards always get the colorful exercise icon on a gray
     * background, with dark 18sp value text.
     */
    override fun setStatusBackground(statusType: GlucoseLevel) {
        binding.imageIcon.setImageResource(R.drawable.icon_diary_exercise_colorful)
        binding.imageIcon.setBackgroundResource(R.drawable.bg_gray200_rectangle_with_corners)

        binding.textItemValue.setTextColor(ContextCompat.getColor(context, R.color.gray_900))
        binding.textItemValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
    }

}
