/*
 * Shows a weight and body-fat dashboard, passing user actions to a presenter and drawing the data
 * the presenter sends back. The fragment inflates a view binding, wires chart taps, table cells,
 * the toolbar, pull-to-refresh and four filter spinners to presenter calls, and implements the
 * WeightOverviewView callbacks that fill charts, tables and compare labels. The binding lives only
 * from onCreateView to onDestroyView, and every later access goes through binding?, so callbacks
 * that arrive without a view do nothing. Spinner picks go through private handlers that look up
 * the filter by index, pass it to the presenter and log an analytics event.
 */
package belnedex

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.os.Bundle
import com.h2.dashboard.model.StateValue
import com.h2.dashboard.widget.DashboardInfoView
import com.h2.dashboard.widget.DashboardShortcutCard
import com.h2.diary.data.model.Diary
import com.h2.targetrange.TargetRangeActivity
import com.evvezo.android.h2syncapp.R
import app.analytics2.logEvent
import app.analytics2.logEventWithParams
import app.binding.DashboardWeightBinding
import app.chart.ValueTextFormatter
import app.common.WindowInsetsApplier
import app.dashboard2.PressureDetailView
import app.dashboard2.WeightOverviewView
import app.dialogs2.ConfirmDialogFragment
import app.filter.Filter
import app.navigation2.Callback2
import app.settings2.UserSettings
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import app.jaldador.JaldaDorType
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import base.AnimationProvider
import app.ads.ComposeAdLoader
import java.util.Date

