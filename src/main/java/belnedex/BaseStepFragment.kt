/*
 * Provides the shared step-dashboard screen for subclasses, which supply the presenters, the
 * refresh layout, the root view, the shortcut card and a chart type string. onViewCreated wires
 * the swipe refresh, the shortcut card and the info button. After that, presenter callbacks
 * through the StepGoalView overrides fill in the average text, the legends and the StepChart.
 * showStepSummary and setStepGoal both go through showAverageStep and updateGoalVisibility and
 * differ only in whether step data exists. The only state kept here is the error dialog currently
 * shown, while views are looked up inside getRootView() on every call.
 */
package belnedex

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics2.logEvent
import app.base.BaseFragment
import app.chart.model.StepData
import app.dashboard2.FriendDiaryView
import app.dashboard2.ListPageView
import app.dashboard2.StepGoalView
import app.dialogs.ErrorDialogs
import app.settings2.UserSettings
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.google.android.material.chip.ChipGroup
import com.h2.dashboard.chart.StepChart
import com.h2.dashboard.chart.widget.LegendView
import com.h2.dashboard.widget.DashboardShortcutCard
import com.h2.diary.data.model.Diary
import com.evvezo.android.h2syncapp.R
import format.number.NumberFormatter
import ui.PickerDialogs

