package consent3.request

import app.common2.UseCase
import app.consent2.ConsentRepository
import consent3.ConsentCategory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Loads the page address of one version of a personal-information consent form; null when no
 * repository was given.
 */
class ConsentUrlRequest internal constructor(
    private val repository: ConsentRepository?,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<ConsentUrlRequest.ConsentUrlParams, String?>(dispatcher) {

    data class ConsentUrlParams(val category: ConsentCategory, val version: String)

    override suspend fun execute(parameters: ConsentUrlParams): String? =
        repository?.getPersonalInfoConsentUrl(parameters.category, parameters.version)
}
