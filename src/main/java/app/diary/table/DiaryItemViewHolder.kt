/*
 * Binds one diary entry as a list row. Each bind clears the content container, stores the item and
 * then adds one sub-view for each kind of data the diary holds, from glucose down to feeling. The
 * private builder methods read the stored item rather than taking a parameter, so they only work
 * after bind has set it. Row clicks, long clicks and taps inside the food and note blocks go to
 * the constructor callbacks. Bind also colours or hides the search flag and can play a one-time
 * highlight.
 */
package app.diary.table

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.binding.DiaryListItemBinding
import diary.convert.MealPeriodUtils
import app.settings2.UserSettings
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.diary.data.item.DiaryListContentItem
import com.h2.diary.data.item.DiaryListItem
import com.h2.diary.data.model.Diary
import com.h2.diary.view.AbdominalCircumferenceListItemView
import com.h2.diary.view.DiaryListItemView
import com.h2.diary.view.DietDiaryListItemView
import com.h2.diary.view.ExerciseDiaryListItemView
import com.h2.diary.view.FeelingDiaryListItemView
import com.h2.diary.view.GlucoseDiaryListItemView
import com.h2.diary.view.MedicationDiaryListItemView
import com.h2.diary.view.NoteDiaryListItemView
import com.h2.diary.view.PressureDiaryListItemView
import com.h2.diary.view.WeightDiaryListItemView
import com.h2.models.diary.DiaryPhoto
import com.evvezo.android.h2syncapp.R

