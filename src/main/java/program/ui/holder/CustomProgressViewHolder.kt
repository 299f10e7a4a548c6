/*
 * Shows a custom task row in the fraction layout: bind stores the item and fills the thumbnail and
 * fraction view from its goal, state and enabled flag, and a tap hands the stored item to the
 * callback only while it is enabled.
 */
package program.ui.holder

import android.view.View
import app.ui.ext.setOnSingleTapListener
import com.h2.program.model.item.ProgramMissionItem
import app.binding.ProgramTaskItemBinding

class CustomProgressViewHolder(
    private val binding: ProgramTaskItemBinding,
    private val onItemClicked: (item: ProgramMissionItem.CustomProgressItem) -> Unit
) : TaskGoalViewHolder(binding) {

    /**
     * Stays null until a CustomProgressItem is bound, so earlier taps do nothing.
     */
    private var currentItem: ProgramMissionItem.CustomProgressItem? = null

    init {
        // 監聽 itemView 的點擊事件
        itemView.setOnSingleTapListener { view -> handleClick(view) }
    }

    private fun handleClick(view: View) {
        currentItem?.let { item ->
            if (item.isEnabled) {
                onItemClicked(item)
            }
        }
    }

    override fun bind(data: ProgramMissionItem) {
        if (data is ProgramMissionItem.CustomProgressItem) {
            currentItem = data

            // 設定縮圖
            binding.imageViewThumbnail.setImageResource(data.getThumbnailIconResId())

            // 設定分數樣板
            setFractionTemplateView(
                taskGoal = data.taskGoal,
                taskGoalState = data.taskGoalState,
                isEnabled = data.isEnabled
            )
        }
        super.bind(data)
    }
}
