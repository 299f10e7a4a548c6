/*
 * Keeps one lazily created shared manager that passes each analytics event on to whichever
 * Firebase, AppsFlyer and Facebook trackers have been set up. The companion's init functions
 * create the shared instance if needed and then build the matching tracker, replacing any earlier
 * one. The companion getters for each tracker throw IllegalStateException until that tracker's
 * init has run. Events sent before any init reach no tracker.
 */
package analytics2

import android.app.Application
import android.content.Context
import app.analytics2.AnalyticsEventBuilder
import app.analytics2.AnalyticsTracker

class AnalyticsManager private constructor() : AnalyticsTracker {

    private var firebaseTracker: FirebaseTracker? = null
    private var appsFlyerTracker: AppsFlyerTracker? = null
    private var facebookTracker: FacebookTracker? = null

    companion object {

        private var mInstance: AnalyticsManager? = null

        /**
         * Each entry point calls this, so whichever of getInstance or the init functions runs
         * first creates the instance.
         */
        private fun ensureInstance() {
            if (mInstance == null) {
                mInstance = AnalyticsManager()
            }
        }

        /**
         * The shared instance, which sends each event to every tracker initialised so far.
         */
        @JvmStatic
        fun getInstance(): AnalyticsManager {
            ensureInstance()
            // The non-null assertion holds because ensureInstance has just assigned the field if
            // it was null.
            return mInstance!!
        }

        /**
         * Unlike getInstance, this getter does not create the instance, so it throws when init has
         * not run yet.
         */
        val appsFlyerTracker: AppsFlyerTracker
            get() {
                if (mInstance != null && mInstance?.appsFlyerTracker != null)
                    return mInstance!!.appsFlyerTracker!!

                throw IllegalStateException("Need init AppsFlyerAnalytics before tracker.")
            }

        val facebookTracker: FacebookTracker
            get() {
                if (mInstance != null && mInstance?.facebookTracker != null)
                    return mInstance!!.facebookTracker!!

                throw IllegalStateException("Need init FacebookAnalytics before tracker.")
            }

        val firebaseTracker: FirebaseTracker
            get() {
                if (mInstance != null && mInstance?.firebaseTracker != null)
                    return mInstance!!.firebaseTracker!!

                throw IllegalStateException("Need init FirebaseAnalytics before tracker.")
            }

        @JvmStatic
        val firebase: FirebaseTracker
            get() = firebaseTracker

        /**
         * A second call builds a new AppsFlyerTracker, which runs the SDK setup again and replaces
         * the earlier tracker.
         */
        fun initAppsFlyer(
            application: Application,
            trackerKey: String,
            onConversionListener: AppsFlyerTracker.ConversionListener?,
        ) {
            ensureInstance()
            mInstance?.setupAppsFlyer(application, trackerKey, onConversionListener)
        }

        fun initFacebook(application: Application) {
            ensureInstance()
            mInstance?.setupFacebook(application)
        }

        fun initFirebase(context: Context) {
            ensureInstance()
            mInstance?.setupFirebase(context)
        }

    }

    /**
     * listOfNotNull drops trackers that were never initialised; the rest are always called in the
     * order Firebase, AppsFlyer, Facebook.
     */
    private fun trackers(): List<AnalyticsTracker> = listOfNotNull(firebaseTracker, appsFlyerTracker, facebookTracker)

    override fun send(event: AnalyticsEventBuilder) {
        // Each tracker filters for itself: Firebase skips events with an empty name, and AppsFlyer
        // and Facebook do nothing in sendImmediately.
        trackers().forEach { it.send(event) }
    }

    override fun sendImmediately(event: AnalyticsEventBuilder) {
        trackers().forEach { it.sendImmediately(event) }
    }

    /**
     * Passes this manager to the builder, just as each single tracker passes itself.
     */
    override fun createEvent(): AnalyticsEventBuilder = AnalyticsEventBuilder(this)

    /** The screen the user saw has gone to the background: forgets the screen name the last screen view set. */
    fun onScreenPaused() {
        // Only Firebase keeps a screen name, so this does nothing before initFirebase.
        firebaseTracker?.clearScreenName()
    }

    /** Marks the signed-in user ([userKey]: session key and user id) on Firebase and sends "login". */
    fun trackLogin(userKey: String) {
        // The user id is set before the event is built, so it is already in place when "login" is
        // logged.
        firebaseTracker?.setUserId(userKey)
        createEvent().withEventName("login").send()
    }

    private fun setupAppsFlyer(
        application: Application,
        trackerKey: String,
        onConversionListener: AppsFlyerTracker.ConversionListener?,
    ): AnalyticsManager {
        // The debug flag is fixed at false here, so SDK debug logging stays off.
        appsFlyerTracker = AppsFlyerTracker(
            application,
            false,
            trackerKey,
            onConversionListener
        )
        return this
    }

    private fun setupFacebook(application: Application): AnalyticsManager {
        // Passing false means the Facebook debug branch never runs from this manager.
        facebookTracker = FacebookTracker(
            application,
            false
        )
        return this
    }

    private fun setupFirebase(context: Context): AnalyticsManager {
        firebaseTracker = FirebaseTracker(
            context = context
        )
        return this
    }
}
