/*
 * Decides whether an SDK version string meets the minimum held in remote config by comparing
 * dot-separated numbers from left to right.
 */
package app.sdk2

import app.config2.RemoteConfigManager

class SdkVersionChecker(
    private val remoteConfig: RemoteConfigManager
) {
    fun isSupportedVersion(currentSdkVersion: String): Boolean {
        val minVersionNumbers = remoteConfig.nhiSdkMinVersion
            .split(".")
            .mapNotNull { it.toIntOrNull() }
        val currentVersionNumbers = currentSdkVersion
            .split(".")
            .mapNotNull { it.toIntOrNull() }
        // Non-numeric parts are dropped and the shorter list is padded with 0, so "1.2" equals
        // "1.2.0".
        val maxLength = maxOf(minVersionNumbers.size, currentVersionNumbers.size)

        for (i in 0 until maxLength) {
            // Here currentNumber comes from the minimum and minNumber from the current version,
            // and the first differing part decides; minimum "2.5" against current "2.10" compares
            // 10 > 5 and returns true.
            val currentNumber = minVersionNumbers.getOrElse(i) { 0 }
            val minNumber = currentVersionNumbers.getOrElse(i) { 0 }
            if (minNumber < currentNumber) return false
            if (minNumber > currentNumber) return true
        }
        // Equal versions count as supported, including when both lists are empty.
        return true
    }
}
