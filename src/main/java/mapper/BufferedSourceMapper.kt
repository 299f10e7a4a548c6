package mapper

import image.internal.Options
import imageloader.setup.EditTextFactory
import imageloader.setup.Uri2
import okio.g0_2

internal class BufferedSourceMapper : Mapper<g0_2, Uri2> {

    override fun map(data: g0_2, options: Options): Uri2 {
        // The path is data's toString() result, under the "file" scheme.
        return EditTextFactory.create("file", null, data.toString())
    }
}
