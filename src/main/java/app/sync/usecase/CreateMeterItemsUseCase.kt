/*
 * Builds a list of meters from the repository's supported-meter list, chosen by data type or by
 * meter number and ordered by displayNameByLocal. execute loads the full list, keeps the meters
 * that match whichever MeterItemsParams subclass it is given, then sorts the result with
 * MeterNameComparator. The `when` covers both sealed subclasses, so a new subclass must be added
 * there too.
 */
package app.sync.usecase

import app.common2.UseCase
import com.h2.sync.data.repository.SyncRepository
import h2.com.basemodule.sync.data.model.Meter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class CreateMeterItemsUseCase(
    private val syncRepository: SyncRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<CreateMeterItemsUseCase.MeterItemsParams, List<Meter>>(dispatcher) {

    override suspend fun execute(params: MeterItemsParams): List<Meter> {
        // A null list from the repository becomes empty, so the result is an empty list rather
        // than a failure.
        val defaultMeterList = syncRepository.getSupportMeterListFromJson().orEmpty()
        return when(params) {
            is MeterItemsParams.TypeParams -> {
                defaultMeterList.filter {
                    it.dataTypeList.contains(params.meterType)
                }
            }
            is MeterItemsParams.NumbersParams -> {
                defaultMeterList.filter {
                    // Each meter appears at most once, even if a number is repeated in
                    // defaultNumbers, and numbers with no matching meter are ignored.
                    params.defaultNumbers.contains(it.number)
                }
            }
        }.sortedWith(MeterNameComparator())
    }

    sealed class MeterItemsParams {
        data class TypeParams(val meterType: String) : MeterItemsParams()
        data class NumbersParams(val defaultNumbers: List<Long>) : MeterItemsParams()
    }

    class MeterNameComparator : Comparator<Meter> {
        override fun compare(m1: Meter, m2: Meter): Int {
            // compareValues sorts null names before any non-null name.
            return compareValues(m1.displayNameByLocal, m2.displayNameByLocal)
        }
    }
}
