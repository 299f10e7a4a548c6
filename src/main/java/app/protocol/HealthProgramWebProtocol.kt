/*
 * Opens a partner web page for the health program, built from the server URL plus the plan list
 * route. dispatch requires an AppCompat activity and goes through
 * ActivityIntents.runUnlessSubscribed before launchHealthProgramWeb builds the link from the
 * incoming URI's query parameters.
 */
package app.protocol

import android.app.Activity
import android.content.Context
import android.net.Uri
import app.deeplink.LinkRoute
import app.deeplink2.DeepLinkHandler
import app.files3.ActivityIntents
import app.lifecycle.ServerConfig
import com.h2.partner.web.view.avtivity.PartnerWebActivity

/**
 * Handles the health program web protocol.
 *
 * Supported formats:
 * - `health_program_tw://[?grouping_id=...]`
 *
 * paths: empty (query params carry all relevant data)
 */
class HealthProgramWebProtocol(
    private val uri: Uri,
) : DeepLinkHandler(
        hostType = "health_program_tw",
        pathType = "empty",
    ) {
        private fun launchHealthProgramWeb(context: Context) {
            val builder =
                Uri
                    .parse(
                        ServerConfig.instance.serverUrl + LinkRoute.PlanRoute.PlanList.pattern,
                    ).buildUpon()
            // Each value of a repeated key is copied separately, so ?a=1&a=2 stays as two a
            // parameters on the new link. Null values are skipped.
            for (key in uri.queryParameterNames) {
                for (param in uri.getQueryParameters(key)) {
                    param?.let { builder.appendQueryParameter(key, it) }
                }
            }
            // For example, ?grouping_id=5 yields the plan list path plus
            // /grouping_detail?grouping_id=5. The builder keeps path and query apart, so a segment
            // added after the parameters still comes before the query.
            if (uri.getQueryParameter("grouping_id") != null) {
                builder.appendPath("grouping_detail")
            }
            context.startActivity(PartnerWebActivity.createLinkIntent(context, builder.build().toString()))
        }

        private fun openHealthProgram(
            context: Context,
            activity: Activity,
        ) {
            ActivityIntents.runUnlessSubscribed(activity) {
                launchHealthProgramWeb(context)
            }
        }

        override fun dispatch(context: Context, paths: List<String>) {
            withAppCompatActivity(context) { activity -> openHealthProgram(context, activity) }
        }
    }
