/*
 * Fetches a list of user meters from the repository by one of two lookups, chosen by the sealed
 * params type: a reference number alone, or a serial number with a user tag id.
 */
package app.sync.usecase

import app.common2.UseCase
import com.h2.sync.data.model.UserMeter
import com.h2.sync.data.repository.SyncRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class UserMeterListUseCase(
    private val syncRepository: SyncRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<UserMeterListUseCase.SyncParams, List<UserMeter>>(dispatcher) {

    /**
     * Sealed, so the when in execute must cover both subclasses and needs no else branch.
     */
    sealed class SyncParams {

        data class ReferNumberParams(
            val referNumber: Long
        ) : SyncParams()

        data class SerialNumberParams(
            val serialNumber: String,
            val userTagId: Int
        ) : SyncParams()
    }

    override suspend fun execute(
        value: SyncParams
    ): List<UserMeter> {

        return when(value) {
            is SyncParams.ReferNumberParams -> {
                // A null result from this lookup becomes an empty list.
                syncRepository.getUserMeterListByReferNumber(
                    referNumber = value.referNumber
                ).orEmpty()
            }
            is SyncParams.SerialNumberParams -> {
                syncRepository.getUserMeterListBySerialNumberAndUserTagId(
                    value.serialNumber,
                    value.userTagId
                )
            }
        }
    }
}
