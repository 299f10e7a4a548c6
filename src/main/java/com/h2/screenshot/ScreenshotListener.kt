/*
 * Watches an activity's lifecycle to report screenshots: from onStart to onStop it registers a
 * screen capture callback on Android 14 and above, and each capture runs onScreenshot and then
 * notifies the tracker. The default onScreenshot calls logScreen, which sends an analytics event
 * only for screens named in screenNames. The tracker is paused in onPause, resumed in onResume and
 * stopped in onStop. None of this runs until attachToLifecycle adds the listener as an observer.
 */
package com.h2.screenshot

import analytics.AnalyticsLogger
import android.app.Activity
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.os.bundleOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import screen.ScreenManager

/**
 * onScreenshot gets this listener, so a custom handler can still call logScreen with another
 * screen name.
 */
class ScreenshotListener(
    private val activity: Activity,
    private val onScreenshot: (ScreenshotListener) -> Unit = { it.logScreen() }
) : DefaultLifecycleObserver {

    /** This is safe as it is only guaranteed to be used in API level 34 and above.
     */
    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    private lateinit var screenCaptureCallback: Activity.ScreenCaptureCallback

    // Only these exact, case-sensitive names produce a take_screenshot event; any other screen
    // name is dropped without logging.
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
        "H2_Clinic",
        "friend"
    )

    // Built on first use, which may be a pause, a resume, a stop or a capture, so no tracker
    // exists before one of these happens.
    private val tracker by lazy { ScreenTracker.create(activity) }

    private fun registerCaptureCallback(activity: Activity) {
        // Check for Android 14
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // The callback runs on the activity's main executor, passed at registration below.
            screenCaptureCallback = Activity.ScreenCaptureCallback {
                onScreenshot(this)
                tracker.onScreenshotTaken()
            }
            activity.registerScreenCaptureCallback(activity.mainExecutor, screenCaptureCallback)
        }
    }

    // The lateinit callback is assigned only in onStart, so this relies on onStart having run on
    // API 34 or above before onStop.
    private fun unregisterCaptureCallback(activity: Activity) {
        // Check for Android 14
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            activity.unregisterScreenCaptureCallback(screenCaptureCallback)
        }
    }

    fun attachToLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    // For example, if the current screen is "Home_Dashboard", this logs take_screenshot with
    // screen_name "Home_Dashboard".
    fun logScreen(screenName: String = ScreenManager.currentScreen.screenName) {
        if (screenNames.contains(screenName))
            AnalyticsLogger.logEvent(
                "take_screenshot", bundleOf(
                    "screen_name" to screenName
                )
            )
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        tracker.setPaused(true)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        tracker.setPaused(false)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        registerCaptureCallback(activity)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        unregisterCaptureCallback(activity)
        // The callback is unregistered before the tracker stops, so a late capture cannot reach a
        // stopped tracker.
        tracker.stop()
    }
}
