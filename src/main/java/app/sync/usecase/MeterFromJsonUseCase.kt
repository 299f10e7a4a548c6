/*
 * Looks up a Meter by reference number through SyncRepository on the injected dispatcher and
 * passes along whether it has been synced before; the result may be null.
 */
package app.sync.usecase

import app.common2.UseCase
import com.h2.sync.data.repository.SyncRepository
import h2.com.basemodule.sync.data.model.Meter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class MeterFromJsonUseCase(
    private val syncRepository: SyncRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : UseCase<MeterFromJsonUseCase.MeterFromJsonParams, Meter?>(dispatcher) {
    override suspend fun execute(parameters: MeterFromJsonParams): Meter? {
        return syncRepository.getMeterFromJsonByNumber(
            parameters.referNumber,
            parameters.hasBeenSyncedBefore,
        )
    }

    /**
     * hasBeenSyncedBefore defaults to true, so callers that leave it out send true to the
     * repository.
     */
    data class MeterFromJsonParams(
        val referNumber: Long,
        val hasBeenSyncedBefore: Boolean = true,
    )
}
