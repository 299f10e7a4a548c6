package imagecache

import java.security.MessageDigest

/**
 * Names the cache file of a downloaded chat attachment after its URL, so the same URL always maps
 * to the same file.
 */
class ImageLoader {

    /** The MD5 of the URL, in lowercase hex. */
    fun fileNameFor(url: String): String =
        MessageDigest.getInstance("MD5").digest(url.toByteArray())
            .joinToString("") { "%02x".format(it) }
}
