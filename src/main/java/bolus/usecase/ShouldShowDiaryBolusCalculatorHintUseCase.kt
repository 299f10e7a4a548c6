/*
 * Decides whether the diary screen shows the bolus calculator hint. It checks the remote flag,
 * then availability at the current time, then the stored preference, returning false at the first
 * failed check so later checks are skipped. The preference is only read here, never written, and
 * work runs on the IO dispatcher by default.
 */
package bolus.usecase

import app.config2.RemoteConfigManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import preferences.BolusCalculatorPreferences
import java.util.Date

/**
 * 日記画面のBolusCalculatorヒント表示可否を判定するUseCase。
 *
 * 表示条件（すべて満たす場合のみ表示）:
 * 1. Remote Configのフラグが有効
 * 2. BolusCalculatorが利用可能（[CheckBolusCalculatorAvailableUseCase]）
 * 3. 日記ヒントが未表示（[BolusCalculatorPreferences.isDiaryBolusCalculatorShown]）
 */
class ShouldShowDiaryBolusCalculatorHintUseCase(
    private val checkBolusCalculatorAvailableUseCase: CheckBolusCalculatorAvailableUseCase,
    private val remoteConfig: RemoteConfigManager,
    private val bolusCalculatorPreferences: BolusCalculatorPreferences,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    suspend fun shouldShowHint(): Boolean = withContext(dispatcher) {
        val flag = remoteConfig.isBolusCalculatorPromotedViewJp
        if (!flag) return@withContext false

        // Availability is judged against the time of this call, so the same user can get different
        // answers at different times.
        val available = checkBolusCalculatorAvailableUseCase(Date())
        if (!available) return@withContext false

        !bolusCalculatorPreferences.isDiaryBolusCalculatorShown
    }
}
