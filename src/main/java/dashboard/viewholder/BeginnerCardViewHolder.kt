/*
 * Shows a collapsible beginner card with three task items and forwards taps to a
 * BeginnerCardListener. bind stores the card and draws the title, the expansion and each item's
 * enabled state, while the click handlers read that stored card at tap time. Tapping the arrow
 * flips isExpand on the card object itself, reports the new value and then redraws. Each task tap
 * reaches the listener only while its step is still undone.
 */
package dashboard.viewholder

import android.view.View
import app.binding.ItemDashboardBeginnerBinding
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.dashboard.model.overview.Dashboard
import com.evvezo.android.h2syncapp.R

class BeginnerCardViewHolder(
        private val binding: ItemDashboardBeginnerBinding,
        private val listener: BeginnerCardListener
) : ItemViewHolder<Dashboard>(binding.root) {

    /**
     * Null until bind receives a BeginnerCard, and while it is null every click handler does
     * nothing. onHeaderClick writes isExpand into this same object rather than into a copy.
     */
    private var beginnerCard: Dashboard.BeginnerCard? = null

    init {
        binding.imageArrow.setOnClickListener(this::onHeaderClick)
        binding.itemAddDiary.setOnClickListener(this::onAddDiaryClick)
        binding.itemCheckGoal.setOnClickListener(this::onCheckGoalClick)
        binding.itemH2Chatroom.setOnClickListener(this::onChatroomClick)
    }

    /**
     * The order is flip, notify, redraw. For example, isExpand false becomes true, the listener
     * receives true, and expandItems swaps the arrow icon and shows the three items.
     */
    private fun onHeaderClick(view: View) {
        beginnerCard?.let {
            it.isExpand = !it.isExpand
            listener.onExpandChanged(it.isExpand)

            updateExpansion(it)
        }
    }

    /**
     * A tap is ignored once hasDiaries is true, which matches the disabled state that bind gives
     * this item. The two handlers below follow the same rule, each with its own flag.
     */
    private fun onAddDiaryClick(view: View) {
        beginnerCard?.let {
            if (it.hasDiaries.not()) {
                listener.onAddDiary()
            }
        }

    }

    private fun onCheckGoalClick(view: View) {
        beginnerCard?.let {
            if (it.isGoalCompleted.not()) {
                listener.onCheckGoal()
            }
        }
    }

    private fun onChatroomClick(view: View) {
        beginnerCard?.let {
            if (it.isEnteredH2Chatroom.not()) {
                listener.onEnterChatroom()
            }
        }
    }

    private fun collapseItems() {
        binding.imageArrow.setImageResource(R.drawable.ic_arrow_down_gray)

        // Collapse items
        binding.itemAddDiary.hideWithTransition()
        binding.itemCheckGoal.hideWithTransition()
        binding.itemH2Chatroom.hideWithTransition()
    }

    private fun expandItems() {
        binding.imageArrow.setImageResource(R.drawable.ic_arrow_up_gray)

        // Expand items
        binding.itemAddDiary.showWithTransition()
        binding.itemCheckGoal.showWithTransition()
        binding.itemH2Chatroom.showWithTransition()
    }

    private fun updateExpansion(data: Dashboard.BeginnerCard) {
        if (data.isExpand) {
            expandItems()
        } else {
            collapseItems()
        }
    }

    /**
     * Any other Dashboard type is ignored, so the views and beginnerCard keep their previous
     * values.
     */
    override fun bind(data: Dashboard) {
        if (data is Dashboard.BeginnerCard) {
            beginnerCard = data

            // Label
            binding.textTitle.text = itemView.context.getString(R.string.beginner_card_title, data.firstName)

            // Expansion
            updateExpansion(data)

            // Items
            binding.itemAddDiary.setEnable(data.hasDiaries.not())
            binding.itemCheckGoal.setEnable(data.isGoalCompleted.not())
            binding.itemH2Chatroom.setEnable(data.isEnteredH2Chatroom.not())
        }
    }

    interface BeginnerCardListener {

        fun onExpandChanged(isExpand: Boolean)

        fun onAddDiary()

        fun onCheckGoal()

        fun onEnterChatroom()

    }
}
