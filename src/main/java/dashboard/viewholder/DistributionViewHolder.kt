/*
 * Binds one glucose distribution card: a period title, an average bar set to the item's visible
 * range and lowest-to-highest values, and an in-goal-range percentage. The bound Distribution is
 * kept so that a click on the card passes it to the callback given at construction.
 */
package dashboard.viewholder

import android.annotation.SuppressLint
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import app.binding.ItemGlucoseDistributionBinding
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import colorscheme.GreenColorScheme
import com.h2.dashboard.model.StateValue
import com.h2.dashboard.model.glucose.Distribution
import com.h2.dashboard.model.glucose.DistributionItem
import com.h2.diary.data.annotation.DiaryPeriodType
import com.evvezo.android.h2syncapp.R
import format.number.formatFloat

@StabilityInferred(parameters = 0)
class DistributionViewHolder(
    private val binding: ItemGlucoseDistributionBinding,
    onClickListener: (Distribution) -> Unit
) : ItemViewHolder<DistributionItem>(binding.root) {
    /**
     * Null until the first bind, so a click before that does nothing.
     */
    private var lastDistribution: Distribution? = null
    private val percentSign = itemView.context.getString(R.string.percent_sign)

    @SuppressLint("SetTextI18n")
    override fun bind(data: DistributionItem) {
        val distribution = data.distribution
        lastDistribution = distribution
        binding.run {
            textTitle.setText(DiaryPeriodType.toStringResId(distribution.periodType))

            viewAverageBar.run {
                // Reset first so that each bind starts from the bar's reset state.
                reset()
                setVisibleMaxValue(data.visibleMaxValue)
                setVisibleMinValue(data.visibleMinValue)
                setBarValue(distribution.lowest, distribution.highest)
                // The demo check comes first, so demo data shows grey styling and a dash even when
                // its average is NO_DATA; the NO_DATA branch sets no value colour or average.
                if (data.isDemo) {
                    textEmpty.hideWithTransition()
                    textRatio.text = "-"
                    setValueColor(ContextCompat.getColor(itemView.context, R.color.gray_300))
                } else if (distribution.average == StateValue.NO_DATA) {
                    textEmpty.showWithTransition()
                    textRatio.text = "-"
                } else {
                    textEmpty.hideWithTransition()
                    // The ratio is formatted by formatFloat(0) and followed by the localized
                    // percent sign; the average's colour comes from its state under a
                    // GreenColorScheme.
                    textRatio.text = distribution.inGoalRangeRatio.formatFloat(0) + percentSign
                    setValueColor(ContextCompat.getColor(context, R.color.primary_dark))
                    setAverageValue(distribution.average.value, distribution.unitType)
                    setAverageValueColor(ContextCompat.getColor(
                        context,
                        distribution.average.state.colorRes(GreenColorScheme())
                    ))
                }
            }
            // Redraws the bar after all its values were changed.
            viewAverageBar.invalidate()
        }
    }

    init {
        itemView.setOnClickListener {
            lastDistribution?.let {
                onClickListener(it)
            }
        }
    }
}
