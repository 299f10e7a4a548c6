/*
 * Base fragment for dashboard screens that wires a date-range spinner, a custom-range picker, a
 * shortcut card and error dialogs to a presenter that subclasses supply through abstract
 * properties. The presenter pushes filter options into showFilterOptions, which fills the spinner.
 * A spinner choice either goes straight to applySelection or, for the custom-range entry, opens
 * DateRangePickerDialog, whose result is turned into the shared custom filter and then applied.
 * selectedPosition, filter, adapter and dialog are shared across these steps and let a failed or
 * cancelled pick return the spinner to the last applied choice. friendId is read from the
 * arguments in onViewCreated and forwarded when the diary list is opened.
 */
package belnedex

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.widget.AdapterView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.os.bundleOf
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dashboard2.ChartView
import app.dashboard2.FilterableView
import app.datepicker.DateRangePickerDialog
import app.diary.builder.DiaryEntryFactory
import app.dialogs.ErrorDialogs
import app.filter.DateFilterAdapter
import app.filter.Filter
import app.filter.FilterAdapter
import app.filter.FilterPresets
import app.filter.SpinnerUtils
import app.settings2.UserSettings
import app.analytics2.logEvent
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.dashboard.activity.CGMActivity
import com.h2.dashboard.widget.DashboardInfoView
import com.h2.dashboard.widget.DashboardShortcutCard
import com.h2.diary.activity.DiaryContainerActivity
import com.h2.diary.activity.DiaryDetailActivity
import com.h2.diary.data.annotation.DiaryPageType
import com.h2.diary.data.model.Diary
import com.evvezo.android.h2syncapp.R
import app.files3.NetworkMonitor
import base.AnimationProvider
import base.BaseFragment
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

abstract class BaseDashboardFragment : BaseFragment(), ChartView {

    /**
     * Kept from showFilterOptions so later selections can mark the current filter, and so onCancel
     * can check the shown filter list.
     */
    private var adapter: DateFilterAdapter? = null

    /**
     * Last applied filter; null until the first applySelection, in which case the picker falls
     * back to FilterPresets.defaultRangeFilter.
     */
    private var filter: Filter<Int>? = null
    /**
     * Position of the last applied filter, used to roll the spinner back when a custom pick is
     * refused or cancelled.
     */
    private var selectedPosition: Int = 0
    /**
     * Only one error dialog is tracked; each new one dismisses the previous dialog first.
     */
    private var dialog: AlertDialog? = null

    /**
     * Stays -1 unless the fragment arguments carry "argument_friend_id".
     */
    private var friendId: Long = -1

    /**
     * Only positive ids count, so both the -1 default and 0 read as no friend.
     */
    protected val hasFriend: Boolean
        get() = friendId > 0

    abstract val presenter: FilterableView?
    abstract val dashboardInfoView: DashboardInfoView?
    abstract val refreshLayout: SwipeRefreshLayout?
    abstract val shortcutCard: DashboardShortcutCard?
    abstract val rangeSpinner: AppCompatSpinner?

    abstract val diaryId: Int?

    abstract val analyticsEventName: String


    protected fun openDiaryList(
            @DiaryPageType.Type type: String = "list",
            @StringRes titleResId: Int, @StringRes subTitleResId: Int = 0,
            pastDays: Int = -1, diaryList: List<Diary>,
            userSettings: UserSettings, highlightIndex: Int = -1) {
        context?.let {
            DiaryContainerActivity.startPage(it, type, titleResId, subTitleResId,
                    pastDays, diaryList, friendId, userSettings, highlightIndex)
        }
    }

    protected open fun openCgm() {
        context?.let {
            CGMActivity.start(it)
        }
    }

    /**
     * Generic spinner setup for subclasses; list[selectedIndex] throws if the index is outside the
     * list. The callback only receives the position, after the adapter has marked it.
     */
    protected fun <T> setupRangeSpinner(spinner: AppCompatSpinner, list: List<Filter<T>>, selectedIndex: Int,
                                        itemSelectedCallback: (position: Int) -> Unit) {
        activity?.let {
            val adapter = FilterAdapter(it, filterList = list, currentFilter = list[selectedIndex])
            spinner.adapter = adapter
            spinner.setSelection(selectedIndex, false)
            spinner.onItemSelectedListener = CallbackItemSelectedListener(adapter, itemSelectedCallback)

            SpinnerUtils.fitPopupToSpinner(it, spinner)
        }
    }

