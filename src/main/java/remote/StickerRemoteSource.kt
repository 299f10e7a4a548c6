package remote

import com.h2.chat.model.data.StickerSet
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import stickers.StickersApi

/**
 * Wraps [StickersApi] to expose sticker set fetching as a coroutine.
 */
class StickerRemoteSource {

    /**
     * Fetches the sticker sets from [StickersApi].
     *
     * @return a list of [StickerSet] objects, or an empty list on failure.
     */
    suspend fun fetchStickerSets(): List<StickerSet> =
        suspendCoroutine { continuation ->
            StickersApi()
                .success { sets -> continuation.resume(sets.map { StickerSet(it) }) }
                .fail { _, _ -> continuation.resume(emptyList()) }
                .start()
        }
}
