/*
 * Loads two diary windows and their CGM readings, one around each given recordedAt timestamp, and
 * turns them into a single comparison screen state. loadInitialData has to run first. It fills the
 * two lateinit reading lists that later chart-type switches rebase. It also finds each window's
 * start reading and the peak after it, and publishes a CGMComparisonState in place of Loading.
 * handleEvent then handles chart switches, dialog dismissal and a save-or-share snapshot flow.
 * That flow captures layers only after every snapshot component and every diary photo has reported
 * drawn; if it has not finished within 20 seconds, the download is marked failed.
 */
package dashboard.viewmodel

import app.cgm.repository.CgmRepository
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.h2.dashboard.model.cgm.ContinuousGlucose
import com.h2.dashboard.model.comparison.CGMComparisonChartState
import com.h2.dashboard.model.comparison.CGMComparisonDiaryState
import com.h2.dashboard.model.comparison.CGMComparisonSpikeState
import com.h2.dashboard.model.comparison.CGMComparisonState
import com.h2.dashboard.model.comparison.CGMComparisonUiState
import com.h2.dashboard.model.comparison.ChartType
import com.h2.dashboard.model.comparison.ComparisonDiaryData
import com.h2.dashboard.model.comparison.ComparisonDiaryDisplayData
import com.h2.dashboard.model.comparison.ComparisonDiet
import com.h2.dashboard.model.comparison.ComparisonExercise
import com.h2.dashboard.model.comparison.ComparisonGlucose
import com.h2.dashboard.model.comparison.ComparisonMedication
import com.h2.dashboard.model.comparison.ComparisonNote
import com.h2.dashboard.model.comparison.ComparisonSnapshotComponent
import com.h2.dashboard.model.comparison.DialogState
import com.h2.dashboard.model.comparison.Loading
import com.h2.dashboard.model.comparison.event.CGMComparisonResultEvent
import com.h2.dashboard.model.comparison.event.CGMComparisonUiEvent
import com.h2.dashboard.model.comparison.event.ChangeChartType
import com.h2.dashboard.model.comparison.event.DismissDialog
import com.h2.dashboard.model.comparison.event.OnDrawContent
import com.h2.dashboard.model.comparison.event.OnPhotoDrawn
import com.h2.dashboard.model.comparison.event.SaveComparisonImage
import com.h2.dashboard.model.comparison.event.SaveImageFail
import com.h2.dashboard.model.comparison.event.SaveImageSuccess
import com.h2.dashboard.model.comparison.event.ShareComparisonImage
import com.h2.dashboard.model.comparison.event.SharedImage
import com.h2.dashboard.model.comparison.event.SharedImageDataReady
import com.h2.diary.data.model.Diary
import com.h2.diary.data.repository.DiaryLocalRepository
import app.dashboard.usecase.CgmComparisonScreenShotUseCase
import app.dashboard.usecase.SaveCgmComparisonScreenShotUseCase
import app.dashboard.usecase.CgmScreenshotCapture
import ui.diary.icons.CgmComparisonIconSet
import app.chart.CGMUtils
import app.chart.StateCalculator
import app.chart.model.CgmData
import app.food.FoodItemModel
import app.settings.data.HealthSyncSettings
import dispatch.DispatcherProvider
import dispatch.DefaultDispatcherProvider
import diary.ellevia.DiaryFoodListBuilder
import glucose.settings.CgmSettings
import nutrition.NutritionCalculator
import kotlin.math.max
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import kotlin.time.Duration.Companion.seconds

