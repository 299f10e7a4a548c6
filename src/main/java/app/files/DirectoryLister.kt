package app.files

import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path

open class DirectoryLister : ExtendedBase() {
    companion object {
        /** Lists the entries of this directory that match [glob]. */
        @JvmStatic
        @Throws(IOException::class)
        fun Path.listGlob(glob: String = "*"): List<Path> {
            // use closes the stream after toList copies every entry, even on failure.
            return Files.newDirectoryStream(this, glob).use { it.toList() }
        }
    }
}
