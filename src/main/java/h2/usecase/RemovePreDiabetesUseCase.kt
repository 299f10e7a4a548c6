/*
 * Removes pre-diabetes from a user who also has diabetes and then saves that user through the
 * account manager; otherwise nothing is changed or saved.
 */
package h2.usecase

import app.common2.UseCase
import com.h2.models.user.User
import com.h2.models.user.enums.DiseaseType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import user.account.AccountManager

class RemovePreDiabetesUseCase(
    private val accountManager: AccountManager,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : UseCase<RemovePreDiabetesUseCase.Params, Unit>(dispatcher) {

    override suspend fun execute(parameters: Params) {
        val user = parameters.user
        val disease = user.disease
        // Both diseases must be present, so a user with only pre-diabetes keeps it.
        if (disease.contains(DiseaseType.PRE_DIABETES) && user.disease.contains(DiseaseType.DIABETES)) {
            user.disease.remove(DiseaseType.PRE_DIABETES)
            accountManager.setUser(user)
        }
    }

    data class Params(
        val user: User,
    )

}
