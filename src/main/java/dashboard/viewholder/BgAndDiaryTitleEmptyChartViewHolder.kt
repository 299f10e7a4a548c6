/*
 * Shows a sample glucose-and-diary chart row for a CGM daily list. The constructor wires two taps
 * once: the promotion view's tap goes to the listener's onAddClicked, and the info icon's tap goes
 * to onInfoClicked. Each bind sets the dated title and shows or hides the info icon. It also
 * builds the chart from sample data and hides every legend and the chart-type spinner. A long
 * press on the chart is reported only when the bound item asks for it.
 */
package dashboard.viewholder

import android.view.View
import app.ui.base.ItemViewHolder
import com.h2.dashboard.chart.GlucoseDailyChart
import com.h2.dashboard.model.cgm.item.BgAndDiaryTitleSampleChartItem
import com.h2.dashboard.model.cgm.item.CGMDailyItem
import com.evvezo.android.h2syncapp.R
import app.binding.CgmBgAndDiaryTitleChartBinding
import app.format2.formatSkeleton
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import java.util.Date

class BgAndDiaryTitleEmptyChartViewHolder(
    private val viewBinding: CgmBgAndDiaryTitleChartBinding,
    private val bgAndDiaryTitleEmptyChartListener: BgAndDiaryTitleEmptyChartListener
) : ItemViewHolder<CGMDailyItem>(viewBinding.root) {

    /**
     * Callbacks come from three places: the promotion view tap, the info image tap, and a chart
     * long press. The long press reaches onFirstAction only while the item's isFirstAction is
     * true.
     */
    interface BgAndDiaryTitleEmptyChartListener {
        fun onAddClicked()

        fun onFirstAction()

        fun onInfoClicked()
    }

    /**
     * Click listeners are registered once per holder rather than in bind, so rebinding a recycled
     * holder does not stack listeners.
     */
    init {
        viewBinding.viewSpikePromotion.root.setOnClickListener(this@BgAndDiaryTitleEmptyChartViewHolder::handleAddClick)
        viewBinding.imageBgAndDiaryInfo.setOnClickListener(this@BgAndDiaryTitleEmptyChartViewHolder::handleInfoClick)
    }

    private fun handleAddClick(
        @Suppress("UNUSED_PARAMETER") v: View
    ) {
        bgAndDiaryTitleEmptyChartListener.onAddClicked()
    }

    private fun handleInfoClick(
        @Suppress("UNUSED_PARAMETER") v: View
    ) {
        bgAndDiaryTitleEmptyChartListener.onInfoClicked()
    }

    override fun bind(data: CGMDailyItem) {
        // Any other CGMDailyItem subtype is ignored, and the views keep whatever the previous bind
        // left in them.
        if (data is BgAndDiaryTitleSampleChartItem) {
            val item = data

            viewBinding.apply {
                textBgAndDiaryTitle.text =
                    itemView.context.getString(
                        R.string.bg_and_diary_date,
                        formatSkeleton(item.date, "date")
                    )

                // Both branches set visibility, so a recycled holder never carries over the info
                // icon state of an earlier item.
                if (item.isFriend) {
                    hideWithTransition(imageBgAndDiaryInfo)
                } else {
                    showWithTransition(imageBgAndDiaryInfo)
                }

                // A new chart builder runs on every bind, and buildSampleData fills the chart with
                // sample values rather than item data.
                GlucoseDailyChart.Builder(chartBgAndDiary, item.settings)
                    .setListener(object : GlucoseDailyChart.Listener {
                        // Date selection is deliberately ignored on this sample chart.
                        override fun onDateSelected(date: Date) {
                            // Do nothing
                        }

                        override fun onLongPress() {
                            // The item's flag is read when the press happens, not when the
                            // listener is built, because the lambda captures the item object.
                            if (item.isFirstAction) {
                                bgAndDiaryTitleEmptyChartListener.onFirstAction()
                            }
                        }
                    })
                    .buildSampleData()
                // Every bind of this item hides all of these legends and the chart-type spinner.
                hideWithTransition(legendViewMixed)
                hideWithTransition(legendViewLong)
                hideWithTransition(legendViewMediate)
                hideWithTransition(legendViewShort)
                hideWithTransition(legendViewRapid)
                hideWithTransition(legendViewLongGlp1)
                hideWithTransition(spinnerDiaryChartType)
                hideWithTransition(legendViewTargetRange)
            }
        }
    }
}
