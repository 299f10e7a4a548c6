/*
 * Extension functions that build and start Android intents for dialing, browsing, store pages,
 * sharing and a feedback email, plus helpers that gate an action on exact-alarm permission or
 * network state and build pending intents. Several launchers try a specific intent first and, on
 * ActivityNotFoundException, fall back to VersionComparator.storeIntent for a package. The
 * pending-intent helpers add FLAG_IMMUTABLE, except the compat one, which adds FLAG_MUTABLE from
 * Android S. The private feedback-email sender is reached only as the callback that
 * showMessageDialog hands to the support dialog.
 */
package app.files3

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.core.app.ShareCompat
import androidx.core.net.toUri
import androidx.health.connect.client.HealthConnectClient
import alert.dialog.ContactSupportDialog
import app.dialogs.ErrorDialogs
import app.ui.util.VersionComparator
import com.evvezo.android.h2syncapp.R
import preferences.cachePreferences
import user.account.AccountManager

/**
 * Both texts default to the support prompt strings; choosing the dialog's action runs
 * sendFeedbackEmail on this activity.
 */
fun Activity.showMessageDialog(
    @StringRes titleResId: Int = R.string.msg_support_prompt,
    @StringRes messageResId: Int = R.string.msg_support_instruction
) {
    ContactSupportDialog.showContactSupportDialog(this, titleResId, messageResId) { sendFeedbackEmail() }
}

/**
 * ACTION_DIAL opens a dialer with the number filled in and places no call; startActivity is not
 * guarded, so a device with no dialer throws ActivityNotFoundException.
 */
fun Context.dialPhone(phoneNumber: String) = startActivity(
    Intent().apply {
        action = Intent.ACTION_DIAL
        data = "tel:$phoneNumber".toUri()
    }
)

/**
 * Below Android S the action always runs; from S it runs only if AlarmManager allows exact alarms.
 * The cached flag is set false when the action runs and true when it is skipped.
 */
fun Context.runIfExactAlarmAllowed(action: () -> Unit) {
    val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
    // && binds tighter than ||, so canScheduleExactAlarms is called only on S and above, where
    // that API exists.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && alarmManager.canScheduleExactAlarms() || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        cachePreferences().isShouldShowAlarmPermission = false
        action()
    } else {
        cachePreferences().isShouldShowAlarmPermission = true
    }
}

/**
 * Despite its name this checks only NetworkMonitor: when disconnected it shows the need-internet
 * dialog and the action does not run.
 */
fun Context.runUnlessSubscribed(action: () -> Unit) {
    if (NetworkMonitor.instance.isDisconnected) ErrorDialogs.showNeedInternet(this)
    else action()
}

fun Activity.disableScreenCapture() {
    if (ScreenSecurity.isSecureScreenSupported()) window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
}

fun Activity.enableScreenCapture() {
    if (ScreenSecurity.isSecureScreenSupported()) window.setFlags(
        WindowManager.LayoutParams.FLAG_SECURE,
        WindowManager.LayoutParams.FLAG_SECURE
    )
}

/**
 * FLAG_IMMUTABLE is ORed into whatever flags the caller passes.
 */
fun Context.getActivityPendingIntent(requestCode: Int, intent: Intent, flags: Int): PendingIntent {
    return PendingIntent.getActivity(this, requestCode, intent, flags or PendingIntent.FLAG_IMMUTABLE)
}

/**
 * Folds a Long into the Int range, e.g. 2147483650 % 2147483647 = 3, so distinct Longs can share a
 * request code.
 */
fun Context.getActivityPendingIntentLong(requestCode: Long, intent: Intent, flags: Int): PendingIntent {
    return getActivityPendingIntent((requestCode % Int.MAX_VALUE).toInt(), intent, flags)
}

fun Context.getBroadcastPendingIntent(requestCode: Int, intent: Intent, flags: Int): PendingIntent {
    return PendingIntent.getBroadcast(this, requestCode, intent, flags or PendingIntent.FLAG_IMMUTABLE)
}

/**
 * From S the result is explicitly mutable; below S the caller's flags pass through unchanged.
 */
fun Context.getActivityPendingIntentCompat(requestCode: Int, intent: Intent, flags: Int): PendingIntent {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        PendingIntent.getActivity(this, requestCode, intent, flags or PendingIntent.FLAG_MUTABLE)
    } else {
        PendingIntent.getActivity(this, requestCode, intent, flags)
    }
}

/**
 * Exact, case-sensitive match against "mailto:" plus the service mail string.
 */
fun Context.isSupportEmail(url: String) = url == "mailto:${getString(R.string.service_mail)}"

/**
 * A null or empty URL does nothing.
 */
fun Context.openUrl(url: String?) {
    if (!url.isNullOrEmpty()) {
        val uri = Uri.parse(url) ?: return
        // NEW_TASK is added so the call also works when the receiver is not an Activity.
        val browserIntent = Intent(Intent.ACTION_VIEW, uri).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
        try {
            startActivity(browserIntent)
        } catch (e: ActivityNotFoundException) {
            // When no app handles the URL, the lowercased scheme picks a store package; a scheme
            // outside the two listed leaves the failure silent.
            mapOf(
                "line" to "jp.naver.line.android",
                "jkos" to "com.jkos.app"
            )[uri.scheme?.lowercase()]?.let {
                startActivity(VersionComparator.storeIntent(it))
            }
        }
    }
}

