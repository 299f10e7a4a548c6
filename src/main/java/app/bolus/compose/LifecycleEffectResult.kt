package app.bolus.compose

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult

class LifecycleEffectResult(
    private val scope: androidx.lifecycle.compose.LifecycleResumePauseEffectScope
) : LifecyclePauseOrDisposeEffectResult {
    // Nothing needs to be undone when the screen pauses or leaves composition.
    override fun runPauseOrOnDisposeEffect() {}
}
