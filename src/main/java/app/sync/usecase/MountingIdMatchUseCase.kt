package app.sync.usecase

import app.common2.UseCase
import app.prefs.SyncPreferences
import h2.com.basemodule.sync.data.model.Insulin
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class MountingIdMatchUseCase(
    private val syncPreferences: SyncPreferences,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<MountingIdMatchUseCase.Params, Int>(dispatcher) {

    override suspend fun execute(value: Params): Int {
        // Returns the same -1 as a list whose ids all match, so callers cannot tell the two apart
        // from the result.
        if (value.insulinList.isEmpty()) return -1
        // Get Mounting Id From Local
        var mountingId = syncPreferences.getMountingIdForSerialNumber(value.serialNumber)
        // Mounting id of the last insulin in the list
        val maxId = value.insulinList.last().mountingId

        // Fall back to the last mounting id when the stored one is unset or too large
        if (mountingId <= -1 || mountingId > maxId) mountingId = maxId

        // Position of the first insulin whose mounting id differs, -1 if none does
        val index = value.insulinList.indexOfFirst { mountingId != it.mountingId }

        // Store the mounting id when every insulin shares it
        if (index == -1) syncPreferences.setMountingIdForSerialNumber(value.serialNumber, mountingId)

        return index
    }

    data class Params(val insulinList: List<Insulin>, val serialNumber: String)
}
