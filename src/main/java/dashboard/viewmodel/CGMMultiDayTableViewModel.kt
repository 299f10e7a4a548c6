/*
 * Builds the state for a table of continuous glucose readings, one row per day, newest first, over
 * a seven-day, fifteen-day or custom window running from firstDay back to lastDay. loadData
 * refreshes the repository, then either starts collecting its data-and-diary flow or, when no
 * dates exist, fills the table with sample rows. loadMore, reload and the duration handlers each
 * end up restarting that collection, and only one collection runs at a time. Each emitted day is
 * mapped off the main thread into a loading, no-data or full row with meal sections, and finished
 * rows are cached so later emissions reuse them. Reloads asked for by other entry points wait in a
 * flag until reloadIfPending is called.
 */
package dashboard.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cgm.repository.CGMMultiDayRepository
import app.cgm.repository.CgmDiaryRepository
import app.chart.CGMUtils
import app.dashboard.usecase.CreateCgmTableUseCase
import app.dashboard.usecase.GlucoseSpikeUseCase
import app.dashboard.usecase.PeakReminderUseCase
import app.dashboard2.EntryPointBus
import app.datetime.toDate
import app.datetime.toLocalDate2
import app.health.data.ReportPeriod
import cgm.assignDiariesToReadings
import cgm.hasAnyRecord
import com.h2.dashboard.model.CGMMultiDayMealItem
import com.h2.dashboard.model.CGMMultiDayNoData
import com.h2.dashboard.model.CGMMultiDaySampleTableItem
import com.h2.dashboard.model.CGMMultiDayTableItem
import com.h2.dashboard.model.CGMMultiDayTableItemLoadingState
import com.h2.dashboard.model.CGMMultiDayTableItemState
import com.h2.dashboard.model.CGMMultiDayTableState
import com.h2.dashboard.model.DurationData
import com.h2.dashboard.model.cgm.CgmDataAndDiary
import com.h2.dashboard.model.cgm.CgmDataAndDiaryResult
import com.h2.dashboard.model.cgm.LoadingCgmData
import java.time.LocalDate
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.update

/**
 * The two use cases with defaults are created here when not supplied, and every job below is
 * launched in viewModelScope.
 */
