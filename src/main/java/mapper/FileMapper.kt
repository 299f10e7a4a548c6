/*
 * Turns a File into a file-scheme Uri2 from File.path, so relative paths stay relative.
 */
package mapper

import image.internal.Options
import imageloader.setup.EditTextFactory
import imageloader.setup.Uri2
import java.io.File

internal class FileMapper : Mapper<File, Uri2> {

    override fun map(data: File, options: Options): Uri2 {
        return EditTextFactory.create("file", null, data.path)
    }
}
