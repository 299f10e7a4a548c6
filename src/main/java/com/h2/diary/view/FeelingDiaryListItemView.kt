/*
 * Builds the mood card of the diary list. Builder.bind creates and fills the view at once, and
 * build returns it, throwing if bind was never called. The card hides its value text, uses a fixed
 * icon style and lists up to four feelings with their icons. It adds a see-more row when there are
 * more than four.
 */
package com.h2.diary.view

import android.content.Context
import com.h2.diary.data.model.Diary
import com.evvezo.android.h2syncapp.R
import glucose.GlucoseLevel
import app.ui.ext.hideWithTransition

class FeelingDiaryListItemView private constructor(
    context: Context
) : DiaryListItemView(context) {

    class Builder(private val context: Context) {
        /**
         * Each bind replaces this with a new view, and build returns whichever view was bound
         * last.
         */
        private var view: FeelingDiaryListItemView? = null

        fun bind(
            diary: Diary
        ): FeelingDiaryListItemView.Builder {
            view = FeelingDiaryListItemView(context).apply {
                populateFeelings(diary)
            }
            return this
        }

        fun build(): DiaryListItemView {
            return view ?: throw RuntimeException("Need to init before build.")
        }
    }

    private fun populateFeelings(diary: Diary) {
        binding.textItemValue.hideWithTransition()

        setTitle(R.string.diary_mood)
        setStatusBackground(GlucoseLevel.Normal)

        diary.feelingList.take(4).forEach { feeling ->
            addTextWithIcon(context.getString(feeling.stringResId), feeling.iconResId)
        }

        if (diary.feelingList.size > 4) {
            addSeeMore()
        }
    }

    /**
     * The level is ignored; mood cards always get the colorful feeling icon on a gray background.
     */
    override fun setStatusBackground(statusType: GlucoseLevel) {
        binding.imageIcon.setImageResource(R.drawable.icon_diary_feeling_colorful)
        binding.imageIcon.setBackgroundResource(R.drawable.bg_gray200_rectangle_with_corners)
    }

}
