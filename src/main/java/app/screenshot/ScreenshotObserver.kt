/*
 * Tracks screenshots taken while an activity is started and passes each one to a share-screenshot
 * controller. Call observeLifecycle once: onStart registers the capture callback and onStop
 * removes it. On API levels below 34 nothing is registered, so no screenshot is ever reported.
 * Each screenshot first runs onScreenshot and then starts the controller. onPause and onResume
 * toggle the controller's suppressed flag.
 */
package app.screenshot

import android.app.Activity
import android.app.Activity.ScreenCaptureCallback
import android.os.Build
import androidx.core.os.bundleOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.analytics2.logEvent
import analytics2.AnalyticsManager

class ScreenshotObserver(
    private val activity: Activity,
    private val onScreenshot: (ScreenshotObserver) -> Unit = { it.trackScreenshot() },
): DefaultLifecycleObserver {
    // Assigned only on API 34+, and unregisterCallback reads it under the same check; onStop
    // always follows onStart, so it is set by then.
    private lateinit var screenCaptureCallback: ScreenCaptureCallback
    // Exact, case-sensitive names; a screenshot on any other screen logs no event.
    private val screenNames = setOf(
        "New_Diary",
        "Home_Dashboard",
        "BG_Dashboard",
        "BP_Dashboard",
        "Weight_Dashboard",
        "CGM_Daily_Dashboard",
        "CGM_Trends_Dashboard",
        "Exercise_Week",
        "Exercise_Month",
        "Diary_Details",
        "Diary_Table",
        "Diary_List",
        "Lab_Results_By_Date",
        "Lab_Results_By_Test",
        "Lab_Report",
        "Lab_Test_History",
        "H2_Chat",
        "Diet_Daily_Dashboard",
        "Diet_Trends_Dashboard",
        "Monthly_Report",
        "Premium_Monthly_Report_New",
        "H2_Clinic",
        "friend"
    )

    // Lazy, so the controller is created on first use by notifyScreenshot, onPause or onResume.
    private val viewModel by lazy { createViewModel() }

    private fun createViewModel() = ShareScreenshotController.create(activity)

    /**
     * Screenshot detection through [ScreenCaptureCallback] is only available from API level 34.
     *
     * @see ScreenCaptureCallback
     */
    private fun registerCallback(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            screenCaptureCallback = ScreenCaptureCallback {
                notifyScreenshot()
            }
            activity.registerScreenCaptureCallback(
                /* executor = */ activity.mainExecutor,
                /* callback = */ screenCaptureCallback
            )
        }
    }

    private fun notifyScreenshot() {
        // Tracking runs before the controller starts.
        onScreenshot(this)
        viewModel.start()
    }

    private fun unregisterCallback(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            activity.unregisterScreenCaptureCallback(screenCaptureCallback)
        }
    }

    fun observeLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    // The default screen name is read at call time, so it is whichever screen is current when the
    // screenshot arrives.
    fun trackScreenshot(screenName: String = AnalyticsManager.firebaseTracker.screenName) {
        if (screenNames.contains(screenName)) {
            logEvent(
                event = "take_screenshot",
                params = bundleOf(
                    "screen_name" to screenName,
                )
            )
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // The controller stays suppressed from onPause until the next onResume.
        viewModel.suppressed = true
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        viewModel.suppressed = false
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        registerCallback(activity)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        unregisterCallback(activity)
        viewModel.stop()
    }
}
