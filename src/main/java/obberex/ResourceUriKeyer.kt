/*
 * Gives keys only to android.resource URIs, joining the URI text and a key part built from the
 * context's current resource configuration with a colon.
 */
package obberex

import android.content.ContentResolver
import image.internal.Options
import imageloader.Uri
import util.configurationToKeyPart

/** Generate a key for [Uri]s with the 'android.resource' scheme. */
class ResourceUriKeyer : Keyer<Uri> {

    override fun key(data: Uri, options: Options): String? {
        return if (data.scheme() == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            data.toString() + ":" + configurationToKeyPart(options.context().resources.configuration)
        } else {
            // Null means this keyer gives no key to URIs with any other scheme.
            null
        }
    }
}
