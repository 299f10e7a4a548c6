package app.protocol

import android.content.Context
import app.deeplink2.DeepLinkHandler

/**
 * Deprecated Protocol
 * Handles the "deprecated" host and ignores every path
 */
internal class DeprecatedProtocol : DeepLinkHandler(
    "deprecated",
    "empty"
) {
    /**
     * Empty body: every path under this host is consumed with no effect.
     */
    override fun dispatch(context: Context, paths: List<String>) {

    }
}
