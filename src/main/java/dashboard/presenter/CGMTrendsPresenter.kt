/*
 * Shows CGM trend data for a date range: time in range, glucose statistics, hourly AGP items and a
 * chart with insulin entries. Settings, dates with readings, trend data and diaries each come from
 * the friend repository when a friend is being viewed, and from the local repositories otherwise.
 * start() loads settings, then the dates with readings, sets a default range and refreshes. Filter
 * and custom-range changes reset the page and go through refreshDateRangeView, which reloads dates
 * after a failed fetch before calling refreshTrendData. Hour items are rebuilt on each successful
 * fetch and shown six per page.
 */
package dashboard.presenter

import app.analytics2.logEventWithParams
import androidx.core.os.bundleOf
import app.cgm.ConnectType
import app.cgm.repository.CgmRepository
import app.calendar.CalendarBuilder
import app.chart.CGMUtils
import app.chart.ValueTextFormatter
import app.chart.axis.ScaleCalculator
import app.chart.model.AGPData
import app.chart.model.InsulinData
import app.dashboard2.BelneDexView
import app.dashboard2.TableView
import app.datetime.endOfDay
import app.datetime.setEndOfDay
import app.datetime.setStartOfDay
import app.datetime.startOfDay
import app.filter.Filter
import app.filter.FilterPresets
import app.settings.data.HealthSyncSettings
import com.h2.dashboard.model.cgm.AGP
import com.h2.dashboard.model.cgm.AGPHourItem
import com.h2.dashboard.model.cgm.DatesWithData
import com.h2.dashboard.model.cgm.GlucoseStatistics
import com.h2.dashboard.model.cgm.TimeInRange
import com.h2.dashboard.model.cgm.TrendData
import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.FriendRepository
import app.files3.NetworkMonitor
import core.async.CoroutinesManager
import glucose.settings.CgmSettings
import glucose.settings.CgmTargetRange
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * There are two use cases for this class:
 * 1. Use case 1: current logged user is me
 * 2. Use case 2: current logged user is a friend
 * */
