/*
 * Handles `share_app` by calling the shareApp extension on the Activity that withActivity supplies
 * for the context.
 */
package app.protocol

import android.content.Context
import app.deeplink2.DeepLinkHandler
import app.files3.shareApp

/**
 * 開啟【分享 App】的連結協定。
 *
 * 路徑: `share_app`
 */
class ShareAppProtocol : DeepLinkHandler(
    "share_app",
    "empty"
) {

    override fun dispatch(context: Context, pathSegments: List<String>) {
        withActivity(context) {
            it.shareApp()
        }
    }
}
