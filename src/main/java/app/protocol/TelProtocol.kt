/*
 * Starts dialing the phone number taken from the first path segment; with no segments, nothing
 * happens.
 */
package app.protocol

import android.content.Context
import app.deeplink2.DeepLinkHandler
import app.files3.ActivityIntents

/**
 * Handles telephone call protocol.
 *
 * paths: [phonenumber]
 */
class TelProtocol :
    DeepLinkHandler(
        hostType = "tel",
        pathType = "not_empty",
    ) {
    override fun dispatch(context: Context, paths: List<String>) {
        paths.getOrNull(0)?.let { ActivityIntents.dialPhone(context, it) }
    }
}
