/*
 * Helpers around Health Connect: a client is returned only when the SDK status reports
 * availability, and a null context gives a null status, so it counts as unavailable. A record's
 * origin is matched against an allowed-package list, and against a fixed set of own packages
 * compared ignoring case. Change detection compares a record's last-modified time in milliseconds
 * with the time stored in a mapping record. Time helpers compare instants and convert between zone
 * offsets and minutes behind UTC.
 */
package app.healthconnect3

import android.content.Context
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.records.Record
import app.datetime.DateUtils2
import app.healthconnect.AllowedPackages
import com.h2.core.database.records.connect.HealthConnectMappingRecord
import com.h2.diary.data.model.Diary
import java.time.Instant
import java.time.ZoneOffset
import java.util.Date

// Health Connect availability
val Context.healthConnectClient: HealthConnectClient?
    get() = if (isHealthConnectAvailable()) HealthConnectClient.getOrCreate(this) else null

val Context?.sdkStatus: Int?
    get() = this?.let { HealthConnectClient.getSdkStatus(it) }

fun Context?.isHealthConnectAvailable(): Boolean {
    return sdkStatus == HealthConnectClient.SDK_AVAILABLE
}

private fun String.isOwnPackage(): Boolean {
    return "com.h2.health2sync.alpha".equals(this, true) ||
            "com.dalverex.h2".equals(this, true) ||
            "com.evvezo.android.h2syncapp".equals(this, true)
}

// Health Connect record extensions
val Record.isFromAllowedPackage: Boolean
    get() {
        val packageName = metadata.dataOrigin.packageName
        // An exact name or any subpackage matches: an entry a.b matches a.b and a.b.c but not
        // a.bc.
        return AllowedPackages.packages.any { packageName == it || packageName.startsWith("$it.") }
    }

fun Record.isModifiedSince(mappingRecord: HealthConnectMappingRecord): Boolean {
    return metadata.lastModifiedTime.toEpochMilli() > mappingRecord.recordLastModifiedTime
}

fun Record.isFromOwnApp(): Boolean = metadata.dataOrigin.packageName.isOwnPackage()

fun HealthConnectMappingRecord.isRecordFromOwnApp(): Boolean =
    recordPackageName.isOwnPackage()

// Instant extensions
fun Instant.isWithinTwoHours(other: Instant = Instant.now()): Boolean = this.toEpochMilli() - other.toEpochMilli() < 7200000

fun Instant.isSameSecond(diary: Diary): Boolean {
    // Both sides are truncated to whole seconds, so .100 and .900 within one second compare equal.
    return diary.recordedAt.toInstant().toEpochMilli() / 1000 == this.toEpochMilli() / 1000 // measured in secs
}

// Offset expressed as minutes behind UTC
fun ZoneOffset?.getOffsetMinutes(): Long {
    // A +02:00 offset gives -120. Null and UTC both fall back to the device's current offset
    // through DateUtils2.
    return if (this != null && this != ZoneOffset.UTC) {
        (-this.totalSeconds / 60).toLong()
    } else {
        DateUtils2().minutesBehindUtc(Date()).toLong()
    }
}

fun Long.toZoneOffset(): ZoneOffset {
    // This reverses the minute convention, so 120 becomes -02:00.
    return ZoneOffset.ofTotalSeconds((-(this * 60)).toInt())
}
