/*
 * Binds a collapsible diet trend chart card. bind stores the chart item and passes it to
 * updateExpandState, which either shows the legends, the chart-type spinner and the chart, or
 * hides all three. A tap on the title bar flips isExpand on the stored item and reruns
 * updateExpandState, so the expanded state lives on the item rather than on the holder. The
 * spinner adapter and listener are cached against the last spinner list. Choosing a spinner entry
 * reports its value and the adapter position through onSpinnerSelected.
 */
package app.dashboard.trend

import android.view.View
import android.widget.AdapterView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.binding.DietTrendsChartBinding
import app.chart.DietConstants
import app.filter.Filter
import app.filter.FilterAdapter
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.dashboard.chart.widget.LegendView
import com.h2.dashboard.model.diet.DietTrendItem
import com.h2.dashboard.model.diet.chart.DietChartData
import com.evvezo.android.h2syncapp.R
import format.number.NumberFormatter.formatFloat
import app.math.DoubleToIntRounder

class DietTrendChartViewHolder(
    private val binding: DietTrendsChartBinding,
    private val onSpinnerSelected: (String, Int) -> Unit,
) : ItemViewHolder<DietTrendItem>(binding.root) {

    /**
     * Null until the first ChartItem is bound, so a title tap before then changes nothing.
     */
    private var chartItem: DietTrendItem.ChartItem? = null

    /**
     * The spinner list the spinner adapter and listener were last built from.
     */
    private var spinnerList: List<Filter<String>>? = null

    /**
     * Read once per holder; smallSpacing sets both sides of each legend marker and fontSize12 sets
     * the legend text size.
     */
    private val smallSpacing = itemView.context.resources.getDimensionPixelSize(R.dimen.small)
    private val fontSize12 = itemView.context.resources.getDimensionPixelSize(R.dimen.font_12_dp)

    /**
     * Created only by updateSpinner for SingleData with a non-empty list, which is why the cast
     * inside it holds. It keeps the chartData from the moment it was created.
     */
    class SpinnerListener(
        private val filterAdapter: FilterAdapter<String>,
        private val data: DietChartData,
        private val holder: DietTrendChartViewHolder,
    ) : AdapterView.OnItemSelectedListener {

        // Marks the position in the adapter, then reports that entry's value together with the
        // holder's current adapter position.
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            filterAdapter.selectPosition(position)
            holder.onSpinnerSelected(
                (data as DietChartData.SingleData).spinnerList!![position].value,
                holder.bindingAdapterPosition,
            )
        }

        override fun onNothingSelected(parent: AdapterView<*>?) = Unit
    }

    init {
        // Goes through a companion function that takes the holder, so each tap acts on whatever
        // item is bound at that moment.
        binding.layoutTitleBar.setOnClickListener { onExpandClick(this, it) }
    }

    companion object {
        private fun onExpandClick(viewHolder: DietTrendChartViewHolder, view: View) {
            val item = viewHolder.chartItem ?: return
            // The flag is changed on the item object itself, so a later bind of the same object
            // keeps the new state.
            item.isExpand = !item.isExpand
            viewHolder.updateExpandState(item)
        }
    }

    private fun createLegendView(
        @ColorRes legendColorResId: Int,
        legendText: String,
    ): LegendView = createBaseLegendView().apply {
        setLegendColor(
            ContextCompat.getColor(context, legendColorResId),
        )
        setLegendText(legendText)
    }

    private fun createDrawableLegendView(legendText: String): LegendView = createBaseLegendView().apply {
        setLegendDrawable(R.drawable.bg_dashboard_legend)
        setLegendText(legendText)
    }

    /**
     * Shared legend setup: a new view id, a square marker of smallSpacing on each side, gray_600
     * text, and text size fontSize12.
     */
    private fun createBaseLegendView(): LegendView = LegendView(itemView.context)
        .apply {
            id = View.generateViewId()
            setLegendSize(smallSpacing, smallSpacing)
            setLegendTextColor(
                ContextCompat.getColor(context, R.color.gray_600),
            )
            setLegendTextSize(fontSize12.toFloat())
        }

    /**
     * Always produces three legends, in the order carbs, protein, fat, each showing its daily
     * percentage inside its goal string. With isEmptyView set, their colors become the sub-label,
     * track and empty colors in that same order.
     */
    private fun buildMultiNutrientLegends(
        multiNutrient: DietChartData.MultiNutrient,
        isEmptyView: Boolean,
    ): List<LegendView> = buildList {
        add(
            createLegendView(
                legendColorResId = if (isEmptyView) DietConstants.subLabelColorRes else DietConstants.carbsColorRes,
                legendText = "${getStringRes(DietConstants.carbsTitleRes)} " +
                    "(${getStringWithInt(R.string.diet_graph_carbs_pct_goal, multiNutrient.dailyCarbsPercentage)})",
            ),
        )
        add(
            createLegendView(
                legendColorResId = if (isEmptyView) DietConstants.trackColorRes else DietConstants.proteinColorRes,
                legendText = "${getStringRes(DietConstants.proteinTitleRes)} " +
                    "(${getStringWithInt(R.string.diet_graph_protein_pct_goal, multiNutrient.dailyProteinPercentage)})",
            ),
        )
        add(
            createLegendView(
                legendColorResId = if (isEmptyView) DietConstants.emptyColorRes else DietConstants.fatColorRes,
                legendText = "${getStringRes(DietConstants.fatTitleRes)} " +
                    "(${getStringWithInt(R.string.diet_graph_fat_pct_goal, multiNutrient.dailyFatPercentage)})",
            ),
        )
    }

    /**
     * Produces the intake legend, plus a drawable-marked goal legend only when the target is above
     * 0. For chart type "calorie", fixed strings and colors are used and the target is turned into
     * an Int by DoubleToIntRounder. Every other type looks up a nutrient option that supplies the
     * bar color, title, goal string and decimal count.
     */
    private fun buildSingleDataLegends(
        singleData: DietChartData.SingleData,
        isEmptyView: Boolean,
    ): List<LegendView> = buildList {
        if (singleData.chartType == "calorie") {
            val legendView = createLegendView(
                legendColorResId = if (isEmptyView) R.color.gray_300 else R.color.primary_dark,
                legendText = getStringRes(R.string.diet_calorie_intake),
            )
            add(legendView)
            if (singleData.target > 0) {
                add(
                    createDrawableLegendView(
                        legendText = getStringWithInt(
                            R.string.diet_graph_calories_goal,
                            DoubleToIntRounder.roundToInt(singleData.target),
                        ),
                    ),
                )
            }
        } else {
            val option = DietConstants.getNutrientDistributionOption(singleData.chartType)
            val legendView = createLegendView(
                legendColorResId = option.getBarColor(isEmptyView),
                legendText = getStringRes(option.titleResId),
            )
            add(legendView)
            if (singleData.target > 0) {
                add(
                    createDrawableLegendView(
                        legendText = getStringWithFloat(
                            option.goalResId,
                            singleData.target,
                            option.decimalPlaces,
                        ),
                    ),
                )
            }
        }
    }

    private fun getStringRes(@StringRes resId: Int): String = itemView.context.getString(resId)
    private fun getStringWithInt(@StringRes resId: Int, value: Int): String =
        itemView.context.getString(resId, value)

    /**
     * formatFloat formats the value to the given number of decimals before it becomes the string's
     * format argument.
     */
    private fun getStringWithFloat(@StringRes resId: Int, value: Float, decimals: Int): String =
        itemView.context.getString(resId, formatFloat(value, decimals))

    /**
     * Rebuilds the chips on every call; removing the old views first keeps repeated expands from
     * stacking duplicate legends.
     */
    private fun updateLegends(data: DietTrendItem.ChartItem) {
        val legends = when (val chartData = data.dietChartData) {
            is DietChartData.SingleData -> buildSingleDataLegends(chartData, data.isEmptyView)
            is DietChartData.MultiNutrient -> buildMultiNutrientLegends(chartData, data.isEmptyView)
        }
        binding.chipGroup.removeAllViews()
        legends.forEach { binding.chipGroup.addView(it) }
    }

    private fun updateSpinner(chartData: DietChartData) {
        // The spinner is shown only for SingleData whose spinnerList is non-null and non-empty;
        // MultiNutrient data or a null or empty list hides it.
        val shouldShow = chartData is DietChartData.SingleData && chartData.spinnerList?.isNotEmpty() == true
        if (shouldShow) {
            // Adapter and listener are built the first time and whenever the spinner list changes.
            // Other calls reuse them, move a selection that differs from the chart type (a
            // recycled holder may show another item's choice) and toggle visibility.
            val selectedChartType = (chartData as DietChartData.SingleData).chartType
            // -1 when the chart type is not in the list. A fresh adapter then falls back to index
            // 0, and the reuse branch leaves the selection alone.
            val selectedIndex = chartData.spinnerList.indexOfFirst { it.value == selectedChartType }
            // The comparison uses equals rather than identity, so the adapter is rebuilt only when
            // the new list compares unequal to the cached one.
            if (binding.spinnerChartType.adapter == null || spinnerList != chartData.spinnerList) {
                spinnerList = chartData.spinnerList
                val filterAdapter = FilterAdapter(
                    context = itemView.context,
                    filterList = chartData.spinnerList,
                    currentFilter = chartData.spinnerList[selectedIndex.coerceAtLeast(0)],
                )
                binding.spinnerChartType.adapter = filterAdapter
                binding.spinnerChartType.setSelection(selectedIndex.coerceAtLeast(0), false)
                // The new listener holds this chartData, so the values it reports come from the
                // list the adapter was just built from.
                binding.spinnerChartType.onItemSelectedListener = SpinnerListener(
                    filterAdapter = filterAdapter,
                    data = chartData,
                    holder = this,
                )
            } else if (selectedIndex >= 0 && selectedIndex != binding.spinnerChartType.selectedItemPosition) {
                binding.spinnerChartType.setSelection(selectedIndex, false)
            }
            binding.spinnerChartType.showWithTransition()
        } else {
            binding.spinnerChartType.hideWithTransition()
        }
    }

    private fun updateExpandState(data: DietTrendItem.ChartItem) {
        // The arrow keeps its normal orientation (scaleY 1) when expanded and is mirrored
        // vertically (scaleY -1) when collapsed.
        if (data.isExpand) {
            binding.imageArrow.scaleY = 1F
            binding.chipGroup.showWithTransition()
            updateLegends(data)
            updateSpinner(data.dietChartData)
            // The taller height applies only to non-empty MultiNutrient data where at least one
            // dataList entry has a non-empty second element. An empty view, single-series data, or
            // all-empty seconds get the normal height.
            binding.chartDiet.layoutParams.height = itemView.resources.getDimensionPixelSize(
                if (data.dietChartData is DietChartData.MultiNutrient &&
                    !data.isEmptyView &&
                    (data.dietChartData as DietChartData.MultiNutrient).dataList.any { it.second.isNotEmpty() }
                ) {
                    R.dimen.diet_chart_with_mark_height
                } else {
                    R.dimen.diet_chart_height
                },
            )
            binding.chartDiet.showWithTransition()
            // Data is pushed on every expanded update, after the chart has been sized and shown.
            binding.chartDiet.setValue(dietChartData = data.dietChartData, isEmptyView = data.isEmptyView)
        } else {
            // Collapsing hides the spinner directly without calling updateSpinner. The legend
            // chips and the cached adapter stay in place for the next expand.
            binding.imageArrow.scaleY = -1F
            binding.chipGroup.hideWithTransition()
            binding.chartDiet.hideWithTransition()
            binding.spinnerChartType.hideWithTransition()
        }
    }

    override fun bind(data: DietTrendItem) {
        // Non-chart items return early, leaving the earlier chartItem and the views as they were.
        if (data !is DietTrendItem.ChartItem) return
        chartItem = data
        binding.textChartTitle.setText(data.titleResId)
        updateExpandState(data)
    }
}
