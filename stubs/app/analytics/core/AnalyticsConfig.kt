package app.analytics.core

import android.net.Uri
import app.launch.state.LaunchDestination
import deeplink.DeepLinkProvider

/**
 * Stand-in for the AppsFlyer install-attribution deep-link provider (first of the launch
 * DeepLinkProviders; not in the tree): attribution links come from an outside service, so no uri
 * resolves here and the next provider is asked.
 */
class AnalyticsConfig : DeepLinkProvider {
    override fun resolve(uri: Uri?): LaunchDestination? = null
}