fun Context.openHealthConnectPlayStore() {
    try {
        // Builds a market URI with "id" and "url" query parameters; the builder encodes the
        // parameter values.
        val intent = Intent(Intent.ACTION_VIEW, "market://details".toUri().buildUpon().appendQueryParameter("id", "com.google.android.apps.healthdata").appendQueryParameter("url", "healthconnect://onboarding").build())
        startActivity(intent)
    } catch (exception: ActivityNotFoundException) {
        // Without a market handler, the store intent for the same package is used.
        startActivity(VersionComparator.storeIntent("com.google.android.apps.healthdata"))
    }
}

fun Context.openGooglePlayServices() {
    try {
        val packageName = "com.google.android.gms"
        val intent = Intent(Intent.ACTION_VIEW, "market://details".toUri().buildUpon().appendQueryParameter("id", packageName).build())
        startActivity(intent)
    } catch (exception: ActivityNotFoundException) {
        startActivity(VersionComparator.storeIntent("com.google.android.gms"))
    }
}

fun Context.openHealthConnectSettings() = startActivity(Intent().apply { action = HealthConnectClient.ACTION_HEALTH_CONNECT_SETTINGS })

/**
 * Launches the installed app if the package manager has a launch intent for it, otherwise opens
 * its store page.
 */
fun Context.openNhiApp() {
    val nhiPackageName = "com.nhiApp.v1"
    startActivity(packageManager.getLaunchIntentForPackage(nhiPackageName) ?: VersionComparator.storeIntent(nhiPackageName))
}

/**
 * Wrapping in a chooser titled "PDF" shows the picker each time instead of reusing a default
 * viewer.
 */
fun Activity.openPdf(pdfUrl: String) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.setDataAndType(Uri.parse(pdfUrl), "application/pdf")
    startActivity(Intent.createChooser(intent, "PDF"))
}

fun Context.openAppInPlayStore() {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, "market://details?id=$packageName".toUri()))
    } catch (exception: ActivityNotFoundException) {
        startActivity(VersionComparator.storeIntent(packageName))
    }
}

/**
 * The YouTube package is pinned first; if it is absent, the same URI goes to any viewer.
 */
fun Context.openYoutubeVideo(videoUrl: String) {
    val videoIntent = Intent(Intent.ACTION_VIEW, videoUrl.toUri()).apply { setPackage("com.google.android.youtube") }
    try {
        startActivity(videoIntent)
    } catch (ex: ActivityNotFoundException) {
        startActivity(Intent(Intent.ACTION_VIEW, videoUrl.toUri()))
    }
}

/**
 * Starts the intent only if it resolves to this app's own package and exactly targetClassName; an
 * intent that resolves to nothing also fails the check and throws RuntimeException.
 */
fun Activity.startActivityIfAllowed(intent: Intent, targetClassName: String) {
    val targetActivity = intent.resolveActivity(this.packageManager)
    if (!packageName.equals(targetActivity?.packageName) || !targetClassName.equals(targetActivity?.className)) {
        throw RuntimeException("Not allowed to start an activity!")
    }
    startActivity(intent)
}

/**
 * Sends to the service mail with a subject and a body holding app version, device model, OS
 * version, account email and phone.
 */
private fun Activity.sendFeedbackEmail() {
    val user = AccountManager.getInstance().getUser()
    val intent = Intent(Intent.ACTION_SENDTO)
    val email = getString(R.string.service_mail).let {
        val uid = user?.id?.toString() ?: ""
        if (!uid.isEmpty()) it.replace("@mail.example", "+${uid}@mail.example") else it
    }
    intent.data = Uri.parse("mailto:") // only email apps should handle this
    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject))
    val packageVer = VersionComparator.appVersionName(this)
    val deviceModel = VersionComparator.deviceName()
    val osVersion = VersionComparator.androidVersion()
    val googleEmail = user?.email ?: ""
    val contactPhone = user?.phoneNumber
    // The three leading newlines put blank lines ahead of the device details; a missing phone
    // becomes an empty string.
    intent.putExtra(Intent.EXTRA_TEXT, "\n\n\n" + getString(R.string.feedback_content, packageVer, deviceModel, osVersion, googleEmail, contactPhone ?: ""))
    // Starts only when some app resolves the intent, so with no mail app nothing happens.
    if (intent.resolveActivity(packageManager) != null) startActivity(intent)
}

/**
 * The share body embeds the download URL, which is formatted with this app's package name.
 */
fun Activity.shareApp() {
    val sharingIntent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_title))
        putExtra(Intent.EXTRA_TEXT, getString(R.string.share_body, getString(R.string.download_app_url, packageName)))
    }
    startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_this_app)))
}

