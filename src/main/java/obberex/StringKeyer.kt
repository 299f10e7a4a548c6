package obberex

import image.internal.Options
import imageloader.Uri

/** Generate a key for [Uri]s. */
class StringKeyer : Keyer<Uri> {

    /**
     * Every Uri gets a non-null key, which is its full string form.
     */
    override fun key(data: Uri, options: Options): String {
        return data.toString()
    }
}
