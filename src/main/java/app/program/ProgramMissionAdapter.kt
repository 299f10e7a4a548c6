/*
 * Base adapter for program mission lists. It maps each item's numeric type to a holder, leaves
 * section titles to subclasses, and routes holder callbacks to the shared task listener.
 * submitList diffs the current items against the new list through the subclass's helper before
 * storing the new list. When bindBackground is set, each non-title row gets a background chosen by
 * whether its neighbours are titles or list ends.
 */
package app.program

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ProgramTaskItemBinding
import app.program.task.ProgramTaskListener
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder
import com.h2.program.model.enum_.LogDiaryDataType
import com.h2.program.model.item.ProgramMissionItem
import com.evvezo.android.h2syncapp.R
import program.ui.holder.CustomNoProgressViewHolder
import program.ui.holder.CustomProgressViewHolder
import program.ui.holder.LogDiaryViewHolder
import program.ui.holder.ViewContentPageViewHolder

/**
 * @Description: ProgramMissionAdapter
 */
abstract class ProgramMissionAdapter(
    private val listener: ProgramTaskListener,
    private val bindBackground: Boolean = false
) : BaseListAdapter<ProgramMissionItem>() {

    fun submitList(list: List<ProgramMissionItem>) {
        // Must run before setItems, because the diff needs the currently held items as its old
        // list.
        getDiffHelper().updateLists(getItems(), list)
        setItems(list)
    }

    override fun getItemViewType(position: Int): Int {
        // Null items throw here, unlike the null-safe getItem use in binding.
        return getItem(position)?.itemType
            ?: throw IllegalArgumentException(
                "Illegal MissionItemType type"
            )
    }

    override fun onBindViewHolder(viewHolder: ItemViewHolder<ProgramMissionItem>, position: Int) {
        getItem(position)?.let {
            viewHolder.bind(it)
            // item type 0 is a section title
            if (bindBackground && it.itemType != 0) {
                viewHolder.itemView.applyBackground(position)
            }
        }
    }

    // 0: title, 10: log diary, 20: view content page, 30: custom without progress, 31: custom with progress
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<ProgramMissionItem> {

        // Types 10, 20, 30 and 31 all inflate the same task row layout and differ only in holder
        // class and click callback.
        val holder: ItemViewHolder<ProgramMissionItem> = when (viewType) {
            0 ->
                createItemViewHolder(parent)

            10 -> {
                val logDiaryBinding = ProgramTaskItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                // Each holder's lambda forwards to a private method that calls the matching
                // listener handler.
                LogDiaryViewHolder(
                    logDiaryBinding
                ) { dataType, checked ->
                    onLogDiaryChanged(dataType, checked)
                }
            }

            20 -> {
                val viewContentBinding = ProgramTaskItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ViewContentPageViewHolder(
                    viewContentBinding
                ) { missionItem: ProgramMissionItem.ViewContentPageItem ->
                    onViewContentClicked(missionItem)
                }
            }

            30 -> {
                val customGoalBinding = ProgramTaskItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                CustomNoProgressViewHolder(
                    customGoalBinding
                ) { missionItem: ProgramMissionItem.CustomNoProgressItem ->
                    onCustomNoProgressClicked(missionItem)
                }
            }

            31 -> {
                val customGoalBinding = ProgramTaskItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                CustomProgressViewHolder(
                    customGoalBinding
                ) { missionItem: ProgramMissionItem.CustomProgressItem ->
                    onCustomProgressClicked(missionItem)
                }
            }

            else -> {
                throw IllegalArgumentException("Illegal MissionItemType type")
            }
        }
        return holder
    }

    abstract fun getDiffHelper(): MissionDiffCallback

    abstract fun createItemViewHolder(
        parent: ViewGroup
    ): ItemViewHolder<ProgramMissionItem>

    private fun onLogDiaryChanged(
        diaryDataType: LogDiaryDataType,
        checked: Boolean
    ) = listener.handleLogDiary(
        diaryDataType,
        checked
    )

    private fun onViewContentClicked(item: ProgramMissionItem.ViewContentPageItem) =
        listener.handleViewContentPage(item)

    private fun onCustomNoProgressClicked(customGoal: ProgramMissionItem.CustomNoProgressItem) =
        listener.handleCustomNoProgress(customGoal)

    private fun onCustomProgressClicked(customGoal: ProgramMissionItem.CustomProgressItem) =
        listener.handleCustomProgress(customGoal)

    /**
     * A side counts as a group edge when that neighbour is a title or the row is at that end of
     * the list. For example, in title, A, B, title, row A gets a rounded top and B a rounded
     * bottom. A single row between two titles gets the fully rounded background.
     */
    private fun View.applyBackground(position: Int) {

        val haveBeforeItem = if (position != 0) {
            val beforeItem = getItem(position - 1)
            // A null neighbour gives false, so it is treated like a mission row.
            beforeItem?.itemType == 0
        } else {
            true
        }
        // The last row counts as closing its group even without a following title.
        val haveNextItem = if (position != itemCount - 1) {

            val nextItem = getItem(position + 1)
            nextItem?.itemType == 0
        } else {
            true
        }

        when {
            haveBeforeItem && haveNextItem -> {

                setBackgroundResource(
                    R.drawable.bg_white_with_gray_stroke_5_corner
                )
            }

            haveBeforeItem -> {
                setBackgroundResource(
                    R.drawable.bg_round_top_white_gray_stroke
                )
            }

            haveNextItem -> {
                setBackgroundResource(
                    R.drawable.bg_round_bottom_white_gray_stroke
                )
            }

            else -> {
                // Both neighbours are mission rows, so the row gets the middle background.
                setBackgroundResource(
                    R.drawable.bg_middle_white_gray_stroke
                )
            }
        }
    }
}
