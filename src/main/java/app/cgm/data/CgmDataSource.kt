/*
 * Fetches CGM readings, dates, settings, statistics, time in range and trend data. Each request's
 * success and fail callbacks are adapted either into a suspend result or into caller-supplied
 * lambdas, and raw entities are converted into model objects. The suspend methods resume their
 * continuation once, from whichever callback fires. Empty or failed responses become fallbacks
 * such as an empty list, null or an empty model, so callers rarely see an error directly. The two
 * injected preference sources are used only to pick the first value for an empty glucose result.
 */
package app.cgm.data

import app.cgm.api.CgmStatisticsApi
import app.cgm.entity.CGMSettingsEntity
import cgm.request.CgmSettingsRequest
import cgm.request.CgmSettingsUpdateRequest
import app.dashboard.api.CgmRawDataRequest
import app.dashboard.api.DatesWithDataRequest
import app.dashboard.api.TimeInRangeRequest
import app.dashboard.api.TrendDataRequest
import app.prefs.CgmSettingsPreferences
import app.settings.data.HealthSyncSettings
import com.h2.dashboard.model.cgm.ContinuousGlucose
import com.h2.dashboard.model.cgm.DatesWithData
import com.h2.dashboard.model.cgm.TimeInRange
import com.h2.dashboard.model.cgm.TrendData
import com.h2.dashboard.model.cgm.entity.DatesWithDataEntity
import glucose.settings.CgmSettings
import glucose.settings.CgmTargetRange
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine
import statistics.CgmStatistics
import statistics.CgmStatisticsParams
import java.util.Date

class CgmDataSource(private val cgmSettingsPreferences: CgmSettingsPreferences, private val settingsLocalDataSource: HealthSyncSettings) {

    /**
     * The Boolean is true whenever the request succeeded, even if the body was null, and false
     * only when it failed.
     */
    suspend fun fetchContinuousGlucose(date: Date, afterTime: String, idOffset: Long): Pair<ContinuousGlucose, Boolean> {
        return suspendCancellableCoroutine { emitter ->
            CgmRawDataRequest(date, afterTime, idOffset).success { cgmRawDataEntity ->
                if (cgmRawDataEntity != null) {
                    emitter.resume(Pair(ContinuousGlucose(cgmRawDataEntity.continuousGlucose), true))
                } else {
                    // A null body gives no readings plus the resolved default, so the result looks
                    // the same as a failure except for the flag.
                    emitter.resume(Pair(ContinuousGlucose(resolveDefaultLimit(), listOf()), true))
                }
            }.fail { _, _ ->
                emitter.resume(Pair(ContinuousGlucose(resolveDefaultLimit(), listOf()), false))
            }.start()
        }
    }

    // Prefers the stored CGM preference and falls back to the user settings.
    private fun resolveDefaultLimit(): Int {
        return cgmSettingsPreferences.getGlucoseUnit() ?: settingsLocalDataSource.getUserSettings().glucoseUnit
    }

    /**
     * Failure reports an empty list with false, while a null entity on success is still handed to
     * DatesWithData to build the dates.
     */
    fun fetchDatesWithData(onResult: (List<Date>, Boolean) -> Unit) {
        DatesWithDataRequest().success { datesWithDataEntity: DatesWithDataEntity? ->
            onResult(DatesWithData(datesWithDataEntity).dates.toList(), true)
        }.fail { _, _ ->
            onResult(listOf(), false)
        }.start()
    }

    /**
     * A null body and a failed request both produce null, so the callback cannot tell them apart.
     */
    fun fetchLatestGlucose(onResult: (CgmSettings?) -> Unit) {
        CgmSettingsRequest().success { cgmSettingsEntity: CGMSettingsEntity? ->
            val cgmSettings = if (cgmSettingsEntity != null) {
                CgmSettings(cgmSettingsEntity)
            } else {
                null
            }
            onResult(cgmSettings)
        }.fail { _, _ ->
            onResult(null)
        }.start()
    }

    /**
     * This is the only suspend method here that uses suspendCoroutine, so cancelling the caller is
     * not observed until the request resumes it; a null body or failure yields null.
     */
    suspend fun fetchCgmParams(params: CgmStatisticsParams): CgmStatistics? {
        return suspendCoroutine { emitter ->
            CgmStatisticsApi(params).success {
                if (it != null) {
                    emitter.resume(CgmStatistics(it))
                } else {
                    emitter.resume(null)
                }
            }.fail { _, _ ->
                emitter.resume(null)
            }.start()
        }
    }

    /**
     * A missing body and a failure both return null; only a present body is converted through its
     * timeInRange field.
     */
    suspend fun fetchTimeInRange(date: Date): TimeInRange? {
        return suspendCancellableCoroutine { emitter ->
            TimeInRangeRequest(date).success {
                if (it != null) {
                    emitter.resume(TimeInRange(it.timeInRange))
                } else {
                    emitter.resume(null)
                }
            }.fail { _, _ ->
                emitter.resume(null)
            }.start()
        }
    }

    /**
     * Only a failed request calls onFailed; a successful request with a null body still calls
     * onSuccess, with a default TrendData.
     */
    fun fetchTrendData(startDate: Date, endDate: Date, onSuccess: (TrendData) -> Unit, onFailed: () -> Unit) {
        val trendRequest = TrendDataRequest(startDate, endDate)
        trendRequest.success {
            if (it != null) {
                onSuccess(TrendData(it))
            } else {
                onSuccess(TrendData())
            }
        }.fail { _, _ ->
            onFailed()
        }.start()
    }

    /**
     * Sends the new low and high bounds and, on success, returns the range built from the
     * response; for example fetchRangeInfo(70f, 180f, null, cb) invokes cb even when the request
     * succeeds, because a null onSuccess routes to onFailed.
     */
    fun fetchRangeInfo(low: Float, high: Float, onSuccess: ((ranges: CgmTargetRange) -> Unit)?, onFailed: (() -> Unit)?) {
        val request = CgmSettingsUpdateRequest(CgmTargetRange(low, high))
        request.success {
            if (it != null && onSuccess != null) {
                onSuccess(CgmTargetRange(it))
            } else {
                onFailed?.invoke()
            }
        }.fail { _, _ ->
            onFailed?.invoke()
        }.start()
    }
}
