/*
 * Binds one exercise row inside a diary exercise card, switching between an editable checkbox row
 * and a read-only text row according to the item's editable flag. In the editable state, taps on
 * the checkbox and on the duration text go to the shared DiaryExerciseListener. In the read-only
 * state the duration click handler is cleared, so a recycled view does not keep the editable
 * callbacks.
 */
package app.diary.ui

import androidx.core.content.ContextCompat
import app.binding.ExerciseItemBinding
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.diary.data.item.DiaryExerciseListItem
import com.h2.diary.data.item.ExerciseItem
import com.evvezo.android.h2syncapp.R
import sellatia.formatDuration

class DiaryExerciseItemViewHolder(
    viewBinding: ExerciseItemBinding,
    onDiaryExerciseListener: DiaryExerciseListViewHolder.DiaryExerciseListener
) :
    ItemViewHolder<DiaryExerciseListItem>(
        viewBinding.root
    ) {
    private val binding = viewBinding
    private val listener = onDiaryExerciseListener

    /**
     * Items that are not an ExerciseItem leave the views untouched, so whatever the holder last
     * showed stays visible.
     */
    override fun bind(data: DiaryExerciseListItem) {
        if (data is ExerciseItem) {
            binding.run {
                val context = root.context

                if (data.isEditable) {
                    checkBoxExercise.text = data.exercise.name
                    checkBoxExercise.showWithTransition()
                    textExercise.hideWithTransition()
                    textExerciseDuration.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.primary_green
                        )
                    )
                    // A checkbox tap on an exercise with a positive duration opens it instead of
                    // toggling. With a duration of zero or less, the box is forced back to
                    // unchecked before onExerciseToggled runs, so the tap itself never leaves the
                    // box checked.
                    checkBoxExercise.setOnClickListener { itemView ->
                        if (data.exercise.duration > 0) {
                            listener.onExerciseOpened(data.exercise)
                        } else {
                            checkBoxExercise.isChecked = false
                            listener.onExerciseToggled(data.exercise)
                        }
                    }
                    // This is set on every bind, after the listener, because a recycled row would
                    // otherwise keep the previous item's check state.
                    checkBoxExercise.isChecked = data.isSelect
                    textExerciseDuration.setOnClickListener { itemView ->
                        listener.onExerciseToggled(data.exercise)
                    }
                    textExerciseDuration.text = data.exercise.duration.formatDuration(context)
                } else {
                    textExercise.text = data.exercise.name
                    textExercise.showWithTransition()
                    checkBoxExercise.hideWithTransition()
                    textExerciseDuration.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.gray_900
                        )
                    )
                    // The editable branch installs a toggle listener on this same view, so it is
                    // cleared here; otherwise a recycled read-only row would still report toggles.
                    textExerciseDuration.setOnClickListener(null)
                    textExerciseDuration.text = data.exercise.duration.formatDuration(context)
                }
            }
        }
    }
}