@Suppress("LongParameterList")
class CGMComparisonViewModel(
    private val baseDiaryRecordedAt: Long,
    private val comparativeDiaryRecordedAt: Long,
    private val diaryLocalRepository: DiaryLocalRepository,
    private val cgmRepository: CgmRepository,
    private val settingsLocalDataSource: HealthSyncSettings,
    private val foodCalculateUtils: NutritionCalculator,
    private val localizationContent: FoodItemModel,
    private val shareScreenShotUseCase: CgmComparisonScreenShotUseCase,
    private val saveScreenShotUseCase: SaveCgmComparisonScreenShotUseCase,
    private val createDiaryFoodListItemsUseCase: DiaryFoodListBuilder,
    private val dispatchers: DispatcherProvider = DefaultDispatcherProvider,
) : ViewModel() {
    /**
     * Full reading lists with diaries attached, assigned only in loadInitialData. Later readers
     * reach them only once the state is a CGMComparisonState, which is published after both are
     * assigned.
     */
    private lateinit var originalBaseCgmData: List<CgmData>
    private lateinit var originalComparativeCgmData: List<CgmData>

    /**
     * Stays Loading until loadInitialData publishes the comparison state.
     */
    private val mutableUiState = MutableStateFlow<CGMComparisonUiState>(Loading)
    val uiState = mutableUiState.asStateFlow()

    /**
     * Carries share URIs to the UI; with no replay, a SharedImage emitted while nothing collects
     * is lost.
     */
    private val mutableEvents = MutableSharedFlow<CGMComparisonUiEvent>()
    val events = mutableEvents.asSharedFlow()

    /**
     * Use case that receives the captured layers; while null, a finished capture ends with
     * DialogState.None and no image.
     */
    private var screenShotSaver: CgmScreenshotCapture? = null
    private var screenSnapshotJob: Job? = null
    private var snapshotCaptureJob: Job? = null
    /**
     * Components still to report OnDrawContent; capture waits until this set and pendingPhotoUrls
     * are both empty.
     */
    private var pendingSnapshotComponents = ComparisonSnapshotComponent.entries.toMutableSet()
    private var pendingPhotoUrls = mutableSetOf<String>()

    /**
     * Each load runs in turn inside one coroutine; a null chart type fails the `!!` before any
     * state is published, leaving Loading.
     */
    fun loadInitialData() {
        viewModelScope.launch {
            val chartType = cgmRepository.getChartType()!!
            val cgmSettings = cgmRepository.getSettingsFromLocal()

            val baseDiaries = loadDiaryList(baseDiaryRecordedAt)
            val comparativeDiaries = loadDiaryList(comparativeDiaryRecordedAt)
            val baseEntries = loadCgmEntries(baseDiaryRecordedAt)
            val comparativeEntries = loadCgmEntries(comparativeDiaryRecordedAt)

            // Readings cover one hour before to four hours after each recordedAt, while diaries
            // cover only the four hours after it.
            originalBaseCgmData = processCgmData(baseEntries, baseDiaries)
            originalComparativeCgmData = processCgmData(comparativeEntries, comparativeDiaries)

            val baseStartBgIndex = findStartBgIndex(originalBaseCgmData, baseDiaryRecordedAt)
            val comparativeStartBgIndex = findStartBgIndex(originalComparativeCgmData, comparativeDiaryRecordedAt)

            val baseSpikePeak = findPeakValue(originalBaseCgmData, baseStartBgIndex)
            val comparativeSpikePeak = findPeakValue(originalComparativeCgmData, comparativeStartBgIndex)

            // Must run after findPeakValue and before rebaseCgmData, because rebasing copies the
            // selected flag onto the new items.
            markPeakEntry(originalBaseCgmData, baseSpikePeak, baseStartBgIndex)
            markPeakEntry(originalComparativeCgmData, comparativeSpikePeak, comparativeStartBgIndex)

            val baseSpikeState = buildSpikeState(baseSpikePeak, originalBaseCgmData, baseStartBgIndex, cgmSettings)
            val comparativeSpikeState =
                buildSpikeState(comparativeSpikePeak, originalComparativeCgmData, comparativeStartBgIndex, cgmSettings)
            val baseChartData = rebaseCgmData(originalBaseCgmData, chartType, baseStartBgIndex)
            val comparativeChartData = rebaseCgmData(originalComparativeCgmData, chartType, comparativeStartBgIndex)

            val baseChartState =
                CGMComparisonChartState(baseChartData, baseStartBgIndex, baseDiaryRecordedAt, baseSpikeState.peakGlucose)
            val comparativeChartState = CGMComparisonChartState(
                comparativeChartData, comparativeStartBgIndex, comparativeDiaryRecordedAt, comparativeSpikeState.peakGlucose,
            )
            val (baseDiaryState, comparativeDiaryState) = createComparativeDiaryState(baseDiaries, comparativeDiaries)
            // True when neither side has anything to chart for this chart type, which shows the
            // no-data text.
            val isDefaultChartState = isDefaultChartState(chartType, baseStartBgIndex, comparativeStartBgIndex)

            mutableUiState.value = CGMComparisonState(
                chartType = chartType,
                baseDiary = baseDiaryState,
                comparativeDiary = comparativeDiaryState,
                baseChartState = baseChartState,
                comparativeChartState = comparativeChartState,
                baseSpike = baseSpikeState,
                comparativeSpike = comparativeSpikeState,
                cgmSettings = cgmSettings,
                showChartNoDataText = isDefaultChartState,
                isSnapShotCapturing = false,
            )
        }
    }

    /**
     * Routes UI events; the draw events only shrink the pending sets, and the last one to empty
     * both starts the capture.
     */
    fun handleEvent(event: CGMComparisonResultEvent) {
        when (event) {
            is ChangeChartType -> {
                handleChartTypeChange(event.chartType)
            }
            is SaveComparisonImage -> {
                startScreenSnapshotCapture()
                screenShotSaver = saveScreenShotUseCase
            }
            is ShareComparisonImage -> {
                startScreenSnapshotCapture()
                screenShotSaver = shareScreenShotUseCase
            }
            is DismissDialog -> {
                (mutableUiState.value as? CGMComparisonState)?.let {
                    mutableUiState.value = it.copy(dialogState = DialogState.None)
                }
            }
            is OnDrawContent -> {
                pendingSnapshotComponents.remove(event.component)
                saveScreenSnapshotIfReady(event.graphicsLayers)
            }
            is OnPhotoDrawn -> {
                pendingPhotoUrls.remove(event.url)
                saveScreenSnapshotIfReady(event.graphicsLayers)
            }
        }
    }

    /**
     * Saves the choice in the background and recomputes both charts from the original lists with
     * the stored start indices, so repeated switches never stack offsets.
     */
    private fun handleChartTypeChange(chartType: ChartType) {
        viewModelScope.launch {
            cgmRepository.saveChartType(chartType)
        }
        (mutableUiState.value as? CGMComparisonState)?.let {
            val newBaseData = rebaseCgmData(originalBaseCgmData, chartType, it.baseChartState.bgStartIndex)
            val newComparativeData = rebaseCgmData(
                originalComparativeCgmData,
                chartType,
                it.comparativeChartState.bgStartIndex,
            )
            mutableUiState.value = it.copy(
                chartType = chartType,
                baseChartState = it.baseChartState.copy(cgmList = newBaseData),
                comparativeChartState = it.comparativeChartState.copy(cgmList = newComparativeData),
                showChartNoDataText = isDefaultChartState(
                    chartType,
                    it.baseChartState.bgStartIndex,
                    it.comparativeChartState.bgStartIndex,
                ),
            )
        }
    }

    /**
     * For recordedAt 12:00 this asks for readings from 11:00 to 16:00; a null response yields an
     * empty list.
     */
    private suspend fun loadCgmEntries(recordedAt: Long) =
        cgmRepository.getContinuousGlucose(
            Date(recordedAt - beforeWindowMillis),
            Date(recordedAt + afterWindowMillis),
        )?.entries.orEmpty()

    /**
     * Diaries from recordedAt up to four hours later, earliest first.
     */
    private suspend fun loadDiaryList(recordedAt: Long) =
        diaryLocalRepository.getDiaryListByTimeRange(
            startDate = Date(recordedAt),
            endDate = Date(recordedAt + afterWindowMillis),
        ).sortedWith(DiaryRecordedAtComparator())

    /**
     * Flags the first reading after the start whose value equals the peak; values 100 (start),
     * 120, 150, 150 select the first 150. Does nothing without a start index.
     */
    private fun markPeakEntry(cgmData: List<CgmData>, peakValue: Float?, startBgIndex: Int?) {
        if (startBgIndex == null) return

        val cgmToMark = cgmData.drop(startBgIndex + 1)
            .firstOrNull { it.value == peakValue }
        cgmToMark?.selected = true
    }

    /**
     * Builds reading objects on the default dispatcher, off the main thread.
     */
    private suspend fun processCgmData(entries: List<ContinuousGlucose.Entry>, diaryList: List<Diary>) =
        withContext(dispatchers.default) {
            CgmDataBuilder(entries, diaryList).build()
        }

    /**
     * Runs when the 20-second timeout fires: ends capturing, shows DownloadFailed and drops the
     * saver.
     */
    private fun resetSnapshotState() {
        val state = mutableUiState.value as? CGMComparisonState
        state?.let {
            mutableUiState.value = it.copy(isSnapShotCapturing = false, dialogState = DialogState.DownloadFailed)
        }
        screenShotSaver = null
    }

    private fun saveScreenSnapshotIfReady(layers: List<GraphicsLayer>) {
        if (pendingSnapshotComponents.isNotEmpty() || pendingPhotoUrls.isNotEmpty()) return
        // Ignores further ready signals while a capture job is still running.
        if (screenSnapshotJob?.isActive == true) return

        screenSnapshotJob = viewModelScope.launch {
            // Maps the saver's result to a dialog; with no saver the dialog is None.
            val dialogState = screenShotSaver?.captureLayers(layers)?.let { result ->
                when (result) {
                    is SaveImageSuccess -> DialogState.DownloadSuccess
                    is SaveImageFail -> DialogState.DownloadFailed
                    is SharedImageDataReady -> {
                        // Sharing shows no dialog; the UI gets the image URI through events
                        // instead.
                        mutableEvents.emit(SharedImage(result.uri))
                        DialogState.None
                    }
                }
            } ?: DialogState.None
            (mutableUiState.value as? CGMComparisonState)?.let {
                mutableUiState.value = it.copy(isSnapShotCapturing = false, dialogState = dialogState)
            }
            screenShotSaver = null
            // Cancels the timeout so it cannot overwrite this result with DownloadFailed.
            snapshotCaptureJob?.cancel()
        }
    }

    /**
     * ACTUAL charts raw readings, so only empty data counts as default. Other types need a start
     * index, since rebaseCgmData returns nothing without one.
     */
    private fun isDefaultChartState(
        chartType: ChartType,
        baseStartBgIndex: Int?,
        comparativeStartBgIndex: Int?,
    ): Boolean {
        val isDefaultChartState = when (chartType) {
            ChartType.ACTUAL -> originalBaseCgmData.isEmpty() && originalComparativeCgmData.isEmpty()
            else -> baseStartBgIndex == null && comparativeStartBgIndex == null
        }
        return isDefaultChartState
    }

    /**
     * Orders items by where an item of the same class sits in baseOrder. Classes missing from
     * baseOrder go last and keep their relative order, since sortedWith is stable. For example,
     * [Diet, Glucose, Note] against [Glucose, Diet] gives [Glucose, Diet, Note].
     */
    private fun sortByBaseOrder(
        items: List<ComparisonDiaryData>,
        baseOrder: List<ComparisonDiaryData>,
    ): List<ComparisonDiaryData> {
        if (items.isEmpty() || baseOrder.isEmpty()) return items

        val order = baseOrder.mapIndexed { index, data -> data::class to index }.toMap()

        return items.sortedWith(
            compareBy {
                // Any key above every real index pushes unmatched classes to the end.
                order[it::class] ?: (baseOrder.size + 1000)
            },
        )
    }

    /**
     * Resets both pending sets, marks capturing and restarts the timeout; does nothing while still
     * Loading.
     */
    private fun startScreenSnapshotCapture() {
        (mutableUiState.value as? CGMComparisonState)?.let { state ->
            pendingSnapshotComponents = ComparisonSnapshotComponent.entries.toMutableSet()
            // Photo thumbnails from both sides; the union removes duplicates, so a URL shared by
            // both diaries needs only one OnPhotoDrawn.
            pendingPhotoUrls =
                collectPhotoUrls(state.baseDiary.data).union(collectPhotoUrls(state.comparativeDiary.data)).toMutableSet()
            mutableUiState.value = state.copy(isSnapShotCapturing = true)
            // Fail the capture if it has not finished within 20 seconds
            snapshotCaptureJob?.cancel()
            snapshotCaptureJob = viewModelScope.launch {
                delay(20.seconds)
                resetSnapshotState()
            }
        }
    }

    /**
     * Builds each diary's items in a fixed order: glucose, medication, diet, exercise, note. Only
     * the types the diary holds are added.
     */
    private suspend fun toDisplayData(diaries: List<Diary>): List<ComparisonDiaryDisplayData> {
        val userSettings = getUserSettings()
        val displayData = ArrayList<ComparisonDiaryDisplayData>(diaries.size)
        for (diary in diaries) {
            val recordedAt = diary.generateRecordedDateWithTzOffset()

            val items = buildList {
                if (diary.hasBloodGlucose()) {
                    add(
                        ComparisonGlucose(
                            glucose = diary.asGlucose,
                            state = diary.state,
                            settings = userSettings,
                        ),
                    )
                }

                if (diary.hasMedication()) {
                    // Merges oral, insulin and custom medicines into one list sorted by name.
                    val medicines =
                        (diary.oralMedicineList + diary.insulinList + diary.customMedicineList)
                            .sortedWith(MedicineNameComparator())
                    add(
                        ComparisonMedication(
                            diary.getMedicationIconRes(CgmComparisonIconSet()),
                            diary.carbs,
                            medications = medicines,
                        ),
                    )
                }

                if (diary.hasFoodOrFoodPhoto()) {
                    val foodItems =
                        createDiaryFoodListItemsUseCase.buildFoodListItems(
                            diary.defaultFoodList,
                            diary.customFoodList,
                            localizationContent.hasImage,
                        )
                    // Totals calories and carbohydrate over the built food items, not over the raw
                    // lists.
                    val nutrition = foodCalculateUtils.diaryFoodListNutritionInfo(foodItems)
                    add(
                        ComparisonDiet(
                            calories = nutrition.totalCalories,
                            carbs = nutrition.totalCarbohydrate,
                            foods = foodItems,
                            photos = diary.foodPhotoList,
                        ),
                    )
                }

                if (diary.hasExercise()) {
                    add(ComparisonExercise(exercises = diary.exerciseList))
                }

                if (diary.hasNoteOrPhoto()) {
                    // A missing note detail becomes an empty string, so the note can still carry
                    // photos.
                    add(ComparisonNote(detail = diary.detail ?: "", photos = diary.notePhotoList))
                }
            }

            displayData.add(
                ComparisonDiaryDisplayData(
                    recordedAt = recordedAt,
                    data = items,
                ),
            )
        }

        return displayData
    }

    /**
     * Thumbnail URLs of all diet and note photos, which the snapshot waits on before capturing.
     */
    private fun collectPhotoUrls(items: List<ComparisonDiaryDisplayData>) =
        items.flatMap { displayData ->
            displayData.data.flatMap { data ->
                when (data) {
                    is ComparisonDiet -> data.photos
                    is ComparisonNote -> data.photos
                    else -> emptyList()
                }.map { photo -> photo.getSafeThumbnailUrl() }
            }
        }.toSet()

    /**
     * Reads user settings on the IO dispatcher; they are fetched once per toDisplayData call.
     */
    private suspend fun getUserSettings() =
        withContext(dispatchers.io) { settingsLocalDataSource.getUserSettings() }

    /**
     * Only the first entry on each side is reordered. Base follows comparative's order, then
     * comparative follows the new base. For example, base [Glucose, Diet] with comparative [Diet,
     * Note] becomes [Diet, Glucose], and comparative stays [Diet, Note].
     */
    private suspend fun createComparativeDiaryState(
        base: List<Diary>,
        comparative: List<Diary>,
    ) = withContext(dispatchers.default) {
        val baseData = toDisplayData(base).toMutableList()
        val comparativeData = toDisplayData(comparative).toMutableList()

        if (baseData.isNotEmpty() && comparativeData.isNotEmpty()) {
            baseData[0] = baseData[0].copy(data = sortByBaseOrder(baseData[0].data, comparativeData[0].data))
            comparativeData[0] =
                comparativeData[0].copy(data = sortByBaseOrder(comparativeData[0].data, baseData[0].data))
        }
        val baseFinal = CGMComparisonDiaryState(baseData)
        val comparativeFinal = CGMComparisonDiaryState(comparativeData)
        baseFinal to comparativeFinal
    }

    /**
     * Rates the rise from the start reading to the peak in the user's unit, and classifies the
     * peak itself. Both are null when either value is missing.
     */
    private fun buildSpikeState(
        peakValue: Float?,
        cgmData: List<CgmData>,
        startBgIndex: Int?,
        cgmSettings: CgmSettings,
    ): CGMComparisonSpikeState =
        if (peakValue != null && startBgIndex != null) {
            // startBgIndex came from indexOf on this same list, so the lookup is in range.
            val spikeLevel = StateCalculator().evaluateChangeWithUnit(cgmData[startBgIndex].value, peakValue, cgmSettings.unit)
            val glucoseLevel = CGMUtils.classifyGlucose(peakValue, cgmSettings)

            CGMComparisonSpikeState(spikeLevel, glucoseLevel)
        } else {
            CGMComparisonSpikeState(
                null,
                null,
            )
        }

    /**
     * Highest value strictly after the start reading; for 90 (start), 110, 140, 130 it is 140.
     * Returns null when there is no start or the start is the last reading.
     */
    private fun findPeakValue(cgmData: List<CgmData>, startBgIndex: Int?): Float? {
        if (cgmData.isEmpty() || startBgIndex == null) return null

        val cgmListFromIndex = cgmData.drop(startBgIndex + 1)
        return if (cgmListFromIndex.isNotEmpty()) {
            // Seeds the fold with the first value after the start, so an empty list never reaches
            // max.
            cgmListFromIndex.drop(1).fold(cgmListFromIndex[0].value) { acc, curr -> max(acc, curr.value) }
        } else {
            null
        }
    }

    /**
     * Compares whole minutes within 15 either way. For a diary at 12:00, a reading at 11:50
     * matches and one at 11:44 does not. Takes the earliest matching reading that has diaries.
     */
    private fun findStartBgIndex(cgmData: List<CgmData>, dateTime: Long): Int? =
        cgmData.filter {
            (it.date.time.milliseconds.inWholeMinutes - MATCH_TOLERANCE_MINUTES) <= dateTime.milliseconds.inWholeMinutes &&
                (it.date.time.milliseconds.inWholeMinutes + MATCH_TOLERANCE_MINUTES) >= dateTime.milliseconds.inWholeMinutes
        }
            .firstOrNull { it.diaries.isNotEmpty() }?.run {
                cgmData.indexOf(this)
            }

    /**
     * ACTUAL returns the list as is. Otherwise every value is shifted so the start reads zero;
     * with a start of 100, a later 150 becomes 50.
     */
    private fun rebaseCgmData(
        cgmData: List<CgmData>,
        chartType: ChartType,
        startBgIndex: Int?,
    ): List<CgmData> {
        if (chartType == ChartType.ACTUAL) {
            return cgmData
        } else {
            // No start, or a start on the last reading, leaves nothing after it to chart, so the
            // rebased list is empty.
            val index = if (cgmData.lastIndex == startBgIndex) {
                null
            } else {
                startBgIndex
            } ?: return emptyList()
            val startBgValue = cgmData.getOrNull(index)?.value ?: 0F

            return cgmData.map {
                // copy carries only constructor properties, so diaries and the selected flag are
                // assigned again to keep them on the rebased item.
                it.copy(value = (it.value - startBgValue)).apply {
                    diaries = it.diaries
                    selected = it.selected
                }
            }
        }
    }

    /**
     * Window sizes for loading readings and diaries, and the minute tolerance used to match a
     * diary time to a reading.
     */
    companion object {
        private val beforeWindowMillis = 1.hours.inWholeMilliseconds
        private val afterWindowMillis = 4.hours.inWholeMilliseconds
        private const val MATCH_TOLERANCE_MINUTES = 15
    }
}
