package app.protocol

import android.content.Context
import app.deeplink2.DeepLinkHandler
import com.h2.connect.activity.ConnectActivity

/**
 * Handles the connect apps/devices protocol.
 *
 * Supported formats:
 * - `connect_apps_devices://`
 *
 * paths: ignored
 */
class ConnectAppsProtocol :
    DeepLinkHandler(
        hostType = "connect_apps_devices",
        pathType = "empty",
    ) {
        override fun dispatch(context: Context, paths: List<String>) {
            // Paths are never read, so every link opens the same categories page.
            ConnectActivity.startWithCategories(context)
        }
    }
