/*
 * Shows one week of exercise data and is driven by an injected DateRangeView presenter through the
 * WeeklyExerciseView callbacks: a week label, a bar chart, an intensity pie, a goal text and
 * legends. User input flows back the other way: the week selector refreshes the range, a picked
 * week re-labels and reloads, chart bars scroll the list, and the info button opens a profile
 * through the FriendDiaryView presenter. The view binding exists only between onCreateView and
 * onDestroyView, and every update goes through it null-safely, so late callbacks do nothing.
 * Presenters must be set before onViewCreated, because start() is called there.
 */
package belnedex

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.chart.WeekRangeCalculator
import app.chart.model.ExerciseData
import app.diary.enums.ExerciseIntensity
import app.binding.DashboardWeekBinding
import app.dashboard2.DateRangeView
import app.dashboard2.FriendDiaryView
import app.dashboard2.ListPageView
import app.dashboard2.WeeklyExerciseView
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import app.jaldador.JaldaDorType
import com.h2.dashboard.chart.ExerciseChart
import com.h2.dashboard.chart.widget.LegendView
import com.h2.dashboard.model.data.WeeklyPickerData
import com.h2.dashboard.widget.DashboardShortcutCard
import com.evvezo.android.h2syncapp.R
import format.number.formatInt
import java.util.Date
import ui.PickerDialogs
import app.ads.ComposeAdLoader

class ExerciseWeekFragment : BaseStepFragment(), WeeklyExerciseView {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    private var binding: DashboardWeekBinding? = null
    /**
     * Set only from outside through setPresenter; while it is null, every range action is silently
     * skipped.
     */
    private var presenter: DateRangeView? = null
    private var shortcutPresenter: FriendDiaryView? = null
    /**
     * The lazy holder creates the PickerDialogs on first use and keeps it. showWeekPicker and
     * showWeekRange therefore share one instance, and with it one formatter.
     */
    private val weeklyPickerHolder = lazy { createWeeklyPicker() }
    private fun getWeeklyPicker() = weeklyPickerHolder.value

    private fun createWeeklyPicker() = PickerDialogs()

    override fun getChartType(): String = "week"

    override fun getScreenName(): String {
        return if (isFriend()) "Friend_Exercise_Week" else "Exercise_Week"
    }

    /**
     * A missing arguments bundle and a missing key both yield false, so a fragment built without
     * newInstance counts as the user's own.
     */
    private fun isFriend(): Boolean {
        return arguments?.getBoolean(ARG_IS_FRIEND, false) ?: false
    }

    /**
     * The binding already exists here, so listeners can attach, and start() may at once call back
     * into view methods that need it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        getRangePresenter()?.start()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = DashboardWeekBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets presenter callbacks that arrive after the view is gone fall
        // through the null checks.
        binding = null
    }

    private fun setupListeners() {
        // The clicked View passed to these method references is ignored by both handlers.
        binding?.layoutSelectWeek?.setOnClickListener(::onRefreshClick)
        binding?.buttonExerciseInfo?.setOnClickListener(::onShortcutClick)
        // 加载广告
        binding?.let { binding ->
            ComposeAdLoader(
                adType = JaldaDorType.EXERCISE,
                adView = binding.composeJaldaDor,
                context = requireContext(),
                lifecycleOwner = viewLifecycleOwner, // Fragment View 的生命周期
                activityResultCaller = this
            ).load()
        }
    }

    // region RangeView
    override fun clearWeek() {
        binding?.chartPieExercise?.setEmptyView()
    }

    /**
     * Without an attached context no picker is shown; a chosen week comes back through
     * onWeekPicked.
     */
    override fun showWeekPicker(weeklyList: MutableList<WeeklyPickerData>, currentWeekStartDate: Date) {
        context?.let {
            getWeeklyPicker().showWeeklyPicker(
                it,
                childFragmentManager,
                weeklyList,
                currentWeekStartDate
            ) { data ->
                onWeekPicked(data)
            }
        }
    }

    /**
     * Only startDate decides the label: "this week" or "last week" when it matches those starts,
     * otherwise a range formatted with the picker's formatter. A detached fragment leaves the text
     * unchanged.
     */
    override fun showWeekRange(startDate: Date, endDate: Date) {
        context?.let { context ->
            binding?.textSelectWeek?.text = if (WeekRangeCalculator.isThisWeekStart(startDate)) {
                context.getString(R.string.this_week)

            } else if (WeekRangeCalculator.isLastWeekStart(startDate)) {
                context.getString(R.string.last_week)

            } else {
                WeekRangeCalculator.formatDateRange(startDate, endDate, getWeeklyPicker().formatter)
            }
        }
    }

    private fun onRefreshClick(view: View) {
        getRangePresenter()?.refreshRange()
    }

    private fun onShortcutClick(view: View) {
        getShortcutPresenter()?.openProfile()
    }

