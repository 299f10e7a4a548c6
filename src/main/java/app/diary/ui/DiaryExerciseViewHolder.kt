/*
 * Shows the fixed add-exercise row, inflated from item_edit_current_exercise, whose whole area
 * forwards taps to onAddExercise.
 */
package app.diary.ui

import android.view.View
import android.view.ViewGroup
import app.ui.base.ItemViewHolder
import com.h2.diary.data.item.DiaryExerciseListItem
import com.evvezo.android.h2syncapp.R

class DiaryExerciseViewHolder(
    parent: ViewGroup,
    private val exerciseListener: DiaryExerciseListViewHolder.DiaryExerciseListener
) : ItemViewHolder<DiaryExerciseListItem>(R.layout.item_edit_current_exercise, parent) {

    /**
     * The bound item's contents are not read; bind only attaches the click handler.
     */
    override fun bind(data: DiaryExerciseListItem) {
        itemView.setOnClickListener(::onExerciseAddClick)
    }

    private fun onExerciseAddClick(view: View) {
        exerciseListener.onAddExercise()
    }


}
