package consent3.request

import app.common2.UseCase
import app.consent2.ConsentRepository
import app.files3.NetworkMonitor
import consent3.ConsentCategory
import consent3.ConsentStatus
import h2.com.basemodule.sync.data.model.Meter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Loads the user's consent status for a meter's personal-information consent. Gives null when
 * offline or when no repository was given.
 */
class ConsentRequest internal constructor(
    private val repository: ConsentRepository?,
    private val networkMonitor: NetworkMonitor,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<ConsentRequest.ConsentRequestParams, ConsentStatus?>(dispatcher) {

    data class ConsentRequestParams(val category: ConsentCategory, val meter: Meter)

    override suspend fun execute(parameters: ConsentRequestParams): ConsentStatus? {
        if (networkMonitor.isDisconnected) {
            return null
        }
        return repository?.getConsentStatus(parameters.category)
    }
}
