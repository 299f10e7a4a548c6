/*
 * Reports screenshots of selected screens as analytics events. Once observeLifecycle adds the
 * listener to a lifecycle, onStart registers a platform screen-capture callback on the activity
 * and onStop removes it, so captures are only heard while the activity is started. Each capture
 * calls onScreenShot, which by default logs a "take_screenshot" event for the current screen if
 * that screen is in the allowed set. Registration needs API level 34 (UPSIDE_DOWN_CAKE); on older
 * devices nothing is reported.
 */
package com.h2.analytics

import android.app.Activity
import android.os.Build
import androidx.core.os.bundleOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import eventlogging.EventLogger
import screentracking.ScreenTracker

class ScreenShotListener(
    private val activity: Activity,
    private val onScreenShot: (ScreenShotListener) -> Unit = DefaultCallback
): DefaultLifecycleObserver {

    // Only screenshots taken on these screens are reported
    private val allowedScreens = setOf(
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
        "Monthly_Report",
        "H2_Clinic",
        "friend",
    )

    /**
     * Assigned only in registerCaptureCallback on API 34+, so onStop must follow a matching
     * onStart or reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var screenCaptureCallback: Activity.ScreenCaptureCallback

    private fun registerCaptureCallback(activity:Activity){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            // A new callback is built on each start; unregister must get this same instance.
            screenCaptureCallback = Activity.ScreenCaptureCallback {
                // Passing this listener lets a custom onScreenShot call trackScreen with its own
                // screen name.
                onScreenShot(this)
            }
            activity.registerScreenCaptureCallback(
                activity.mainExecutor,
                screenCaptureCallback
            )
        }
    }

    private  fun unregisterCaptureCallback(activity:Activity){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            activity.unregisterScreenCaptureCallback(screenCaptureCallback)
        }
    }

    fun observeLifecycle(lifecycle: Lifecycle){
        lifecycle.addObserver(this)
    }

    /**
     * The default is evaluated when the call is made, so it reads the tracker's screen at capture
     * time; matching is case-sensitive, so "Diary_List" is logged but "Friend" would not match
     * "friend".
     */
    fun trackScreen(screenName: String = ScreenTracker.Companion.getInstance().getCurrentScreenName()){
        if (screenName in allowedScreens) {
            EventLogger.logEvent("take_screenshot", bundleOf("screen_name" to screenName))
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        registerCaptureCallback(activity)
    }
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)

        unregisterCaptureCallback(activity)
    }

    // Default reaction to a screenshot: report it for the current screen
    private object DefaultCallback: (ScreenShotListener) -> Unit{
        private fun reportCurrentScreen(it: ScreenShotListener) {
            it.trackScreen()
        }

        /**
         * Calls trackScreen with no argument, so the default screen name is used.
         */
        override fun invoke(p1: ScreenShotListener) {
            reportCurrentScreen(p1)
        }
    }
}
