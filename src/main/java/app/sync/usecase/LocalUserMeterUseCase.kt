/*
 * Fetches the local counterpart of a given UserMeter from SyncRepository on the injected
 * dispatcher, which is IO by default; the result may be null.
 */
package app.sync.usecase

import app.common2.UseCase
import com.h2.sync.data.model.UserMeter
import com.h2.sync.data.repository.SyncRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class LocalUserMeterUseCase(
    private val syncRepository: SyncRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<LocalUserMeterUseCase.Params, UserMeter?>(dispatcher) {
    override suspend fun execute(parameters: Params): UserMeter? {
        return syncRepository.getLocalUserMeter(parameters.userMeter)
    }

    data class Params(val userMeter: UserMeter)
}
