package deeplink

import android.net.Uri
import app.launch.state.LaunchDestination

/**
 * One source of launch deep links (AppsFlyer's or the app's own links): turns the launch uri into
 * the destination it names, or null when the uri is not one of its links.
 */
interface DeepLinkProvider {
    fun resolve(uri: Uri?): LaunchDestination?
}
