/*
 * Serves continuous glucose data by choosing, on each call, between a local store and a remote
 * source, and by writing remote results back to the store. Daily data is read locally first. It is
 * refetched from remote when the day is incomplete, when its target range is invalid or differs
 * from the current settings, or when any entry comes from a connect type. Dates with data are
 * cached in an in-memory list that all calls share, and every read or write of that list is done
 * while synchronized on it. Several callback-based remote and local calls are turned into suspend
 * calls with suspendCancellableCoroutine.
 */
package app.cgm.repository

import android.content.Context
import app.cgm.ConnectType
import app.cgm.dao.CGMLocalDataSource
import app.cgm.data.CgmDataSource
import app.prefs.getSyncStore
import app.settings.data.HealthSyncSettings
import com.h2.dashboard.model.cgm.ContinuousGlucose
import com.h2.dashboard.model.cgm.DailyData
import com.h2.dashboard.model.cgm.DatesWithData
import com.h2.dashboard.model.cgm.TrendData
import com.h2.dashboard.model.comparison.ChartType
import dispatch.DefaultDispatcherProvider
import dispatch.DispatcherProvider
import glucose.settings.CgmSettings
import glucose.settings.CgmTargetRange
import java.util.Date
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.koin.core.context.GlobalContext
import statistics.CgmStatistics
import statistics.CgmStatisticsParams

/**
 * The constructor is private, so instances are built through Factory.create, which leaves the
 * dispatcher at its default.
 */
