/*
 * Handles the "bg_measurement_plan" host with no paths by launching CalriFenActivity through the
 * activity that withActivity supplies for the context.
 */
package app.protocol

import android.content.Context
import app.deeplink2.DeepLinkHandler
import com.h2.measurement.activity.CalriFenActivity

/**
 * Opens the measurement-plan screen.
 */
class CalriFenHandler : DeepLinkHandler("bg_measurement_plan", "empty") {

    override fun dispatch(context: Context, hostPaths: List<String>) {
        withActivity(context) { activity ->
            CalriFenActivity.launch(activity)
        }
    }
}
