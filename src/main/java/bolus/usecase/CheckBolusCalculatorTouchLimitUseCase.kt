/*
 * Reports whether a free user has used up the bolus calculator allowance. A premium user always
 * gets false, and any other user gets true once the stored touch count reaches 30. The count is
 * only read here, on Dispatchers.IO.
 */
package bolus.usecase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import preferences.AccountPreferences
import preferences.BolusCalculatorPreferences

/**
 * ボーラス計算の利用回数を確認し、無料ユーザーの制限到達を返すユースケース。
 */
class CheckBolusCalculatorTouchLimitUseCase(
    private val bolusCalculatorPreferences: BolusCalculatorPreferences,
    private val accountPreferences: AccountPreferences,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend operator fun invoke(): Boolean = withContext(dispatcher) {
        val isPremium = accountPreferences.premium.isActive

        if (isPremium) {
            return@withContext false
        }

        // The limit counts as reached from a count of 30, while a count of 29 still returns false.
        val hasReachedLimit = bolusCalculatorPreferences.bolusTouchCount >= MAX_BOLUS_TOUCH_COUNT
        hasReachedLimit
    }

    companion object {
        private const val MAX_BOLUS_TOUCH_COUNT = 30
    }
}
