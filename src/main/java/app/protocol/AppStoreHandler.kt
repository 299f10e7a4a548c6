package app.protocol

import android.content.Context
import app.deeplink2.DeepLinkHandler
import app.files3.ActivityIntents

/**
 * Opens the application listing in the Play Store.
 */
class AppStoreHandler : DeepLinkHandler("appstore", "empty") {

    override fun dispatch(context: Context, hostPaths: List<String>) {
        // Host paths are not read; the listing opens regardless of them.
        ActivityIntents.openAppInPlayStore(context)
    }
}
