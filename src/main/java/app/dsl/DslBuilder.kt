/*
 * Creates a RemoteConfigSettings.Builder, applies init to it, and returns the result of its
 * build().
 */
package app.dsl

import app.remoteconfig.RemoteConfigSettings

fun build(init: RemoteConfigSettings.Builder.() -> Unit): RemoteConfigSettings {
    return RemoteConfigSettings.Builder().apply(init).build()
}
