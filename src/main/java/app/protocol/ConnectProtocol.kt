/*
 * Routes "connect" deep links to connection screens, choosing by the first path segment ("fitness"
 * or "cgm") and an optional second one. dispatch picks a branch: specific apps go through
 * openConnect, which builds a ConnectActivity intent, and bare categories go through
 * openConnectCategories. Both CGM branches first ask the injected FeatureAvailabilityRepository,
 * and show a country error dialog instead when the feature is unavailable. Any unmatched first
 * segment falls back to executeWithLoading.
 */
package app.protocol

import android.content.Context
import app.cgm.ConnectOption
import app.cgm.ConnectType
import app.cgm.ExerciseConnectOption
import app.cgm.HealthDataConnectOption
import app.deeplink2.DeepLinkHandler
import app.dialogs.MinuteDialogs
import feature.FeatureAvailabilityRepository
import com.h2.chat.activity.ChatActivity
import com.h2.connect.activity.ConnectActivity
import com.evvezo.android.h2syncapp.R

class ConnectProtocol(private val repository: FeatureAvailabilityRepository) : DeepLinkHandler(
    "connect",
    "all") {

    companion object
    
    private fun openConnect(context: Context, connectOption: ConnectOption) = safeActivity(context) {
        val intent = ConnectActivity.createIntent(this, connectOption)
        // Inside ChatActivity the intent goes through the activity's result launchers: ConnectType
        // options use connectDetailLauncher and all other options use finishPageLauncher. If the
        // chosen launcher is null, nothing is opened.
        if (this is ChatActivity) {
            if (connectOption is ConnectType) {
                lifecycleObserver.connectDetailLauncher?.launch(intent)
            } else {
                lifecycleObserver.finishPageLauncher?.launch(intent)
            }
        } else {
            startActivity(intent)
        }
    }

    private fun openConnectCategories(context: Context, categories: Array<String>) {
        ConnectActivity.startWithCategories(context, categories)
    }

    private fun showUnsupportedCountryError(context: Context) {
        MinuteDialogs.showCloseMessage(context, R.string.unsupported_feature_country_error)
    }

    override fun dispatch(context: Context, paths: List<String>) {
        // An empty path list skips every branch, so nothing opens. A "fitness" path whose second
        // segment is anything other than "fitbit" or "healthconnect" reaches the fallback. For
        // example, ["cgm"] opens only the "cgm" category, and only when CGM is available.
        paths.getOrNull(0)?.apply {
            val searchCategory = paths.getOrNull(1)
            when {
                // Exercise app connection
                "fitness" == this && "fitbit" == searchCategory -> openConnect(context, ExerciseConnectOption.FitbitConnectOption)
                // Health data app connection
                "fitness" == this && "healthconnect" == searchCategory -> openConnect(context, HealthDataConnectOption.HealthConnectOption)
                // Connect category
                ("fitness" == this && searchCategory == null) -> openConnectCategories(context, arrayOf("exercise", "health_data"))
                // Connect detail for cgm
                ("cgm" == this && searchCategory != null) -> ConnectType.findByValue(searchCategory).let { connectOption ->
                    if (!repository.isAvailable(connectOption)) showUnsupportedCountryError(context)
                    else openConnect(context, connectOption)
                }
                // Connect category for cgm
                ("cgm" == this && searchCategory == null) -> {
                    if (!repository.isCgmAvailable()) showUnsupportedCountryError(context)
                    else openConnectCategories(context, arrayOf("cgm"))
                }
                // Fallback
                else -> executeWithLoading(context)
            }
        }
    }
}
