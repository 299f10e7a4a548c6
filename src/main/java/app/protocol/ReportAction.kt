/*
 * Launches ReportActivity inside the withFragment block, using the passed context and ignoring
 * paths.
 */
package app.protocol

import android.content.Context
import app.deeplink2.DeepLinkHandler
import com.h2.report.view.ReportActivity

internal class ReportAction : DeepLinkHandler("report", "empty") {

    override fun dispatch(context: Context, paths: List<String>) {
        withFragment(context) {
            ReportActivity.launch(context)
        }
    }

}
