/*
 * Turns an okio Path into a file-scheme Uri2 built from the path's string form.
 */
package mapper

import image.internal.Options
import imageloader.setup.EditTextFactory
import imageloader.setup.Uri2
import okio.Path

internal class BufferedSourceMapper : Mapper<Path, Uri2> {

    override fun map(data: Path, options: Options): Uri2 {
        return EditTextFactory.create("file", null, data.toString())
    }
}