    /**
     * The label is updated at once, before the presenter reloads data for the new range.
     */
    private fun onWeekPicked(it: WeeklyPickerData) {
        showWeekRange(it.startDate, it.endDate)
        getRangePresenter()?.showRange(it.startDate, it.endDate)
    }
    // endregion

    // region ListView
    override fun showExerciseList(exerciseList: MutableList<ExerciseData>) {
        // Builds the bar chart and wires bar taps to notifyChartSelection, then gives the legends
        // the low, moderate and high intensity colors.
        binding?.let {
            ExerciseChart.ChartBuilder(it.chartExercise, getChartType())
                .addData(exerciseList)
                .setOnBarClicked(::notifyChartSelection)
                .show()

            setLegendColors(
                lowIntensityRes = R.color.exercise_low,
                moderateIntensityRes = R.color.exercise_moderate,
                highIntensityRes = R.color.exercise_high,
            )
        }
    }

    /**
     * Shows the chart's empty placeholder and greys the legend colors, so they do not suggest
     * recorded data.
     */
    override fun showWeekExercises(emptyDataList: MutableList<ExerciseData>) {
        binding?.let {
            ExerciseChart.ChartBuilder(it.chartExercise, getChartType())
                .showEmpty(emptyDataList)
            setLegendColors(
                lowIntensityRes = R.color.gray_300,
                moderateIntensityRes = R.color.gray_500,
                highIntensityRes = R.color.gray_600,
            )
        }
    }

    /**
     * The tapped bar's position is handed on unchanged as the index for the presenter to scroll
     * to.
     */
    private fun notifyChartSelection(position: Int) {
        getRangePresenter()?.scrollToPosition(position)
    }
    // endregion

    // region WeeklyView
    override fun showMinuteSummary(
        lowMinutes: Int,
        moderateMinutes: Int,
        highMinutes: Int,
        totalMinutes: Int,
    ) {
        // The fourth argument, totalMinutes, is passed to the pie as its targetMinutes value.
        binding?.chartPieExercise?.setValue(
            highIntensity = highMinutes,
            moderateIntensity = moderateMinutes,
            lowIntensity = lowMinutes,
            targetMinutes = totalMinutes
        )
    }

    override fun showMinuteTargets(
        lowMinutes: Int,
        moderateMinutes: Int,
        highMinutes: Int,
        targetMinutes: Int,
    ) {
        // Skipped while the fragment is inactive. The total is summed from the three parts; for
        // example 30 + 40 + 20 = 90 against a target of 150 gives "goal of 150", "60 left" and
        // three minute legends.
        if (isActive()) {
            val totalMinutes = lowMinutes + moderateMinutes + highMinutes
            updateWeeklyGoalText(targetMinutes, totalMinutes)
            updateRemainingLegend(targetMinutes, totalMinutes)
            updateIntensityLegends(totalMinutes, lowMinutes, moderateMinutes, highMinutes)
        }
    }

    /**
     * Three cases: a target of zero or less hides the text; a total at or above the target shows
     * the achieved text in green; anything else shows the goal in gray. With target 150 and total
     * 150 the goal counts as achieved.
     */
    private fun updateWeeklyGoalText(targetMinutes: Int, totalMinutes: Int) {
        val weeklyGoal = totalMinutes
        val textWeekTarget = binding?.textReach ?: return
        textWeekTarget.apply {
            if (targetMinutes <= 0) {
                hideWithTransition()
            } else if (weeklyGoal >= targetMinutes) {
                showWithTransition()
                text = context.getString(
                    R.string.achieved_weekly_goal_min,
                    targetMinutes.formatInt()
                )
                setTextColor(ContextCompat.getColor(context, R.color.primary_green))
            } else {
                showWithTransition()
                text = context.getString(R.string.weekly_goal_of_min, targetMinutes.formatInt())
                setTextColor(ContextCompat.getColor(context, R.color.gray_700))
            }
        }
    }

    // Shows how many minutes are still missing while the weekly goal is not reached yet
    private fun updateRemainingLegend(targetMinutes: Int, totalMinutes: Int) {
        val legendText = binding?.legendText ?: return
        // The legend is also hidden when nothing is logged yet (total 0), so the remaining count
        // shows only for partial progress; target 150 and total 90 gives 60.
        if (targetMinutes <= 0 || totalMinutes <= 0 || totalMinutes >= targetMinutes) {
            legendText.hideWithTransition()
        } else {
            legendText.showWithTransition()
            legendText.setLegendText(
                legendText.context.getString(
                    R.string.min_left_achieve_weekly_goal,
                    (targetMinutes - totalMinutes).formatInt()
                )
            )
        }
    }

