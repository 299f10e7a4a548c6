package dashboard.presenter

import app.chart.model.CgmData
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
) {
    /** Readings of the shown day, oldest first; each processed load replaces them. */
    val cgmDataList = mutableListOf<CgmData>()

    /** Set when another CGM page was shown, so the day is loaded again on the next resume. */
    private var resumePending = false

    fun setResumePending(pending: Boolean) {
        resumePending = pending
    }

    /** One processed day: its readings, time in range, the latest reading's source, and whether all came from that one supported source. */
    class CGMDataResult(
        val cgmDataList: List<CgmData>,
        val timeInRange: TimeInRange,
        val connectType: ConnectType,
        val isSingleSupportedSource: Boolean,
    )

    /**
     * Any emitted entry point marks a resume as pending.
     */
    private class StateCollector(private val presenter: CGMDailyPresenter) : FlowCollector<EntryPoint> {
        override suspend fun emit(value: EntryPoint) {
            handleState(value)
        }

        suspend fun handleState(entryPoint: EntryPoint) {
            presenter.setResumePending(true)
        }
    }

    class FilteredFlow(private val flow: Flow<EntryPoint>) : Flow<EntryPoint> {
        override suspend fun collect(collector: FlowCollector<EntryPoint>) {
            flow.collect(FilterCollector(collector))
        }
    }

    class FilterCollector(private val collector: FlowCollector<EntryPoint>) : FlowCollector<EntryPoint> {
        override suspend fun emit(value: EntryPoint) {
            // Only the multi-day table page is passed on. All other entry points are dropped.
            if (value == EntryPoint.CGM_MULTI_DAY_TABLE_PAGE) {
                collector.emit(value)
            }
        }
    }

    /**
     * Orders diaries and CGM points by time. Any other type sorts as the epoch, ahead of dated
     * items.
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
            // Ascending by timestamp, so the last entry is the most recent.
            val entries = data.continuousGlucose.entries.sortedWith(EntryTimestampComparator())
            val lastEntry = entries.lastOrNull()
            val lastSource = lastEntry?.source
            val connectType = ConnectType.findByValue(lastSource)
            // Set only when every entry comes from the source of the latest entry
            val allSameSource = entries.isNotEmpty() && entries.all { it.source == connectType.value }
            val isSupported = connectType in ConnectType.all
            val cgmDataList = entries.map { CgmData(it) }
            // Replaces the presenter's list rather than appending to it.
            presenter.cgmDataList.clear()
            presenter.cgmDataList.addAll(cgmDataList)
            // The flag is true only when all entries share one source and that source is
            // supported.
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
