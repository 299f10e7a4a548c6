package obberex

import image.AppCore
import image.internal.Options
import imageloader.Uri
import imageloader.filePath
import okio.Path.Companion.toPath
import util.isFileUri

/** Generate a key for file [Uri]s from their path and the file's metadata. */
class FileUriKeyer : Keyer<Uri> {
    override fun key(data: Uri, options: Options): String? {
        // Only file URIs get a key, and only when AppCore.addLastModifiedToKey allows it.
        if (!data.isFileUri() || !AppCore.addLastModifiedToKey(options)) return null
        val filePath =  data.filePath() ?: return null
        // Reads file metadata on every call, so the key changes when c() changes.
        val lastModifiedMillis = options.fileSystem()
            .metadata(filePath.toPath())
            .c()
        // For example, a c() value of 123 gives "<uri>-123".
        return "$data-$lastModifiedMillis"
    }
}
