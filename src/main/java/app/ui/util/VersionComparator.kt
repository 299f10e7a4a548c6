/*
 * Compares dotted version strings and gathers app and device details such as the installed version
 * name, a readable device name, the Android release, a store link and a user-agent string.
 * compareVersions relies on splitVersion, which accepts only three numeric parts. userAgent builds
 * on appVersionName.
 */
package app.ui.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import kotlin.math.min

object VersionComparator {

    private fun capitalize(s: String?): String {
        return if (s.isNullOrEmpty()) "" else s[0].uppercaseChar() + s.substring(1)
    }

    /**
     * Returns -1, 0 or 1 by comparing the numeric parts from left to right, so "1.10.0" against
     * "1.9.2" gives 1 because 10 > 9. If either input fails splitVersion, for example "1.2", the
     * result is 0, the same as for equal versions.
     */
    @JvmStatic
    fun compareVersions(version: String?, compareVersion: String?): Int {
        val parts1 = splitVersion(version)
        val parts2 = splitVersion(compareVersion)

        if (parts1 != null && parts2 != null) {
            val length = min(parts1.size, parts2.size)

            for (i in 0 until length) {
                val num1 = if (i < parts1.size) parts1[i].toInt() else 0
                val num2 = if (i < parts2.size) parts2[i].toInt() else 0

                if (num1 < num2) {
                    return -1
                } else if (num1 > num2) {
                    return 1
                }
            }
        }
        return 0
    }

    /**
     * Returns the app's version name with any "(...)" suffix removed and surrounding whitespace trimmed.
     */
    @JvmStatic
    fun appVersionName(context: Context): String {
        return try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            pInfo.versionName?.substringBefore("(")?.trim() ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }

    @JvmStatic
    fun deviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // The case-sensitive check avoids repeating the maker when the model string already
        // contains it. In that case only the capitalized model is returned.
        return if (model.contains(manufacturer)) {
            capitalize(model)
        } else {
            capitalize(manufacturer) + " " + model
        }
    }

    @JvmStatic
    fun androidVersion(): String {
        return Build.VERSION.RELEASE
    }

    @JvmStatic
    fun storeIntent(packageName: String): Intent {
        return Intent(
            Intent.ACTION_VIEW,
            Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
        )
    }

    @JvmStatic
    fun userAgent(context: Context, appName: String): String {
        val http = System.getProperty("http.agent")
        // The app name becomes part of the format string itself. The version name and the system
        // http.agent property then fill the two %s slots, and a null property prints as "null".
        return String.format("$appName/%s/%s", appVersionName(context), http)
    }

    private fun splitVersion(version: String?): Array<String>? {
        if (!version.isNullOrEmpty() && version.matches("[0-9]+(\\.[0-9]+)*".toRegex())) {
            val parts = version.split("\\.".toRegex()).toTypedArray()
            if (parts.size != 3) {
                // Notice: Version is only allowed to be of the form x.y.z
                return null
            }
            return parts
        }
        return null
    }
}
