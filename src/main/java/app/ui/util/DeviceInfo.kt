package app.ui.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

/** The installed app's version name, or "" when the package manager does not know it. */
val Context.appVersion: String
    get() = try {
        packageManager.getPackageInfo(packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }

val deviceModel: String
    get() = "${Build.MANUFACTURER} ${Build.MODEL}"

val osVersion: String
    get() = "Android ${Build.VERSION.RELEASE}"

/** Opens the store page of the given package. */
fun marketIntent(packageName: String): Intent =
    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))

/** The version this build sends to the server (ApiConfig sends it as the app version). */
fun readDeviceId(context: Context): String = context.appVersion

/** The user agent of the server requests: "<name>/<version> (<OS version>; <device model>)". */
fun readSyncName(context: Context, appName: String): String =
    "$appName/${context.appVersion} ($osVersion; $deviceModel)"
