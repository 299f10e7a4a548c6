/*
 * Opens a named preferences file either as a plain app-private file or as an
 * EncryptedSharedPreferences file protected by an AES256-GCM master key from the Android Keystore.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/**
 * 负责打开和配置 SharedPreferences
 */
open class PrefsOpener(
    private val context: Context,
    private val name: String
) {
    open fun getPlainPreferences(): SharedPreferences {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    /**
     * 获取加密的 SharedPreferences (使用 Keystore)
     */
    open fun getEncryptedPreferences(): SharedPreferences {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        // Key names use deterministic AES256-SIV so lookups still work, and values use AES256-GCM.
        return EncryptedSharedPreferences.create(
            context,
            name,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }
}
