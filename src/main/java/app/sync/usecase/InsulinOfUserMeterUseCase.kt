/*
 * Resolves an insulin and its injector for a user meter through one of two repository lookups,
 * chosen by the Params fields, and returns a pair in which either side may be null.
 */
package app.sync.usecase

import app.common2.UseCase
import app.profile2.MedicineRepository
import com.h2.medication.model.data.InsulinInjector
import com.h2.medication.model.data.Medicine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class InsulinOfUserMeterUseCase(
    private val medicineRepository: MedicineRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<InsulinOfUserMeterUseCase.Params, Pair<InsulinInjector?, Medicine.Insulin?>>(dispatcher) {

    override suspend fun execute(parameters: Params): Pair<InsulinInjector?, Medicine.Insulin?> {
        // The insulin-id path runs only when the flag is set and insulinId is positive; for
        // example, a true flag with insulinId 0 falls through to the injector-id lookup.
        return if (parameters.isInsulinInjector && parameters.insulinId > 0) {
            val insulin = medicineRepository.getInsulinFromJson(parameters.insulinId)
            val insulinInjector = if (insulin != null) {
                InsulinInjector(insulin)
            } else {
                null
            }
            Pair(insulinInjector, insulin)
        } else {
            if (parameters.insulinInjectorId > 0) {
                val pair = medicineRepository.getInsulinByInjector(parameters.insulinInjectorId)
                // A null pair from the repository becomes Pair(null, null) instead of a null
                // result.
                Pair(pair?.first, pair?.second)
            } else {
                Pair(null, null)
            }
        }
    }

    data class Params(
        val isInsulinInjector: Boolean,
        val insulinInjectorId: Long,
        val insulinId: Long,
    )
}
