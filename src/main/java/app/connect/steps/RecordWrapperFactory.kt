/*
 * Builds the sync wrapper for a given Health Connect record class. Every wrapper made by one
 * factory shares a single HealthSyncDependencies, which is created on first use. Record classes
 * without a matching branch are rejected.
 */
package app.connect.steps

import android.content.Context
import androidx.health.connect.client.records.BloodGlucoseRecord
import androidx.health.connect.client.records.BloodPressureRecord
import androidx.health.connect.client.records.BodyFatRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.RestingHeartRateRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.WeightRecord
import healthsync.HealthSyncDependencies
import kotlin.reflect.KClass

class RecordWrapperFactory(context: Context) {
    /**
     * Kotlin's default lazy is synchronized, so the dependencies are built at most once per
     * factory, even when first requested from several threads.
     */
    private val lazyDatabase = lazy { buildDatabase(context) }

    private fun buildDatabase(context: Context): HealthSyncDependencies {
        return HealthSyncDependencies.create(context)
    }

    private fun getDatabase(): HealthSyncDependencies {
        return lazyDatabase.value
    }

    /**
     * Each call builds a new wrapper, chosen by exact class equality. The wildcard return type
     * means callers lose the specific record type.
     */
    fun <T : Record> wrapperFor(recordKClass: KClass<T>): HealthConnectDataWrapper<out Record> {
        return when (recordKClass) {
            BloodGlucoseRecord::class -> BloodGlucoseDataWrapper(getDatabase())
            BloodPressureRecord::class -> BloodPressureDataWrapper(getDatabase())
            WeightRecord::class -> WeightDataWrapper(getDatabase())
            BodyFatRecord::class -> BodyFatDataWrapper(getDatabase())
            StepsRecord::class -> StepsDataWrapper(getDatabase())
            RestingHeartRateRecord::class -> RestingHeartRateDataWrapper(getDatabase())
            HeartRateRecord::class -> HeartRateDataWrapper(getDatabase())
            ExerciseSessionRecord::class -> ExerciseDataWrapper(getDatabase())
            else -> throw IllegalArgumentException()
        }
    }
}