class CGMTrendsPresenter(
    private val view: BelneDexView,
    private val repository: CgmRepository,
    private val diaryLocalRepository: DiaryLocalRepository,
    settingsLocalDataSource: HealthSyncSettings,
    private val friendRepository: FriendRepository
) : TableView {
    /**
     * Current page of hour items, six items per page; it is also passed to the chart when insulin
     * data is shown.
     */
    private var pageIndex = 0
    /**
     * Dates with readings. Its first entry sets the end of the default range, and an empty list
     * shows the empty state instead of fetching.
     */
    private val dates = arrayListOf<Date>()
    /**
     * Stays null until start() or a filter sets it. While it is null, refreshTrendData fetches
     * nothing.
     */
    private var dateRange: Pair<Date, Date>? = null
    private val filters = FilterPresets.dateFilterList
    /**
     * Its value is the number of days back from the first data date. getSelectedIndex finds it
     * with indexOf, so a filter that is not in filters gives -1.
     */
    private var selectedDateRange = FilterPresets.defaultDateRangeFilter
    private val hourLabels = CGMUtils.buildHourLabels()
    private val agpHourItems = ArrayList<AGPHourItem>()
    /**
     * When set, the next refreshTrendData only clears this flag and does not fetch.
     */
    private var loading = false
    /**
     * Runs the insulin diary loads; onRelease cancels it.
     */
    private val refreshEvent = CoroutinesManager<Unit>()
    /**
     * While false, refreshDateRangeView loads the dates again before refreshing trends.
     */
    private var fetchSuccess = false
    /**
     * Initial unit and target range come from user settings. start() replaces them when CGM
     * settings are non-null.
     */
    private var glucoseUnit = settingsLocalDataSource.getUserSettings().glucoseUnit
    private var glucoseRange = CgmTargetRange(glucoseUnit)

    override fun start() {
        view.hideProgress()
        view.showFilters(filters, getSelectedIndex())
        // Dates are loaded only inside the settings callback, so the unit and target range are set
        // before the first render.
        loadUserSettings { settings ->
            settings?.let { config ->
                glucoseUnit = config.unit
                glucoseRange = config.targetRange
            }
            /**
             * Load the dates that have readings, used for the default date range
             * and for the date picker
             * */
            loadDatesWithData {
                dates.clear()
                dates.addAll(it.dates)
                fetchSuccess = it.isFetchSuccess
                // load trends of default time range
                if (dateRange == null) {
                    dateRange = getDefaultRange()
                }
                refreshDateRangeView()
            }
        }
    }

    /**
     * Turns the picked dates into whole-day offsets from the end of today, stored on the
     * custom-range filter. Example: today is D, and a start at D-6 00:00 is 6 days plus almost 24
     * hours before today's end, so integer division gives value 6. An end at the end of D gives
     * additionalValue 0.
     */
    override fun loadRange(startDate: Date, endDate: Date) {
        val calendar = Calendar.getInstance()
        calendar.setEndOfDay()
        val today = calendar.timeInMillis
        val dayInMillis = TimeUnit.DAYS.toMillis(1)
        val customRange = FilterPresets.customRangeFilter
        calendar.time = startDate
        calendar.setStartOfDay()
        customRange.value = ((today - calendar.timeInMillis) / dayInMillis).toInt()
        calendar.time = endDate
        calendar.setEndOfDay()
        customRange.additionalValue = ((today - calendar.timeInMillis) / dayInMillis).toInt()
        selectedDateRange = customRange
        dateRange = Pair(startDate, endDate)
        // A new range starts at the first page of hour items.
        pageIndex = 0
        view.applyFilter(customRange)
        refreshDateRangeView()
    }

    /**
     * Only changes the page of hour items; trend data is not fetched again.
     */
    override fun selectIndex(index: Int) {
        if (pageIndex != index) {
            pageIndex = index
            updatePageItems()
        }
    }

    override fun selectPosition(position: Int) {
        // getOrNull ignores an out-of-range position. The custom filter opens the picker instead
        // of being applied, and the tap event is logged in both cases.
        filters.getOrNull(position)?.let { filter ->
            if (FilterPresets.isCustomRange(filter)) {
                showDateRangeOptions()
            } else {
                view.applyFilter(filter)
                applyFilter(filter)
            }
            logEventWithParams(
                "tap_cgm_trends_date_range",
                bundleOf("date_range" to filter.eventValue)
            )
        }
    }

    override fun onRelease() {
        refreshEvent.cancel()
    }

    override fun setLoading(isLoading: Boolean) {
        loading = isLoading
    }

    fun isLoading(): Boolean = loading

    /**
     * When offline with the custom range already selected, only the general flag is set. When
     * offline with another filter, the loading flag is also set, so the next refreshTrendData is
     * skipped. When online, the picker opens on the current range or a default one.
     */
    private fun showDateRangeOptions() {
        when {
            NetworkMonitor.instance.isDisconnected && isRangeSelectable() -> {
                view.setGeneral(true)
            }

            NetworkMonitor.instance.isDisconnected && !isRangeSelectable() -> {
                view.setGeneral(true)
                setLoading(true)
                view.selectTab(getSelectedIndex())
            }

            else -> {
                var range = dateRange
                val defaultRange = defaultDateRange()
                when {
                    // show default range
                    range == null -> {
                        range = getDefaultRange()
                    }
                    // The data range starts later than the current range, use the data range
                    defaultRange.first.after(range.first) -> {
                        range = defaultRange
                    }
                }
                view.showDateFilter(dates, range, getSelectedIndex(), isRangeSelectable())
            }
        }
    }

    /**
     * True when the selected filter is the custom range.
     */
    private fun isRangeSelectable(): Boolean {
        return FilterPresets.isCustomRangeAt(getSelectedIndex(), filters)
    }

    private fun refreshDateRangeView() {
        dateRange?.let {
            view.showDateRange(it.first, it.second)
        }
        // After a failed date fetch it retries the dates. The list is replaced only when the retry
        // succeeds, and trend data is refreshed either way.
        if (fetchSuccess) {
            refreshTrendData()
        } else {
            loadDatesWithData {
                fetchSuccess = it.isFetchSuccess
                if (it.isFetchSuccess) {
                    dates.clear()
                    dates.addAll(it.dates)
                }
                refreshTrendData()
            }
        }
    }

    /**
     * Preset filters always recompute the range from the data dates instead of keeping the current
     * one.
     */
    private fun applyFilter(filter: Filter<Int>) {
        selectedDateRange = filter
        dateRange = getDefaultRange()
        pageIndex = 0
        refreshDateRangeView()
    }

    /**
     * The range runs from the start of the day value days before the first data date to the start
     * of that date. Example: first date 10 March and value 7 give 3 March 00:00 to 10 March 00:00.
     */
    private fun getDefaultRange(): Pair<Date, Date> {
        val now = endOfLatestDate()
        val earlier = startDateBefore(now)
        return Pair(earlier, now)
    }

    private fun defaultDateRange(): Pair<Date, Date> {
        val builder = CalendarBuilder
        return Pair(builder.getDefaultMinDate(dates), endOfLatestDate())
    }

    /**
     * With no dates it falls back to the start of today.
     */
    private fun endOfLatestDate(): Date {
        val cal = Calendar.getInstance()
        dates.firstOrNull()?.let {
            cal.time = it
        }
        cal.setStartOfDay()
        return cal.time
    }

    private fun startDateBefore(date: Date): Date {
        val cal = Calendar.getInstance()
        cal.time = date
        // filter days
        cal.add(Calendar.DATE, -selectedDateRange.value)
        cal.setStartOfDay()
        return cal.time
    }

    /**
     * The loading flag is checked first and only consumed. No dates, or no network, shows the
     * empty state. Otherwise it fetches dateRange and fills the screen; an empty AGP list counts
     * as no data, and a failure hides everything.
     */
    private fun refreshTrendData() {
        when {
            isLoading() -> {
                setLoading(false)
            }

            dates.isEmpty() -> {
                // empty state
                showEmptyState()
                view.hideEmpty()
            }

            NetworkMonitor.instance.isDisconnected -> {
                showEmptyState()
                view.hideEmpty()
            }

            else -> {
                dateRange?.let { range ->
                    val startDate = range.first
                    val endDate = range.second
                    view.hideProgress()
                    fetchTrendData(
                        startDate, endDate,
                        onSuccess = {
                            if (it.agpList.isEmpty()) {
                                // empty state
                                showEmptyState()
                            } else {
                                showTimeInRange(it.timeInRange)
                                showGlucoseStatistics(it.glucoseStatistics)
                                // Insulin loading runs asynchronously, while the hour items below
                                // are built at once.
                                loadInsulinDiaries(it.agpList)
                                buildAgpHourItems(it.glucoseStatistics.rangesAndTarget)
                                showDataSources(it.sources ?: emptyList())
                            }
                            view.hideEmpty()
                        }, onFailed = {
                            showEmptyState()
                            view.hideAll()
                        })
                }
            }
        }
    }

    /**
     * The connect-type label is enabled only for exactly one source whose type has a non-zero
     * label resource. An empty list looks up a null value.
     */
    private fun showDataSources(sources: List<String>) {
        val firstSource = sources.firstOrNull()
        val type = ConnectType.findByValue(firstSource)
        val isSingleSource = sources.size == 1
        val hasDataSourceLabel = type.labelRes != 0
        view.showConnectType(type, isSingleSource && hasDataSourceLabel)
    }

    /**
     * Shows dashes, an empty chart with page -1 and no hour items, while keeping the current unit
     * and target range.
     */
    private fun showEmptyState() {
        view.setGlucoseUnit(glucoseUnit)
        view.showStatistics("-", "-", "-", "-")
        view.showBelneDex(
            glucoseUnit,
            AGPData(),
            emptyList(),
            Pair(glucoseRange.low, glucoseRange.high),
            -1
        )
        view.showHourItems(emptyList())
        view.showConnectType(ConnectType.UnknownConnect, false)
    }

    private fun showTimeInRange(data: TimeInRange) {
        // Unit 0 uses buildHighRanges and any other unit uses buildLowRanges. Items of types 1 to
        // 5 get the matching TimeInRange share, and items of other types are left unchanged.
        val scale = if (glucoseUnit == 0) {
            ScaleCalculator.buildHighRanges(glucoseRange.low, glucoseRange.high)
        } else {
            ScaleCalculator.buildLowRanges(glucoseRange.low, glucoseRange.high)
        }
        scale.forEach { item ->
            when (item.type) {
                1 -> {
                    item.percentage = data.veryLow
                }

                2 -> {
                    item.percentage = data.low
                }

                3 -> {
                    item.percentage = data.targetRange
                }

                4 -> {
                    item.percentage = data.high
                }

                5 -> {
                    item.percentage = data.veryHigh
                }
            }
        }
        view.showGlucoseData(glucoseUnit, scale.toMutableList())
    }

    private fun showGlucoseStatistics(data: GlucoseStatistics) {
        // The average has no decimals for unit 0 and one decimal otherwise; A1C and CV always have
        // one.
        val formatter = ValueTextFormatter
        view.showStatistics(
            formatter.formatValueOrDash(data.estimatedA1C, 1),
            formatter.formatValueOrDash(data.cv, 1),
            formatter.formatValueOrDash(data.average, if (glucoseUnit == 0) 0 else 1),
            formatter.formatValueOrDash(data.count.toFloat(), 0)
        )
    }

    /**
     * Builds one item per hour label and fills missing entries with a default RangesAndTarget, so
     * the count always equals the number of hour labels. Then it shows the current page.
     */
    private fun buildAgpHourItems(list: List<GlucoseStatistics.RangesAndTarget>) {
        agpHourItems.clear()
        hourLabels.forEachIndexed { index, pair ->
            val item: GlucoseStatistics.RangesAndTarget = list.getOrNull(index) ?: GlucoseStatistics.RangesAndTarget()
            agpHourItems.add(
                AGPHourItem(pair.first, pair.second, item, glucoseUnit)
            )
        }
        updatePageItems()
    }

    /**
     * Collects active insulin entries from diaries in dateRange off the main thread; a null
     * serving becomes 0. It then posts the chart on Main, reading pageIndex at that moment.
     */
    private fun loadInsulinDiaries(agpList: List<AGP>) {
        refreshEvent.startSingle {
            val insulinList = arrayListOf<InsulinData>()
            dateRange?.let { range ->
                val list = fetchDiaryListByDate(range.first, range.second)
                list.filter { it.insulinList.isNotEmpty() }.forEach { diary ->
                    diary.insulinList.forEach { insulin ->
                        if (ScaleCalculator.isActiveInsulin(insulin)) {
                            insulinList.add(
                                InsulinData(
                                    diary.recordedAt, insulin.insulinCategory!!, insulin.serving ?: 0.0f
                                )
                            )
                        }
                    }
                }
            }
            withContext(Dispatchers.Main) {
                view.showBelneDex(
                    glucoseUnit,
                    AGPData.fromAgpList(agpList),
                    insulinList,
                    Pair(glucoseRange.low, glucoseRange.high),
                    pageIndex
                )
            }
        }
    }

    /**
     * The friend path widens the dates to whole days and turns a null result into an empty list.
     * The local path passes the dates unchanged.
     */
    private suspend fun fetchDiaryListByDate(startDate: Date, endDate: Date): List<Diary> {
        return if (isFriend()) {
            friendRepository.getDiaryListByTime(startDate.startOfDay(), endDate.endOfDay()) ?: emptyList()
        } else {
            diaryLocalRepository.getDiaryListByDateRange(startDate, endDate)
        }
    }

    private fun loadDatesWithData(onSuccess: (DatesWithData) -> Unit) {
        if (isFriend()) {
            friendRepository.getCGMDatesWithData(onSuccess)
        } else {
            // A null local result is dropped, so onSuccess is not called and the screen keeps its
            // previous state.
            repository.getDatesWithData { it?.let(onSuccess) }
        }
    }

    private fun fetchTrendData(
        startDate: Date, endDate: Date, onSuccess: (TrendData) -> Unit, onFailed: () -> Unit
    ) {
        if (isFriend()) {
            friendRepository.getCGMTrendData(startDate, endDate, onSuccess, onFailed)
        } else {
            repository.fetchTrendData(startDate, endDate, onSuccess, onFailed)
        }
    }

    private fun loadUserSettings(onSuccess: (CgmSettings?) -> Unit) {
        if (isFriend()) {
            friendRepository.getUserCGMSettings(onSuccess)
        } else {
            repository.observeSettingsFromLocal(onSuccess)
        }
    }

    private fun isFriend(): Boolean = friendRepository.isFriend()

    private fun getSelectedIndex(): Int {
        return filters.indexOf(selectedDateRange)
    }

    /**
     * Page p shows items 6p to 6p+5. A page that would run past the list, or a negative index,
     * shows nothing; for example, with 24 items page 4 needs indexes 24 to 29 and is skipped.
     */
    private fun updatePageItems() {
        val pageNo = pageIndex
        // 6 hour items per page
        val startIndex = pageNo * 6
        val end = startIndex + 6
        if (startIndex >= 0 && end <= agpHourItems.size) {
            val items = agpHourItems.subList(startIndex, end)
            view.showHourItems(items)
        }
    }

    companion object

}
