/*
 * Wraps an Android Uri as a Uri2 through Uri2Factory; Options is not used.
 */
package mapper

import android.net.Uri
import image.internal.Options
import imageloader.setup.Uri2
import imageloader.setup.Uri2Factory

internal class UriMapper : Mapper<Uri, Uri2> {

    override fun map(data: Uri, options: Options): Uri2 {
        return Uri2Factory.create(data)
    }
}
