/*
 * Coordinates two-way syncing between local diaries and Health Connect through one process-wide
 * object. startSync reads each supported record type through wrappers from RecordWrapperFactory on
 * an IO coroutine, then uploads mapping data when premium is active, and signals refreshEvents
 * afterwards if any read changed diaries. startWrite writes diaries per record type, first
 * deleting their mapped records when an edited diary changed, and startDelete removes the records
 * that the mapping client lists for each id pair. Each operation launches in its own coroutine
 * scope whose handler reports failures to the crash reporter.
 */
package app.healthconnect

import android.content.Context
import android.os.RemoteException
import androidx.health.connect.client.records.BloodGlucoseRecord
import androidx.health.connect.client.records.BloodPressureRecord
import androidx.health.connect.client.records.BodyFatRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.RestingHeartRateRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.WeightRecord
import app.analytics2.CrashReporter
import app.connect.repository.HealthConnectMappingRepository
import app.connect.steps.RecordWrapperFactory
import app.healthconnect2.HealthConnectMappingController
import premium.PremiumStatus
import com.h2.diary.data.model.Diary
import health.RecordTypes
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

object HealthConnectSyncManager {

    /**
     * Built on first use and shared by the repository and by startDelete's mapping lookups.
     */
    private val client by lazy { HealthConnectMappingRepository.create20() }

    private val repository by lazy {
        HealthConnectMappingController(client)
    }

    // Dedicated scope — independent of Activity/ViewModel lifecycle
    private val scope = MainScope()

    /**
     * Created with no replay, so a collector that subscribes after an emission does not receive
     * it.
     */
    private val _refreshEvents = MutableSharedFlow<Unit>()

    /**
     * Emits Unit after a sync that changed diaries.
     */
    val refreshEvents: SharedFlow<Unit> by lazy { _refreshEvents.asSharedFlow() }

    // --- Coroutine exception handlers ---

