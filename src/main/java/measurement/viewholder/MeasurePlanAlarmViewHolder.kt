package measurement.viewholder

import android.view.View
import app.binding.MeasurePlanAlarmItemBinding
import app.schedule.PlanPosition
import app.ui.base.ItemViewHolder
import com.evvezo.android.h2syncapp.R
import prirabex.BeforeBedItem
import prirabex.ItemType
import prirabex.MealPeriodItem
import prirabex.PeriodItem

/**
 * A period row of the measurement plan: before and after the meal (or only before bed), each a
 * position that a tap checks or unchecks and reports by its plan id.
 */
class MeasurePlanAlarmViewHolder(
    private val binding: MeasurePlanAlarmItemBinding,
    private val onPlanClicked: (Int) -> Unit,
) : ItemViewHolder<ItemType>(binding.root) {

    private var left: PlanPosition? = null
    private var right: PlanPosition? = null

    init {
        binding.layoutLeft.setOnClickListener { left?.let { toggle(it, binding.imageLeft) } }
        binding.layoutRight.setOnClickListener { right?.let { toggle(it, binding.imageRight) } }
    }

    private fun toggle(position: PlanPosition, image: View) {
        position.checked = !position.checked
        image.isSelected = position.checked
        onPlanClicked(position.planId)
    }

    override fun bind(data: ItemType) {
        if (data !is PeriodItem) return
        binding.textPeriod.setText(data.labelRes)
        when (data) {
            is MealPeriodItem -> {
                left = data.beforeMeal
                right = data.afterMeal
                binding.textLeft.setText(R.string.before_meal)
                binding.textRight.setText(R.string.after_meal)
                binding.layoutRight.visibility = View.VISIBLE
            }
            is BeforeBedItem -> {
                left = data.beforeBed
                right = null
                binding.textLeft.setText(R.string.period_bedtime)
                binding.layoutRight.visibility = View.INVISIBLE
            }
        }
        binding.imageLeft.isSelected = left?.checked == true
        binding.imageRight.isSelected = right?.checked == true
    }
}
