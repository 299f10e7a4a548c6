/*
 * Reads a version header from the stream, then parses the remaining bytes as metadata only if that
 * version is compatible with 1.0.7. The metadata is parsed with a registry filled with all proto
 * extensions, and `use` closes the stream afterwards.
 */
package app.metadata

import java.io.InputStream
import kotlin.Pair
import metadataproto.MetadataProto
import extensions.ExtensionRegistry

fun InputStream.readVersionAndMetadata(): Pair<MetadataProto?, Version> {
    return use {
        val version = Version.read(this)
        // Metadata is only parsed when the stored version is compatible.
        val metadata: MetadataProto? = if (version.isAtLeastVersion107()) {
            val extensionRegistry = ExtensionRegistry.newInstance()
            ProtoExtensions.registerAll(extensionRegistry)
            MetadataProto.parseFrom(this, extensionRegistry)
        } else {
            null
        }
        metadata to version
    }
}
