/*
 * Shows the diet goals prompt and forwards its close and set-goals taps to Listener; the set-goals
 * tap is also logged.
 */
package dashboard.viewholder

import app.analytics2.logEvent
import app.ui.base.ItemViewHolder
import app.ui.ext.setOnSingleTapListener
import com.h2.dashboard.model.diet.DietDailyItem
import app.binding.DietSettingsTargetBinding

class DietGoalsViewHolder(
    binding: DietSettingsTargetBinding,
    private val listener: Listener
) : ItemViewHolder<DietDailyItem>(binding.root) {

    init {
        binding.imageClose.setOnSingleTapListener {
            listener.onClose()
        }
        binding.buttonSetGoals.setOnSingleTapListener {
            listener.onSetGoals()
            logEvent("tap_diet_goal_setting_in_diet")
        }
    }

    /**
     * Nothing to bind, because the view holds no item data and its click handlers are wired once
     * in init.
     */
    override fun bind(data: DietDailyItem) = Unit

    interface Listener {
        fun onClose()
        fun onSetGoals()
    }
}
