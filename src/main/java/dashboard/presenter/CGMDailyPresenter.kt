/*
 * Shows one day of CGM readings on a detail screen, together with that day's diaries, meal table,
 * time in range and chart. All loading runs in coroutines on a main-thread scope. Each load reads
 * from DailyCgmRepository, and ProcessCgmDataTask sorts the day's entries and writes them into
 * cgmDataList. That list is then given diaries, peaks and spikes and turned into an immutable
 * CGMDailyItemState that is pushed to the view. Calls usually follow the order start, then
 * refreshData, then showDayDetail, then reloadData, with showDiaries last. reloadData captures the
 * day it was asked for and stops whenever selectedDate has moved on. A comparison mode entered by
 * scrollToTop lets showDiary pick two diaries, and run opens their comparison; clearSelection and
 * every day change leave that mode.
 */
package dashboard.presenter

import app.chart.model.CgmData
import app.chart.axis.ScaleCalculator
import app.chart.model.InsulinData
import app.chart.model.StepData
import app.chart.model.TimeInRangeData
import app.dashboard.usecase.CreateCgmTableUseCase
import app.datetime.endOfDay
import app.filter.FilterPresets
import cgm.assignDiariesToReadings
import cgm.hasAnyRecord
import com.h2.dashboard.model.cgm.CGMTableItem
import com.h2.dashboard.model.cgm.item.BgAndDiaryTitleChartItem
import com.h2.dashboard.model.cgm.item.CGMDailyMealItem
import com.h2.dashboard.model.cgm.item.CGMDailyMealTable
import com.h2.dashboard.model.cgm.item.TimeInRangeItem
import glucose.settings.CgmSettings
import com.h2.dashboard.model.cgm.ContinuousGlucose
import com.h2.dashboard.model.cgm.DailyData
import com.h2.diary.data.model.Diary
import app.cgm.ConnectType
import app.dashboard2.EntryPointBus.EntryPoint
import app.cgm.repository.DailyCgmRepository
import app.dashboard.usecase.GlucoseSpikeUseCase
import app.dashboard.usecase.PeakReminderUseCase
import app.dashboard.usecase.SegmentCgmDataUseCase
import app.dashboard2.CgmDailyDetailView
import app.dashboard2.CgmDashboardView
import app.dashboard2.EntryPointBus
import app.cgm.repository.CgmDailyFriendRepository
import app.datetime.formatDate
import app.datetime.startOfDay
import app.filter.Filter
import com.h2.dashboard.model.cgm.CGMDailyItemState
import com.h2.dashboard.model.cgm.item.CGMDiaryListContentItem
import com.h2.dashboard.model.cgm.item.CGMDiaryTableSwitchType
import com.h2.dashboard.model.cgm.item.CGMSwitch
import com.h2.dashboard.model.cgm.item.DataSourceLabelItem
import com.h2.dashboard.model.cgm.item.DiaryButtonsItem
import com.h2.dashboard.model.cgm.item.NoDiaryItem
import com.h2.dashboard.model.cgm.item.UnlinkedCardItem
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.exercise.repository.ExerciseRepository
import app.jaldador.JaldaDorRepository
import app.prefs.CgmSettingsPreferences
import app.profile2.MedicineRepository
import app.settings.data.HealthSyncSettings
import user.account.AccountManager
import com.h2.dashboard.model.cgm.TimeInRange
import com.h2.food.model.repository.source.DefaultFoodLocalDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

/**
 * Every coroutine runs on a MainScope, so the mutable fields below are read and written from the
 * main thread; release must be called to cancel that scope.
 */
