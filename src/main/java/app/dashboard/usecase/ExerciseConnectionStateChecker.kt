/*
 * Decides whether step or exercise data is available by checking a local settings flag, then
 * Health Connect record availability, and for exercise lastly a server list of wearables. Both
 * public checks run on Dispatchers.IO. The server query turns the repository's callback API into a
 * suspend call through suspendCoroutine, and two small callback classes resume it with a Boolean.
 * Instances come only from create, which takes the wearable repository's shared instance and
 * resolves the settings repository from Koin's global container.
 */
package app.dashboard.usecase

import android.content.Context
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.StepsRecord
import app.connect.repository.WearableRepository
import app.connect.steps.RecordWrapperFactory
import app.settings3.SettingsRepository
import app.wearable.Wearable
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.context.GlobalContext

class ExerciseConnectionStateChecker private constructor(
    private val connectRepository: WearableRepository,
    private val healthConnectDataWrapperFactory: RecordWrapperFactory,
    private val settingsRepository: SettingsRepository
) : ShareEligibility {

    companion object {
        /**
         * Koin must already be started, because GlobalContext.get() resolves SettingsRepository
         * here and would otherwise fail.
         */
        fun create(context: Context): ExerciseConnectionStateChecker {
            return ExerciseConnectionStateChecker(
                connectRepository = WearableRepository.instance,
                healthConnectDataWrapperFactory = RecordWrapperFactory(context = context),
                settingsRepository = GlobalContext.get().get()
            )
        }
    }

    /**
     * Returns true at once when the local settings check passes, otherwise whatever the steps
     * wrapper's availability check reports.
     */
    override suspend fun isStepsConnected(): Boolean {
        return withContext(Dispatchers.IO) {
            val stepsRecord = healthConnectDataWrapperFactory.wrapperFor(StepsRecord::class)
            if (settingsRepository.isLocalReady()) {
                return@withContext true
            }
            stepsRecord.checkAvailability()
        }
    }

    /**
     * The order is settings, steps, exercise sessions and then the server, and the first true
     * wins, so the network is queried only when all three local checks are false.
     */
    suspend fun isExerciseConnected(): Boolean {
        return withContext(Dispatchers.IO) {
            val stepsRecord = healthConnectDataWrapperFactory.wrapperFor(StepsRecord::class)
            val exerciseSessionRecord =
                healthConnectDataWrapperFactory.wrapperFor(ExerciseSessionRecord::class)
            if (settingsRepository.isLocalReady()) {
                return@withContext true
            }
            if (stepsRecord.checkAvailability()) {
                return@withContext true
            }
            if (exerciseSessionRecord.checkAvailability()) {
                return@withContext true
            }

            // Check exercise watch from cloud
            return@withContext queryWearableConnected()
        }
    }

    /**
     * Suspends until one of the callbacks resumes it, so a server failure yields false rather than
     * an exception.
     */
    private suspend fun queryWearableConnected(): Boolean = suspendCoroutine { continuation ->
        connectRepository.observeWearableStatusListFromServer(
            onSuccess = WearableListCallback(continuation),
            onFail = FailureCallback(continuation)
        )
    }

    private class WearableListCallback(
        private val continuation: Continuation<Boolean>
    ) : (List<Wearable>) -> Unit {

        override fun invoke(wearableList: List<Wearable>) {
            checkWearables(wearableList)
        }

        /**
         * Resumes with true only for a wearable whose category is "exercise" and which is
         * connected. Example: [exercise/offline, exercise/connected] gives true at the second
         * item; an empty list gives false.
         */
        private fun checkWearables(wearableList: List<Wearable>) {
            var resume = false
            if (wearableList.isNotEmpty()) {
                for (wearable in wearableList) {
                    if (wearable.category == "exercise" && wearable.isConnected) {
                        resume = true
                        break
                    }
                }
            }
            continuation.resume(resume)
        }
    }

    private class FailureCallback(
        private val continuation: Continuation<Boolean>
    ) : () -> Unit {

        override fun invoke() {
            resumeWithFalse()
        }

        private fun resumeWithFalse() {
            continuation.resume(false)
        }
    }

}
