/*
 * Parses any string into a Uri2 through EditTextFactory.fromString, without checking its form
 * first.
 */
package mapper

import image.internal.Options
import imageloader.setup.EditTextFactory
import imageloader.setup.Uri2

internal class StringMapper : Mapper<String, Uri2> {

    override fun map(data: String, options: Options): Uri2 {
        return EditTextFactory.fromString(data)
    }
}
