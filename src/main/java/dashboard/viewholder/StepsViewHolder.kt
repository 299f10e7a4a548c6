/*
 * Fills a dashboard card with today's step count and a daily goal, and reports taps on the card.
 * The row's click listener is set once, at construction. Each bind stores the latest steps item
 * for the click handler to pass on and updates the progress chart. It then picks one status text
 * by priority and sets or hides the goal line.
 */
package dashboard.viewholder

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.analytics2.logEvent
import app.binding.DashboardStepsBinding
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.dashboard.model.overview.Dashboard
import com.evvezo.android.h2syncapp.R
import format.number.NumberFormatter

class StepsViewHolder constructor(
    private val binding: DashboardStepsBinding,
    private val itemClickedListener: (data: Dashboard) -> Unit
) : ItemViewHolder<Dashboard>(binding.root) {

    /**
     * Null until the first steps item is bound, so an early tap only logs the analytics event.
     */
    private var steps: Dashboard.Steps? = null

    init {
        itemView.setOnClickListener {
            onClick.invoke()
        }
    }

    private val onClick: () -> Unit = {
        steps?.let {
            itemClickedListener.invoke(it)
        }
        logEvent("tap_dashboard_home_card", bundleOf("dashboard_home_card" to "steps"))
    }

    override fun bind(data: Dashboard) {
        if (data !is Dashboard.Steps) {
            return
        }
        steps = data

        // Steps
        binding.chartSteps.setValue(data.todaySteps, data.targetSteps ?: 0)

        // The checks run in order: a server error beats a disconnected device, which beats a zero
        // count, so an error with 0 steps shows sync failed. Only a non-zero count with no error
        // and a connected device shows the number and unit.
        when {
            data.isServerError -> {
                binding.textCurrentSteps.setText(R.string.sync_failed)
                binding.textCurrentSteps.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.gray_300
                    )
                )
                binding.textUnit.hideWithTransition()
            }

            !data.isDeviceConnected -> {
                binding.textCurrentSteps.setText(R.string.not_connected)
                binding.textCurrentSteps.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.gray_300
                    )
                )
                binding.textUnit.hideWithTransition()
            }

            data.todaySteps == 0 -> {
                binding.textCurrentSteps.setText(R.string.no_data)
                binding.textCurrentSteps.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.gray_300
                    )
                )
                binding.textUnit.hideWithTransition()
            }

            else -> {
                binding.textCurrentSteps.text = NumberFormatter.formatInt(data.todaySteps)
                binding.textCurrentSteps.setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.gray_900)
                )
                binding.textUnit.showWithTransition()
            }
        }

        data.targetSteps.let {
            // A null or 0 target hides the goal text; a target such as 8000 is formatted into the
            // daily goal string and shown.
            val target = it ?: 0
            if (target == 0) {
                binding.textTargetSteps.hideWithTransition()
            } else {
                binding.textTargetSteps.text = itemView.context?.getString(
                    R.string.daily_goal_steps,
                    NumberFormatter.formatInt(target)
                )
                binding.textTargetSteps.showWithTransition()
            }
        }
    }
}
