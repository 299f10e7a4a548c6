/*
 * Mission adapter variant that turns on per-row background shaping and builds section title rows
 * with the program detail title layout. It holds its own diff helper, which sends its
 * notifications to this adapter.
 */
package app.program

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ItemProgramDetailSectionTitleBinding
import app.ui.base.ItemViewHolder
import com.h2.program.model.item.ProgramMissionItem
import program.ui.holder.DetailSectionTitleViewHolder
import app.program.task.ProgramTaskListener

/**
 * @Description: ProgramBackgroundListAdapter
 */
class ProgramBackgroundListAdapter(
    listener: ProgramTaskListener
) : ProgramMissionAdapter(listener, true) {

    /**
     * Created at construction, so every submitList diffs against this same adapter.
     */
    private val diffHelper = MissionDiffCallback(this)
    override fun createItemViewHolder(
        parent: ViewGroup
    ): ItemViewHolder<ProgramMissionItem> {
        val binding = ItemProgramDetailSectionTitleBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DetailSectionTitleViewHolder(binding)
    }

    override fun getDiffHelper(): MissionDiffCallback {
        return diffHelper
    }
}
