/*
 * Declares a remote-config check, an availability flag, a highlight flag and an image that must be
 * a drawable resource id.
 */
package app.food

import androidx.annotation.DrawableRes
import app.config2.RemoteConfigManager

interface FeatureOptions {
    fun isEnabledByConfig(remoteConfig: RemoteConfigManager): Boolean
    val isAvailable: Boolean

    @get:DrawableRes
    val imageRes: Int
    val isHighlighted: Boolean
}