fun Activity.shareImage(@StringRes titleResId: Int, uri: Uri) {
    val intent = Intent(Intent.ACTION_SEND, "mailto:".toUri())
    intent.putExtra(Intent.EXTRA_SUBJECT, getString(titleResId))
    intent.putExtra(Intent.EXTRA_STREAM, uri)
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    intent.type = "image/jpeg"
    startActivity(Intent.createChooser(intent, getString(titleResId)))
}

/**
 * The URI goes both in EXTRA_STREAM and in ClipData, with the read-grant flag set; if newUri
 * returns null, clipData stays unset.
 */
fun Activity.shareImageUri(uri: Uri) {
    val shareIntent = Intent(Intent.ACTION_SEND).apply {
        putExtra(Intent.EXTRA_STREAM, uri)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        type = "image/jpeg"
        ClipData.newUri(contentResolver, null, uri)?.let { clipData = it }
    }
    // A null chooser title leaves the system's default title.
    startActivity(Intent.createChooser(shareIntent, null))
}

/**
 * ShareCompat builds the plain-text chooser intent carrying the subject and text.
 */
fun Activity.shareText(subject: String, content: String) {
    val intent = ShareCompat.IntentBuilder.from(this).setType("text/plain").setSubject(subject).setText(content).createChooserIntent()
    startActivity(intent)
}

/**
 * The functions of this file under one name, for callers that reach them as
 * ActivityIntents.name(receiver, ...).
 */
object ActivityIntents {
    /**
     * Each wrapper only forwards to the extension function of the same receiver, keeping its
     * defaults and behaviour.
     */
    @JvmStatic fun showMessageDialog(activity: Activity) = activity.showMessageDialog()
    @JvmStatic fun showMessageDialog(activity: Activity, @StringRes titleResId: Int, @StringRes messageResId: Int) =
        activity.showMessageDialog(titleResId, messageResId)
    /**
     * Same call as the one-argument showMessageDialog, with the default strings.
     */
    @JvmStatic fun showMessageDialogWithDefaults(activity: Activity) = activity.showMessageDialog()
    /**
     * Also opens the default support dialog.
     */
    @JvmStatic fun openContactSupport(activity: Activity) = activity.showMessageDialog()
    @JvmStatic fun dialPhone(context: Context, phoneNumber: String) = context.dialPhone(phoneNumber)
    @JvmStatic fun runIfExactAlarmAllowed(context: Context, action: () -> Unit) = context.runIfExactAlarmAllowed(action)
    @JvmStatic fun runUnlessSubscribed(context: Context, action: () -> Unit) = context.runUnlessSubscribed(action)
    /**
     * Same as runUnlessSubscribed: gated on network connection.
     */
    @JvmStatic fun launch(context: Context, action: () -> Unit) = context.runUnlessSubscribed(action)
    @JvmStatic fun disableScreenCapture(activity: Activity) = activity.disableScreenCapture()
    @JvmStatic fun enableScreenCapture(activity: Activity) = activity.enableScreenCapture()
    @JvmStatic fun getActivityPendingIntent(context: Context, requestCode: Int, intent: Intent, flags: Int) =
        context.getActivityPendingIntent(requestCode, intent, flags)
    @JvmStatic fun getActivityPendingIntentLong(context: Context, requestCode: Long, intent: Intent, flags: Int) =
        context.getActivityPendingIntentLong(requestCode, intent, flags)
    @JvmStatic fun getBroadcastPendingIntent(context: Context, requestCode: Int, intent: Intent, flags: Int) =
        context.getBroadcastPendingIntent(requestCode, intent, flags)
    @JvmStatic fun getActivityPendingIntentCompat(context: Context, requestCode: Int, intent: Intent, flags: Int) =
        context.getActivityPendingIntentCompat(requestCode, intent, flags)
    @JvmStatic fun isSupportEmail(context: Context, url: String) = context.isSupportEmail(url)
    @JvmStatic fun openUrl(context: Context, url: String?) = context.openUrl(url)
    @JvmStatic fun openGooglePlayServices(context: Context) = context.openGooglePlayServices()
    @JvmStatic fun openNhiApp(context: Context) = context.openNhiApp()
    @JvmStatic fun openPdf(activity: Activity, pdfUrl: String) = activity.openPdf(pdfUrl)
    @JvmStatic fun openAppInPlayStore(context: Context) = context.openAppInPlayStore()
    @JvmStatic fun openYoutubeVideo(context: Context, videoUrl: String) = context.openYoutubeVideo(videoUrl)
    /**
     * Under the name startActivity this calls the guarded version, so it can throw
     * RuntimeException.
     */
    @JvmStatic fun startActivity(activity: Activity, intent: Intent, targetClassName: String) =
        activity.startActivityIfAllowed(intent, targetClassName)
    @JvmStatic fun shareApp(activity: Activity) = activity.shareApp()
    @JvmStatic fun shareImageUri(activity: Activity, uri: Uri) = activity.shareImageUri(uri)
    @JvmStatic fun shareText(activity: Activity, subject: String, content: String) = activity.shareText(subject, content)
}
