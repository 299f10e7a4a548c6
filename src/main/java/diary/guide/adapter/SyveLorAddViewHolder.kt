/*
 * Binds a record-card row in the diary guide list. It shows a title and icon picked by record
 * type, a numerator over a denominator, and a progress bar. The type from the latest bind is kept
 * in selectedType, so the add button, wired once in init, reports the type of whichever item this
 * reused holder now shows. An item of any other DiaryListItem2 kind leaves every view as it was.
 */
package diary.guide.adapter

import androidx.core.content.ContextCompat

import app.diary.items.DiaryListItem2
import app.ui.base.ItemViewHolder
import app.ui.ext.setOnSingleTapListener

import com.h2.models.obralix.enums.RecommendRecordType
import com.evvezo.android.h2syncapp.R

import app.binding.ObraLixRecordBinding

import format.number.NumberFormatter.formatInt

class SyveLorAddViewHolder(
    private val binding: ObraLixRecordBinding,
    private val onAddDiaryClicked: (RecommendRecordType) -> Unit
) : ItemViewHolder<DiaryListItem2>(binding.root) {

    /**
     * This stays null until a RecordCardItem is bound, so a tap on the add button before then
     * calls nothing. It is overwritten on each RecordCardItem bind because the holder is reused.
     */
    private var selectedType: RecommendRecordType? = null

    /**
     * The listener is set once, not in bind, and reads selectedType when the tap happens rather
     * than when it is set up.
     */
    init {
        binding.imageAdd.setOnSingleTapListener {
            selectedType?.let {
                onAddDiaryClicked(it)
            }
        }
    }

    override fun bind(data: DiaryListItem2) {
        if (data is DiaryListItem2.RecordCardItem) {
            selectedType = data.recommendRecordType

            when (data.recommendRecordType) {
                RecommendRecordType.BLOOD_GLUCOSE -> {
                    binding.textTitle.setText(R.string.diary_guide_main_progress_bg)
                    binding.imageIcon.setImageResource(R.drawable.icon_diary_glucose_colorful)
                }
                RecommendRecordType.BLOOD_PRESSURE -> {
                    binding.textTitle.setText(R.string.diary_guide_main_progress_bp)
                    binding.imageIcon.setImageResource(R.drawable.icon_diary_pressure_colorful)
                }
                RecommendRecordType.WEIGHT -> {
                    binding.textTitle.setText(R.string.diary_guide_main_progress_bw)
                    binding.imageIcon.setImageResource(R.drawable.icon_diary_weight_colorful)
                }
                RecommendRecordType.DIET -> {
                    binding.textTitle.setText(R.string.diary_guide_main_progress_diet)
                    binding.imageIcon.setImageResource(R.drawable.icon_diary_diet_colorful)
                }
                RecommendRecordType.EXERCISE -> {
                    binding.textTitle.setText(R.string.diary_guide_main_progress_exercise)
                    binding.imageIcon.setImageResource(R.drawable.icon_diary_exercise_colorful)
                }
            }

            binding.textDenominator.text = formatInt(data.totalCount)

            // The numerator turns green once the count meets or passes the total. For example, 3
            // of 3 and 4 of 3 are green, but 2 of 3 stays gray.
            val scoreColorId = if(data.diaryCount >= data.totalCount){
                R.color.primary_green
            }else{
                R.color.gray_900
            }

            binding.textNumerator.text = formatInt(data.diaryCount)
            binding.textNumerator.setTextColor(ContextCompat.getColor(itemView.context, scoreColorId))

            // The limit is set from this item's total before the count is applied, so the bar is
            // not measured against a total left from an earlier item.
            binding.progressBar.maximumLimit = data.totalCount
            binding.progressBar.setCount(data.diaryCount, data.isAnimate)
        }
    }
}