    /**
     * Shows the shortcut card and installs a listener that carries the abdominal-circumference
     * flag into the add-entry model built on a primary click.
     */
    override fun setAbdomenFlags(isAbdominalCircumferenceSupported: Boolean, showGoToCGMButton: Boolean) {
        shortcutCard?.run {
            setGoToCGMButtonVisible(showGoToCGMButton)
            showWithTransition(this)
            setListener(ShortcutCardListener(this, this@BaseDashboardFragment, isAbdominalCircumferenceSupported))
        }
    }

    override fun showDiary(diary: Diary, userSettings: UserSettings) {
        context?.let {
            DiaryDetailActivity.start(it, DiaryEntryFactory.buildDiaryModel(false, diary = diary, userSettings = userSettings))
        }
    }

    override fun showEmpty() {
        dialog?.dismiss()
        context?.let {
            dialog = ErrorDialogs.showServerError(it)
        }

    }

    override fun hideEmpty() {
        dialog?.dismiss()
        context?.let {
            dialog = ErrorDialogs.showNeedInternet(it)
        }
    }

    override fun showLoading() {
        refreshLayout?.isRefreshing = false
    }

    override fun hideLoading() {
        refreshLayout?.isRefreshing = true

    }

    /**
     * Returns early without a context or spinner, leaving the adapter field unchanged;
     * list[selectedIndex] must be a valid index.
     */
    override fun showFilterOptions(list: List<Filter<Int>>, selectedIndex: Int) {
        val context = context ?: return
        val spinner = rangeSpinner ?: return
        adapter = DateFilterAdapter(context, filterList = list, currentFilter = list[selectedIndex])
        spinner.adapter = adapter
        spinner.setSelection(selectedIndex, false)
        spinner.onItemSelectedListener = RangeItemSelectedListener(list, this)
    }

    override fun showDate(date: Date?, showLegend: Boolean) {
        dashboardInfoView?.run {
            setLegendVisible(showLegend)
            setLastRecordDate(date)
        }
    }
    override fun refreshView() {
        shortcutCard?.also { hideWithTransition(it) }
    }

    /**
     * Falls back to the default animation when there is no context or the provider returns null.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val context = context
        if (context != null) {
            val anim = AnimationProvider.getInstance().createAnimation(context, 1, enter)
            if (anim != null) {
                return anim
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onResume() {
        super.onResume()
        // Reloads data each time the fragment resumes.
        presenter?.refreshData(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        friendId = arguments?.getLong("argument_friend_id") ?: -1
    }

    /**
     * Single point where a range takes effect: it records the position and filter for later
     * rollback, updates the adapter's marker, then hands the filter to the presenter.
     */
    private fun applySelection(position: Int, filter: Filter<Int>) {
        selectedPosition = position
        this.filter = filter
        adapter?.setCurrentFilter(filter)
        presenter?.applyFilter(filter)
    }