class CGMDailyPresenter(
    private val view: CgmDailyDetailView,
    private val exerciseRepository: ExerciseRepository,
    private val medicineRepository: MedicineRepository,
    private val defaultFoodLocalDataSource: DefaultFoodLocalDataSource,
    private val healthSyncSettings: HealthSyncSettings,
    private val cgmSettingsPreferences: CgmSettingsPreferences,
    private val cgmDailyRepository: DailyCgmRepository,
    private val accountManager: AccountManager,
    private val jaldaDorRepository: JaldaDorRepository,
    private val segmentCgmDataUseCase: SegmentCgmDataUseCase,
    private val peakReminderUseCase: PeakReminderUseCase,
    private val glucoseSpikeUseCase: GlucoseSpikeUseCase,
) : CgmDashboardView {
    private val scope = MainScope()

    /** The shown day, at its start. */
    private var selectedDate: Date = Date().startOfDay()

    /** Days that hold readings, for the day strip's dots and the calendar. */
    private val datesWithData = mutableListOf<Date>()

    /**
     * The switch starts with the display type stored in preferences. switchTableType updates both,
     * and showNoData keeps only this switch when it resets the state.
     */
    private var itemState = CGMDailyItemState(cgmSwitch = CGMSwitch(cgmSettingsPreferences.getDailyDisplayType()))

    /** The shown day's diaries and the owner's settings they are drawn with. */
    private var diaries: List<Diary> = emptyList()
    /**
     * This is read once at construction. reloadData replaces it with the repository's settings
     * when those are non-null and otherwise keeps the last value.
     */
    private var userSettings = healthSyncSettings.getUserSettings()

    /** Comparison mode: up to two diaries of the day are picked, base first. */
    private var isComparisonMode = false
    /**
     * Picks fill baseDiary first and compareDiary second; showDiary keeps that order when a pick
     * is removed.
     */
    private var baseDiary: Diary? = null
    private var compareDiary: Diary? = null

    /**
     * Decided by the repository's type alone. When true it hides the add-diary button and the
     * unlinked card, skips the legend and sets the meal table's last flag to false.
     */
    private val isFriend get() = cgmDailyRepository is CgmDailyFriendRepository

    /** Readings of the shown day, oldest first; each processed load replaces them. */
    val cgmDataList = mutableListOf<CgmData>()

    /** Set when another CGM page was shown, so the day is loaded again on the next resume. */
    private var resumePending = false

    /**
     * StateCollector sets this when the bus reports the multi-day table page; onResume reads it
     * and clears it.
     */
    fun setResumePending(pending: Boolean) {
        resumePending = pending
    }

    override fun start() {
        // Visiting the multi-day table marks this page for a reload on its next resume.
        scope.launch { FilteredFlow(EntryPointBus.getEntryFlow()).collect(StateCollector(this@CGMDailyPresenter)) }
        // refreshData launches its own coroutine, so the bus subscription and the first load run
        // side by side on the scope.
        refreshData()
    }

    /** Loads the days with readings, then the selected day. */
    override fun refreshData() {
        // The list is refilled before the view check, so loadRange and selectDate see the new days
        // even if the view has gone. A null result leaves the list empty.
        scope.launch {
            datesWithData.clear()
            datesWithData.addAll(cgmDailyRepository.getDatesWithData()?.dates.orEmpty())
            if (!view.isActive()) return@launch
            view.setDotList(datesWithData)
            // The daily tutorial is offered to the owner until its dialog is closed.
            if (!isFriend && healthSyncSettings.getDataSourceEnabled()) view.showLegend()
            // The current selectedDate is reloaded, so a refresh keeps the day the user was
            // looking at.
            showDayDetail(selectedDate)
        }
    }

    override fun setDateRange(startDate: Date, endDate: Date) = loadRange(startDate, endDate)

    /** Marks the days with readings between the two dates (a calendar month) on the calendar. */
    override fun loadRange(startDate: Date, endDate: Date) {
        // The range is closed, so days equal to either bound are kept.
        view.showDotsForMonth(datesWithData.filter { it in startDate..endDate }, startDate)
    }

    override fun showLoadingState() = view.hideContent()

    override fun showSummary() = view.showHeader()

    override fun hideSummary() = view.hideHeader()

    /** A day picked on the calendar: the strip moves to it and the day loads. */
    override fun selectDate(date: Date) {
        view.showDotsForDate(datesWithData, date.startOfDay())
        showDayDetail(date)
    }

    override fun showDayDetail(date: Date) {
        // The date is trimmed to the start of the day so that the equality checks in reloadData
        // compare days rather than instants.
        selectedDate = date.startOfDay()
        // Comparison picks belong to the previous day's diaries, so they are dropped before the
        // new day loads.
        clearSelection()
        view.showRecordDate(selectedDate)
        reloadData()
    }

    /** Loads the selected day's readings and diaries and shows them. */
    override fun reloadData() {
        // The day is captured before launching. After each suspending call it is compared with
        // selectedDate, so a slow response for an earlier day stops instead of overwriting a newer
        // one.
        val date = selectedDate
        scope.launch {
            userSettings = cgmDailyRepository.getUserSettings() ?: userSettings
            // When the repository returns no CGM settings, default settings are built from the
            // user settings' glucose unit.
            val cgmSettings = cgmDailyRepository.getUserCgmSettings() ?: CgmSettings(userSettings.glucoseUnit)
            val dailyData = cgmDailyRepository.getDailyDataWithState(date)
            if (date != selectedDate) return@launch
            // Processing replaces cgmDataList with the sorted readings. With no daily data the
            // list is cleared instead, which makes hasData false and leaves the chart and
            // time-in-range items null.
            val result = dailyData?.first?.let { ProcessCgmDataTask(it, this@CGMDailyPresenter).process() }
            if (result == null) cgmDataList.clear()
            // The diaries are sorted by recording time, so the diary list shows them oldest first.
            diaries = cgmDailyRepository.getDiariesByDate(date).sortedBy { it.recordedAt }
            val isConnected = isFriend || cgmDailyRepository.isConnected()
            if (date != selectedDate) return@launch
            // The readings take the day's diaries, peaks and spikes, which the chart and the meal table draw.
            val records = diaries.filter { it.hasAnyRecord() }
            // Only diaries with at least one record are attached to readings and passed to the
            // meal table. The full diaries list still feeds the diary rows and the insulin bars.
            cgmDataList.assignDiariesToReadings(records)
            // Both steps work on cgmDataList after the diaries are assigned. The spike call also
            // receives whether the daily data's second value is true, along with the unit and the
            // target range.
            peakReminderUseCase.process(cgmDataList, cgmSettings.unit)
            glucoseSpikeUseCase.calculateGlucoseSpikes(date, cgmDataList, dailyData?.second == true, cgmSettings.unit, cgmSettings.targetRange)
            val mealTable = CreateCgmTableUseCase().createMealTable(cgmDataList, records, cgmSettings.unit, userSettings.routine, false)
            val filterIndex = cgmDailyRepository.getSelectedIndex()
            // The stored index selects an entry of insulinFilterList, and its value becomes the
            // chart type. Only type 1 loads steps, covering the start of the day to its end.
            val chartType = FilterPresets.insulinFilterList[filterIndex].value
            val steps = if (chartType == 1) cgmDailyRepository.getStepsByDate(date, date.endOfDay()).orEmpty().map { StepData(it.date, it.value) } else emptyList()
            // The chart item draws these segmented groups rather than the flat list.
            val cgmGroups = segmentCgmDataUseCase.segment(cgmDataList)
            val isFirstAction = !cgmDailyRepository.hasFinishedTutorial()
            // This last check also stops the load when the view closed during the repository
            // calls.
            if (date != selectedDate || !view.isActive()) return@launch
            // A null user or a null diabetes type counts as false.
            val isDmUser = accountManager.getUser()?.diabetesType?.isDM() ?: false
            // Each meal slot that is present gets wrapped; a null slot stays null in the table.
            val mealItem = { item: CGMTableItem? -> item?.let { CGMDailyMealItem(it, isDmUser, cgmSettings, it.reminderDate) } }
            // copy keeps the fields this load does not set, such as the switch and the diary
            // items, which showDiaries rebuilds straight after.
            itemState = itemState.copy(
                unlinkedCardItem = if (isConnected) null else UnlinkedCardItem,
                dataSourceLabelItem = result?.takeIf { it.isSingleSupportedSource }?.let { DataSourceLabelItem(it.connectType) },
                timeInRangeItem = result?.takeIf { hasData() }?.let { TimeInRangeItem(date, cgmSettings.unit, timeInRangeData(it.timeInRange, cgmSettings), false) },
                bgAndDiaryTitleChartItem = result?.takeIf { hasData() }?.let {
                    // The chart item is built only when readings exist. The spike promotion shows
                    // if any reading reports food around a spike.
                    BgAndDiaryTitleChartItem(
                        date = date,
                        chartType = chartType,
                        settings = cgmSettings,
                        cgmList = cgmGroups,
                        insulinList = insulinData(),
                        stepList = steps,
                        isFirstAction = isFirstAction,
                        isShowSpikePromotion = cgmDataList.any { data -> data.hasFoodAroundSpike() },
                        filterList = FilterPresets.insulinFilterList,
                        selectedFilterIndex = filterIndex,
                        isFriend = isFriend,
                    )
                },
                cgmMealTable = mealTable?.let {
                    // The slots are passed as breakfast, lunch, dinner and other. The last flag is
                    // false for a friend's data.
                    CGMDailyMealTable(mealItem(it.breakfast), mealItem(it.lunch), mealItem(it.dinner), mealItem(it.other), userSettings.routine, date, !isFriend)
                },
                hasCGMData = hasData(),
            )
            // The diary part is rebuilt and the whole state reaches the view in a single update.
            showDiaries()
        }
    }

    /** The five time-in-range bands of the settings' unit and range, each with the day's share. */
    private fun timeInRangeData(timeInRange: TimeInRange, cgmSettings: CgmSettings): List<TimeInRangeData> {
        val range = cgmSettings.targetRange
        // Unit 0 builds the bands with buildHighRanges and any other unit with buildLowRanges,
        // both from the target range's low and high values.
        val scale = if (cgmSettings.unit == 0) ScaleCalculator.buildHighRanges(range.low, range.high) else ScaleCalculator.buildLowRanges(range.low, range.high)
        // Percentages are written into the scale items in place. Types 1 to 4 take very low, low,
        // target and high, and any other type takes very high.
        scale.forEach {
            it.percentage = when (it.type) {
                1 -> timeInRange.veryLow
                2 -> timeInRange.low
                3 -> timeInRange.targetRange
                4 -> timeInRange.high
                else -> timeInRange.veryHigh
            }
        }
        return scale
    }

    /** The day's active insulins, drawn as bars under the curve. */
    private fun insulinData(): List<InsulinData> = diaries.flatMap { diary ->
        diary.insulinList.filter { ScaleCalculator.isActiveInsulin(it) }
            .map { InsulinData(diary.recordedAt, it.insulinCategory!!, it.serving ?: 0.0f) }
    }

    /**
     * The compare button needs more than one diary with comparison mode off. checkBoxEnable is
     * true for every row only while fewer than two diaries are picked, so with two picked it is
     * false on all rows.
     */
    private fun showDiaries() {
        val selected = listOfNotNull(baseDiary, compareDiary)
        itemState = itemState.copy(
            diaryTitleItem = DiaryButtonsItem(
                isCompareButtonVisible = diaries.size > 1 && !isComparisonMode,
                isAddDiaryButtonVisible = !isFriend && !isComparisonMode,
            ),
            diaryItems = diaries.map {
                CGMDiaryListContentItem(
                    date = selectedDate.formatDate(),
                    diary = it,
                    userSettings = userSettings,
                    isSampleMode = false,
                    latestWeight = it.latestWeight ?: 0f,
                    glucoseSpike = null,
                    isComparisonSelectionMode = isComparisonMode,
                    selected = it in selected,
                    checkBoxEnable = selected.size < 2,
                )
            },
            noDiaryItem = if (diaries.isEmpty()) NoDiaryItem(isFriend, isComparisonMode) else null,
        )
        view.updateItemState(itemState)
    }

    override fun showNoData() {
        // A fresh state keeps only the display switch, so every card and diary item is cleared.
        itemState = CGMDailyItemState(cgmSwitch = itemState.cgmSwitch, hasCGMData = false)
        view.updateItemState(itemState)
    }

    /** Opens the comparison of the two picked diaries. */
    override fun run() {
        // Nothing happens until both diaries are picked. The view gets their recording times in
        // milliseconds, base first.
        val base = baseDiary ?: return
        val compare = compareDiary ?: return
        view.showCompareTimes(base.recordedAt.time, compare.recordedAt.time)
    }

    override fun hasData(): Boolean = cgmDataList.isNotEmpty()

    /** Leaves comparison mode and drops the picked diaries. */
    override fun clearSelection() {
        // The diary list is redrawn only if comparison mode was on, since otherwise its rows show
        // no selection.
        val wasComparing = isComparisonMode
        isComparisonMode = false
        baseDiary = null
        compareDiary = null
        view.hideOverlay()
        if (wasComparing) showDiaries()
    }

    override fun onResume() {
        if (resumePending) {
            resumePending = false
            reloadData()
        }
    }

    /** The chart filter: the pick is kept as the selected index, then the day is drawn again. */
    override fun applyFilter(filter: Filter<Int>) {
        scope.launch {
            // filter.value is stored as the index before reloadData, which reads it back through
            // getSelectedIndex.
            cgmDailyRepository.setSelectedIndex(filter.value)
            reloadData()
        }
    }

    override fun showChart() = view.showCalendar()

    override fun hideChart() = view.hideCalendar()

    override fun switchTableType(type: CGMDiaryTableSwitchType) {
        // The type is saved to preferences first, so a new presenter's itemState starts with it.
        cgmSettingsPreferences.setDailyDisplayType(type)
        itemState = itemState.copy(cgmSwitch = CGMSwitch(type))
        view.updateItemState(itemState)
    }

    override fun release() {
        // Cancelling the scope stops pending loads and the bus subscription before the repository
        // is released.
        scope.cancel()
        cgmDailyRepository.release()
    }

    /**
     * A tapped diary: in comparison mode it is picked or unpicked (two at most), otherwise its
     * detail opens.
     */
    override fun showDiary(diary: Diary) {
        if (!isComparisonMode) {
            view.showDiaryDetail(diary, userSettings)
            return
        }
        // Example: tapping A sets base A, and tapping B sets compare B. Tapping A again makes B
        // the base and empties compare. A third diary is ignored while both slots are set.
        when (diary) {
            baseDiary -> { baseDiary = compareDiary; compareDiary = null }
            compareDiary -> compareDiary = null
            else -> if (baseDiary == null) baseDiary = diary else if (compareDiary == null) compareDiary = diary
        }
        view.showCompare(baseDiary, compareDiary)
        showDiaries()
    }

    /** Enters comparison mode: the diaries get check boxes and the comparison sheet opens empty. */
    override fun scrollToTop() {
        // Comparison mode hides the compare and add-diary buttons and passes the mode to each row
        // and to the empty-day item.
        isComparisonMode = true
        view.showNoCompare()
        view.expandAll()
        showDiaries()
    }

    override fun showPlaceholder() = view.collapseAll()

    override fun showProgress() = view.expandAll()

    /** One processed day: its readings, time in range, the latest reading's source, and whether all came from that one supported source. */
    class CGMDataResult(
        val cgmDataList: List<CgmData>,
        val timeInRange: TimeInRange,
        val connectType: ConnectType,
        val isSingleSupportedSource: Boolean,
    )

    /**
     * Every value that reaches this collector marks a pending reload; the value itself is not
     * read.
     */
    private class StateCollector(private val presenter: CGMDailyPresenter) : FlowCollector<EntryPoint> {
        override suspend fun emit(value: EntryPoint) {
            handleState(value)
        }

        suspend fun handleState(entryPoint: EntryPoint) {
            presenter.setResumePending(true)
        }
    }

    /**
     * Each collect collects the wrapped flow again, and FilterCollector passes on only the
     * multi-day table entry point.
     */
    class FilteredFlow(private val flow: Flow<EntryPoint>) : Flow<EntryPoint> {
        override suspend fun collect(collector: FlowCollector<EntryPoint>) {
            flow.collect(FilterCollector(collector))
        }
    }

    class FilterCollector(private val collector: FlowCollector<EntryPoint>) : FlowCollector<EntryPoint> {
        override suspend fun emit(value: EntryPoint) {
            if (value == EntryPoint.CGM_MULTI_DAY_TABLE_PAGE) {
                collector.emit(value)
            }
        }
    }

    /**
     * Diaries and readings are ordered together by their time. Any other object counts as Date(0)
     * and sorts at time zero.
     */
    class DiaryTimeComparator : Comparator<Any> {
        override fun compare(
            o1: Any,
            o2: Any,
        ): Int {
            val t1 =
                when (o1) {
                    is Diary -> o1.recordedAt
                    is CgmData -> o1.date
                    else -> Date(0)
                }
            val t2 =
                when (o2) {
                    is Diary -> o2.recordedAt
                    is CgmData -> o2.date
                    else -> Date(0)
                }
            return compareValues(t1, t2)
        }
    }

    private class ProcessCgmDataTask(
        private val data: DailyData,
        private val presenter: CGMDailyPresenter,
    ) {
        suspend fun process(): CGMDataResult {
            // Entries are sorted by ascending timestamp, so the last entry is the newest.
            val entries = data.continuousGlucose.entries.sortedWith(EntryTimestampComparator())
            val lastEntry = entries.lastOrNull()
            val lastSource = lastEntry?.source
            // The source type comes from the newest entry. Example: sources X, X, Y in time order
            // give type Y, and allSameSource is false.
            val connectType = ConnectType.findByValue(lastSource)
            // Set only when every entry comes from the source of the latest entry
            val allSameSource = entries.isNotEmpty() && entries.all { it.source == connectType.value }
            // A single supported source also needs the type to be in ConnectType.all.
            val isSupported = connectType in ConnectType.all
            val cgmDataList = entries.map { CgmData(it) }
            // The presenter's list is replaced here, so cgmDataList already holds the new day when
            // reloadData continues.
            presenter.cgmDataList.clear()
            presenter.cgmDataList.addAll(cgmDataList)
            return CGMDataResult(cgmDataList, data.timeInRange, connectType, allSameSource && isSupported)
        }

        class EntryTimestampComparator : Comparator<ContinuousGlucose.Entry> {
            override fun compare(
                o1: ContinuousGlucose.Entry,
                o2: ContinuousGlucose.Entry,
            ): Int {
                return compareValues(o1.timestamp, o2.timestamp)
            }
        }
    }
}
