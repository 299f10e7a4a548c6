package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.analytics2.AppLogger
import app.settings.data.HealthSyncSettings
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Application callback to track foreground state.
 */
class ForegroundTracker private constructor(application: Application) : Application.ActivityLifecycleCallbacks, KoinComponent {
    /**
     * Find the current Activity.
     *
     * This is not cleared when an Activity is destroyed.
     *
     * @return the current Activity if there is one.
     */
    var currentActivity: Activity? = null
        /**
         * Set on both create and start, so it tracks the most recently started Activity.
         */
        private set

    /**
     * @return whether the application is currently in the foreground.
     */
    var isInForeground = false
        private set
    private val analytics: HealthSyncSettings by inject()

    /**
     * Called by the Android system when an [Activity] is first created.
     *
     * @param activity the [Activity] changing state
     * @param savedInstanceState the current state gets passed here (so we may restore state upon recreating
     * [Activity]) which is ignored in all use cases of this class.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = activity
    }

    /**
     * Called by the Android system when an [Activity] is being destroyed.
     *
     * @param activity the [Activity] changing state
     */
    override fun onActivityDestroyed(activity: Activity) {
        // Ignored
    }

    /**
     * Called by the Android system when an [Activity] is being paused.
     *
     * @param activity the [Activity] changing state
     */
    override fun onActivityPaused(activity: Activity) {
        // Ignored
    }

    /**
     * Called by the Android system when an [Activity] is being resumed.
     *
     * @param activity the [Activity] changing state
     */
    override fun onActivityResumed(activity: Activity) {
        // Stamped on every resume, including returns from another Activity within the app.
        analytics.setLastUpdateTime(System.currentTimeMillis())
    }

    /**
     * Called by the Android system when an [Activity] gets notified to save its instance
     * state (precedes [onActivityStopped]).
     *
     * @param activity the [Activity] changing state
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // Ignored
    }

    /**
     * Called by the Android system when an [Activity] is starting.
     *
     * @param activity the [Activity] changing state
     */
    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity

        // Don't report as moving to foreground if it's purely a configuration change.
        if (!isInForeground && !activity.isChangingConfigurations) {
            isInForeground = true
            AppLogger.error(TAG, "became foreground")
        } else {
            AppLogger.error(TAG, "still foreground")
        }
    }

    /**
     * Called by the Android system when an [Activity] is being stopped.
     *
     * @param activity the [Activity] changing state
     */
    override fun onActivityStopped(activity: Activity) {
        // Don't report as moving to background if it's purely a configuration change.
        if (isInForeground && currentActivity == activity && !activity.isChangingConfigurations) {
            isInForeground = false
            AppLogger.error(TAG, "went background")
        } else {
            AppLogger.error(TAG, "still background")
        }
    }

    companion object {
        private val TAG = ForegroundTracker::class.java.simpleName
        /**
         * Written only under the class lock in init.
         */
        private var instance: ForegroundTracker? = null

        /**
         * Throws until init has run once.
         */
        fun get(): ForegroundTracker =
            instance ?: throw IllegalStateException("ForegroundManager is not initialised - first invocation must use parameterised init/get")

        /**
         * Idempotent. Calls after the first ignore their Application, so callbacks are registered
         * only once.
         */
        fun init(application: Application) = synchronized(ForegroundTracker::class.java) {
            if (instance == null) instance = ForegroundTracker(application)
        }
    }

    init {
        // Constructing the tracker is enough to begin receiving lifecycle events. Activities
        // created before this call are not seen.
        application.registerActivityLifecycleCallbacks(this)
    }
}
