/*
 * Resolves a network response against a cached one. A 304 Not Modified with a cached copy yields
 * the network response with merged headers and no body, and any other response passes through
 * unchanged. Cache-only lookups return the cached response as is.
 */
package network2

import cache.CacheResolver
import cache.DiaryIcon
import cache.ReflectionCache
import image.internal.Options
import java.net.HttpURLConnection

internal class ConditionalCacheResponder : CacheResolver {
    override suspend fun resolve(
        cacheResponse: ReflectionCache?,
        networkRequest: DiaryIcon,
        networkResponse: ReflectionCache,
        options: Options
    ): CacheResolver.Resolved {
        // A 304 that arrives without a cached response falls to the else branch and is returned as
        // is.
        val resolversMerged = networkResponse.code == HttpURLConnection.HTTP_NOT_MODIFIED && cacheResponse != null
        return if (resolversMerged) {
            return CacheResolver.Resolved(
                networkResponse.copy(
                    headers = ResponseHeaders.merge(cacheResponse!!
                        .headers, networkResponse.headers),
                    body = null
                )
            )
        } else {
            CacheResolver.Resolved(networkResponse)
        }
    }

    override suspend fun resolveCacheOnly(
        cacheResponse: ReflectionCache,
        networkRequest: DiaryIcon,
        options: Options
    ): CacheResolver.CacheOnly {
        return CacheResolver.CacheOnly(cacheResponse)
    }
}
