package app.feature

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Sync features switched on from Remote Config.
 */
object SyncFeature {

    /**
     * True when a found meter is connected in place by the status bar instead of opening the
     * sync screen.
     */
    fun isInAppConnectionEnabled(): Boolean =
        FirebaseRemoteConfig.getInstance().getBoolean("in_app_connection_enabled")
}
