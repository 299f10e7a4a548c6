/*
 * Sends three kinds of analytics events without blocking the caller, each in its own coroutine on
 * one IO-dispatched scope that this class creates and does not cancel. Content views go through
 * AnalyticsManager with a grouping id taken from the URL's query. Web events come from an action
 * URI whose "content" parameter must hold a JSON object, and are logged straight to AppsFlyerLib.
 * Purchases go through the injected tracker using fields of a WebIAPInfo.
 */
package app.appsflyer

import android.net.Uri
import androidx.core.os.bundleOf
import analytics2.AnalyticsManager
import analytics2.AppsFlyerTracker
import app.deeplink.WebIAPInfo
import com.appsflyer.AppsFlyerLib
import com.dalverex.h2.H2Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class ProgramPurchaseAppsFlyer(private val appsFlyer: AppsFlyerTracker) {

    /**
     * Shared by all three methods; each call returns at once, so events from separate calls are
     * not ordered relative to each other.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    fun trackContentView(url: String) {
        if (url.isEmpty()) return

        scope.launch {
            val key = "grouping_id"
            val uri = Uri.parse(url)
            val groupingId = uri.getQueryParameter(key) ?: ""
            AnalyticsManager.getInstance().createEvent()
                .withEventName("content_view")
                .withParams(
                    bundleOf(
                        "content_type" to "health_program_tw",
                        "content_group_id" to groupingId
                    )
                )
                .send()
        }
    }

    fun trackWebEvent(action: String) {
        scope.launch {
            val uri = Uri.parse(action)
            val eventName = uri.getQueryParameter("eventName") ?: ""
            val content = uri.getQueryParameter("content") ?: ""
            // A missing "content" parameter becomes "", which fails to parse, so the event is
            // dropped rather than logged without values.
            val json = try {
                JSONObject(content)
            } catch (e: JSONException) {
                return@launch
            }
            // Each value keeps the type json.get returns, so content {"a":1} gives a map of a to
            // the number 1.
            val values = buildMap {
                json.keys().forEach {
                    put(it, json.get(it))
                }
            }
            // The SDK is called directly with the application as context, so the injected tracker
            // is not used; eventName may be empty.
            AppsFlyerLib.getInstance().logEvent(
                H2Application.requireInstance(),
                eventName,
                values
            )
        }
    }

    fun sendPurchase(webIAPInfo: WebIAPInfo) {
        scope.launch {
            appsFlyer.createEvent().withEventName("purchase")
                .withParams(
                    bundleOf(
                        "content_type" to "health_program_tw",
                        "content_id" to webIAPInfo.androidProductId,
                        "af_revenue" to webIAPInfo.afRevenue,
                        "af_currency" to webIAPInfo.afCurrency,
                    )
                )
                .send()
        }
    }
}