abstract class BaseStepFragment : BaseFragment(),
    StepGoalView {

    /**
     * Last dialog shown by showServerError, kept so that the next error dismisses it before
     * showing a new one.
     */
    private var dialog: AlertDialog? = null

    /**
     * Subclasses supply their own views and presenters through these accessors; every call site
     * uses ?. so a null result makes that action a no-op.
     */
    abstract fun getPresenter(): ListPageView?

    abstract fun getSwipeRefreshLayout(): SwipeRefreshLayout?

    abstract fun getRootView(): View?

    abstract fun getChartType(): String

    abstract fun getStepPresenter(): FriendDiaryView?

    abstract fun getShortcutCard(): DashboardShortcutCard?

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base setup runs first, then the three wiring steps; each reads the subclass
        // accessors, so those must already return the bound views at this point.
        super.onViewCreated(view, savedInstanceState)
        initSwipeRefresh()
        bindShortcutCard()
        setupInfoButton()
    }

    private fun bindShortcutCard() {
        // A card tap hides the card through showNoData and refreshes the list, the primary action
        // goes to the step presenter, and the CGM action does nothing.
        getShortcutCard()?.setListener(object : DashboardShortcutCard.ShortcutListener {

            override fun onCardClick() {
                showNoData()
                getPresenter()?.refreshList()
            }

            override fun onPrimaryClick() {
                getStepPresenter()?.showContent()
            }

            override fun onGoToCgmClick() {}
        })
    }

    private fun setupInfoButton() {
        // The button is searched for inside getRootView(), so it is wired only when that view
        // contains R.id.button_step_info.
        getRootView()?.findViewById<ImageView>(R.id.button_step_info)?.setOnClickListener {
            getStepPresenter()?.openSettings()
        }
    }

    override fun showNoData() {
        getShortcutCard()?.hideWithTransition()
    }

    override fun showServerError(isGeneral: Boolean) {
        // The earlier dialog is dismissed before the context check, so it does not stay up even
        // when the fragment has no context.
        if (dialog != null) {
            dialog?.dismiss()
        }

        val ctx = context ?: return
        // isGeneral selects the ErrorDialogs version, otherwise the PickerDialogs version; either
        // result is stored for the next dismissal.
        dialog = if (isGeneral) {
            ErrorDialogs.showServerError(ctx)
        } else {
            PickerDialogs().showServerErrorDialog(ctx)
        }
    }

    override fun hideServerError() {
        getShortcutCard()?.showWithTransition()
    }

    override fun showLoading() {
        getSwipeRefreshLayout()?.isRefreshing = false
    }

    override fun hideLoading() {
        getSwipeRefreshLayout()?.isRefreshing = true
    }

    override fun showStepSummary(dataList: List<StepData>, averageStep: Int, dailyStepGoal: Int) {
        showAverageStep(averageStep)
        // hasData is fixed to true here, so a goal of 0 hides the goal legend and a positive goal
        // shows it.
        updateGoalVisibility(hasData = true, dailyStepGoal)

        getRootView()?.findViewById<StepChart>(R.id.chart_step)?.let {
            // A new builder is created on each call with the subclass chart type, then given the
            // steps and the goal before show().
            StepChart.StepChartBuilder(it, getChartType())
                .addSteps(dataList)
                .setDailyGoal(dailyStepGoal)
                .show()
        }
    }

    override fun showFriendDiaries(diaryList: MutableList<Diary>, friendId: Long, userSettings: UserSettings) {
        getStepPresenter()?.showFriendDiaries(diaryList, friendId, userSettings)
        // The event is logged even when getStepPresenter() returns null and the diaries were not
        // handled.
        logEvent("tap_exercise_graph")
    }

    override fun setStepGoal(dailyStepGoal: Int) {
        // Passing 0 makes showAverageStep show the gray no-data text, and hasData false selects
        // the goal-only or hide branch of updateGoalVisibility.
        showAverageStep(0)
        updateGoalVisibility(hasData = false, dailyStepGoal)

        getRootView()?.findViewById<StepChart>(R.id.chart_step)?.let {
            // No steps are added here; only the goal is set, and the chart is drawn with
            // showHighlighted.
            StepChart
                .StepChartBuilder(it, getChartType())
                .setDailyGoal(dailyStepGoal)
                .showHighlighted()
        }
    }

    override fun onDestroyView() {
        // The presenter is released before super.onDestroyView(), so it runs while the subclass
        // still holds its views.
        getPresenter()?.release()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Every resume makes the same showEmptyList call that a swipe refresh makes.
        getPresenter()?.showEmptyList()
    }

    private fun initSwipeRefresh() {
        getSwipeRefreshLayout()?.setOnRefreshListener {
            getPresenter()?.showEmptyList()
        }
        // The spinner colour needs a context, so it is skipped while the fragment is detached.
        context?.let { context ->
            getSwipeRefreshLayout()?.setColorSchemeColors(ContextCompat.getColor(context, R.color.primary_green))
        }
    }

    private fun showAverageStep(averageSteps: Int) {
        context?.let { context ->
            val textRaw: String
            val colorId: Int
            // Zero counts as no data and shows the no_data string in gray_300 instead of a 0. Any
            // other value, e.g. 8500, is formatted by NumberFormatter and drawn in the step
            // colour. A space on each side separates the value from the labels around it.
            if (averageSteps == 0) {
                textRaw = " ${context.getString(R.string.no_data)} "
                colorId = R.color.gray_300
            } else {
                textRaw = " ${NumberFormatter.formatInt(averageSteps)} "
                colorId = R.color.step
            }

            val avgStep = SpannableString(textRaw)
            val greenColorSpan = ForegroundColorSpan(ContextCompat.getColor(context, colorId))
            val sizeSpan = AbsoluteSizeSpan(context.resources.getDimensionPixelSize(R.dimen.font_30_dp))
            // Both spans cover the whole padded text, and SPAN_EXCLUSIVE_EXCLUSIVE stops them from
            // spreading to the labels appended next to it.
            avgStep.setSpan(greenColorSpan, 0, textRaw.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            avgStep.setSpan(sizeSpan, 0, textRaw.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // The final text is average_text, then the styled value, then avg_steps_day, with only
            // the middle part coloured and enlarged.
            val stepInfo = SpannableStringBuilder().apply {
                append(context.getString(R.string.average_text))
                append(avgStep)
                append(context.getString(R.string.avg_steps_day))
            }

            getRootView()?.findViewById<TextView>(R.id.text_average_step)?.text = stepInfo
        }
    }

    private fun updateGoalVisibility(hasData: Boolean, dailyStepGoal: Int) {
        // Only a positive goal counts, so 0 or a negative value is treated as no goal.
        val hasDailyGoal = dailyStepGoal > 0

        // Shows the goal legend and sets its text to the formatted goal, using a context only for
        // the string lookup.
        fun showGoalLegend() = run {
            getRootView()?.findViewById<LegendView>(R.id.legend_daily_step_goal)
                ?.run {
                    showWithTransition()
                    setLegendText(context?.getString(R.string.daily_goal_steps, NumberFormatter.formatInt(dailyStepGoal)))
                }
            Unit
        }

        val chipGroup = getRootView()?.findViewById<ChipGroup>(R.id.chip_group_step)
        val dailyStepLegend = getRootView()?.findViewById<LegendView>(R.id.legend_step)
        val goalLegend = getRootView()?.findViewById<LegendView>(R.id.legend_daily_step_goal)

        // With both data and goal, the chips and both legends are shown. With data only, the goal
        // legend is hidden. With a goal only, e.g. setStepGoal(10000), the chips and goal legend
        // are shown and the step legend is hidden. With neither, only the chip group is hidden and
        // the legends keep their current visibility.
        when {
            hasData && hasDailyGoal -> {
                chipGroup?.showWithTransition()
                dailyStepLegend?.showWithTransition()
                showGoalLegend()
            }
            hasData -> {
                chipGroup?.showWithTransition()
                dailyStepLegend?.showWithTransition()
                goalLegend?.hideWithTransition()
            }
            hasDailyGoal -> {
                chipGroup?.showWithTransition()
                dailyStepLegend?.hideWithTransition()
                showGoalLegend()
            }
            else -> {
                chipGroup?.hideWithTransition()
            }
        }
    }
}
