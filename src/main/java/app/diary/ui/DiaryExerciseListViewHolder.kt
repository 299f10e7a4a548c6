/*
 * Binds the diary's exercise card: a nested RecyclerView of exercises fed by one
 * DiaryExerciseAdapter, a divider decoration, a delete control and a line with the calorie
 * estimate. The adapter is built once per holder and attached in init. Each bind swaps in the new
 * list, rebuilds the divider for the current editability, and shows the delete control only when
 * the item is editable. Taps on exercise rows travel from the row holders to the
 * DiaryExerciseListener passed in here, while delete goes to OnEditDiaryListener.
 */
package app.diary.ui

import app.binding.DiaryExerciseBinding
import app.diary.list2.DiaryExerciseAdapter
import app.toolbar.RecyclerBuilder
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import app.ui.ext.toSpannedHtml
import com.h2.diary.data.item.DiaryExerciseItem
import com.h2.diary.data.item.DiaryItem
import com.h2.diary.data.item.OnEditDiaryListener
import com.h2.exercise.model.data.Exercise
import com.evvezo.android.h2syncapp.R
import decoration.DiaryDividerDecoration
import format.number.formatIntPlain

class DiaryExerciseListViewHolder(
    onDiaryExerciseListener: DiaryExerciseListener,
    viewBinding: DiaryExerciseBinding,
    onEditDiaryListener: OnEditDiaryListener
) :
    ItemViewHolder<DiaryItem>(viewBinding.root) {

    private val binding = viewBinding
    private val listener = onEditDiaryListener
    /**
     * There is one adapter per holder, reused across binds; its items are replaced, never the
     * adapter itself.
     */
    private val adapter = DiaryExerciseAdapter(onDiaryExerciseListener)

    init {
        binding.recyclerViewExercise.also {
            RecyclerBuilder.create(it).setAdapter(adapter)
        }
    }

    override fun bind(data: DiaryItem) {
        if (data is DiaryExerciseItem) {
            binding.recyclerViewExercise.run {
                // A recycled card still holds the divider of its last bind; it is replaced, since
                // editability may differ.
                if (itemDecorationCount > 0) removeItemDecorationAt(0)
                addItemDecoration(
                    DiaryDividerDecoration(
                        itemView.context,
                        data.isEditable
                    )
                )
            }

            val exerciseList = data.itemList

            // A null itemList leaves the adapter's current items in place. Only a non-null list
            // replaces them and triggers a full redraw through notifyDataSetChanged.
            if (exerciseList != null) {
                adapter.setItems(exerciseList)
                adapter.notifyDataSetChanged()
            }

            if (data.isEditable) {
                binding.viewDeleteCard.showWithTransition()
                // This is set on each editable bind, and the click passes the fixed value 7,
                // unlike the 2 that the pressure card sends.
                binding.viewDeleteCard.setOnClickListener {
                    listener.onDeleteDiaryItemClick(7)
                }
            } else {
                binding.viewDeleteCard.hideWithTransition()
            }

            // A calories value of -1 selects the no-weight message. Any other value, including 0,
            // is formatted by formatIntPlain and inserted into the exercise_burned template, which
            // toSpannedHtml then turns into styled text; for example, 250 is formatted and placed
            // in that template.
            if (data.calories == -1) {
                binding.textExerciseEstimateCal.setText(R.string.exercise_burned_no_weight)
            } else {
                binding.textExerciseEstimateCal.text =
                    itemView.context.getString(
                        R.string.exercise_burned,
                        data.calories.formatIntPlain()
                    )
                        .toSpannedHtml()
            }
        }
    }

    /**
     * onExerciseOpened and onExerciseToggled are called from the click handlers in
     * DiaryExerciseItemViewHolder.
     */
    interface DiaryExerciseListener {
        fun onExerciseOpened(exercise: Exercise)
        fun onAddExercise()
        fun onExerciseToggled(exercise: Exercise)
    }
}
