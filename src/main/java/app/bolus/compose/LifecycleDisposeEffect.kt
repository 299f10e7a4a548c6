/*
 * Pauses the shared AnalyticsManager instance when the owning lifecycle pauses or the effect is
 * disposed; the given scope is stored but never read.
 */
package app.bolus.compose

import analytics2.AnalyticsManager
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

class LifecycleDisposeEffect(
    @Suppress("UNUSED_PARAMETER") private val scope: LifecycleResumePauseEffectScope,
) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        AnalyticsManager.getInstance().pause()
    }
}