class CGMMultiDayTableViewModel(
    private val cgmMultiDayRepository: CgmDiaryRepository,
    private val calculateGlucoseSpikeUseCase: GlucoseSpikeUseCase,
    private val processPeakAndReminderUseCase: PeakReminderUseCase = PeakReminderUseCase(),
    private val createCGMTableUseCase: CreateCgmTableUseCase = CreateCgmTableUseCase()
) : ViewModel() {

    companion object

    /**
     * Guards loadData so that a second call during a refresh is ignored; loadMore waits on it
     * before collecting.
     */
    private var loadJob: Job? = null
    /**
     * The one running collection of the repository flow; startCollecting cancels it before
     * launching a replacement.
     */
    private var collectJob: Job? = null
    /**
     * Set by the entry-point listener in init and consumed by reloadIfPending.
     */
    private var pendingReload = false
    /**
     * Newest day of the window; rows count backward from it.
     */
    private var firstDay: LocalDate = LocalDate.now()
    /**
     * Oldest day of the window, so the default runs from today back 15 days, matching the initial
     * FIFTEEN_DAYS duration.
     */
    private var lastDay: LocalDate = firstDay.minusDays(15)
    /**
     * Keyed by the raw repository result, so a result equal to one already mapped is not mapped
     * again; loading placeholders are never stored, so a day that was loading gets mapped again
     * once its data arrives.
     */
    private var itemStates: MutableMap<CgmDataAndDiaryResult, CGMMultiDayTableItemState> = LinkedHashMap()
    /**
     * Carries the selectable dates plus the current (oldest, newest) range to the UI when a custom
     * period is asked for; the spare buffer slot lets tryEmit hand over one event without
     * suspending.
     */
    private val _dateRangeEvents = MutableSharedFlow<Pair<ArrayList<Date>, Pair<Date, Date>>>(extraBufferCapacity = 1)
    val dateRangeEvents = _dateRangeEvents.asSharedFlow()
    /**
     * Starts with three loading rows, today and the two days before, so placeholders show before
     * any data is collected.
     */
    private val _tableState = MutableStateFlow(
        CGMMultiDayTableState(
            items = createLoadingItems(),
            durationData = DurationData(ReportPeriod.FIFTEEN_DAYS)
        )
    )

    init {
        // Any entry point other than this page marks the table for reload
        viewModelScope.launch {
            EntryPointBus.getEntryFlow()
                .filter { it != EntryPointBus.EntryPoint.CGM_MULTI_DAY_TABLE_PAGE }
                .collect { pendingReload = true }
        }
    }

    val tableState: StateFlow<CGMMultiDayTableState> = _tableState.asStateFlow()

    /**
     * The user's CGM settings must already exist here, or the !! throws.
     */
    private suspend fun createSampleItem(date: LocalDate): CGMMultiDaySampleTableItem =
        CGMUtils.createMultiDaySampleTable(
            date = date,
            glucoseUnit = cgmMultiDayRepository.getUserCgmSettings()!!.unit
        )

    /**
     * The default is evaluated on each call, so it uses the current date unless a day is passed.
     */
    private fun createLoadingItems(firstDay: LocalDate = LocalDate.now()): MutableList<CGMMultiDayTableItemState> {
        return mutableListOf(
            CGMMultiDayTableItemLoadingState(date = firstDay),
            CGMMultiDayTableItemLoadingState(date = firstDay.minusDays(1)),
            CGMMultiDayTableItemLoadingState(date = firstDay.minusDays(2)),
        )
    }

    /**
     * The fetch size grows with the rows already shown, which is how loadMore pages backward: each
     * restart asks for two days more than are listed.
     */
    private suspend fun getCGMDataAndSet() {
        val currentSize = _tableState.value.items.size
        // Fetch two days beyond what is shown, but never past lastDay
        val numberOfDaysToFetch = currentSize + 2
        // Example: with lastDay 15 days back and 3 rows shown, the query runs from firstDay to 5
        // days back; with 14 rows it would reach 16 days back, past lastDay, so lastDay is used
        // instead.
        val lastDay2 = firstDay.minusDays(numberOfDaysToFetch.toLong()).takeIf { it >= lastDay } ?: lastDay
        // Every emission replaces the whole item list; collection lasts until the next collection
        // starts. Once another period is picked, this window's emissions are dropped.
        val window = firstDay to lastDay
        cgmMultiDayRepository.getCgmDataAndDiaryFlow(firstDay, lastDay2)
            .collect { list ->
                if (window != firstDay to lastDay) return@collect
                val newItems = ArrayList<CGMMultiDayTableItemState>(list.size)
                // Rows keep the order of the emitted list, and days are mapped one after another,
                // each suspending until its mapping is done.
                list.forEach { rawData ->
                    val mapped = itemStates[rawData] ?: mapToStateItem(data = rawData).also { mapped ->
                            if (mapped !is CGMMultiDayTableItemLoadingState) {
                                itemStates[rawData] = mapped
                            }
                        }
                    newItems.add(mapped)
                }
                // Replaces the whole row list while keeping the current durationData.
                _tableState.value = _tableState.value.copy(items = newItems)
            }
    }

    /**
     * A LoadingCgmData result becomes a placeholder row; everything else runs on
     * Dispatchers.Default.
     */
    private suspend fun mapToStateItem(data: CgmDataAndDiaryResult): CGMMultiDayTableItemState {
        return when (data) {
            is LoadingCgmData ->
                CGMMultiDayTableItemLoadingState(date = data.date)

            is CgmDataAndDiary -> withContext(Dispatchers.Default) {
                if (data.cgmDataList.isEmpty())
                    CGMMultiDayNoData(date = data.date)
                else {
                    // Only diaries with at least one record are attached to readings and passed to
                    // the meal table.
                    val relevantDiaries = data.diaries.filter { it.hasAnyRecord() }
                    if (relevantDiaries.isNotEmpty())
                        data.cgmDataList.assignDiariesToReadings(
                            diaryList = relevantDiaries
                        )
                    // Both settings must be present; a missing one makes the !! throw inside the
                    // collecting coroutine.
                    val userSettings = cgmMultiDayRepository.getUserSettings()!!
                    val cgmSettings = cgmMultiDayRepository.getUserCgmSettings()!!
                    val isLoading = cgmMultiDayRepository.isLoading()
                    // This pass and the spike calculation run before createMealTable and get the
                    // same reading list; neither return value is used here.
                    processPeakAndReminderUseCase.process(
                        entries = data.cgmDataList,
                        glucoseUnit = cgmSettings.unit
                    )
                    calculateGlucoseSpikeUseCase.calculateGlucoseSpikes(
                        selectedDate = data.date.toDate(),
                        cgmDataList = data.cgmDataList,
                        isFetchDatesSuccess = true,
                        glucoseUnit = cgmSettings.unit,
                        targetRange = cgmSettings.targetRange
                    )
                    // A null result leaves all four meal slots null.
                    val cgmMealItems = createCGMTableUseCase.createMealTable(
                        cgmDataList = data.cgmDataList,
                        diaryList = relevantDiaries,
                        glucoseUnit = cgmSettings.unit,
                        routine = userSettings.routine,
                        isEmptyMode = false
                    )

                    // Each meal slot is wrapped the same way with this day's settings and date;
                    // canAddDiary is true only when the repository is a CGMMultiDayRepository.
                    CGMMultiDayTableItem(
                        data.date,
                        breakfast = cgmMealItems?.breakfast?.let {
                            CGMMultiDayMealItem(
                                item = it,
                                isDmUser = isLoading,
                                cgmSettings = cgmSettings,
                                reminderDate = it.reminderDate,
                                selectedDate = data.date.toDate(),
                            )
                        },
                        lunch = cgmMealItems?.lunch?.let {
                            CGMMultiDayMealItem(
                                item = it,
                                isDmUser = isLoading,
                                cgmSettings = cgmSettings,
                                reminderDate = it.reminderDate,
                                selectedDate = data.date.toDate(),
                            )
                        },
                        dinner = cgmMealItems?.dinner?.let {
                            CGMMultiDayMealItem(
                                item = it,
                                isDmUser = isLoading,
                                cgmSettings = cgmSettings,
                                reminderDate = it.reminderDate,
                                selectedDate = data.date.toDate(),
                            )
                        },
                        other = cgmMealItems?.other?.let {
                            CGMMultiDayMealItem(
                                item = it,
                                isDmUser = isLoading,
                                cgmSettings = cgmSettings,
                                reminderDate = it.reminderDate,
                                selectedDate = data.date.toDate(),
                            )
                        },
                        userSettings = userSettings,
                        canAddDiary = cgmMultiDayRepository is CGMMultiDayRepository,
                    )
                }
            }
        }
    }

    /**
     * Used when the repository has no dates at all: three sample rows ending at firstDay.
     */
    private suspend fun setSampleData() {
        val list = listOf(
            createSampleItem(firstDay),
            createSampleItem(firstDay.minusDays(1)),
            createSampleItem(firstDay.minusDays(2)),
        )
        _tableState.value = _tableState.value.copy(items = list)
    }

    private fun startCollecting() {
        // Cancelling first keeps a single collector alive, so two queries never write rows at
        // once.
        collectJob?.cancel()
        collectJob = viewModelScope.launch { getCGMDataAndSet() }
    }

    fun loadData() {
        // A call made while a refresh is running is dropped, not queued.
        if (loadJob?.isActive == true) return

        loadJob = viewModelScope.launch {
            cgmMultiDayRepository.refreshCgmData()
            // An empty date range leads to sample rows instead of an empty table.
            if (cgmMultiDayRepository.getDateRange().isNotEmpty()) {
                startCollecting()
            } else {
                setSampleData()
            }
        }
    }

    fun loadMore() {
        viewModelScope.launch {
            // Waiting on loadJob keeps collection from starting before the repository refresh
            // ends; the rows already shown set how far back the next query reaches.
            loadJob?.join()
            startCollecting()
        }
    }

    fun onCustomDurationSelected(startDate: Date, endDate: Date) {
        val firstDay = startDate.toLocalDate2()
        val lastDay = endDate.toLocalDate2()

        // The older startDate becomes lastDay and the newer endDate becomes firstDay, keeping
        // firstDay the newest edge; a start five days ago and an end of yesterday give firstDay
        // yesterday and lastDay five days back.
        this.lastDay = firstDay
        this.firstDay = lastDay

        // Resets the rows to three placeholders ending at the chosen end day, which also brings
        // the next fetch back to five days.
        _tableState.update { state ->
            state.copy(
                items = createLoadingItems(firstDay = this.firstDay),
                durationData = DurationData(
                    duration = ReportPeriod.CUSTOM,
                    startDate = firstDay,
                    endDate = lastDay
                )
            )
        }

        // The repository loads the chosen range before loadData refreshes it and restarts
        // collection.
        viewModelScope.launch {
            cgmMultiDayRepository.loadDateRange(firstDay, lastDay)
            loadData()
        }
    }

    fun onDurationSelected(duration: ReportPeriod) {
        when (duration) {
            ReportPeriod.CUSTOM -> {
                // CUSTOM leaves the window unchanged; it only sends the available dates and
                // current range to the UI.
                val dates =
                    ArrayList(cgmMultiDayRepository.getDateRange().map { it.toDate() })
                val range = Pair(lastDay.toDate(), firstDay.toDate())
                _dateRangeEvents.tryEmit(dates to range)
            }

            // Resets the window to today and seven days back; rows already shown are kept, so the
            // next fetch size still follows their count.
            ReportPeriod.SEVEN_DAYS -> {
                _tableState.update { state -> state.copy(durationData = DurationData(duration = duration)) }
                firstDay = LocalDate.now()
                lastDay = firstDay.minusDays(7)
                loadData()
            }

            ReportPeriod.FIFTEEN_DAYS -> {
                _tableState.update { state -> state.copy(durationData = DurationData(duration = duration)) }
                firstDay = LocalDate.now()
                lastDay = firstDay.minusDays(15)
                loadData()
            }
        }
    }

    fun reloadIfPending() {
        if (pendingReload) {
            // Clearing the flag first means several outside entry events lead to one reload.
            pendingReload = false
            reload()
        }
    }

    fun reload() {
        viewModelScope.launch {
            // The repository cache is cleared before collection restarts.
            cgmMultiDayRepository.clearCache()
            startCollecting()
        }
    }
}
