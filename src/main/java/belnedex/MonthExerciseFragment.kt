/*
 * Shows a monthly exercise chart and a month selector as a concrete BaseStepFragment, backed by a
 * view binding that exists only from onCreateView to onDestroyView. It answers the base accessors
 * from the binding and from two presenters assigned from outside. monthPresenter handles the list,
 * refresh and month selection, while chartPresenter handles the friend-diary and profile actions.
 * After the base wiring in onViewCreated, it hooks up the month selector and the info button and
 * starts monthPresenter. Presenter callbacks then draw either a coloured chart with clickable bars
 * or a gray empty one, and picked months and bar taps go back to monthPresenter.
 */
package belnedex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.chart.model.ExerciseData
import app.dashboard2.ExerciseView
import app.dashboard2.FriendDiaryView
import app.dashboard2.ListPageView
import app.dashboard2.MonthPickerView
import app.dialogs.PermissionHelper
import app.format2.formatSkeleton
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.dashboard.chart.ExerciseChart
import com.h2.dashboard.widget.DashboardShortcutCard
import com.evvezo.android.h2syncapp.R
import app.binding.DashboardMonthFragmentBinding
import format.number.NumberFormatter
import ui.PickerDialogs
import java.util.Date

class MonthExerciseFragment : BaseStepFragment(),
    ExerciseView {

    /**
     * Non-null only while the view exists; every use is null-safe except the return in
     * onCreateView right after inflation.
     */
    private var binding: DashboardMonthFragmentBinding? = null

    /**
     * Assigned from outside; while it is null its calls do nothing, and if it is null at
     * onViewCreated, start() is never called.
     */
    var monthPresenter: MonthPickerView? = null

    var chartPresenter: FriendDiaryView? = null

    /**
     * Read from the arguments on each access, falling back to false when there are no arguments,
     * as with an instance not created through newInstance.
     */
    private val isFriend: Boolean
        get() = arguments?.getBoolean("argument_is_friend", false) ?: false

    override fun getScreenName(): String {
        return if (isFriend) "Friend_Exercise_Month" else "Exercise_Month"
    }

    override fun getPresenter(): ListPageView? {
        return monthPresenter
    }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? {
        return binding?.refreshLayout
    }

    override fun getRootView(): View? {
        // The base class looks up its chart, legends, average text and info button inside this
        // card.
        return binding?.stepLayout?.rootCard
    }

    override fun getChartType(): String {
        // The same "month" value goes to both the StepChart and ExerciseChart builders.
        return "month"
    }

    override fun getStepPresenter(): FriendDiaryView? {
        return chartPresenter
    }

    override fun getShortcutCard(): DashboardShortcutCard? {
        return binding?.connectCard
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DashboardMonthFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // super runs first, so the base releases monthPresenter while the binding is still set;
        // clearing it afterwards drops the view references.
        super.onDestroyView()
        binding = null
    }

    override fun showExercises(exerciseList: MutableList<ExerciseData>, targetMinutes: Int) {
        binding?.run {
            // Full intensity colours and the target legend are set before the chart is built, and
            // bar clicks are routed to onBarSelected.
            applyLegendColors(
                R.color.exercise_low,
                R.color.exercise_moderate,
                R.color.exercise_high,
                targetMinutes
            )
            ExerciseChart.ChartBuilder(
                exerciseChart,
                getChartType()
            )
                .addData(exerciseList)
                .setMinutes(targetMinutes)
                .setOnBarClicked(::onBarSelected)
                .show()
        }
    }

    override fun showExerciseSummary(targetMinutes: Int, emptyDataList: MutableList<ExerciseData>) {
        binding?.run {
            // Gray tones mark the legend as empty, and the chart draws emptyDataList through
            // showEmpty instead of real data.
            applyLegendColors(
                R.color.gray_300,
                R.color.gray_500,
                R.color.gray_600,
                targetMinutes,
            )
            ExerciseChart.ChartBuilder(exerciseChart, getChartType())
                .setMinutes(targetMinutes)
                .showEmpty(emptyDataList)
        }
    }

    override fun showEmpty() {
        // For this screen the empty state shows a permission rationale, which is skipped without a
        // context.
        context?.let { PermissionHelper.showPermissionRationale(it) }
    }

    override fun selectDate(date: Date) {
        binding?.selectMonthText?.text = date.formatSkeleton("month_with_year")
    }

    override fun setYearMonth(year: Int, month: Int) {
        // The picker opens at the given year and month in the child fragment manager, and the
        // choice returns through onMonthPicked.
        PickerDialogs().showMonthYearPicker(
            childFragmentManager,
            getString(R.string.year_month),
            year,
            month,
            ::onMonthPicked
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base listeners are set first, then this screen's own listeners, and only then is the
        // presenter started, so its first callbacks find them in place.
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        monthPresenter?.start()
    }

    private fun applyLegendColors(@ColorRes low: Int, @ColorRes moderate: Int, @ColorRes high: Int, targetMinutes: Int) {
        binding?.run {
            lowIntensityLegend.setLegendColor(ContextCompat.getColor(root.context, low))
            moderateIntensityLegend.setLegendColor(ContextCompat.getColor(root.context, moderate))
            highIntensityLegend.setLegendColor(ContextCompat.getColor(root.context, high))

            // A positive target, e.g. 150, shows the legend with weekly_goal_of_min and the
            // formatted minutes, while zero or less hides it.
            if (targetMinutes > 0) {
                targetLegend.showWithTransition()
                targetLegend.setLegendText(
                    context?.getString(
                        R.string.weekly_goal_of_min,
                        NumberFormatter.formatInt(targetMinutes)
                    )
                )
            } else {
                targetLegend.hideWithTransition()
            }
        }
    }

    companion object {

        /**
         * This is the only place that sets argument_is_friend, and isFriend reads it back under
         * the same key.
         */
        fun newInstance(isFriend: Boolean) = MonthExerciseFragment().apply {
            arguments = bundleOf("argument_is_friend" to isFriend)
        }
    }

    private fun setupClickListeners() {
        binding?.run {
            monthSelector?.setOnClickListener(::onFilterClick)
            exerciseInfoButton?.setOnClickListener(::onHelpClick)
        }
    }

    private fun onHelpClick(view: View) {
        chartPresenter?.openProfile()
    }

    private fun onFilterClick(view: View) {
        monthPresenter?.refreshMonth()
    }

    /**
     * The bar index from the chart is passed unchanged to monthPresenter.scrollToPosition.
     */
    private fun onBarSelected(position: Int) {
        monthPresenter?.scrollToPosition(position)
    }

    private fun onMonthPicked(year: Int, month: Int) {
        monthPresenter?.showMonth(year, month)
    }
}