class CgmRepository private constructor(
    private val remoteDataSource: CgmDataSource,
    private val localDataSource: CGMLocalDataSource,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider,
) {

    ///////////////////////////////////////////////////////////////
    // Cached properties

    private val cachedDates = arrayListOf<Date>()

    ///////////////////////////////////////////////////////////////
    // Public functions

    suspend fun getContinuousGlucose(
        startDate: Date,
        endDate: Date
    ): ContinuousGlucose? = localDataSource.getByTimeRange(startDate, endDate)

    suspend fun getChartType(): ChartType? = localDataSource.getComparisonChartType()

    /**
     * Returns the day's data and a flag. The flag is the remote result when a refresh was
     * attempted, and true when the local data was good enough on its own.
     */
    suspend fun getDailyData(date: Date): Pair<DailyData, Boolean> {
        return withContext(dispatcher.default) {
            val (localContinuousGlucose, _) = localDataSource.getDailyData(date)
            val latestSettings = localDataSource.cgmSettings
            val localData = localContinuousGlucose.continuousGlucose

            val isFullDataForDate = localData.isFullDataOfDate()
            // A stored range of null counts as changed unless the settings range is also null,
            // because null is never equal to a non-null range.
            val isTargetRangeChanged = localContinuousGlucose.targetRange?.isInvalid() == true ||
                    localContinuousGlucose.targetRange != latestSettings.targetRange
            // Entries coming from these connect types are always refreshed from remote
            val externalSources = ConnectType.all.map { it.value }.toSet()
            // A single entry from any connect type forces a remote refresh, even when the day is
            // otherwise complete.
            val hasExternalEntries = localData.entries.any { it.source in externalSources }

            return@withContext if (!isFullDataForDate || isTargetRangeChanged || hasExternalEntries) {
                val localContinuous = localData.entries.filterIsInstance<ContinuousGlucose.Entry.Self>()
                // Picks the local Self entry with the greatest createdAt, compared as strings, and
                // skips empty timestamps. When there is no such entry, the remote call gets "" and
                // -1L.
                val deskData = localContinuous
                    .filter { it.createdAt.isNotEmpty() }
                    .maxByOrNull { it.createdAt }

                // Both remote requests start before either is awaited, so they run at the same
                // time within this withContext scope.
                val timeInRangeDataDeferred =
                    async { remoteDataSource.fetchTimeInRange(date) }
                val cgmRawDataDeferred = async {
                    remoteDataSource.fetchContinuousGlucose(date, deskData?.createdAt ?: "", deskData?.recordId ?: -1L)
                }

                val (remoteContinuousGlucose, isContinuousApiSuccess) = cgmRawDataDeferred.await()
                val timeInRangeInfo = timeInRangeDataDeferred.await()

                // If either request fails, nothing is written. For example, when the glucose call
                // succeeds but the time-in-range call returns null, the caller gets the unchanged
                // local data with the flag true.
                if (!isContinuousApiSuccess || timeInRangeInfo == null) {
                    return@withContext Pair(localContinuousGlucose, isContinuousApiSuccess)
                }

                // Both results are saved before the day is read again, so the returned value comes
                // from the updated store and its flag is taken from that reread.
                localDataSource.saveOrUpdateCgmRawData(remoteContinuousGlucose)
                localDataSource.saveOrUpdateTimeInRange(date, timeInRangeInfo)
                localDataSource.getDailyData(date)
            } else {
                Pair(localContinuousGlucose, true)
            }
        }
    }

    suspend fun getDailyDataFromLocal(date: Date): DailyData? = localDataSource.getDailyData(date).first

    suspend fun getDatesWithData(): DatesWithData? {
        return withContext(dispatcher.io) {
            // A snapshot is taken under the lock so the emptiness check and the returned list
            // cannot see a half-finished update. A non-empty cache skips remote and reports
            // success.
            val cachedSnapshot = synchronized(cachedDates) { cachedDates.toList() }
            if (cachedSnapshot.isNotEmpty()) {
                return@withContext (DatesWithData(cachedSnapshot, true))
            }

            val remoteData = suspendCancellableCoroutine<DatesWithData> { cont ->
                remoteDataSource.fetchDatesWithData { datesFromRemote, isFetchSuccess ->
                    cont.resume(DatesWithData(datesFromRemote, isFetchSuccess))
                }
            }

            // A non-empty remote list replaces both the cache and the stored dates and is reported
            // as success.
            if (remoteData.dates.isNotEmpty()) {
                synchronized(cachedDates) {
                    cachedDates.clear()
                    cachedDates.addAll(remoteData.dates)
                }
                localDataSource.saveOrUpdateDatesWithData(remoteData.dates)
                return@withContext (DatesWithData(remoteData.dates, true))
            }

            // When the remote list is empty, the stored dates are used and the remote success flag
            // is kept. If the stored list is also empty, the cache stays empty and the next call
            // asks remote again.
            val localData = suspendCancellableCoroutine<DatesWithData> { cont ->
                localDataSource.getDatesWithData { datesWithData ->
                    cont.resume(datesWithData)
                }
            }

            synchronized(cachedDates) {
                cachedDates.clear()
                cachedDates.addAll(localData.dates)
            }
            return@withContext (DatesWithData(localData.dates, remoteData.isFetchSuccess))
        }
    }

    fun getDatesWithData(onResult: (DatesWithData?) -> Unit) {
        // A new scope is created on every call. The result is computed on the IO dispatcher and
        // passed to the callback on the main dispatcher.
        CoroutineScope(dispatcher.io).launch {
            val result = getDatesWithData()
            withContext(dispatcher.main) {
                onResult(result)
            }
        }
    }

    suspend fun getSettingsFromLocal(): CgmSettings = withContext(dispatcher.io) { localDataSource.cgmSettings }

    fun observeSettingsFromLocal(onResult: (CgmSettings) -> Unit) { onResult(localDataSource.cgmSettings) }

    suspend fun getSettingsFromRemote(): CgmSettings? {
        return withContext(dispatcher.io) {
            // A null from remote returns early and leaves the local settings untouched.
            val latestSettings: CgmSettings? = suspendCancellableCoroutine { cont ->
                remoteDataSource.fetchLatestGlucose(
                    onResult = { data ->
                        cont.resume(data)
                    }
                )
            }

            if (latestSettings == null) {
                return@withContext null
            }

            val localSettings = localDataSource.cgmSettings
            // When the unit differs from the stored one, all local data is deleted before the new
            // settings are applied, so values in the old unit are not kept.
            if (latestSettings.unit != localSettings.unit) {
                localDataSource.deleteAll()
            }
            localDataSource.applySettings(latestSettings)

            return@withContext latestSettings
        }
    }

    /**
     * Invalid parameters return null without a remote call. For example, a lowerRange of 180 and
     * an upperRange of 70 gives null. The range check only applies when both bounds are non-null.
     */
    suspend fun getStatisticsData(params: CgmStatisticsParams): CgmStatistics? =
        if (
            params.startDate.isAfter(params.endDate) ||
            params.lowerRange != null && params.upperRange != null && params.lowerRange > params.upperRange
        ) {
            null
        } else {
            withContext(dispatcher.io) { remoteDataSource.fetchCgmParams(params) }
        }

    fun fetchTrendData(startDate: Date, endDate: Date, onSuccess: (TrendData) -> Unit, onFailed: () -> Unit) {
        remoteDataSource.fetchTrendData(
            startDate,
            endDate,
            onSuccess = { trendData -> onSuccess(trendData) },
            onFailed = { onFailed() }
        )
    }

    /**
     * The answer comes from localDataSource.isAlertEnabled as it stands.
     */
    fun hasLocalData(): Boolean = localDataSource.isAlertEnabled

    suspend fun saveChartType(chartType: ChartType) {
        localDataSource.setComparisonChartType(chartType)
    }

    /**
     * A remote failure resumes with null and leaves local data unchanged. On success, the stored
     * range takes the low and high values that remote returned, not the values that were
     * requested.
     */
    suspend fun updateTargetRange(low: Float, high: Float): CgmTargetRange? {
        val updatedTargetRange = suspendCancellableCoroutine<CgmTargetRange?> { cont ->
            remoteDataSource.fetchRangeInfo(
                low,
                high,
                onSuccess = { targetRange -> cont.resume(targetRange) },
                onFailed = { cont.resume(null) }
            )
        }
        if (updatedTargetRange != null) {
            localDataSource.updateTargetRange(updatedTargetRange.low, updatedTargetRange.high)
        }
        return updatedTargetRange
    }

    ///////////////////////////////////////////////////////////////
    // Companion object

    companion object Factory {

        /**
         * The remote and local sources share one sync store and one HealthSyncSettings instance
         * from Koin's global context, so Koin must be started before this is called.
         */
        fun create(context: Context): CgmRepository {
            val syncPref = context.getSyncStore()
            val healthSyncSettings = GlobalContext.get().get<HealthSyncSettings>()
            val remoteSource = CgmDataSource(syncPref, healthSyncSettings)
            val localSource = CGMLocalDataSource(syncPref, healthSyncSettings)
            return CgmRepository(remoteSource, localSource)
        }
    }
}
