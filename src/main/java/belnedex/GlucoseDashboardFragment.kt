/*
 * Shows a blood glucose dashboard: it renders statistics, trend, comparison and distribution
 * charts that the presenter pushes through the GlucoseOverviewView callbacks, and it sends chart
 * taps, table taps and spinner choices back to the presenter along with analytics events.
 * onCreateView inflates the binding. onViewCreated then applies insets, wires the listeners and
 * toolbar, and only after that starts the presenter, so its first callbacks find the views ready.
 * The show*Diaries callbacks build a title from the filter currently selected in a spinner and
 * pass it to openDiaryList. Because the binding is cleared in onDestroyView, every view access is
 * null-safe, and callbacks that arrive later do nothing.
 */
package belnedex

import app.ads.ComposeAdLoader
import app.jaldador.JaldaDorType
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics2.logEvent
import app.analytics2.logEventWithParams
import app.binding.DashboardGlucoseBinding2
import app.chart.ValueTextFormatter
import app.common.WindowInsetsApplier
import app.dashboard2.DiaryPeriodView
import app.dashboard2.FilterableView
import app.dashboard2.GlucoseOverviewView
import app.filter.Filter
import app.navigation2.Callback2
import app.settings2.UserSettings
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.dashboard.activity.GlucoseSettingsActivity
import com.h2.dashboard.model.StateValue
import com.h2.dashboard.model.glucose.Compare
import com.h2.dashboard.model.glucose.Distribution
import com.h2.dashboard.model.glucose.Trend
import com.h2.dashboard.widget.DashboardInfoView
import com.h2.dashboard.widget.DashboardShortcutCard
import com.h2.diary.data.annotation.DiaryPeriodType
import com.h2.diary.data.model.Diary
import com.h2.medication.model.enums.InsulinCategory
import com.evvezo.android.h2syncapp.R
import glucose.GlucoseLevel

class GlucoseDashboardFragment : BaseDashboardFragment(), GlucoseOverviewView {

    /**
     * Invoked both by the toolbar back arrow and at the end of openCgm. While it is null, those
     * paths skip navigation but still run their other steps.
     */
    var navigator: Callback2? = null
    /**
     * Every use is a safe call. If the presenter is never assigned, start, filtering and all tap
     * handling silently do nothing.
     */
    override var presenter: DiaryPeriodView? = null
    /**
     * Non-null only between onCreateView and onDestroyView, so it does not keep the view hierarchy
     * alive after the view is destroyed.
     */
    private var binding: DashboardGlucoseBinding2? = null

    /**
     * The screen name reported for analytics switches to the friend variant whenever hasFriend is
     * true.
     */
    override fun getScreenName(): String? =
        if (hasFriend) "Friend_BG_Dashboard" else "BG_Dashboard"

    override val diaryId: Int
        get() = 1

    override fun isActive(): Boolean = isFragmentActive()

    override val analyticsEventName: String
        get() = "tap_glucose_date_range"

    /**
     * These four getters hand binding views to the base class. They return null once the view is
     * destroyed, so callers in the base class get null rather than stale views.
     */
    override val dashboardInfoView: DashboardInfoView?
        get() = binding?.viewDashboardInfo

    override val rangeSpinner: AppCompatSpinner?
        get() = binding?.spinnerDateFilter

    override val refreshLayout: SwipeRefreshLayout?
        get() = binding?.layoutRefresh

    override val shortcutCard: DashboardShortcutCard?
        get() = binding?.viewDiaryShortcutCard

    /**
     * Picks the shortcut card text (the CGM hint or the empty message) based only on
     * showGoToCGMButton, then delegates. showAbdomen is passed through untouched.
     */
    override fun setAbdomenFlags(showAbdomen: Boolean, showGoToCGMButton: Boolean) {
        shortcutCard?.run {
            if (showGoToCGMButton) {
                setDescription(R.string.bg_homecard_cgm_hint_msg)
            } else {
                setDescription(R.string.bg_homecard_empty_msg)
            }
        }
        super.setAbdomenFlags(showAbdomen, showGoToCGMButton)
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DashboardGlucoseBinding2.inflate(layoutInflater, container, false)
        // The !! cannot fail here because binding was assigned on the previous line.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            WindowInsetsApplier.applyTopInsetsWithContent(viewToolbar.appbarLayout, layoutRefresh)
            setupViews(this)
            setupToolbar(this)
        }