class WeightFragment : BaseDashboardFragment(), WeightOverviewView {
    /**
     * Assigned from outside and never set here; every use is a safe call, so while it is null,
     * taps, refreshes and spinner picks only log events or do nothing.
     */
    override var presenter: PressureDetailView? = null
    /**
     * Used only by the toolbar back icon; while it is null, tapping back does nothing.
     */
    var navigator: Callback2? = null
    private var binding: DashboardWeightBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DashboardWeightBinding.inflate(inflater, container, false)
        // The !! cannot throw here because binding was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree, and later presenter callbacks or property
        // getters then see null and skip their work.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            WindowInsetsApplier.applyTopInsetsWithContent(toolbar.appbarLayout, layoutRefresh)
            setupViews(this)
            setupToolbar(this)
        }
        // The presenter starts only after the listeners, toolbar and insets are in place, so the
        // first data it pushes reaches views that are already set up.
        presenter?.start()
    }

    private fun setupToolbar(binding: DashboardWeightBinding) {
        ToolbarBuilder.create(binding.toolbar.toolbar)
            .setTitleRes(R.string.diary_weight)
            .setTitleStyle(R.style.Toolbar_Title)
            .inflateMenuIf(!hasFriend, R.menu.dashboard) {
                openTargetRange()
                true
            }
            .setNavigationIcon(R.drawable.ic_arrow_back) {
                navigator?.run()
            }
    }

    private fun setupViews(binding: DashboardWeightBinding) {
        binding.apply {
            setupWeightListeners(this)
            setupBodyFatListeners(this)
            // Context is null when the fragment is detached, and then the refresh colour is simply
            // not set.
            context?.let {
                layoutRefresh.setColorSchemeColors(
                    ContextCompat.getColor(it, R.color.primary_green)
                )
            }
            layoutRefresh.setOnRefreshListener {
                // A pull gesture asks the presenter to reload, passing true.
                presenter?.refreshData(true)
            }

            // The loader gets viewLifecycleOwner, so the ad work is tied to the view's lifecycle
            // rather than the fragment's.
            ComposeAdLoader(
                JaldaDorType.WEIGHT,
                composeJaldaDor,
                requireContext(),
                viewLifecycleOwner,
                this@WeightFragment
            ).load()
        }
    }

    private fun setupWeightListeners(binding: DashboardWeightBinding) {
        binding.tableWeightTitle.textStart.setText(R.string.lowest_text)
        binding.tableWeightTitle.textMiddle.setText(R.string.highest_text)
        binding.tableWeightTitle.textEnd.setText(R.string.w_dash_current)
        // The chart reports the clicked value as a number; toInt() truncates it to an index, so
        // 2.9 becomes 2.
        binding.weightChart.setValueClickedListener {
            presenter?.selectIndex(it.toInt())
            logEvent("tap_weight_trends_graph")
        }
        // The three weight table cells call different presenter methods but log the same event
        // name, so analytics cannot tell which cell was tapped.
        binding.tableWeightValue.textEnd.setOnClickListener {
            presenter?.hideEmptyView()
            logEvent("tap_weight_table_graph")
        }
        binding.tableWeightValue.textMiddle.setOnClickListener {
            presenter?.showDetails()
            logEvent("tap_weight_table_graph")
        }
        binding.tableWeightValue.textStart.setOnClickListener {
            presenter?.showPrevious()
            logEvent("tap_weight_table_graph")
        }
    }

    private fun setupBodyFatListeners(binding: DashboardWeightBinding) {
        binding.tableBodyFatTitle.textStart.setText(R.string.lowest_text)
        binding.tableBodyFatTitle.textMiddle.setText(R.string.highest_text)
        binding.tableBodyFatTitle.textEnd.setText(R.string.w_dash_current)

        // The body-fat cells follow the same pattern: each cell calls its own presenter method and
        // all share one event name.
        binding.tableBodyFatValue.textEnd.setOnClickListener {
            presenter?.clearFilters()
            logEvent("tap_body_fat_table_graph")
        }
        binding.tableBodyFatValue.textMiddle.setOnClickListener {
            presenter?.showNext()
            logEvent("tap_body_fat_table_graph")
        }
        binding.tableBodyFatValue.textStart.setOnClickListener {
            presenter?.showEmptyView()
            logEvent("tap_body_fat_table_graph")
        }
        binding.bodyFatChart.setValueClickedListener {
            presenter?.setIndex(it.toInt())
            logEvent("tap_body_fat_trends_graph")
        }
    }

    /**
     * These getters read the binding each time they are called, so they return null once the view
     * is destroyed; diaryId, by contrast, is fixed at 3 when the fragment is created.
     */
    override val rangeSpinner: AppCompatSpinner? get() = binding?.spinnerDateFilter
    override val diaryId: Int? = 3
    override val refreshLayout: SwipeRefreshLayout? get() = binding?.layoutRefresh
    override val shortcutCard: DashboardShortcutCard? get() = binding?.diaryShortcutCard
    override val dashboardInfoView: DashboardInfoView? get() = binding?.dashboardInfoView
    /**
     * The screen name depends on hasFriend, so the same fragment reports two different screens.
     */
    override fun getScreenName(): String? = if (hasFriend) "Friend_Weight_Dashboard" else "Weight_Dashboard"
    override val analyticsEventName: String = "tap_weight_date_range"

    override fun showWeightReadings(
        compare: Float?,
        unit: Int,
        list: List<Pair<Date, StateValue>>,
        normalRange: Pair<Float, Float>?,
        target: Float?,
    ) {
        // Only unit 1 gives the lb label; any other value, such as 0, gives kg.
        val unitText = if (unit == 1) getString(R.string.weight_unit_lb) else getString(R.string.weight_unit_kg)
        binding?.textWeightUnit?.setText(unitText)
        binding?.weightChart?.setWeight(unit, list, normalRange, target)
        // The range and goal legends appear only when there is at least one reading.
        if (list.isEmpty()) {
            binding?.legendWeightRange?.hideWithTransition()
            binding?.legendWeightGoal?.hideWithTransition()
        } else {
            binding?.legendWeightRange?.showWithTransition()
            binding?.legendWeightGoal?.showWithTransition()
        }
        if (compare == null) {
            binding?.textWeightCompare?.hideWithTransition()
        } else {
            binding?.textWeightCompare?.apply {
                showWithTransition()
                ValueTextFormatter.setChangeText(this, compare, 1)
            }
        }
        // The unit label is hidden when compare is null or exactly 0f. With compare 0f the change
        // text still shows but has no unit; with compare 1.5f both are shown.
        if ((compare ?: 0f) == 0f) {
            binding?.textWeightCompareUnit?.hideWithTransition()
        } else {
            binding?.textWeightCompareUnit?.showWithTransition()
            binding?.textWeightCompareUnit?.text = unitText
        }
    }

    override fun showEmptyWeight() {
        // The coroutine waits one animation duration before showing the dialog and is cancelled
        // with the lifecycle, so a destroyed fragment never shows it; confirming opens the target
        // range screen.
        lifecycleScope.launch {
            delay(AnimationProvider.animationDuration())
            ConfirmDialogFragment.create(
                R.string.dashboard_goal_promotion_weight_desc,
                onConfirmListener = {
                    openTargetRange()
                }
            ).show(childFragmentManager, "DashboardGoalDialogFragment")
        }
    }

    override fun showLatestStats(
        lowest: StateValue,
        highest: StateValue,
        current: StateValue,
    ) {
        // Lowest goes in the start cell in purple, highest in the middle in orange, and current at
        // the end in green.
        binding?.tableWeightValue?.apply {
            ValueTextFormatter.setStateValueText(textStart, lowest, 1, R.color.warning_purple)
            ValueTextFormatter.setStateValueText(textMiddle, highest, 1, R.color.warning_orange)
            ValueTextFormatter.setStateValueText(textEnd, current, 1, R.color.primary_green)
        }
    }

    /**
     * Each of the four spinner methods binds its list to one spinner, and the selection callback
     * sends the index to its own handler; if the spinner is missing, nothing is bound.
     */
    override fun showStringSelector(list: List<Filter<String>>, selectedIndex: Int) {
        binding?.spinnerWeightFilter?.let { spinner ->
            setupRangeSpinner(spinner, list, selectedIndex) {
                onWeightPeriodSelected(list, it.toInt())
            }
        }
    }

    override fun showFilters(list: List<Filter<String>>, selectedIndex: Int) {
        binding?.spinnerWeightTrendFilter?.let { spinner ->
            setupRangeSpinner(spinner, list, selectedIndex) {
                onWeightTrendSelected(list, it.toInt())
            }
        }
    }

    override fun showPeriodFilter(list: List<Filter<String>>, selectedIndex: Int) {
        binding?.spinnerBodyFatFilter?.let { spinner ->
            setupRangeSpinner(spinner, list, selectedIndex) {
                onBodyFatPeriodSelected(list, it.toInt())
            }
        }
    }

    override fun showSelectorOptions(list: List<Filter<String>>, selectedIndex: Int) {
        binding?.spinnerBodyFatTrendFilter?.let { spinner ->
            setupRangeSpinner(spinner, list, selectedIndex) {
                onBodyFatTrendSelected(list, it.toInt())
            }
        }
    }

    override fun showHighlightDiaries(
        diaryList: MutableList<Diary>,
        userSettings: UserSettings,
        highlightIndex: Int
    ) {
        // The title comes from the selected weight-trend filter. If the spinner is missing or its
        // item is not a Filter, the chart_filter_all title is used. The reversed index maps, for
        // example, size 10 and highlightIndex 2 to 7.
        val dataFilter = (binding?.spinnerWeightTrendFilter?.selectedItem as? Filter<String>)
        val filterId = dataFilter?.nameResId ?: R.string.chart_filter_all
        // The highlight index is counted from the end of the diary list
        openDiaryList(
            titleResId = filterId,
            diaryList = diaryList,
            userSettings = userSettings,
            highlightIndex = diaryList.size - highlightIndex - 1
        )
    }

    override fun showHighlightedList(
        diaryList: MutableList<Diary>,
        userSettings: UserSettings,
        highlightIndex: Int
    ) {
        // This is the same as the weight version, except that the title comes from the body-fat
        // trend spinner.
        val dataFilter = (binding?.spinnerBodyFatTrendFilter?.selectedItem as? Filter<String>)
        val filterId = dataFilter?.nameResId ?: R.string.chart_filter_all
        // The highlight index is counted from the end of the diary list
        openDiaryList(
            titleResId = filterId,
            diaryList = diaryList,
            userSettings = userSettings,
            highlightIndex = diaryList.size - highlightIndex - 1
        )
    }

    override fun showCurrentStats(
        lowest: StateValue,
        highest: StateValue,
        current: StateValue,
    ) {
        binding?.tableBodyFatValue?.apply {
            ValueTextFormatter.setStateValueText(textStart, lowest, 1, R.color.warning_purple)
            ValueTextFormatter.setStateValueText(textMiddle, highest, 1, R.color.warning_orange)
            ValueTextFormatter.setStateValueText(textEnd, current, 1, R.color.primary_green)
        }
    }

    override fun showTrendReadings(
        compare: Float?,
        list: List<Pair<Date, StateValue>>,
        normalRange: Pair<Float, Float>?,
        target: Float?,
    ) {
        // Unlike weight, the body-fat chart takes no unit and this method sets no unit text.
        binding?.bodyFatChart?.setBodyFat(list, normalRange, target)
        if (list.isEmpty()) {
            binding?.legendBodyFatRange?.hideWithTransition()
            binding?.legendBodyFatGoal?.hideWithTransition()
        } else {
            binding?.legendBodyFatRange?.showWithTransition()
            binding?.legendBodyFatGoal?.showWithTransition()
        }
        if (compare == null) {
            binding?.textBodyFatCompare?.hideWithTransition()
        } else {
            binding?.textBodyFatCompare?.apply {
                showWithTransition()
                ValueTextFormatter.setChangeText(this, compare, 1)
                // The unit is shown here whenever compare is non-null, but the check below sets
                // its final visibility, so with compare 0f it is shown and then hidden again.
                binding?.textBodyFatCompareUnit?.showWithTransition()
            }
        }
        if ((compare ?: 0f) == 0f) {
            binding?.textBodyFatCompareUnit?.hideWithTransition()
        } else {
            binding?.textBodyFatCompareUnit?.showWithTransition()
        }
    }

    /**
     * Hands the activity check to the base fragment's own state test.
     */
    override fun isActive() = isFragmentActive()

    private fun openTargetRange() {
        context?.let {
            // Does nothing while detached; the fixed argument 4 is passed to the target range
            // screen as is.
            TargetRangeActivity.startActivity(it, 4)
        }
    }

    private fun onWeightPeriodSelected(filters: List<Filter<String>>, selectedIndex: Int) {
        // getOrNull means an out-of-range index such as -1 or list.size makes no presenter call
        // and logs no event.
        filters.getOrNull(selectedIndex)?.let {
            presenter?.applyPeriodFilter(it)
            logEventWithParams(
                "tap_weight_filter", bundleOf("period_filter" to it.value)
            )
        }
    }

    private fun onBodyFatPeriodSelected(filters: List<Filter<String>>, selectedIndex: Int) {
        filters.getOrNull(selectedIndex)?.let {
            // Body-fat period picks go to applyDayFilter and log under their own event name with
            // the filter's value.
            presenter?.applyDayFilter(it)
            logEventWithParams(
                "tap_body_fat_filter", bundleOf("period_filter" to it.value)
            )
        }
    }

    private fun onWeightTrendSelected(filters: List<Filter<String>>, selectedIndex: Int) {
        filters.getOrNull(selectedIndex)?.let {
            // Weight trend picks go to applyLevelFilter and log the value under trend_filter
            // rather than period_filter.
            presenter?.applyLevelFilter(it)
            logEventWithParams(
                "tap_weight_trends_filter", bundleOf("trend_filter" to it.value)
            )
        }
    }

    private fun onBodyFatTrendSelected(filters: List<Filter<String>>, selectedIndex: Int) {
        filters.getOrNull(selectedIndex)?.let {
            // Body-fat trend picks go to applyTypeFilter, and the event name separates them from
            // weight trend picks.
            presenter?.applyTypeFilter(it)
            logEventWithParams(
                "tap_body_fat_trends_filter", bundleOf("trend_filter" to it.value)
            )
        }
    }

    companion object {
        /**
         * Only the friend id is put in the arguments Bundle, under argument_friend_id; presenter
         * and navigator stay null until the caller assigns them.
         */
        fun newInstance(friendId: Long): WeightFragment {
            val fragment = WeightFragment()
            val args = Bundle()
            args.putLong("argument_friend_id", friendId)
            fragment.arguments = args
            return fragment
        }
    }
}
