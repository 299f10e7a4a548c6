/*
 * Mission adapter variant without row backgrounds. Its section title rows use the card title
 * layout and holder, and all other row types come from the base class.
 */
package app.program

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ProgramSectionTitleBinding
import app.ui.base.ItemViewHolder
import app.program.task.ProgramTaskListener
import com.h2.program.model.item.ProgramMissionItem
import program.ui.holder.CardSectionTitleViewHolder

class ProgramListAdapter(
    listener: ProgramTaskListener
) : ProgramMissionAdapter(listener) {

    /**
     * One helper per adapter, so diffs always dispatch to this instance.
     */
    private val diffHelper = MissionDiffCallback(this)

    override fun createItemViewHolder(
        parent: ViewGroup
    ): ItemViewHolder<ProgramMissionItem> {
        val binding = ProgramSectionTitleBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CardSectionTitleViewHolder(binding)
    }

    override fun getDiffHelper(): MissionDiffCallback {
        return diffHelper
    }
}
