/*
 * Reports the auto-sync size for one meter's serial number, asking the repository only when
 * Bluetooth is connected and the meter has auto sync enabled.
 */
package app.sync.usecase

import app.common2.UseCase
import com.h2.sync.data.model.UserMeter
import com.h2.sync.data.repository.SyncRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class AutoSyncSizeUseCase(
    private val syncRepository: SyncRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<AutoSyncSizeUseCase.Params, Int>(dispatcher) {

    override suspend fun execute(value: Params): Int {
        // If either flag is false the result is zero; for example, connected but with auto sync
        // off returns 0.
        return if (value.isBluetoothConnect && value.userMeter.isAutoSync) {
            syncRepository.getAutoSyncSize(value.userMeter.serialNumber)
        } else 0
    }

    data class Params(
        val isBluetoothConnect: Boolean,
        val userMeter: UserMeter
    )
}
