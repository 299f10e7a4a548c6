/*
 * Holds a successful image load together with where the data came from, its cache keys, and
 * sampling and placeholder flags.
 */
package image.internal

import imageloader.setup.Image
import datasource.DataSource
import memory.cache.MemoryCacheKey

internal data class SuccessResult(
    override val image: Image,
    override val request: ImageRequest,
    val dataSource: DataSource,
    val memoryCacheKey: MemoryCacheKey?,
    val diskCacheKey: String?,
    val isSampled: Boolean,
    val isPlaceholderCached: Boolean,
) : ImageResult
