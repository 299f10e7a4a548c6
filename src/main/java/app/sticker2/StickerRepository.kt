/*
 * Supplies the sticker set list: it fetches remotely, caches a non-empty result in secure
 * settings, and falls back to the cached list when the fetch returns nothing. On a non-empty fetch
 * it also sets the new-sticker tooltip flag, but only when earlier sticker data exists, either a
 * cached list or a stickers_version value in a separate plain preferences store. Instances come
 * only from Factory.create, which opens both stores and a remote source.
 */
package app.sticker2

import android.content.Context
import android.content.SharedPreferences
import app.prefs.AppSettings
import app.prefs.PrefsOpener
import app.prefs.getSecureStore
import com.h2.chat.model.data.StickerSet
import remote.StickerRemoteSource

class StickerRepository private constructor(
    private val oldPreferences: SharedPreferences,
    private val settingsPreferences: AppSettings,
    private val remoteSource: StickerRemoteSource
) {

    fun getAccountId(): String {
        return settingsPreferences.lastStickerTabImageUrl
    }

    /**
     * Suspends on the remote fetch; no exception from it is caught here, so a failed fetch never
     * reaches the fallback.
     */
    suspend fun getStickerSetList(): List<StickerSet> {
        val stickerSets = remoteSource.fetchStickerSets()
        val stickerSetsPrevious = settingsPreferences.stickerSetList
        // A missing key reads as empty, and only whether the value is empty is used.
        val stickersVersion: CharSequence = oldPreferences.getString("stickers_version", "") ?: ""
        if (stickerSets.isNotEmpty()) {
            // When neither the cached list nor stickers_version has data, the tooltip flag is left
            // unchanged.
            if (stickerSetsPrevious.isNotEmpty() || stickersVersion.isNotEmpty()) {
                // only tooltip for existing stickers
                val isNewVersion = stickerSets != stickerSetsPrevious
                settingsPreferences.isShowNewStickerTooltip = isNewVersion
            }
            // The cache is overwritten only after a non-empty fetch, so an empty response never
            // clears it.
            settingsPreferences.stickerSetList = stickerSets
            return stickerSets
        }

        // An empty fetch returns the cached list unchanged, and that list may itself be empty.
        return stickerSetsPrevious
    }

    fun preloadImage(imageUrl: String) {
        settingsPreferences.lastStickerTabImageUrl = imageUrl
    }

    companion object Factory {

        /**
         * Opens the plain store by name, takes the secure settings store from the context, and
         * creates a fresh remote source.
         */
        fun create(context: Context): StickerRepository {
            val oldPreferences: SharedPreferences =
                PrefsOpener(context, "H2_USER_INFO").getPlainPreferences()
            val settingsPreferences: AppSettings = context.getSecureStore()
            val remoteSource = StickerRemoteSource()

            return StickerRepository(oldPreferences, settingsPreferences, remoteSource)
        }

    }
}
