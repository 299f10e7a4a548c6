/*
 * Lazily builds one disk cache under the system temporary directory, returned by every call.
 */
package cache.disk

import okio.FileSystem

private val lazyCache = lazy {
    DiskCache.Builder()
        .directory(FileSystem.SYSTEM_TEMPORARY_DIRECTORY / "coil3_disk_cache")
        .build()
}

private val sharedCache: DiskCache get() = lazyCache.value


fun getDiskCache(): DiskCache {
    return sharedCache
}