    private class CallbackItemSelectedListener(private val filterAdapter: FilterAdapter<*>,
                                               private val callback: (position: Int) -> Unit) : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>?) {

        }

        /**
         * Marks the adapter position before the callback runs, so the callback sees the adapter
         * already updated.
         */
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            filterAdapter.selectPosition(position)
            callback(position)
        }
    }

    /**
     * Offline, the picker is not shown: the need-internet dialog replaces any open dialog and the
     * spinner returns to the last applied position, so the custom entry never stays selected
     * without a filter behind it.
     */
    private fun showCustomRangePicker(position: Int) {
        if (NetworkMonitor.instance.isDisconnected) {
            dialog?.dismiss()
            context?.let {
                dialog = ErrorDialogs.showNeedInternet(it)
            }
            rangeSpinner?.setSelection(selectedPosition)
            return
        }
        // The picker opens on the current filter's span counted back from today, e.g. value 30 and
        // additionalValue 5 give today-30 through today-5; a null additionalValue leaves the end
        // at today.
        val startC = Calendar.getInstance()
        filter?.run {
            startC.add(Calendar.DATE, -(value as Int))
        } ?: let {
            startC.add(Calendar.DATE, -(FilterPresets.defaultRangeFilter.value as Int))
        }

        val endC = Calendar.getInstance()
        filter?.run {
            endC.add(Calendar.DATE, -(this.additionalValue as Int? ?: return@run))
        }
        DateRangePickerDialog.create(R.string.custom_range_max_90_days, startC.time, endC.time)
                .addListeners(object : DateRangePickerDialog.DateRangeListener {
                    // value is days from the chosen start to now. For a start 100 days ago and an
                    // end 5 days ago the span is 95 > 90, so additionalValue becomes 100 - 90 = 10
                    // and the range is cut to 100..10 days back. For a start 30 days ago and the
                    // same end it stays 5.
                    override fun onRangeSelected(startInUtcMillis: Long, endInUtcMillis: Long) {
                        val now = Date().time
                        val customRangeFilter = FilterPresets.customRangeFilter
                        customRangeFilter.value = daysBetween(startInUtcMillis, now)
                        customRangeFilter.additionalValue = when {
                            //clamp the range to at most 90 days
                            daysBetween(startInUtcMillis, endInUtcMillis) > 90 -> (customRangeFilter.value as Int) - 90
                            else -> daysBetween(endInUtcMillis, now)
                        }
                        applySelection(position, customRangeFilter)
                    }

                    // The spinner returns to the last applied position unless FilterPresets
                    // reports a custom range at that position in the shown filters, or in
                    // allRangeFilters when there is no adapter.
                    override fun onCancel() {
                        if (!FilterPresets.isCustomRangeAt(selectedPosition, adapter?.filters
                                        ?: FilterPresets.allRangeFilters)) {
                            rangeSpinner?.setSelection(selectedPosition)
                        }
                    }
                })
                .show(childFragmentManager, "picker")
    }

    private class RangeItemSelectedListener(private val filters: List<Filter<Int>>,
                                            private val fragment: BaseDashboardFragment) : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>?) {

        }

        /**
         * Positions outside the list are ignored. The analytics event is logged for every valid
         * choice, including a custom range whose picker is later cancelled.
         */
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            filters.getOrNull(position)?.let { filter ->
                fragment.run {
                    if (FilterPresets.isCustomRange(filter)) {
                        showCustomRangePicker(position)
                    } else {
                        applySelection(position, filter)
                    }

                    logEvent(analyticsEventName,
                            bundleOf("date_range" to filter.eventValue))
                }
            }

        }
    }

    /**
     * Truncates toward zero, so 36 hours gives 1 day, and an end before the start gives a negative
     * count.
     */
    private fun daysBetween(startInUtcMillis: Long, endInUtcMillis: Long): Int {
        val diff = endInUtcMillis - startInUtcMillis

        return TimeUnit.MILLISECONDS.toDays(diff).toInt()
    }

    private class ShortcutCardListener(private val card: DashboardShortcutCard,
                                       private val fragment: BaseDashboardFragment,
                                       private val isAbdominalCircumferenceSupported: Boolean) : DashboardShortcutCard.ShortcutListener {
        /**
         * Hides the card and asks the presenter to show its empty state.
         */
        override fun onCardClick() {
            hideWithTransition(card)
            fragment.presenter?.showEmpty()
        }

        /**
         * Opens the add-entry screen only when both a context and a diaryId are available;
         * otherwise the click does nothing.
         */
        override fun onPrimaryClick() {
            fragment.run {
                val context = context ?: return@run
                val diaryId = diaryId ?: return@run
                DiaryDetailActivity.start(context, DiaryEntryFactory.buildAddModel(diaryId,
                        isAbdominalCircumferenceSupported = isAbdominalCircumferenceSupported))
            }        }

        /**
         * Delegates to openCgm, so a subclass override of openCgm also changes this button.
         */
        override fun onGoToCgmClick() {
            fragment.openCgm()
        }
    }

    companion object

}
