/*
 * Shows a blood pressure and pulse dashboard and acts as the view for a presenter. It inflates a
 * view binding, wires taps on charts, value cells, count texts and filter spinners to presenter
 * calls, and logs an analytics event with each tap. Data comes back through the
 * PressureOverviewView callbacks, which fill charts, stat rows and legends. The binding exists
 * only between onCreateView and onDestroyView, and every callback reaches views through binding?.,
 * so calls that arrive after the view is gone do nothing. presenter.start() runs last in
 * onViewCreated, after all listeners, the toolbar and the ads are set up.
 */
package belnedex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ads.ComposeAdLoader
import app.jaldador.JaldaDorType
import app.analytics2.logEventWithParams
import app.analytics2.trackEvent
import app.binding.DashboardPressureBinding2
import app.chart.ValueTextFormatter
import app.common.WindowInsetsApplier
import app.dashboard2.CgmDetailView
import app.dashboard2.PressureOverviewView
import app.filter.Filter
import app.navigation2.Callback2
import glucose.GlucoseLevel
import app.settings2.UserSettings
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.dashboard.model.StateValue
import com.h2.dashboard.model.pressure.Pressure
import com.h2.dashboard.widget.DashboardInfoView
import com.h2.dashboard.widget.DashboardShortcutCard
import com.h2.diary.data.model.Diary
import com.h2.targetrange.TargetRangeActivity
import com.evvezo.android.h2syncapp.R
import java.util.Date

class BloodPressureFragment : BaseDashboardFragment(), PressureOverviewView {

    /**
     * Called through run() by the toolbar back icon; while null, the back icon does nothing.
     */
    var navigator: Callback2? = null

    /**
     * Every listener calls the presenter through ?., so with a null presenter a tap still logs its
     * analytics event but changes nothing.
     */
    override var presenter: CgmDetailView? = null

