package app.analytics.core

import android.net.Uri
import app.launch.state.LaunchDestination
import deeplink.DeepLinkProvider

/**
 * Stand-in for the second launch deep-link provider (the attribution service's links to the
 * app's own destinations; not in the tree): no uri resolves here, so a launch takes no deep-link
 * route.
 */
class AnalyticsTracker : DeepLinkProvider {
    override fun resolve(uri: Uri?): LaunchDestination? = null
}
