/*
 * Defines a version built from integer components, with a compatibility check against 1.0.7 and a
 * reader that decodes the version from a stream.
 */
package app.metadata

import java.io.DataInputStream
import java.io.InputStream
import metadata.Version as BaseVersion

class Version(vararg numbers: Int) : BaseVersion(
    *numbers
) {

    override fun isAtLeastVersion107(): Boolean {
        return isCompatibleTo(VERSION_1_0_7)
    }

    companion object {
        @JvmField
        val VERSION_1_0_7 = Version(1, 0, 7)

        @JvmField
        val EMPTY = Version()

        // The stream starts with the number of components, followed by each component as an int.
        fun read(stream: InputStream): Version {
            // A big-endian count is followed by that many ints. For example, ints 3, 1, 0, 7 give
            // Version(1, 0, 7). A count of zero or less yields no components, and the stream is
            // left open.
            DataInputStream(stream).apply {
                val lenght = readInt()
                val numbers = (1..lenght).map {
                    readInt()
                }.toIntArray()
                return Version(*numbers)
            }
        }
    }
}
