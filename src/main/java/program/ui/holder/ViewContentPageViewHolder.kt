/*
 * Shows a task row that opens content. The progress widgets are hidden once at creation. Each bind
 * sets the thumbnail and a no-progress config with the icon_next action icon, and a tap hands the
 * bound item to the callback only while it is enabled.
 */
package program.ui.holder

import android.view.View
import app.ui.ext.hideWithTransition
import app.ui.ext.setOnSingleTapListener
import com.h2.program.model.data.TaskGoalStyleConfig
import com.h2.program.model.item.ProgramMissionItem
import com.evvezo.android.h2syncapp.R
import app.binding.ProgramTaskItemBinding

class ViewContentPageViewHolder(
    private val binding: ProgramTaskItemBinding,
    private val onItemClicked: (item: ProgramMissionItem.ViewContentPageItem) -> Unit
) : TaskGoalViewHolder(binding) {

    /**
     * Null until a ViewContentPageItem is bound, so taps before then are ignored.
     */
    private var currentItem: ProgramMissionItem.ViewContentPageItem? = null

    init {
        // 監聽 itemView 的點擊事件
        itemView.setOnSingleTapListener { view -> handleClick(view) }

        // 初始時隱藏進度顯示相關的 UI 元件
        binding.viewTaskProgressBar.hideWithTransition()     // 隱藏進度條
        binding.flowGoal.hideWithTransition()                // 隱藏目標與實際值區域
        binding.textViewActualValue.hideWithTransition()     // 隱藏實際測量值文字
        binding.textViewGoalValueOrUnit.hideWithTransition() // 隱藏期望值文字
    }

    private fun handleClick(view: View) {
        currentItem?.let { item ->
            if (item.isEnabled) {
                onItemClicked(item)
            }
        }
    }

    /**
     * The cast throws for other item types; bind only passes it the ViewContentPageItem it just
     * stored, and clearing the flag means a later bind of that same object passes false.
     */
    private fun clearRecordChanged(data: ProgramMissionItem) {
        (data as ProgramMissionItem.ViewContentPageItem).isRecordChanged = false
    }

    override fun bind(data: ProgramMissionItem) {
        if (data is ProgramMissionItem.ViewContentPageItem) {
            currentItem = data

            // 設定縮圖
            binding.imageViewThumbnail.setImageResource(data.getThumbnailIconResId())

            // 設定無進度條的任務顯示
            // - 不顯示實際與目標值
            // - 顯示任務圖示、完成狀態圖示及背景
            setNoProgressBarConfig(
                TaskGoalStyleConfig.NoProgressBar(
                    actionIconResId = R.drawable.icon_next,
                    taskGoalState = data.taskGoalState,
                    isEnabled = data.isEnabled,
                    isRecordChanged = data.isRecordChanged
                ),
                onCompleted = { clearRecordChanged(data) }
            )
        }
        // Runs for every item, whether or not it matched.
        super.bind(data)
    }
}
