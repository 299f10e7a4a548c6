/*
 * Shows one diary entry as a row: its time, an optional comparison checkbox, and a content area.
 * The content area is rebuilt on every bind with one sub-view per kind of data the diary holds.
 * Row taps, checkbox taps and item taps inside the diet and note sub-views all go through
 * openDiary. openDiary passes the diary to onDiaryClicked, but only when an item has been bound
 * and it is not in sample mode.
 */
package dashboard.viewholder

import android.view.View
import androidx.core.view.isVisible
import app.ui.base.ItemViewHolder
import com.h2.dashboard.model.cgm.item.CGMDailyItem
import com.h2.dashboard.model.cgm.item.CGMDiaryListContentItem
import com.h2.diary.data.model.Diary
import com.h2.diary.view.DiaryListItemView
import com.h2.diary.view.DietDiaryListItemView
import com.h2.diary.view.ExerciseDiaryListItemView
import com.h2.diary.view.GlucoseDiaryListItemView
import com.h2.diary.view.MedicationDiaryListItemView
import com.h2.diary.view.NoteDiaryListItemView
import app.binding.CgmDiaryListItemBinding

class DiaryListViewHolder(
    private val viewBinding: CgmDiaryListItemBinding,
    private val onDiaryClicked: (Diary) -> Unit
) : ItemViewHolder<CGMDailyItem>(viewBinding.root) {

    /**
     * This stays null until the first CGMDiaryListContentItem is bound, and openDiary does nothing
     * while it is null.
     */
    private var diaryItem: CGMDiaryListContentItem? = null

    /**
     * One listener instance is shared by the diet and note sub-views. Only onItemClick opens the
     * diary, and its index argument is ignored.
     */
    private val itemListener = object : DiaryListItemView.OnItemClickListener {
        override fun onClick() {
            // Do nothing
        }

        override fun onItemClick(index: Int) {
            openDiary()
        }
    }

    init {
        itemView.setOnClickListener(this@DiaryListViewHolder::handleItemClick)
        // A checkbox tap follows the same path as a row tap. This class never writes the checked
        // state back to the item; the next bind sets it from selected.
        viewBinding.checkboxSelect.setOnClickListener(this@DiaryListViewHolder::handleCheckboxClick)
    }

    private fun handleItemClick(
        @Suppress("UNUSED_PARAMETER") view: View
    ) {
        openDiary()
    }

    private fun handleCheckboxClick(
        @Suppress("UNUSED_PARAMETER") view: View
    ) {
        openDiary()
    }

    /**
     * All three tap paths end here. With no bound item, or with a sample-mode item, nothing is
     * reported.
     */
    private fun openDiary() {
        diaryItem?.let { item ->
            // on sample mode do nothing
            if (!item.isSampleMode) {
                onDiaryClicked(item.diary)
            }
        }
    }

    override fun bind(data: CGMDailyItem) {
        // An early return leaves diaryItem pointing at whatever was bound before, so taps still
        // open that earlier diary.
        if (data !is CGMDiaryListContentItem) {
            return
        }

        val context = itemView.context
        val diaryItem = data
        viewBinding.apply {
            // The field is assigned before the views are filled, so taps on the new sub-views
            // resolve to this diary.
            this@DiaryListViewHolder.diaryItem = diaryItem
            textTime.text = diaryItem.diary.formatTime(context)
            checkboxSelect.isVisible = diaryItem.isComparisonSelectionMode
            checkboxSelect.isChecked = diaryItem.selected
            // A selected row stays enabled even when checkBoxEnable is false. For example,
            // checkBoxEnable=false with selected=true gives enabled; with both false the box is
            // disabled.
            checkboxSelect.isEnabled = diaryItem.checkBoxEnable || diaryItem.selected
            root.isSelected = diaryItem.selected
            // Clearing is needed because holders are recycled. Without it, sub-views from earlier
            // diaries would pile up below the new ones.
            layoutContent.removeAllViews()
            // Each check is independent and runs in a fixed order: glucose, medication, diet,
            // exercise, note. A diary with glucose and food therefore gets two sub-views, glucose
            // first.
            if (diaryItem.diary.hasBloodGlucose()) {
                layoutContent.addView(
                    GlucoseDiaryListItemView.Builder(context)
                        .bind(diaryItem.diary, diaryItem.userSettings)
                        .build()
                )
            }
            if (diaryItem.diary.hasMedication()) {
                layoutContent.addView(
                    MedicationDiaryListItemView.Builder(context)
                        .withDiary(diaryItem.isSampleMode, diaryItem.diary)
                        .build()
                )
            }
            if (diaryItem.diary.hasFoodOrFoodPhoto()) {
                // Only the diet and note sub-views get itemListener. The diet view also receives
                // the item's glucoseSpike.
                layoutContent.addView(
                    DietDiaryListItemView.Builder(context)
                        .configure(
                            isEmptyMode = diaryItem.isSampleMode,
                            diary = diaryItem.diary,
                            glucoseSpike = diaryItem.glucoseSpike,
                            onItemClickListener = itemListener
                        )
                        .build()
                )
            }
            if (diaryItem.diary.hasExercise()) {
                layoutContent.addView(
                    ExerciseDiaryListItemView.Builder(context)
                        .configure(
                            diaryItem.isSampleMode,
                            diaryItem.diary,
                            diaryItem.latestWeight
                        )
                        .build()
                )
            }

            if (diaryItem.diary.hasNoteOrPhoto()) {
                layoutContent.addView(
                    NoteDiaryListItemView.Builder(context)
                        .bind(diaryItem.diary, onItemClickListener = itemListener)
                        .build()
                )
            }
        }
    }
}
