/*
 * Decides whether the bolus calculator may be offered for a measurement. The checks run in order
 * and stop at the first failure: a user must be signed in, and the country repository must report
 * "JP". Next, the measurement must be at most 30 minutes older than now. Last, the user must have
 * a visible RAPID or SHORT insulin or have type 1 diabetes.
 */
package bolus.usecase

import app.country5.CountryRepository
import app.profile2.MedicineRepository
import com.h2.medication.model.enums.InsulinCategory
import com.h2.models.user.enums.DiabetesType
import user.account.AccountManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * ボーラス計算機能が利用可能かどうかを判定するユースケース。
 */
class CheckBolusCalculatorAvailableUseCase(
    private val h2AccountManager: AccountManager,
    private val medicineRepository: MedicineRepository,
    private val corRepository: CountryRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    suspend operator fun invoke(
        measuredDate: Date
    ): Boolean = withContext(dispatcher) {
        val user = h2AccountManager.getUser() ?: return@withContext false

        if (COUNTRY_CODE_JAPAN != corRepository.countryIso2) {
            return@withContext false
        }

        // Both times are cut to whole minutes before the comparison. With now at 10:45:50 the
        // cutoff is 10:15. A measurement at 10:15:59 passes, one at 10:14:59 fails, and a future
        // date always passes.
        val currentDate = Date()
        val adjustedCurrent = truncateToMinute(currentDate)
        val adjustedMeasured = Date(adjustedCurrent.time - TimeUnit.MINUTES.toMillis(30))

        if (truncateToMinute(measuredDate).before(adjustedMeasured)) {
            return@withContext false
        }

        val isType1Diabetics = user.diabetesType == DiabetesType.TYPE1
        val insulinList = medicineRepository.getPreferenceInsulinList()
        val canDoseCalculate = insulinList.any {
            it.isVisible && (it.insulinCategory == InsulinCategory.RAPID || it.insulinCategory == InsulinCategory.SHORT)
        }

        // A type 1 user passes even when the insulin list has no qualifying entry.
        canDoseCalculate || isType1Diabetics
    }

    companion object {
        private const val COUNTRY_CODE_JAPAN = "JP"
    }
}
