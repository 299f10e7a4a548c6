/*
 * Lifecycle effect result whose pause-or-dispose step calls onPause on the AnalyticsManager
 * singleton.
 */
package app.bolus.compose

import analytics2.AnalyticsManager
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

internal class PauseOrDisposeEffect(
    private val scope: LifecycleResumePauseEffectScope,
) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        AnalyticsManager.getInstance().onPause()
    }
}