    /**
     * Holds views only while the view exists: set in onCreateView and cleared in onDestroyView.
     */
    private var binding: DashboardPressureBinding2? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DashboardPressureBinding2.inflate(inflater, container, false)
        // The assertion cannot fail here, because the field was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the fragment keeps no views past the view lifecycle; later
        // presenter callbacks then see null and skip their work.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            WindowInsetsApplier.applyTopInsetsWithContent(toolbar.appbarLayout, layoutRefresh)
            setupViews(this)
            setupToolbar(this)
        }

        // Runs after listeners and spinners' hosts are wired, so results the presenter pushes land
        // on ready views.
        presenter?.start()
    }

    /**
     * Title cells read lowest, highest, average from start to end, which is the same order
     * showAverageStats and showRangeStats use for the value rows below them.
     */
    private fun setupPressureControls(binding: DashboardPressureBinding2) {
        binding.apply {
            systolicTitleRow.textStart.setText(R.string.lowest_text)
            systolicTitleRow.textMiddle.setText(R.string.highest_text)
            systolicTitleRow.textEnd.setText(R.string.average_text)

            diastolicTitleRow.textStart.setText(R.string.lowest_text)
            diastolicTitleRow.textMiddle.setText(R.string.highest_text)
            diastolicTitleRow.textEnd.setText(R.string.average_text)

            // Passes the clicked chart value to setPeriodType, the same presenter method the good,
            // high and low count texts call with a fixed GlucoseLevel.
            pressureChart.setValueClickedListener {
                presenter?.setPeriodType(it)
                trackEvent("tap_blood_pressure_table_graph")
            }
            // The clicked value becomes an item index through toInt(); a fractional value such as
            // 2.9 truncates to index 2.
            pressureTrendChart.setValueClickedListener {
                presenter?.selectItem(it.toInt())
                trackEvent("tap_blood_pressure_trends_graph")
            }
            // Each cell of the systolic row starts a different presenter action, but all of them
            // log the same event name, so analytics cannot tell the cells apart.
            systolicValueRow.textMiddle.setOnClickListener {
                presenter?.hideAll()
                trackEvent("tap_blood_pressure_table_graph")
            }
            systolicValueRow.textStart.setOnClickListener {
                presenter?.showPrevious()
                trackEvent("tap_blood_pressure_table_graph")
            }
            systolicValueRow.textEnd.setOnClickListener {
                presenter?.showDetailEmpty()
                trackEvent("tap_blood_pressure_table_graph")
            }
            diastolicValueRow.textMiddle.setOnClickListener {
                presenter?.refreshContent()
                trackEvent("tap_blood_pressure_table_graph")
            }
            diastolicValueRow.textStart.setOnClickListener {
                presenter?.showAll()
                trackEvent("tap_blood_pressure_table_graph")
            }
            diastolicValueRow.textEnd.setOnClickListener {
                presenter?.showDetailEmpty()
                trackEvent("tap_blood_pressure_table_graph")
            }
            // Each count text selects its level through setPeriodType, while the total count goes
            // to showDetailEmpty, like the end cells of both value rows.
            goodCountText.setOnClickListener {
                presenter?.setPeriodType(GlucoseLevel.Normal)
                trackEvent("tap_blood_pressure_table_graph")
            }
            highCountText.setOnClickListener {
                presenter?.setPeriodType(GlucoseLevel.High)
                trackEvent("tap_blood_pressure_table_graph")
            }
            lowCountText.setOnClickListener {
                presenter?.setPeriodType(GlucoseLevel.Low)
                trackEvent("tap_blood_pressure_table_graph")
            }
            totalCountText.setOnClickListener {
                presenter?.showDetailEmpty()
                trackEvent("tap_blood_pressure_table_graph")
            }
        }
    }

    /**
     * The pulse section uses the same three-cell layout as the pressure rows, with its own event
     * names.
     */
    private fun setupPulseListeners(binding: DashboardPressureBinding2) {
        binding.apply {
            pulseTitleRow.textStart.setText(R.string.lowest_text)
            pulseTitleRow.textMiddle.setText(R.string.highest_text)
            pulseTitleRow.textEnd.setText(R.string.average_text)

            // The chart value is truncated to an index for setIndex, as on the pressure trend
            // chart.
            pulseTrendChart.setValueClickedListener {
                presenter?.setIndex(it.toInt())
                trackEvent("tap_pulse_trends_graph")
            }
            pulseValueRow.textMiddle.setOnClickListener {
                presenter?.showEmptyState()
                trackEvent("tap_pulse_table_graph")
            }
            pulseValueRow.textStart.setOnClickListener {
                presenter?.showNext()
                trackEvent("tap_pulse_table_graph")
            }
            pulseValueRow.textEnd.setOnClickListener {
                presenter?.reloadData()
                trackEvent("tap_pulse_table_graph")
            }
        }
    }

    /**
     * The menu is inflated only when hasFriend is false; its click opens TargetRangeActivity with
     * 2, the same number diaryId returns, and the lambda returns true.
     */
    private fun setupToolbar(binding: DashboardPressureBinding2) {
        binding.apply {
            ToolbarBuilder.FACTORY.create(toolbar.toolbar)
                .setTitleRes(R.string.diary_blood_pressure)
                .setTitleStyle(R.style.Toolbar_Title)
                .inflateMenuIf(!hasFriend, R.menu.dashboard) {
                    // Without an attached context nothing is started, but the lambda still returns
                    // true.
                    context?.let {
                        TargetRangeActivity.startActivity(it, 2)
                    }
                    true
                }
                .setNavigationIcon(R.drawable.ic_arrow_back) {
                    navigator?.run()
                }
        }
    }

    private fun setupViews(binding: DashboardPressureBinding2) {
        // Listener setup runs before the refresh and ad wiring below; no step depends on another's
        // result.
        setupPressureControls(binding)
        setupPulseListeners(binding)

        binding.apply {
            layoutRefresh.setOnRefreshListener {
                // A swipe asks the presenter for fresh data with the flag set to true.
                presenter?.refreshData(true)
            }
            // The loader receives viewLifecycleOwner, which ties it to the view's lifecycle rather
            // than the fragment's. requireContext is called inside onViewCreated, where the
            // fragment is attached.
            ComposeAdLoader(JaldaDorType.BLOOD_PRESSURE, jaldaDor, requireContext(), viewLifecycleOwner, this@BloodPressureFragment).load()
            context?.let { layoutRefresh.setColorSchemeColors(ContextCompat.getColor(it, R.color.primary_green)) }
        }
    }

    override fun isActive(): Boolean = isFragmentActive()

    /**
     * The screen name depends on hasFriend, so the friend and own dashboards are reported
     * separately.
     */
    override fun getScreenName(): String = if (hasFriend)
        "Friend_BP_Dashboard"
    else
        "BP_Dashboard"

    /**
     * Fills the pulse filter spinner. getOrNull ignores a position outside the list; for example,
     * position 5 in a three-item list neither applies a filter nor logs an event.
     */
    override fun showSelector(list: List<Filter<String>>, selectedIndex: Int) {
        binding?.pulseFilter?.let { pulseFilter ->
            setupRangeSpinner(pulseFilter, list, selectedIndex) {
                list.getOrNull(it)?.let { filter ->
                    presenter?.applyDayFilter(filter)
                    logEventWithParams(
                            "tap_pulse_filter",
                            bundleOf("period_filter" to filter.eventValue)
                    )
                }
            }
        }
    }

    /**
     * Same pattern for the pressure trend spinner, which sends the chosen filter to
     * applyLevelFilter and logs it under trend_filter.
     */
    override fun showFilterList(list: List<Filter<String>>, selectedIndex: Int) {
        binding?.pressureTrendFilter?.let { pressureTrendFilter ->
            setupRangeSpinner(pressureTrendFilter, list, selectedIndex) {
                list.getOrNull(it)?.let { filter ->
                    presenter?.applyLevelFilter(filter)
                    logEventWithParams(
                            "tap_blood_pressure_trends_filter",
                            bundleOf("trend_filter" to filter.eventValue)
                    )
                }
            }
        }
    }

    /**
     * The chart always receives the list, even an empty one, and the legend is shown only when
     * there is at least one reading.
     */
    override fun showPressures(list: MutableList<Pressure>) {
        binding?.pressureTrendChart?.setPressure(list)

        if (list.isEmpty())
            binding?.pressureLegendContainer?.hideWithTransition()
        else
            binding?.pressureLegendContainer?.showWithTransition()
    }

    /**
     * The normal-range legend needs both readings and a range; readings with a null normalRange,
     * or a range with no readings, hide it.
     */
    override fun showReadings(list: List<Pair<Date, StateValue>>, normalRange: Pair<Int, Int>?) {
        binding?.pulseTrendChart?.setPulse(list, normalRange)

        if (list.isNotEmpty() && normalRange != null)
            binding?.pulseNormalRangeLegend?.showWithTransition()
        else
            binding?.pulseNormalRangeLegend?.hideWithTransition()
    }

    /**
     * Fills the systolic value row. Lowest, highest and average each pass their own color (purple,
     * orange, green) as replaceColor to the formatter.
     */
    override fun showAverageStats(
            lowest: StateValue,
            highest: StateValue,
            average: StateValue
    ) {
        binding?.apply {
            ValueTextFormatter.setStateValueText(
                    systolicValueRow.textStart,
                    lowest,
                    replaceColor = R.color.warning_purple
            )
            ValueTextFormatter.setStateValueText(
                    systolicValueRow.textMiddle,
                    highest,
                    replaceColor = R.color.warning_orange
            )
            ValueTextFormatter.setStateValueText(
                    systolicValueRow.textEnd,
                    average,
                    replaceColor = R.color.primary_green
            )
        }
    }

    /**
     * Same layout and colors as showAverageStats, but for the diastolic row.
     */
    override fun showRangeStats(
            lowest: StateValue,
            highest: StateValue,
            average: StateValue
    ) {
        binding?.apply {
            ValueTextFormatter.setStateValueText(
                    diastolicValueRow.textStart,
                    lowest,
                    replaceColor = R.color.warning_purple
            )
            ValueTextFormatter.setStateValueText(
                    diastolicValueRow.textMiddle,
                    highest,
                    replaceColor = R.color.warning_orange
            )
            ValueTextFormatter.setStateValueText(
                    diastolicValueRow.textEnd,
                    average,
                    replaceColor = R.color.primary_green
            )
        }
    }

    /**
     * Same layout and colors for the pulse row.
     */
    override fun showSummaryStats(
            lowest: StateValue,
            highest: StateValue,
            average: StateValue
    ) {
        binding?.apply {
            ValueTextFormatter.setStateValueText(
                    pulseValueRow.textStart,
                    lowest,
                    replaceColor = R.color.warning_purple
            )
            ValueTextFormatter.setStateValueText(
                    pulseValueRow.textMiddle,
                    highest,
                    replaceColor = R.color.warning_orange
            )
            ValueTextFormatter.setStateValueText(
                    pulseValueRow.textEnd,
                    average,
                    replaceColor = R.color.primary_green
            )
        }
    }

    /**
     * The chart receives good, high, low, which is not the parameter order low, high, good.
     * totalCount is only shown as text and is not charted.
     */
    override fun showCounts(
            lowCount: Int,
            highCount: Int,
            goodCount: Int,
            totalCount: Int
    ) {
        binding?.apply {
            ValueTextFormatter.setIntValueText(goodCountText, goodCount)
            ValueTextFormatter.setIntValueText(highCountText, highCount)
            ValueTextFormatter.setIntValueText(lowCountText, lowCount)
            ValueTextFormatter.setIntValueText(totalCountText, totalCount)
            pressureChart.setValue(
                    goodCount,
                    highCount,
                    lowCount
            )
        }
    }

    /**
     * The title comes from the selected pulseFilter item when it is a Filter. With no selection,
     * no binding or another item type, it falls back to chart_filter_all.
     */
    override fun showAllDiaries(
            diaryList: MutableList<Diary>,
            userSettings: UserSettings
    ) {
        openDiaryList(
                titleResId = (binding?.pulseFilter?.selectedItem as? Filter<*>)?.nameResId
                        ?: R.string.chart_filter_all,
                diaryList = diaryList,
                userSettings = userSettings
        )
    }

    /**
     * Any level other than Low, High or Normal gets -1 as the subtitle resource.
     */
    override fun showTypeDiaries(
            type: GlucoseLevel,
            diaryList: MutableList<Diary>,
            userSettings: UserSettings
    ) {
        openDiaryList(
                titleResId = (binding?.pressureFilter?.selectedItem as? Filter<*>)?.nameResId
                        ?: R.string.chart_filter_all,
                subTitleResId = when (type) {
                    GlucoseLevel.Low -> R.string.dashboard_low_text
                    GlucoseLevel.High -> R.string.dashboard_high_text
                    GlucoseLevel.Normal -> R.string.good_text
                    else -> -1
                },
                diaryList = diaryList,
                userSettings = userSettings
        )
    }

    /**
     * Titled from the pressureFilter selection, with the same fallback as the other diary lists.
     */
    override fun showDiaryList(
            diaryList: MutableList<Diary>,
            userSettings: UserSettings
    ) {
        openDiaryList(
                titleResId = (binding?.pressureFilter?.selectedItem as? Filter<*>)?.nameResId
                        ?: R.string.chart_filter_all,
                diaryList = diaryList,
                userSettings = userSettings
        )
    }

    /**
     * The index is mirrored: with 10 diaries, chart index 0 opens entry 9 and chart index 9 opens
     * entry 0. An index outside 0 to size-1 yields a value outside the list, for example -1 for
     * index 10.
     */
    override fun showDiaryHighlights(
            diaryList: MutableList<Diary>,
            userSettings: UserSettings,
            highlightIndex: Int
    ) {
        openDiaryList(
                titleResId = (binding?.pressureTrendFilter?.selectedItem as? Filter<*>)?.nameResId
                        ?: R.string.chart_filter_all,
                diaryList = diaryList,
                userSettings = userSettings,
                // the chart index counts from the other end of the diary list
                highlightIndex = diaryList.size - highlightIndex - 1
        )
    }

    /**
     * Same mirroring and title source as showDiaryHighlights; with 4 diaries, chart index 1
     * becomes 4 - 1 - 1 = 2.
     */
    override fun showHighlights(
            diaryList: MutableList<Diary>,
            userSettings: UserSettings,
            highlightIndex: Int
    ) {
        openDiaryList(
                titleResId = (binding?.pressureTrendFilter?.selectedItem as? Filter<*>)?.nameResId
                        ?: R.string.chart_filter_all,
                diaryList = diaryList,
                userSettings = userSettings,
                // the chart index counts from the other end of the diary list
                highlightIndex = diaryList.size - highlightIndex - 1
        )
    }

    /**
     * Fills the pressure filter spinner, applies the chosen period through applyPeriodFilter and
     * logs it under period_filter.
     */
    override fun showOptions(list: List<Filter<String>>, selectedIndex: Int) {
        binding?.pressureFilter?.let { pressureFilter ->
            setupRangeSpinner(pressureFilter, list, selectedIndex) {
                list.getOrNull(it)?.let { filter ->
                    presenter?.applyPeriodFilter(filter)
                    logEventWithParams(
                            "tap_blood_pressure_filter",
                            bundleOf("period_filter" to filter.eventValue)
                    )
                }
            }
        }
    }

    /**
     * Fills the pulse trend spinner and sends the chosen filter to applyTypeFilter; out-of-range
     * positions are ignored, as in the other spinners.
     */
    override fun showStringOptions(list: List<Filter<String>>, selectedIndex: Int) {
        binding?.pulseTrendFilter?.let { pulseTrendFilter ->
            setupRangeSpinner(pulseTrendFilter, list, selectedIndex) {
                list.getOrNull(it)?.let { filter ->
                    presenter?.applyTypeFilter(filter)
                    logEventWithParams(
                            "tap_pulse_trends_filter",
                            bundleOf("trend_filter" to filter.eventValue)
                    )
                }
            }
        }
    }

    /**
     * This getter, like those below it, reads the binding on each access, so it returns null once
     * the view is destroyed.
     */
    override val rangeSpinner: AppCompatSpinner? get() = binding?.dateFilter

    override val analyticsEventName: String = "tap_blood_pressure_date_range"

    /**
     * Fixed at 2, the same number the toolbar menu passes to TargetRangeActivity.
     */
    override val diaryId: Int? = 2

    override val refreshLayout: SwipeRefreshLayout? get() = binding?.layoutRefresh

    override val dashboardInfoView: DashboardInfoView? get() = binding?.dashboardInfo

    override val shortcutCard: DashboardShortcutCard? get() = binding?.diaryShortcutCard

    companion object {
        /**
         * The friend id is stored in the arguments bundle under "argument_friend_id", which
         * Android restores when it recreates the fragment.
         */
        fun newInstance(friendId: Long): BloodPressureFragment = BloodPressureFragment().apply {
            arguments = bundleOf("argument_friend_id" to friendId)
        }
    }
}