class DiaryItemViewHolder(
    private val binding: DiaryListItemBinding,
    private val onItemClicked: (Diary, UserSettings) -> Unit,
    private val onItemLongClicked: (Diary) -> Unit,
    private val onPhotoClicked: (Int, List<DiaryPhoto>) -> Unit
) : ItemViewHolder<DiaryListItem>(binding.root) {

    private val context: Context = itemView.context
    /**
     * The last content item bound. The click listeners and every builder method read it, and they
     * do nothing while it is still null.
     */
    private var currentItem: DiaryListContentItem? = null

    /**
     * Only the diary itself is needed to build the feeling block.
     */
    private fun bindFeelingView() {
        val diary = currentItem?.diary ?: return

        val feelingListItemView = FeelingDiaryListItemView.Builder(context)
            .bind(diary)
            .build()

        binding.contentLayout.addView(feelingListItemView)
    }

    /**
     * The diet block also gets the search keywords and the salt-equivalent flag. A click on the
     * block is sent to the long-click callback, and a photo tap sends its index together with the
     * diary's food photo list.
     */
    private fun bindFoodView() {
        val data = currentItem ?: return
        val diary = data.diary

        val dietListItemView = DietDiaryListItemView.Builder(context)
            .configure(
                diary = diary,
                keywordList = data.keywordList,
                isSaltEquivalentSupported = data.isSaltEquivalentSupported,
                onItemClickListener = object : DiaryListItemView.OnItemClickListener {
                    override fun onClick() {
                        onItemLongClicked.invoke(diary)
                    }

                    override fun onItemClick(index: Int) {
                        onPhotoClicked.invoke(index, diary.foodPhotoList)
                    }
                }
            ).build()

        binding.contentLayout.addView(dietListItemView)
    }

    /**
     * Works like the diet block, except that photo taps send the diary's note photo list.
     */
    private fun bindNoteView() {
        val data = currentItem ?: return
        val diary = data.diary

        val noteListItemView = NoteDiaryListItemView.Builder(context).bind(
            diary, data.keywordList,
            object : DiaryListItemView.OnItemClickListener {

                override fun onClick() {
                    onItemLongClicked.invoke(diary)
                }

                override fun onItemClick(index: Int) {
                    onPhotoClicked.invoke(index, diary.notePhotoList)
                }
            })
            .build()

        binding.contentLayout.addView(noteListItemView)
    }

    /**
     * The glucose, pressure, weight and abdominal blocks receive the stored user settings together
     * with the diary.
     */
    private fun bindGlucoseView() {
        val data = currentItem ?: return
        val diary = data.diary

        val glucoseListItemView = GlucoseDiaryListItemView.Builder(context)
            .bind(diary, data.userSettings)
            .build()

        binding.contentLayout.addView(glucoseListItemView)
    }

    private fun bindPressureView() {
        val data = currentItem ?: return
        val diary = data.diary

        val pressureListItemView = PressureDiaryListItemView.Builder(context)
            .withDiary(diary, data.userSettings)
            .build()

        binding.contentLayout.addView(pressureListItemView)
    }

    private fun bindWeightView() {
        val data = currentItem ?: return
        val diary = data.diary

        val weightListItemView = WeightDiaryListItemView.Builder(context)
            .withDiary(diary, data.userSettings)
            .build()

        binding.contentLayout.addView(weightListItemView)
    }

    /**
     * The exercise block takes the latest weight from the item together with the keywords.
     */
    private fun bindExerciseView() {
        val data = currentItem ?: return
        val diary = data.diary

        val exerciseListItemView = ExerciseDiaryListItemView.Builder(context)
            .configure(diary = diary, latestWeight = data.latestWeight, keywordList = data.keywordList)
            .build()

        binding.contentLayout.addView(exerciseListItemView)
    }

    private fun bindMedicationView() {
        val data = currentItem ?: return
        val diary = data.diary

        val medicationListItemView = MedicationDiaryListItemView.Builder(context)
            .withDiary(diary = diary)
            .build()

        binding.contentLayout.addView(medicationListItemView)
    }

    /**
     * Unlike the other settings-based blocks, this builder also receives the item's gender.
     */
    private fun bindAbdominalCircumferenceView() {
        val data = currentItem ?: return
        val diary = data.diary

        val view = AbdominalCircumferenceListItemView.Builder(context)
            .setDiaryData(diary, data.userSettings, data.gender)
            .build()

        binding.contentLayout.addView(view)
    }

    /**
     * The listeners are set once for the holder's lifetime and read currentItem when the click
     * happens, so a recycled row reports the diary it shows at that moment without needing new
     * listeners.
     */
    init {
        itemView.setOnClickListener {
            currentItem?.let {
                onItemClicked.invoke(it.diary, it.userSettings)
            }
        }

        itemView.setOnLongClickListener {
            currentItem?.let {
                onItemLongClicked.invoke(it.diary)
            }
            // Returning true consumes the long press, so the regular click listener does not fire
            // as well.
            true
        }
    }

    /**
     * Schedules a green fade on the whole row, then schedules a transition on the root container's
     * current background drawable.
     */
    private fun flashHighlight() {
        MealPeriodUtils.scheduleGreenFade(context, itemView)
        val drawable = binding.rootContainer.background
        MealPeriodUtils.scheduleTransition(context, itemView, drawable)
    }

    /**
     * Resolves the colour resource against the row's context before applying it, then makes the
     * flag visible.
     */
    private fun setFlagColor(@ColorRes colorId: Int) {
        binding.viewDiarySearchFlag.setCardBackgroundColor(
            ContextCompat.getColor(context, colorId)
        )
        binding.viewDiarySearchFlag.showWithTransition()
    }

    override fun bind(data: DiaryListItem) {
        // The container is cleared before the type check, so a recycled holder never keeps
        // sub-views from an earlier diary, even when the new item is not a content item.
        binding.contentLayout.removeAllViews()
        if (data !is DiaryListContentItem) return
        val diary = data.diary

        // Must be set before any of the builder methods below run, because each of them reads this
        // field.
        currentItem = data
        binding.textTime.text = diary.formatTime(context)

        // 血糖/血压/体重等小区块
        if (diary.hasBloodGlucose()) {
            bindGlucoseView()
        }
        if (diary.hasBloodPressure()) {
            bindPressureView()
        }
        if (diary.hasBodyWeight()) {
            bindWeightView()
        }
        // This block needs both the item's support flag and the data itself. The other blocks
        // depend only on the diary.
        if (data.isAbdominalCircumferenceSupported && diary.hasAbdominalCircumference()) {
            bindAbdominalCircumferenceView()
        }
        if (diary.hasMedication()) {
            bindMedicationView()
        }
        // 饮食区块，文字、照片
        if (diary.hasFoodOrFoodPhoto()) {
            bindFoodView()
        }
        // 运动卡片
        if (diary.hasExercise()) {
            bindExerciseView()
        }
        // 日记文字、照片
        if (diary.hasNoteOrPhoto()) {
            bindNoteView()
        }

        // 心情文字
        if (diary.hasFeeling()) {
            bindFeelingView()
        }

        // 如果搜索结果标记为"精确结果"，隐藏 viewDiarySearchFlag。
        if ("exact_match" == data.searchResultPreference) {
            binding.viewDiarySearchFlag.hideWithTransition()
        } else {
            // 0 turns the flag green, 1 turns it gray and -1 hides it. The when has no else
            // branch, so any other value leaves the flag as the previous bind left it.
            when (diary.resultPreferenceCategory) {
                0 -> {
                    setFlagColor(R.color.primary_green)
                }
                1 -> {
                    setFlagColor(R.color.gray_300)
                }
                -1 -> {
                    binding.viewDiarySearchFlag.hideWithTransition()
                }
            }
        }

        // The flag is reset on the item itself, so the highlight plays only once. A later rebind
        // of the same item shows no flash.
        if (data.isShowHighlight) {
            flashHighlight()
            data.isShowHighlight = false
        }
    }
}
