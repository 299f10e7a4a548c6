/*
 * Decides whether the settings screen marks the bolus calculator as new. It checks the same remote
 * flag, then availability at the current time, then the clicked preference, returning false at the
 * first failed check. The preference is only read here, so the icon keeps showing until other code
 * records the click.
 */
package bolus.usecase

import app.config2.RemoteConfigManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import preferences.BolusCalculatorPreferences
import java.util.Date

/**
 * Settings画面のBolusCalculator New表示可否を判定するUseCase。
 *
 * 表示条件（すべて満たす場合のみ表示）:
 * 1. Remote Configのフラグが有効
 * 2. BolusCalculatorが利用可能（[CheckBolusCalculatorAvailableUseCase]）
 * 3. Settings画面のBolusCalculatorが未クリック（[BolusCalculatorPreferences.isSettingsBolusCalculatorClicked]）
 */
class ShouldShowSettingsBolusCalculatorNewIconUseCase(
    private val checkBolusCalculatorAvailableUseCase: CheckBolusCalculatorAvailableUseCase,
    private val remoteConfig: RemoteConfigManager,
    private val bolusCalculatorPreferences: BolusCalculatorPreferences,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    suspend fun shouldShowNewIcon(): Boolean = withContext(dispatcher) {
        val flag = remoteConfig.isBolusCalculatorPromotedViewJp
        if (!flag) return@withContext false

        // A fresh Date() is taken on each call, so the answer can change as time passes.
        val available = checkBolusCalculatorAvailableUseCase(Date())
        if (!available) return@withContext false

        !bolusCalculatorPreferences.isSettingsBolusCalculatorClicked
    }
}
