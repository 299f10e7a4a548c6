// Stand-in for the device's Health Connect service ("healthconnect"): see HealthConnectService below.
package healthconnect

import android.content.AttributionSource
import android.health.connect.AggregateRecordsResponse
import android.health.connect.AggregateResult
import android.health.connect.aidl.AggregateDataRequestParcel
import android.health.connect.aidl.AggregateDataResponseParcel
import android.health.connect.aidl.IAggregateRecordsResponseCallback
import android.health.connect.aidl.IChangeLogsResponseCallback
import android.health.connect.aidl.IGetChangeLogTokenCallback
import android.health.connect.aidl.IHealthConnectService
import android.health.connect.aidl.IReadRecordsResponseCallback
import android.health.connect.aidl.ReadRecordsRequestParcel
import android.health.connect.aidl.ReadRecordsResponseParcel
import android.health.connect.aidl.RecordsParcel
import android.health.connect.changelog.ChangeLogTokenRequest
import android.health.connect.changelog.ChangeLogTokenResponse
import android.health.connect.changelog.ChangeLogsRequest
import android.health.connect.changelog.ChangeLogsResponse
import android.health.connect.datatypes.InstantRecord
import android.health.connect.datatypes.IntervalRecord
import android.health.connect.datatypes.Record
import android.health.connect.datatypes.StepsRecord

/**
 * Stand-in for the device's Health Connect service, the system service "healthconnect" behind the
 * platform's HealthConnectManager, through which the served client library's HealthConnectClient
 * works from Android 14 on; Robolectric has none. The start runner registers it before each start,
 * empty: it holds no records until a run's own [put] puts some in, as another app on the device
 * would write them. It answers the calls the app's sync makes: a changes token, the changes since
 * one, reads by record type and time, and hourly step totals by app. Health permissions are the
 * package manager's, as on a device: none is granted until the run grants it.
 */
object HealthConnectService : IHealthConnectService.Default() {
    private val log = mutableListOf<Record>()
    private val tokens = mutableListOf<Pair<Int, List<Int>>>()

    @JvmStatic
    fun clear() {
        log.clear()
        tokens.clear()
    }

    fun put(vararg records: Record) {
        log += records
    }

    private fun token(types: List<Int>): String {
        tokens += log.size to types
        return (tokens.size - 1).toString()
    }

    private val Record.start
        get() = ((this as? InstantRecord)?.time ?: (this as IntervalRecord).startTime).toEpochMilli()

    override fun getChangeLogToken(source: AttributionSource, request: ChangeLogTokenRequest, callback: IGetChangeLogTokenCallback) =
        callback.onResult(ChangeLogTokenResponse(token(request.recordTypesList)))

    override fun getChangeLogs(source: AttributionSource, request: ChangeLogsRequest, callback: IChangeLogsResponseCallback) {
        val (from, types) = tokens[request.token.toInt()]
        val upserted = log.drop(from).filter { it.recordType in types }
        callback.onResult(ChangeLogsResponse(RecordsParcel(upserted.map { it.toRecordInternal() }), emptyList(), token(types), false))
    }

    override fun readRecords(source: AttributionSource, request: ReadRecordsRequestParcel, callback: IReadRecordsResponseCallback) {
        val found = log.filter { it.recordType == request.recordType && it.start >= request.startTime && it.start < request.endTime }
        callback.onResult(ReadRecordsResponseParcel(RecordsParcel(found.map { it.toRecordInternal() }), -1))
    }

    override fun aggregateRecords(source: AttributionSource, request: AggregateDataRequestParcel, callback: IAggregateRecordsResponseCallback) {
        val slice = request.duration.toMillis()
        val totals = (request.startTime until request.endTime step slice).map { from ->
            val steps = log.filterIsInstance<StepsRecord>().filter {
                it.metadata.dataOrigin.packageName in request.packageFilters && it.start >= from && it.start < from + slice
            }
            val id = StepsRecord.STEPS_COUNT_TOTAL.aggregationTypeIdentifier
            AggregateRecordsResponse<Long>(if (steps.isEmpty() || id !in request.aggregateIds) emptyMap() else mapOf(
                id to AggregateResult(steps.sumOf { it.count }).setZoneOffset(steps[0].startZoneOffset)
                    .setDataOrigins(steps.map { it.metadata.dataOrigin.packageName })))
        }
        callback.onResult(AggregateDataResponseParcel(totals).setDuration(request.duration, request.timeRangeFilter))
    }
}
