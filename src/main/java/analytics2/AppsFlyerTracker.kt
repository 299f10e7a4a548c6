/*
 * Starts the AppsFlyer SDK as soon as it is constructed and forwards events to it. Conversion
 * callbacks pass through a nested listener. On construction the tracker sets debug logging, runs
 * init with the key and the wrapping listener, then calls start. send turns the event's Bundle
 * into a string map, and sendImmediately does nothing. The wrapper logs attribution data and hands
 * only successful conversion data to the caller's optional ConversionListener.
 */
package analytics2

import android.app.Application
import app.analytics2.AnalyticsEventBuilder
import app.analytics2.AnalyticsTracker
import app.analytics2.AppLogger
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib

class AppsFlyerTracker(
    private val application: Application,
    isDebugMode: Boolean,
    trackerKey: String,
    listener: ConversionListener?,
) : AnalyticsTracker {
    /**
     * The property shadows the constructor parameter, so this.listener in init is the wrapper. The
     * SDK therefore always gets a non-null callback even when the caller passes null.
     */
    private val listener: AppsFlyerListener = AppsFlyerListener(listener)

    companion object {
        private val TAG: String = AppsFlyerTracker::class.java.simpleName
    }

    init {
        // Debug logging is set before init, and init runs before start.
        AppsFlyerLib.getInstance().setDebugLog(isDebugMode)
        AppsFlyerLib.getInstance().init(trackerKey, this.listener, application)
        AppsFlyerLib.getInstance().start(application)
    }

    override fun send(event: AnalyticsEventBuilder) {
        // Stays null when the builder has no params, so logEvent then receives a null map.
        var params: MutableMap<String, String>? = null
        event.getParams()?.let { bundle ->
            params = bundle.keySet().associateTo(HashMap()) { key ->
                key to (bundle.getString(key) ?: "")
            }
        }

        // toMap hands the SDK a read-only copy of the converted values.
        AppsFlyerLib.getInstance()
            .logEvent(application, event.getEventName(), params?.toMap())
    }

    /**
     * Left empty, so screen views sent through AnalyticsManager.sendImmediately reach Firebase
     * only.
     */
    override fun sendImmediately(event: AnalyticsEventBuilder) {
        // no implement
    }

    override fun createEvent(): AnalyticsEventBuilder {
        return AnalyticsEventBuilder(analytics = this)
    }

    /**
     * A nested, not inner, class: it can use the companion's TAG but cannot reach the tracker
     * instance.
     */
    class AppsFlyerListener(
        private val listener: ConversionListener?,
    ) : AppsFlyerConversionListener {

        override fun onConversionDataSuccess(data: Map<String, Any>?) {
            data?.forEach { attr: Map.Entry<String, Any> ->
                AppLogger.info(TAG, "attribute: ${attr.key} = ${attr.value}")
            }

            // The data is forwarded even when it is null, after any entries have been logged.
            listener?.onConversionDataSuccess(data)
        }

        /**
         * Failures are only logged; the ConversionListener is not told about them.
         */
        override fun onConversionDataFail(errorMessage: String?) {
            AppLogger.debug(TAG, "error getting conversion data: $errorMessage")
        }

        /**
         * App-open attribution is only logged and is never forwarded.
         */
        override fun onAppOpenAttribution(conversionData: Map<String, String>?) {
            conversionData?.forEach { attr: Map.Entry<String, String> ->
                AppLogger.info(TAG, "attribute: ${attr.key} = ${attr.value}")
            }
        }

        override fun onAttributionFailure(errorMessage: String?) {
            AppLogger.debug(TAG, "error onAttributionFailure : $errorMessage")
        }
    }

    /**
     * The only callback that callers of AppsFlyerTracker receive.
     */
    interface ConversionListener {
        fun onConversionDataSuccess(data: Map<String, Any>?)
    }
}