        // Runs even when binding is null. In that case the presenter's view callbacks fall through
        // their binding?.run blocks.
        presenter?.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Called after super, so any teardown in the base class can still read the binding views.
        binding = null
    }

    override fun showStatistics(
        unit: Int,
        minimum: StateValue,
        maximum: StateValue,
        average: StateValue,
        targetData: Int,
        aboveData: Int,
        belowData: Int,
        totalData: Int
    ) {
        // Collapses the unit to two cases: 0 stays 0, and any other value (for example 1 or 2)
        // becomes 1 before it is passed to the formatter.
        val unitType = if (unit == 0) 0 else 1
        binding?.run {
            with(ValueTextFormatter.Companion) {
                // The minimum, maximum and average land in the start, middle and end cells. These
                // match the lowest, highest and average titles set in setupTableListeners.
                setStateValueText(viewTableGlucoseValue.textStart, minimum, unitType, R.color.warning_purple)
                setStateValueText(viewTableGlucoseValue.textMiddle, maximum, unitType, R.color.warning_orange)
                setStateValueText(viewTableGlucoseValue.textEnd, average, unitType, R.color.primary_green)
                setIntValueText(textGoodCount, targetData)
                setIntValueText(textHighCount, aboveData)
                setIntValueText(textLowCount, belowData)
                setIntValueText(textTotalCount, totalData)
            }
            // The chart gets only the three category counts. The total appears only in
            // textTotalCount.
            chartGlucose.setValue(targetData, aboveData, belowData)
        }
    }

    override fun showTrends(
        unit: Int,
        trends: List<Trend>,
        targetRange: Pair<Float, Float>?,
        showMedicines: Boolean,
        showInsulin: Boolean
    ) {
        binding?.run {
            chartTrend.setTrend(unit, trends, targetRange)
            // Only unit 1 selects the mmol label; every other value shows mg, unlike the
            // 0-versus-nonzero test in showStatistics.
            textTrendUnit.text = if (unit == 1) getString(R.string.unit_mmol) else getString(R.string.unit_mg)
            // With no trends, all legends are hidden. textMedicineUnit is set again from the
            // insulin categories below, and with an empty list those categories are also empty, so
            // it stays hidden.
            if (trends.isEmpty()) {
                legendViewTrendGlucose.hideWithTransition()
                legendViewGlucoseTargetRange.hideWithTransition()
                textMedicineUnit.hideWithTransition()
            } else {
                legendViewTrendGlucose.showWithTransition()
                if (targetRange != null) {
                    legendViewGlucoseTargetRange.showWithTransition()
                } else {
                    legendViewGlucoseTargetRange.hideWithTransition()
                }
            }
            // The insulin toggle shows solid green with white text and a hide label while insulin
            // is shown. It turns to an outlined green style with a show label when insulin is
            // hidden.
            if (showMedicines) {
                buttonInsulinVisibility.run {
                    showWithTransition()
                    if (showInsulin) {
                        setText(R.string.hide_insulin)
                        setBackgroundResource(R.drawable.selector_green_solid_button)
                        setTextColor(ContextCompat.getColor(context, R.color.white))
                    } else {
                        setText(R.string.show_insulin)
                        setBackgroundResource(R.drawable.selector_green_stroke_button)
                        setTextColor(ContextCompat.getColor(context, R.color.primary_green))
                    }
                }
            } else {
                buttonInsulinVisibility.hideWithTransition()
            }
            // Collects the distinct insulin categories of trends that carry a medicine. For
            // example, trends with RAPID, RAPID and LONG give {RAPID, LONG}, so only the Rapid and
            // Long legends are shown.
            val categories = trends.mapNotNull {
                it.medicine?.insulinCategory
            }.toHashSet()
            if (categories.isEmpty()) {
                textMedicineUnit.hideWithTransition()
            } else {
                textMedicineUnit.showWithTransition()
            }
            // Each category legend is toggled independently. The same category set also decides
            // textMedicineUnit above, so any one category is enough to show the unit label.
            if (categories.contains(InsulinCategory.MIXED)) {
                legendViewMixed.showWithTransition()
            } else {
                legendViewMixed.hideWithTransition()
            }
            if (categories.contains(InsulinCategory.LONG)) {
                legendViewLong.showWithTransition()
            } else {
                legendViewLong.hideWithTransition()
            }
            if (categories.contains(InsulinCategory.MEDIATE)) {
                legendViewMediate.showWithTransition()
            } else {
                legendViewMediate.hideWithTransition()
            }
            if (categories.contains(InsulinCategory.SHORT)) {
                legendViewShort.showWithTransition()
            } else {
                legendViewShort.hideWithTransition()
            }
            if (categories.contains(InsulinCategory.RAPID)) {
                legendViewRapid.showWithTransition()
            } else {
                legendViewRapid.hideWithTransition()
            }
            if (categories.contains(InsulinCategory.LONG_GLP1)) {
                legendViewLongGplCombined.showWithTransition()
            } else {
                legendViewLongGplCombined.hideWithTransition()
            }
        }
    }

    override fun showCompare(
        unit: Int,
        compare: List<Compare>,
        isBeforeMeal: Boolean
    ) {
        binding?.chartCompare?.setCompare(unit, compare, isBeforeMeal)
    }

    override fun showDistribution(
        unit: Int,
        distributions: List<Distribution>
    ) {
        // True when no distribution has a real average. This includes an empty list, because
        // firstOrNull then returns null. For example, [] or [NO_DATA, NO_DATA] both hide the
        // legend.
        val isNoData = distributions.firstOrNull {
            it.average != StateValue.NO_DATA
        } == null
        binding?.layoutDistributionLegendContainer?.run {
            if (isNoData) {
                hideWithTransition()
            } else {
                showWithTransition()
            }
        }
        // The chart still receives the list even when the legend is hidden for lack of data.
        binding?.chartDistribution?.setDistribution(unit, distributions)
    }

    override fun showTypeDiaries(readingType: GlucoseLevel, diaries: MutableList<Diary>, settings: UserSettings) {
        // The title comes from the glucose spinner's current item. It falls back to the all-filter
        // label when the binding is gone, nothing is selected, or the item is not a Filter.
        val filterNameResId = (binding?.spinnerGlucoseFilter?.selectedItem as? Filter<*>)?.nameResId
            ?: R.string.chart_filter_all
        // Normal, High and Low map to subtitles. Any other level passes -1 as subTitleResId.
        val typeNameResId = when (readingType) {
            GlucoseLevel.Normal -> R.string.good_text
            GlucoseLevel.High -> R.string.dashboard_high_text
            GlucoseLevel.Low -> R.string.dashboard_low_text
            else -> -1
        }
        openDiaryList(
            titleResId = filterNameResId,
            subTitleResId = typeNameResId,
            diaryList = diaries,
            userSettings = settings
        )
    }

    override fun showDiaries(diaries: MutableList<Diary>, settings: UserSettings) {
        openDiaryList(titleResId = R.string.chart_filter_all, diaryList = diaries, userSettings = settings)
    }

    override fun showDiaryList(diaries: MutableList<Diary>, settings: UserSettings, index: Int) {
        // The title follows the trend spinner, because this list is opened from the trend chart.
        val filterNameResId = (binding?.spinnerTrendFilter?.selectedItem as? Filter<*>)?.nameResId
            ?: R.string.chart_filter_all
        openDiaryList(
            titleResId = filterNameResId,
            diaryList = diaries,
            userSettings = settings,
            highlightIndex = diaries.size - 1 - index
        )
    }

    override fun showHighlightedDiaries(diaries: MutableList<Diary>, settings: UserSettings, index: Int) {
        // The title follows the comparison spinner, matching the comparison chart this list comes
        // from.
        val filterNameResId = (binding?.spinnerCompareFilter?.selectedItem as? Filter<*>)?.nameResId
            ?: R.string.chart_filter_all
        openDiaryList(
            type = "table",
            titleResId = filterNameResId,
            diaryList = diaries,
            userSettings = settings,
            highlightIndex = (diaries.size / 2) - index - 1
        )
    }

    override fun showPeriodDiaries(periodName: String, diaries: MutableList<Diary>, settings: UserSettings) {
        // The period name is mapped to a string resource by DiaryPeriodType and used as the title.
        openDiaryList(
            titleResId = DiaryPeriodType.toStringResId(periodName),
            diaryList = diaries,
            userSettings = settings
        )
    }

    override fun showStringFilters(items: List<Filter<String>>, selectedIndex: Int) {
        // The trend spinner drives applyTypeFilter. getOrNull ignores an index outside the item
        // list, so no filter or event is sent for it.
        binding?.spinnerTrendFilter?.setupRangeSpinner(items, selectedIndex) { index ->
            val filter = items.getOrNull(index)
            if (filter != null) {
                presenter?.applyTypeFilter(filter)
                logEventWithParams(
                    "tap_glucose_trends_filter",
                    bundleOf("trend_filter" to filter.eventValue)
                )
            }
        }
    }

    override fun showFilterStrings(items: List<Filter<String>>, selectedIndex: Int) {
        // The glucose spinner drives applyPeriodFilter. Its selection also supplies the title in
        // showTypeDiaries.
        binding?.spinnerGlucoseFilter?.setupRangeSpinner(items, selectedIndex) { index ->
            val filter = items.getOrNull(index)
            if (filter != null) {
                presenter?.applyPeriodFilter(filter)
                logEventWithParams(
                    "tap_glucose_filter",
                    bundleOf("period_filter" to filter.eventValue)
                )
            }
        }
    }

    override fun showFilterSelector(compareFilters: List<Filter<String>>, selectedIndex: Int) {
        // The comparison spinner drives applyDayFilter. Its selection also supplies the title in
        // showHighlightedDiaries.
        binding?.spinnerCompareFilter?.setupRangeSpinner(compareFilters, selectedIndex) { index ->
            val filter = compareFilters.getOrNull(index)
            if (filter != null) {
                presenter?.applyDayFilter(filter)
                logEventWithParams(
                    "tap_glucose_comparison_filter",
                    bundleOf("comparison_filter" to filter.eventValue)
                )
            }
        }
    }

    /**
     * Gives this extension a distinct JVM name. It only moves its receiver into the first argument
     * of the four-argument setupRangeSpinner it calls.
     */
    @JvmName("setupRangeSpinnerOf")
    private fun <T> AppCompatSpinner.setupRangeSpinner(list: List<Filter<T>>, selectedIndex: Int, callback: (Int) -> Unit) =
        setupRangeSpinner(this, list, selectedIndex, callback)

    /**
     * The order of steps is: base CGM handling, an analytics event marking the smbg entry point,
     * navigation, then a slide-in-right enter animation with no exit animation.
     */
    override fun openCgm() {
        super.openCgm()

        logEventWithParams(
            "tap_view_cgm_dashboard",
            bundleOf("entry_point" to "smbg")
        )

        navigator?.run()
        activity?.overridePendingTransition(R.anim.slide_in_right, 0)
    }

    private fun setupViews(binding: DashboardGlucoseBinding2) = binding.run {
        // Ads, table listeners, graph listeners and refresh are all set up before setupToolbar and
        // before presenter.start in onViewCreated.
        setupJaldaDor(binding)
        setupTableListeners(binding)
        setupGraphListeners(binding)
        setupRefresh(binding)
    }

    private fun setupJaldaDor(binding: DashboardGlucoseBinding2) {
        // The loader is tied to viewLifecycleOwner, so its work follows the view lifecycle.
        // requireContext would throw if the fragment were detached, and the only caller runs from
        // onViewCreated.
        ComposeAdLoader(JaldaDorType.GLUCOSE, binding.composeJaldaDor, requireContext(), viewLifecycleOwner, this).load()
    }

    private fun setupGraphListeners(binding: DashboardGlucoseBinding2) = binding.run {
        // Clears the chart highlight before reporting the tap. The tapped value is truncated with
        // toInt, so 3.0 becomes index 3.
        chartTrend.setValueClickedListener {
            chartTrend.highlightValues(null)
            presenter?.selectPeriodIndex(it.toInt())
            logEvent("tap_glucose_trends_graph")
        }
        chartCompare.setValueClickedListener {
            presenter?.selectIndex(it.toInt())
            logEvent("tap_glucose_comparison_graph")
        }
        // Distribution taps pass the chart's period value to the presenter unchanged.
        chartDistribution.setPeriodClickedListener {
            presenter?.setPeriod(it)
            logEvent("tap_ambulatory_glucose_in_range_graph")
        }
    }

    private fun setupTableListeners(binding: DashboardGlucoseBinding2) = binding.run {
        // These titles fix what each value column in showStatistics means.
        viewTableGlucoseTitle.textStart.setText(R.string.lowest_text)
        viewTableGlucoseTitle.textMiddle.setText(R.string.highest_text)
        viewTableGlucoseTitle.textEnd.setText(R.string.average_text)
        // Every table tap logs the same event name, so analytics cannot tell the cells apart.
        chartGlucose.setValueClickedListener {
            presenter?.setPeriodType(it)
            logEvent("tap_glucose_table_graph")
        }
        // The highest, lowest and average cells trigger different presenter actions:
        // showEmptyPeriod, clearSelection and showPeriodPicker. The average cell and the total
        // count share showPeriodPicker.
        viewTableGlucoseValue.textMiddle.setOnClickListener {
            presenter?.showEmptyPeriod()
            logEvent("tap_glucose_table_graph")
        }

        viewTableGlucoseValue.textStart.setOnClickListener {
            presenter?.clearSelection()
            logEvent("tap_glucose_table_graph")
        }

        viewTableGlucoseValue.textEnd.setOnClickListener {
            presenter?.showPeriodPicker()
            logEvent("tap_glucose_table_graph")
        }

        // Each count cell selects its matching glucose level, just like tapping that segment of
        // chartGlucose.
        textGoodCount.setOnClickListener {
            presenter?.setPeriodType(GlucoseLevel.Normal)
            logEvent("tap_glucose_table_graph")
        }

        textHighCount.setOnClickListener {
            presenter?.setPeriodType(GlucoseLevel.High)
            logEvent("tap_glucose_table_graph")
        }

        textLowCount.setOnClickListener {
            presenter?.setPeriodType(GlucoseLevel.Low)
            logEvent("tap_glucose_table_graph")
        }

        textTotalCount.setOnClickListener {
            presenter?.showPeriodPicker()
            logEvent("tap_glucose_table_graph")
        }

        // Both the insulin button and its surrounding layout call selectAll, and neither logs an
        // event.
        buttonInsulinVisibility.setOnClickListener {
            presenter?.selectAll()
        }
        layoutInsulinVisibility.setOnClickListener {
            presenter?.selectAll()
        }
    }

    private fun setupRefresh(binding: DashboardGlucoseBinding2) = binding.run {
        // Pull-to-refresh asks the presenter for a forced refresh. Nothing in this listener stops
        // the refresh indicator.
        layoutRefresh.setOnRefreshListener {
            presenter?.refreshData(true)
        }
        // The color is applied only while a context is available.
        context?.run {
            layoutRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.primary_green))
        }
    }

    private fun setupToolbar(binding: DashboardGlucoseBinding2) = binding.run {
        ToolbarBuilder.FACTORY.create(viewToolbar.toolbar)
            .setTitleRes(R.string.diary_blood_glucose)
            .setTitleStyle(R.style.Toolbar_Title)
            .inflateMenuIf(!hasFriend, R.menu.dashboard) {
                context?.let { context ->
                    startActivity(Intent(context, GlucoseSettingsActivity::class.java))
                }
                true
            }
            .setNavigationIcon(R.drawable.ic_arrow_back) {
                // The back arrow does not pop anything itself; it relies entirely on navigator.
                navigator?.run()
            }
    }

    companion object {

        fun newInstance(friendId: Long): GlucoseDashboardFragment {
            return GlucoseDashboardFragment().apply {
                // The friend id is stored in the fragment arguments under argument_friend_id, so
                // it survives fragment recreation.
                arguments = bundleOf("argument_friend_id" to friendId)
            }
        }
    }
}
