/*
 * Binds the daily glucose-and-diary header card: a dated title, an info icon, a spike notice, a
 * GlucoseDailyChart, insulin and target-range legends, and a filter spinner. bind rebuilds the
 * chart only when the item differs from the one last drawn, kept in lastItem, while the other view
 * state is refreshed on every bind. Chart gestures, spinner picks made by touch, and clicks on the
 * info icon and spike notice all go to the BgAndDiaryTitleClickListener given at construction.
 */
package dashboard.viewholder

import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import app.analytics2.logEventWithParams
import app.binding.CgmBgAndDiaryTitleChartBinding
import app.filter.Filter
import app.filter.ImageFilterAdapter
import app.files3.createIconSpan
import app.format2.formatSkeleton
import app.chart.model.InsulinData
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.dashboard.chart.GlucoseDailyChart
import com.h2.dashboard.model.cgm.item.BgAndDiaryTitleChartItem
import com.h2.dashboard.model.cgm.item.CGMDailyItem
import com.h2.medication.model.enums.InsulinCategory
import com.evvezo.android.h2syncapp.R
import format.number.formatFloat
import java.util.Date

@StabilityInferred(parameters = 0)
class BgAndDiaryTitleViewHolder(
    private val binding: CgmBgAndDiaryTitleChartBinding,
    private val clickListener: BgAndDiaryTitleClickListener
) : ItemViewHolder<CGMDailyItem>(binding.root) {
    /**
     * Item last used to build the chart; it is set only on a rebuild, so it stays null until the
     * first matching bind.
     */
    private var lastItem: BgAndDiaryTitleChartItem? = null

    interface BgAndDiaryTitleClickListener {
        fun onTitleClick()
        fun onFirstAction()
        fun onInfoClick()
        fun onCgmRangeChanged(startDate: Date, endDate: Date)
        fun onDateChanged(date: Date)
        fun onInsulinRangeChanged(startDate: Date, endDate: Date)
        fun onFilterSelected(selectedFilter: Filter<Int>)
    }

    /**
     * One instance is registered as both touch and selection listener, so that only selections
     * following a touch reach the click listener and analytics.
     */
    class DiarySpinnerListener(
        private val adapter: ImageFilterAdapter,
        private val filters: List<Filter<Int>>,
        private val viewHolder: BgAndDiaryTitleViewHolder
    ) : AdapterView.OnItemSelectedListener, View.OnTouchListener {
        /**
         * Set by onTouch and cleared after one handled selection or on onNothingSelected, so
         * selections made by code or layout are ignored.
         */
        private var userTouched = false

        override fun onNothingSelected(parent: AdapterView<*>?) {
            userTouched = false
        }

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            if (userTouched) {
                // only change when user selected it.
                adapter.selectPosition(position)
                // getOrNull guards against a position past the filter list; the adapter is then
                // still updated but nothing is reported.
                val selectedFilter = filters.getOrNull(position)
                if (selectedFilter != null) {
                    viewHolder.clickListener.onFilterSelected(selectedFilter)
                    logEventWithParams(
                        eventName = "switch_bg_diary_graph_view",
                        bundle = bundleOf("view_type" to selectedFilter.eventValue)
                    )
                }
                userTouched = false
            }
        }

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            userTouched = true
            // Returning false leaves the touch unconsumed, so the spinner still handles it.
            return false
        }
    }

    override fun bind(data: CGMDailyItem) = binding.run {
        val context = root.context
        // Items of other types are skipped; the trailing Unit keeps the run block's result, and so
        // bind's return type, as Unit.
        if (data !is BgAndDiaryTitleChartItem) return@run
        textBgAndDiaryTitle.text = root.context.getString(
            R.string.bg_and_diary_date,
            data.date.formatSkeleton("date")
        )

        viewSpikePromotion.messageText.text = context.createIconSpan(
            context.getString(R.string.notice_cgm_bg_spike),
            "diet_marker",
            R.drawable.ic_diary_diet_cgm_marker
        )

        if (data.isFriend) {
            imageBgAndDiaryInfo.hideWithTransition()
        } else {
            imageBgAndDiaryInfo.showWithTransition()
        }
        // The chart is rebuilt only when lastItem is null or its areContentsTheSame check against
        // the new item returns false.
        if (isNewItem(data)) {
            GlucoseDailyChart.Builder(chartBgAndDiary, data.settings)
                .setDefaultHighlight(data.defaultHighLightDietCGMData)
                .setChartType(data.chartType)
                .setCgmGroups(data.cgmList)
                .setCanShow(!data.isFriend)
                .setInsulinList(data.insulinList)
                .setStepList(data.stepList)
                .setListener(object : GlucoseDailyChart.Listener {
                    override fun onRangeSelected(startDate: Date, endDate: Date) {
                        clickListener.onCgmRangeChanged(startDate, endDate)
                    }

                    override fun onDateSelected(date: Date) {
                        clickListener.onDateChanged(date)
                    }

                    override fun onRangeChanged(startDate: Date, endDate: Date) {
                        clickListener.onInsulinRangeChanged(startDate, endDate)
                    }

                    override fun onLongPress() {
                        // data is the item captured when the chart was built, so its isFirstAction
                        // value holds until the next rebuild.
                        if (data.isFirstAction) clickListener.onFirstAction()
                    }
                }).applyToChart()
            lastItem = data
        }
        if (data.cgmList.isEmpty()) {
            spinnerDiaryChartType.hideWithTransition()
        } else {
            spinnerDiaryChartType.showWithTransition()
        }
        viewSpikePromotion.root.visibility =
            if (data.isShowSpikePromotion) View.VISIBLE else View.GONE
        updateLegends(data.insulinList)
        legendViewTargetRange.showWithTransition()
        legendViewTargetRange.setLegendText(
            root.context.getString(R.string.target_range) + " " +
                    data.settings.targetRange.low.formatFloat(1) + " - " +
                    data.settings.targetRange.high.formatFloat(1)
        )
        setupFilterSpinner(data.filterList, data.selectedFilterIndex)
        Unit
    }

    private fun isNewItem(data: BgAndDiaryTitleChartItem): Boolean {
        // A null lastItem yields null, and null != false is true, so the first item counts as new;
        // otherwise the result is the negation of areContentsTheSame.
        return lastItem?.areContentsTheSame(data)?.not() != false
    }

    private fun setupFilterSpinner(filters: List<Filter<Int>>, selectedIndex: Int) {
        val spinner = binding.spinnerDiaryChartType
        val context = itemView.context
        // Adapter and listener are attached once per view; later binds do not reapply the filter
        // list or the selected index.
        if (spinner.adapter == null) {
            // Throws if selectedIndex is outside filters, including when the list is empty.
            val selectedFilter = filters[selectedIndex]
            val adapter = ImageFilterAdapter(context, filters, selectedFilter)
            val spinnerListener = DiarySpinnerListener(adapter, filters, this)
            spinner.adapter = adapter
            // Passing false skips the animation; any selection callback this causes is dropped by
            // the listener because userTouched is still false.
            spinner.setSelection(selectedIndex, false)
            spinner.setOnTouchListener(spinnerListener)
            spinner.onItemSelectedListener = spinnerListener
            logEventWithParams(
                eventName = "view_cgm_daily_dashboard",
                bundle = bundleOf("view_type" to selectedFilter.eventValue)
            )
        } else {
            spinner.activateSelectedView()
        }
    }

    private fun updateLegends(insulinList: List<InsulinData>) {
        // Each of the six legends below is shown only if some insulin entry has its category, e.g.
        // one RAPID and two LONG entries show the rapid and long legends and hide the other four.
        val categories = HashSet(insulinList.map { it.medicineCategory })
        fun setupLegend(category: InsulinCategory, legendView: View) {
            if (categories.contains(category)) {
                legendView.showWithTransition()
            } else {
                legendView.hideWithTransition()
            }
        }
        setupLegend(InsulinCategory.MIXED, binding.legendViewMixed)
        setupLegend(InsulinCategory.LONG, binding.legendViewLong)
        setupLegend(InsulinCategory.MEDIATE, binding.legendViewMediate)
        setupLegend(InsulinCategory.SHORT, binding.legendViewShort)
        setupLegend(InsulinCategory.RAPID, binding.legendViewRapid)
        setupLegend(InsulinCategory.LONG_GLP1, binding.legendViewLongGlp1)
    }

    /**
     * Handlers are set once per holder and call the listener without reading the bound item.
     */
    init {
        binding.run {
            viewSpikePromotion.root.setOnClickListener {
                clickListener.onTitleClick()
            }
            imageBgAndDiaryInfo.setOnClickListener {
                clickListener.onInfoClick()
            }
        }
    }
}
