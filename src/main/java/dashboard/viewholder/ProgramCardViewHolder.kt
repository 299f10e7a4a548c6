/*
 * Shows one program card on the dashboard: the program title plus either a nested list of missions
 * or an end message with a "got it" button. Bind stores the card and picks which of the two states
 * to show. The title and "got it" taps read the stored card to pass its program id to the
 * callbacks, and do nothing before the first bind. The nested RecyclerView and its adapter are set
 * up once in init and reused across rebinds.
 */
package dashboard.viewholder

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.SimpleItemAnimator
import app.binding.DashboardProgramBinding
import app.program.ProgramListAdapter
import app.program.task.ProgramTaskListener
import app.toolbar.RecyclerBuilder
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition
import com.h2.dashboard.model.overview.Dashboard
import com.evvezo.android.h2syncapp.R

class ProgramCardViewHolder(
    private val binding: DashboardProgramBinding,
    private val missionItemClickListener: ProgramTaskListener,
    private val onTitleClicked: (programId: Long) -> Unit,
    private val onDismissClicked: (programId: Long) -> Unit
) : ItemViewHolder<Dashboard>(binding.root) {

    private var programCard: Dashboard.ProgramCard? = null

    /**
     * Although lazy, it is read by setupRecyclerView during init, so the adapter is created when
     * the holder is constructed, using the listener passed to the constructor.
     */
    private val missionAdapter by lazy { createMissionAdapter(this) }

    init {
        setupRecyclerView()
        binding.layoutProgramTitle.setOnSingleTapListener(::handleTitleClick)
        binding.buttonGotIt.setOnSingleTapListener(::handleDismissClick)
    }

    private fun handleTitleClick(view: View) {
        val model = programCard ?: return
        onTitleClicked(model.programId)
    }

    private fun handleDismissClick(view: View) {
        val model = programCard ?: return
        onDismissClicked(model.programId)
    }

    private fun createMissionAdapter(holder: ProgramCardViewHolder): ProgramListAdapter {
        return ProgramListAdapter(missionItemClickListener)
    }

    private fun setupRecyclerView() {
        RecyclerBuilder
            .create(binding.recyclerViewMission)
            .setAdapter(missionAdapter)
            .setFixedSize(false)

        (binding.recyclerViewMission.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations =
            false
    }

    private fun showEndedState() {
        // Each transition runs only when visibility actually changes, so rebinding a card that
        // stays in the same state does not replay any animation.
        if (binding.recyclerViewMission.isVisible) {
            binding.recyclerViewMission.hideWithTransition()
        }
        if (!binding.textViewProgramEndMessage.isVisible) {
            binding.textViewProgramEndMessage.showWithTransition()
        }
        if (!binding.buttonGotIt.isVisible) {
            binding.buttonGotIt.showWithTransition()
        }
    }

    private fun showMissionList() {
        if (!binding.recyclerViewMission.isVisible) {
            binding.recyclerViewMission.showWithTransition()
        }
        if (binding.textViewProgramEndMessage.isVisible) {
            binding.textViewProgramEndMessage.hideWithTransition()
        }
        if (binding.buttonGotIt.isVisible) {
            binding.buttonGotIt.hideWithTransition()
        }
    }

    override fun bind(data: Dashboard) {
        when (data) {
            is Dashboard.ProgramCard -> {
                programCard = data
                binding.textViewProgramTitle.text = data.programName
                // Premature end is checked first, so a card flagged as both ended and ended
                // prematurely shows the fixed string instead of its endMessage.
                when {
                    data.isEndedPrematurely -> {
                        showEndedState()
                        binding.textViewProgramEndMessage.text =
                            itemView.context.getString(R.string.prog_card_ended_prematurely)
                    }
                    data.isEnded -> {
                        showEndedState()
                        binding.textViewProgramEndMessage.text = data.endMessage
                    }
                    else -> {
                        showMissionList()
                        // Only this branch submits missions, so while a card is in an ended state
                        // the hidden adapter keeps whatever list it last received.
                        missionAdapter.submitList(data.missionItemList)
                    }
                }
            }
            else -> {}
        }
    }

}