    private fun setLegendColors(
        @ColorRes lowIntensityRes: Int,
        @ColorRes moderateIntensityRes: Int,
        @ColorRes highIntensityRes: Int,
    ) {
        // Colors are resolved against the root view's context; with no binding nothing changes.
        binding?.let {
            it.legendLowIntensity.setLegendColor(
                ContextCompat.getColor(
                    it.root.context,
                    lowIntensityRes
                )
            )
            it.legendModerateIntensity.setLegendColor(
                ContextCompat.getColor(
                    it.root.context,
                    moderateIntensityRes
                )
            )
            it.legendHighIntensity.setLegendColor(
                ContextCompat.getColor(
                    it.root.context,
                    highIntensityRes
                )
            )
        }
    }

    private fun updateIntensityLegends(
        totalMinutes: Int,
        lowMinutes: Int,
        moderateMinutes: Int,
        highMinutes: Int,
    ) {
        // The check uses only the total: at zero or less all three legends show the styled no-data
        // placeholder, otherwise each shows its own minutes, zeros included.
        if (totalMinutes <= 0) {
            binding?.let {
                it.legendLowIntensity.setEmptyLegendText(ExerciseIntensity.LOW)
                it.legendModerateIntensity.setEmptyLegendText(ExerciseIntensity.MODERATE)
                it.legendHighIntensity.setEmptyLegendText(ExerciseIntensity.HIGH)
            }
        } else {
            binding?.let {
                it.legendLowIntensity.setLegendWithMinutes(
                    ExerciseIntensity.LOW,
                    lowMinutes
                )
                it.legendModerateIntensity.setLegendWithMinutes(
                    ExerciseIntensity.MODERATE,
                    moderateMinutes,
                )
                it.legendHighIntensity.setLegendWithMinutes(
                    ExerciseIntensity.HIGH,
                    highMinutes
                )
            }
        }
    }

    /**
     * Inserts the formatted minute count into the intensity's legend string resource.
     */
    private fun LegendView.setLegendWithMinutes(
        type: ExerciseIntensity,
        minutes: Int,
    ) {
        setLegendText(
            getString(
                type.legendResId,
                minutes.formatInt()
            )
        )
    }

    /**
     * Fills the intensity's legend string with the no-data text, then rebuilds it as prefix,
     * styled placeholder and suffix, so only the placeholder is gray and sized to font_14_dp. The
     * split uses the first occurrence of the placeholder in the formatted string. A detached
     * fragment returns early and keeps the old legend text.
     */
    private fun LegendView.setEmptyLegendText(
        type: ExerciseIntensity,
    ) {
        val context = context ?: return
        val placeHolder = getString(R.string.no_data)
        val formattedString = getString(type.legendResId, placeHolder)
        val startIndex = formattedString.indexOf(placeHolder)
        val endIndex = startIndex + placeHolder.length
        val spannableBuilder = SpannableStringBuilder()
        val startText = formattedString.substring(0, startIndex)
        spannableBuilder.append(startText)

        // Spans cover exactly the placeholder length; EXCLUSIVE_EXCLUSIVE keeps the suffix
        // appended after it unstyled.
        val placeHolderSpan = SpannableString(placeHolder).apply {
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray_300)),
                0,
                placeHolder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.font_14_dp)),
                0,
                placeHolder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        spannableBuilder.append(placeHolderSpan)

        val endText = formattedString.substring(endIndex, formattedString.length)
        spannableBuilder.append(endText)
        setLegendText(spannableBuilder)
    }
    // endregion

    fun setPresenter(presenter: DateRangeView?) {
        // Only stores the reference; nothing is started, so it must be set before onViewCreated
        // calls start().
        this.presenter = presenter
    }

    fun setShortcutPresenter(presenter: FriendDiaryView?) {
        this.shortcutPresenter = presenter
    }

    /**
     * The base class receives the shortcut presenter as its step presenter and the range presenter
     * as its list presenter.
     */
    override fun getStepPresenter(): FriendDiaryView? {
        return getShortcutPresenter()
    }

    override fun getShortcutCard(): DashboardShortcutCard? {
        return binding?.viewConnectCard
    }

    override fun getPresenter(): ListPageView? {
        return getRangePresenter()
    }

    fun getRangePresenter(): DateRangeView? {
        return presenter
    }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? {
        return binding?.layoutRefresh
    }

    fun getShortcutPresenter(): FriendDiaryView? {
        return shortcutPresenter
    }

    override fun isActive(): Boolean {
        return isFragmentActive()
    }

    override fun getRootView(): View? {
        return binding?.layoutStep?.rootCard
    }

    companion object {
        private const val ARG_IS_FRIEND = "argument_is_friend"

        /**
         * The friend flag is kept in arguments so it is restored with the fragment; the presenters
         * are not, so they must be set again after recreation.
         */
        fun newInstance(isFriend: Boolean) = ExerciseWeekFragment().apply {
            arguments = bundleOf(ARG_IS_FRIEND to isFriend)
        }
    }
}
