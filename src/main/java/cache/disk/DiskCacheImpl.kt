/*
 * Adapts a DiskLruCache to the DiskCache interface by hashing each caller key to a SHA-256 hex
 * name and giving every entry two files, metadata at index 0 and data at index 1. Editors and
 * snapshots from the underlying cache are wrapped so callers reach those two files as named paths.
 * Either wrapper can produce the other: an editor commits into a snapshot, and a snapshot opens an
 * editor.
 */
package cache.disk

import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

internal class DiskCacheImpl(
    val maxSize: Long,
    val directory: Path,
    override val fileSystem: FileSystem,
    cleanupDispatcher: CoroutineDispatcher
) : DiskCache {

    private val cache = DiskLruCache(
        fileSystem = fileSystem,
        directory = directory,
        cleanupDispatcher = cleanupDispatcher,
        maxSize = maxSize,
        appVersion = 3,
        valueCount = ENTRIES
    )

    /**
     * Hex SHA-256 yields a fixed-length name for any key, whatever characters the key contains.
     */
    private fun hashKey(key: String): String {
        return key.encodeUtf8().sha256().hex()
    }

    override fun edit(key: String): DiskCache.Editor? {
        // A null from the underlying cache passes through as null; otherwise the editor is
        // wrapped.
        return cache.edit(hashKey(key))?.run(::RealEditor)
    }

    override fun openSnapshot(key: String): DiskCache.Snapshot? {
        return cache.openSnapshot(hashKey(key))?.run(::RealSnapshot)
    }

    private class RealEditor(
        private val editor: DiskLruCache.Editor
    ) : DiskCache.Editor {

        override val metadata: Path
            get() = editor.file(ENTRY_METADATA)

        override val data: Path
            get() = editor.file(ENTRY_DATA)

        override fun commitAndOpenSnapshot(): DiskCache.Snapshot? {
            return editor.commitAndOpenSnapshot()?.run(::RealSnapshot)
        }

        override fun abort() {
            editor.abort()
        }
    }

    private class RealSnapshot(
        private val snapshot: DiskLruCache.Snapshot
    ) : DiskCache.Snapshot {

        override val metadata: Path
            get() = snapshot.file(ENTRY_METADATA)

        override val data: Path
            get() = snapshot.file(ENTRY_DATA)

        override fun openEditor(): DiskCache.Editor? {
            return snapshot.openEditor()?.run(::RealEditor)
        }

        override fun close() {
            snapshot.close()
        }
    }

    companion object {
        const val ENTRY_METADATA = 0
        const val ENTRY_DATA = 1
        const val ENTRIES = 2
    }
}
