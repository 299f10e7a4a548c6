/*
 * Opens a dashboard detail page chosen by the first path segment, with the whole dispatch run
 * inside safeActivity. Weight, glucose and blood pressure share DetailActivity with a type key,
 * while diet, exercise and CGM have their own activities. CGM is gated by the
 * FeatureAvailabilityRepository singleton and shows a country error dialog when unavailable.
 */
package app.protocol

import android.content.Context
import app.deeplink2.DeepLinkHandler
import app.dialogs.MinuteDialogs
import feature.FeatureAvailabilityRepository
import com.h2.dashboard.activity.CGMActivity
import com.h2.dashboard.activity.DetailActivity
import com.h2.dashboard.activity.ExerciseActivity
import com.h2.dashboard.view.activity.DietDetailActivity
import com.evvezo.android.h2syncapp.R

/**
 * Protocol handler for showing dashboard detail pages.
 */
class DashboardProtocol : DeepLinkHandler(
    "dashboard",
    "not_empty") {

    companion object

    private fun showUnsupportedCountryError(context: Context) {
        MinuteDialogs.showCloseMessage(context, R.string.unsupported_feature_country_error)
    }

    override fun dispatch(context: Context, paths: List<String>) {
        safeActivity(context) {
            paths.getOrNull(0)?.apply {
                // Maps, for example, "blood_pressure" to the "type_pressure" key. Any unknown
                // segment falls back to executeWithLoading.
                when (this) {
                    // Summary detail
                    "weight" -> DetailActivity.start(context, "type_weight")
                    "glucose" -> DetailActivity.start(context, "type_glucose")
                    "blood_pressure" -> DetailActivity.start(context, "type_pressure")
                    // Diet Page
                    "diet" -> context.startActivity(DietDetailActivity.buildIntent(context))
                    // Exercise Page
                    "exercise" -> ExerciseActivity.startExercise(context)
                    // CGM Page
                    "cgm" -> if (FeatureAvailabilityRepository.getInstance(context).isCgmAvailable()) {
                        CGMActivity.start(context)
                    } else {
                        showUnsupportedCountryError(context)
                    }
                    // Fallback for other types
                    else -> executeWithLoading(context)
                }
            } ?: executeWithLoading(context)
        }
    }
}
