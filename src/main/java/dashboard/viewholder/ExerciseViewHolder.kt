/*
 * Fills a dashboard card with exercise minutes and a goal, and reports taps on the card. The row's
 * click listener is set once, at construction. Each bind stores the latest exercise item, which
 * the click handler later passes to the callback. It then shows either the total with an intensity
 * chart or a placeholder, and finally sets or hides the goal line.
 */
package dashboard.viewholder

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.analytics2.logEvent
import app.binding.DashboardExerciseItemBinding
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.makeInvisible
import app.ui.ext.showWithTransition
import com.h2.dashboard.model.overview.Dashboard
import com.evvezo.android.h2syncapp.R
import format.number.NumberFormatter.formatInt

class ExerciseViewHolder constructor(
    private val binding: DashboardExerciseItemBinding,
    private val onItemClicked: (Dashboard) -> Unit
) : ItemViewHolder<Dashboard>(binding.root) {

    /**
     * Null until the first exercise item is bound, so a tap before that only logs the analytics
     * event.
     */
    private var exercise: Dashboard.Exercise? = null

    /**
     * The listener reads onClick only when tapped, and by then construction has set that property,
     * even though it is declared below.
     */
    init {
        itemView.setOnClickListener {
            onClick.invoke()
        }
    }

    private val onClick: () -> Unit = {
        exercise?.let {
            onItemClicked(it)
        }
        logEvent("tap_dashboard_home_card", bundleOf("dashboard_home_card" to "exercise"))
    }

    override fun bind(data: Dashboard) {
        if (data !is Dashboard.Exercise) {
            return
        }

        exercise = data
        // Zero minutes shows the no-diary text in gray and hides the chart and unit. Any other
        // total, such as 45, is formatted and shown in dark gray with the chart and unit.
        if (data.totalMinutes == 0) {
            binding.textCurrentExercise.setText(R.string.no_diary_homecard)
            binding.textCurrentExercise.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.gray_300
                )
            )

            binding.chart.makeInvisible()
            binding.textUnit.hideWithTransition()
        } else {
            binding.textCurrentExercise.text = formatInt(data.totalMinutes)
            binding.textCurrentExercise.setTextColor(
                ContextCompat.getColor(itemView.context, R.color.gray_900)
            )

            binding.chart.showWithTransition()
            binding.chart.setValue(
                highIntensity = data.highIntensity,
                moderateIntensity = data.moderateIntensity,
                lowIntensity = data.lowIntensity,
                targetMinutes = data.targetMinutes ?: 0
            )

            binding.textUnit.showWithTransition()
        }
        // Exercise
        data.targetMinutes.let {
            // A null target counts as 0 and hides the goal text; a target such as 150 is formatted
            // into the weekly goal string.
            val target = it ?: 0
            if (target == 0) {
                binding.textTargetMinutes.hideWithTransition()
            } else {
                binding.textTargetMinutes.text =
                    itemView.context?.getString(
                        R.string.weekly_goal_min,
                        formatInt(target)
                    )
                binding.textTargetMinutes.showWithTransition()
            }
        }
    }
}
