/*
 * Decides on a worker thread whether the device looks rooted and reports the answer on the main
 * thread. checkRoot cancels any unfinished check and runs isDeviceRooted on the IO scope. It then
 * updates ConnectivityUtils, calls the listener and, when the device is rooted, starts a feedback
 * request. rootJob and request each track a single pending call.
 */
package root

import android.content.Context
import android.os.Build
import android.provider.Settings
import api.request.FeedbackRequest
import app.analytics2.AppLogger
import com.h2.api.common.data.model.Feedback
import app.files3.ConnectivityUtils
import java.io.File
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RootController(context: Context) {
    private var rootJob: Job? = null
    /**
     * Kept so that a newer rooted result can cancel a request that is still loading.
     */
    private var request: FeedbackRequest<String>? = null
    private val tag: String = RootController::class.java.simpleName
    /**
     * All root checks run on the shared IO dispatcher, so the file probes in isDeviceRooted never
     * block the main thread.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * Read once at construction; the checks only read it afterwards.
     */
    private val isEmulator: Boolean = checkEmulator(context)

    // SDK builds and devices without an Android ID are treated as emulators
    private fun checkEmulator(context: Context): Boolean {
        val androidId: String? = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        return (Build.PRODUCT == "sdk" || Build.PRODUCT == "google_sdk" || androidId == null)
    }

    /**
     * Returns true early for test-keys on a real device, or for a Superuser.apk even on an
     * emulator. Otherwise only a non-emulator with an su file or a writable root folder counts as
     * rooted.
     */
    private fun isDeviceRooted(): Boolean {
        val tags: String = Build.TAGS
        //emulators are unsigned and have test tags, so ignore them
        if (!isEmulator && tags.contains("test-keys")) {
            return true
        }

        //check if we have Superuser installed
        if (File("/system/app/Superuser.apk").exists()) {
            return true
        }

        //possible file names
        val pathsWithSU = ArrayList<File>()

        pathsWithSU.add(File("/su"))
        pathsWithSU.add(File("/system/bin/su"))
        pathsWithSU.add(File("/system/xbin/su"))
        pathsWithSU.add(File("/sbin/su"))
        pathsWithSU.add(File("/system/su"))
        pathsWithSU.add(File("/system/bin/.ext/.su"))
        pathsWithSU.add(File("/system/usr/we-need-root/su-backup"))
        pathsWithSU.add(File("/system/xbin/mu"))

        var hasPathWithSU = false
        for (file in pathsWithSU) {
            // Once one path matches, || short-circuits, so later files are not probed even though
            // the loop runs to the end.
            if (hasPathWithSU || file.exists()) {
                hasPathWithSU = true;
            }
        }

        //check if we can write to a root folder
        val pathsWithRootFolder = ArrayList<File>()
        pathsWithRootFolder.add(File("/data"))
        pathsWithRootFolder.add(File("/"))
        pathsWithRootFolder.add(File("/system"))
        pathsWithRootFolder.add(File("/system/bin"))
        pathsWithRootFolder.add(File("/system/sbin"))
        pathsWithRootFolder.add(File("/system/xbin"))
        pathsWithRootFolder.add(File("/vendor/bin"))
        pathsWithRootFolder.add(File("/sys"))
        pathsWithRootFolder.add(File("/sbin"))
        pathsWithRootFolder.add(File("/etc"))
        pathsWithRootFolder.add(File("/proc"))
        pathsWithRootFolder.add(File("/dev"))

        var hasPathWithRootFolder = false
        for (file in pathsWithRootFolder) {
            // Likewise, one writable folder is enough, and later folders are skipped once it is
            // found.
            if (hasPathWithRootFolder || file.canWrite()) {
                hasPathWithRootFolder = true;
            }
        }

        // Example: on an emulator, /system/xbin/su existing makes hasPathWithSU true, yet this
        // returns false.
        return (!isEmulator && (hasPathWithSU || hasPathWithRootFolder))
    }

    private fun sendDeviceRootedFeedback() {
        if (request != null && request!!.isLoading) {
            request?.cancel()
        }
        val feedback = Feedback().createDeviceRooted()
        request = FeedbackRequest(feedback).start()
    }

    fun checkRoot(listener: RootListener) {
        // Taken before launch, so the reported time includes waiting for a worker thread.
        val startTime = System.currentTimeMillis()
        try {
            // Cancelling does not interrupt the blocking file probes. withContext checks for
            // cancellation on entry, so a replaced check normally skips its listener.
            if (rootJob != null && !rootJob!!.isCompleted) {
                rootJob?.cancel()
            }
            rootJob = scope.launch {
                val isRooted = isDeviceRooted()
                // The order matters: the listener sees ConnectivityUtils already updated, and
                // feedback starts only after the callback.
                withContext(Dispatchers.Main) {
                    ConnectivityUtils.setRootedState(isRooted)
                    listener.onRootChecked(isRooted, System.currentTimeMillis() - startTime)
                    if (isRooted) {
                        sendDeviceRootedFeedback()
                    }
                }
            }
        } catch (e: InterruptedException) {
            AppLogger.errorWithCause(tag, e)
        } catch (e: ExecutionException) {
            AppLogger.errorWithCause(tag, e)
        }
    }

    /**
     * Any feedback request keeps running. rootJob is cleared so that the next checkRoot starts
     * fresh.
     */
    fun cancelCheck() {
        if (rootJob != null && !rootJob!!.isCompleted) {
            rootJob?.cancel()
        }
        rootJob = null
    }

    interface RootListener {
        fun onRootChecked(isRoot: Boolean, executeTime: Long)
    }
}
