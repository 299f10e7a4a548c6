/*
 * Renders the program area using only section headers and program cards. getItemViewType takes the
 * code from each Dashboard item's CardType. onCreateViewHolder then builds a SectionViewHolder for
 * SECTION_PLAN, or a ProgramCardViewHolder wired with the task and period callbacks for PROGRAM.
 */
package dashboard.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.DashboardProgramBinding
import app.binding.DashboardSectionBinding
import app.cards.CardType
import app.program.task.ProgramTaskListener
import app.ui.base.ItemViewHolder
import com.h2.dashboard.model.overview.Dashboard
import dashboard.holder.SectionViewHolder
import dashboard.viewholder.ProgramCardViewHolder
import app.ui.base.BaseListAdapter

class ProgramDashboardAdapter(
    private val missionItemClickListener: ProgramTaskListener,
    private val onTitleClicked: (period: Long) -> Unit,
    private val onDismissClicked: (period: Long) -> Unit
) : BaseListAdapter<Dashboard>() {

    override fun getItemViewType(position: Int): Int {
        // A null item or a null type throws here instead of falling back to a default card.
        return getItem(position)?.type?.getCode() ?: throw IllegalArgumentException(
            "Illegal DashboardItemType in ProgramAdapter!"
        )
    }

    override fun onBindItem(viewHolder: ItemViewHolder<Dashboard>, position: Int) {
        getItem(position)?.let { viewHolder.bind(it) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<Dashboard> = when (CardType.fromCode(viewType)) {
        // Any other type, for example DIET, reaches the else branch and throws, so the list may
        // hold only these two types.
        CardType.SECTION_PLAN -> {
            DashboardSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .let { SectionViewHolder(it) }
        }
        CardType.PROGRAM -> DashboardProgramBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
            .let {
                // onTitleClicked and onDismissClicked each take a period as a Long, and the holder
                // decides which period it passes.
                ProgramCardViewHolder(
                    binding = it,
                    missionItemClickListener = missionItemClickListener,
                    onTitleClicked = onTitleClicked,
                    onDismissClicked = onDismissClicked
                )
            }
        else -> throw IllegalArgumentException("Illegal DashboardItemType in ProgramAdapter!")
    }
}
