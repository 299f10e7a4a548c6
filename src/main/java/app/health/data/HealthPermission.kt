package app.health.data

import androidx.health.connect.client.records.BloodGlucoseRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.BloodPressureRecord
import androidx.health.connect.client.records.BodyFatRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.RestingHeartRateRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.WeightRecord
import androidx.health.connect.client.permission.HealthPermission as ClientPermission
import kotlin.reflect.KClass

/**
 * The Health Connect permissions the app asks for, one entry per record type and direction; ALL
 * is every one of them, as the connect screen requests them together.
 */
enum class HealthPermission(private val recordType: KClass<out Record>?, private val write: Boolean) {
    BLOOD_GLUCOSE_READ(BloodGlucoseRecord::class, false),
    BLOOD_GLUCOSE_WRITE(BloodGlucoseRecord::class, true),
    BLOOD_PRESSURE_READ(BloodPressureRecord::class, false),
    BLOOD_PRESSURE_WRITE(BloodPressureRecord::class, true),
    BODY_FAT_READ(BodyFatRecord::class, false),
    BODY_FAT_WRITE(BodyFatRecord::class, true),
    EXERCISE_READ(ExerciseSessionRecord::class, false),
    EXERCISE_WRITE(ExerciseSessionRecord::class, true),
    STEP_READ(StepsRecord::class, false),
    WEIGHT_READ(WeightRecord::class, false),
    WEIGHT_WRITE(WeightRecord::class, true),
    HEART_RATE_READ(HeartRateRecord::class, false),
    HEART_RATE_WRITE(HeartRateRecord::class, true),
    RESTING_HEART_RATE_READ(RestingHeartRateRecord::class, false),
    ALL(null, false);

    val permissions: Set<String>
        get() = when (val type = recordType) {
            null -> entries.filter { it.recordType != null }.flatMap { it.permissions }.toSet()
            else -> setOf(
                if (write) ClientPermission.getWritePermission(type) else ClientPermission.getReadPermission(type)
            )
        }

    fun toPermissionSet(): Set<String> = permissions
}
