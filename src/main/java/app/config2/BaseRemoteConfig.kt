/*
 * Wraps a FirebaseRemoteConfig instance so that subclasses can read typed values through the
 * protected getters, while callers refresh those values with fetchAndActivate. In debug or test
 * server modes it first applies a 60-second minimum fetch interval, then starts the fetch and
 * writes a debug log line when the task completes.
 */
package app.config2

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

import app.analytics2.AppLogger
import app.lifecycle.ServerConfig

abstract class BaseRemoteConfig(
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) {

    private fun applyFetchSettings(builder: FirebaseRemoteConfigSettings.Builder) {
        builder.setMinimumFetchIntervalInSeconds(60L)
    }

    /**
     * The task's result is never read, so this logs the same line whether the fetch succeeded or
     * failed.
     */
    private fun onFetchComplete(task: Task<*>) {
        AppLogger.debug("BaseRemoteConfig", "Firebase remote config fetch and active complete.")
    }

    /**
     * Narrows the stored Long with toInt, which keeps only the low 32 bits: 4294967297 becomes 1.
     */
    protected fun getInt(key: String): Int =
        firebaseRemoteConfig.getLong(key).toInt()

    protected fun getString(key: String): String =
        firebaseRemoteConfig.getString(key)

    protected fun getBoolean(key: String): Boolean =
        firebaseRemoteConfig.getBoolean(key)

    fun fetchAndActivate() {
        val serverConfig = ServerConfig
        // A short fetch interval only applies in these server environments.
        if (serverConfig.isDebugMode() || serverConfig.isTestMode()) {
            val settings = remoteConfigSettings {
                applyFetchSettings(this)
            }
            firebaseRemoteConfig.setConfigSettingsAsync(settings)
        }
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            onFetchComplete(task)
        }
    }

    companion object
}