    private val syncExceptionHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        // RemoteException is only printed; every other sync failure is also logged and recorded
        // through the crash reporter.
        if (exception !is RemoteException) {
            "Health connect, Error on syncing".let { message ->
                CrashReporter.getCrashlytics()?.let {
                    (it)
                    .run {
                        log(message)
                        recordException(exception)
                    }
                }
            }
        }
    }

    /**
     * Unlike the sync handler, this one reports every exception type and prints nothing.
     */
    private val writeExceptionHandler = CoroutineExceptionHandler { _, exception ->
        "Health connect, Error on writing".let { message ->
            CrashReporter.getCrashlytics()?.let {
                (it)
                .run {
                    log(message)
                    recordException(exception)
                }
            }
        }
    }

    private val deleteExceptionHandler = CoroutineExceptionHandler { _, exception ->
        "Health connect, Error on deleting".let { message ->
            CrashReporter.getCrashlytics()?.let {
                (it)
                .run {
                    log(message)
                    recordException(exception)
                }
            }
        }
    }

    // --- Record type helpers ---

    private val syncRunning = AtomicBoolean(false)

    /**
     * The order in which startSync reads types; RestingHeartRateRecord and StepsRecord appear here
     * but are never produced by Diary.recordTypes, so startWrite never writes them.
     */
    private val recordTypes: List<KClass<out Record>> = listOf<KClass<out Record>>(
        BloodGlucoseRecord::class,
        BloodPressureRecord::class,
        WeightRecord::class,
        BodyFatRecord::class,
        RestingHeartRateRecord::class,
        HeartRateRecord::class,
        ExerciseSessionRecord::class,
        StepsRecord::class
    )

    /**
     * Maps filled diary fields to the record types to write; pulse maps to HeartRateRecord, so a
     * diary with pressure and pulse yields [BloodPressureRecord, HeartRateRecord].
     */
    private fun Diary.recordTypes(): List<KClass<out Record>> = buildList {
        if (hasBloodGlucose()) add(BloodGlucoseRecord::class)
        if (hasPressure()) add(BloodPressureRecord::class)
        if (hasPulse()) add(HeartRateRecord::class)
        if (hasWeight()) add(WeightRecord::class)
        if (hasBodyFat()) add(BodyFatRecord::class)
        if (hasExercise()) add(ExerciseSessionRecord::class)
    }

    // --- Sync ---

    /**
     * Reads every supported record type from Health Connect on a background scope.
     * Only one sync runs at a time.
     */
    fun startSync(context: Context) {
        // A call made while the flag is set returns at once; the flag is cleared only in
        // invokeOnCompletion.
        if (syncRunning.get()) return
        syncRunning.set(true)

        // Written on the IO coroutine and read in the completion handler once the job has ended.
        var inserted = false

        CoroutineScope(Dispatchers.IO + syncExceptionHandler).launch {

            val wrapperFactory = RecordWrapperFactory(context)

            recordTypes.forEach { recordType ->
                val wrapper = wrapperFactory.wrapperFor(recordType)
                // Types whose wrapper reports unavailable are skipped and cannot set inserted.
                if (wrapper.checkAvailability()) {
                    val result = wrapper.readData()
                    if (result.isDiariesChanged) {
                        inserted = true
                    }
                }
            }

            // Runs after every read, whether or not any diaries changed.
            performSync()
        }.invokeOnCompletion {
            // The completion handler also runs on failure or cancellation, so the flag is reset,
            // and a refresh is still emitted if an earlier read had changed diaries.
            syncRunning.set(false)
            if (inserted)
                // emit is a suspend call and this handler is not, so the emission is launched on
                // the main scope.
                scope.launch {
                    _refreshEvents.emit(Unit) // Notify listeners
                }
        }
    }

    /**
     * Uploads mapping data only when premium is active.
     */
    private suspend fun performSync() {
        val isPremium = PremiumStatus.getState().isPremium
        if (isPremium) {
            repository.startUploadData()
        }
    }

    // --- Write ---

    fun cancelPending() {
        // Delegates to the mapping controller to cancel its upload.
        repository.cancelUpload()
    }


    fun startWrite(
        wrapperFactory: RecordWrapperFactory,
        diaryList: List<Diary>, isEditDiaryModified: Boolean
    ) {
        CoroutineScope(Dispatchers.IO + writeExceptionHandler).launch {
            diaryList.forEach { diary ->
                if (isEditDiaryModified)
                    // join waits for the deletion before writing; join does not rethrow the delete
                    // job's failure, so writing continues after a failed delete.
                    startDelete(wrapperFactory, listOf(diary.recordId to diary.diaryId)).join()

                diary.recordTypes().forEach { recordType ->
                    val wrapper = wrapperFactory.wrapperFor(recordType)
                    // Types whose wrapper has sync disabled are skipped without a write.
                    if (wrapper.isSyncEnabled()) wrapper.writeRecords(diary)
                }
            }
        }
    }

    /**
     * Deletes the Health Connect records mapped to the given (recordId, diaryId) pairs.
     */
    fun startDelete(
        wrapperFactory: RecordWrapperFactory,
        diaryIdPairList: List<Pair<Long, Long>>
    ) = CoroutineScope(Dispatchers.IO + deleteExceptionHandler).launch {
        // startDelete returns this Job so that startWrite can join it.
        diaryIdPairList.forEach { (recordId, diaryId) ->
            val list = client.getMappingRecords(recordId, diaryId)
            // Unknown type names are dropped and duplicates merged, so each wrapper runs once per
            // pair but receives the whole mapping list: mappings [BloodPressure, HeartRate,
            // BloodPressure] call two wrappers, each with all three entries.
            list.map { recordTypeOf(it.recordDataType) }
                .filterNotNull()
                .toSet()
                .forEach { typeKey ->
                    val wrapper = wrapperFactory.wrapperFor(recordKClass = typeKey)
                    if (wrapper.isSyncEnabled()) wrapper.deleteRecords(list)
                }
        }
    }

    // Resolves the record class from its stored type name
    private fun recordTypeOf(name: String): KClass<out Record>? =
        RecordTypes.recordClassForName(RecordTypes.normalizeTypeName(name))
}
