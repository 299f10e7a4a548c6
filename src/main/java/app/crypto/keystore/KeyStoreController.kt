/*
 * Creates RSA key pairs in the Android keystore on first use of an alias and reads keys back. Each
 * create method returns true at once for an existing alias, so whichever method first creates an
 * alias fixes its purposes for every later getter.
 */
package app.crypto.keystore

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import app.analytics2.AppLogger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey

class KeyStoreController(
    private val context: Context
) {
    /**
     * Makes a pair limited to encrypt and decrypt with ECB and PKCS1 padding; exceptions from the
     * provider propagate to the caller.
     */
    private fun createSigningKey(alias: String): Boolean {
        val keyStore = openKeyStore() ?: return false
        if (keyStore.containsAlias(alias))
            return true

        val builder = KeyGenParameterSpec.Builder(
            alias,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
            .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
        val kpg = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
        kpg.initialize(
            builder
                .build()
        )
        kpg.generateKeyPair()
        return true
    }

    /**
     * Makes a pair limited to signing, with SHA-256 or SHA-512 digests and PSS padding.
     */
    private fun createEncryptionKey(alias: String): Boolean {
        val keyStore = openKeyStore() ?: return false
        if (keyStore.containsAlias(alias))
            return true

        val builder = KeyGenParameterSpec.Builder(
            alias,
            KeyProperties.PURPOSE_SIGN)
            .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
            .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PSS)
        val kpg = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
        kpg.initialize(
            builder
                .build()
        )
        kpg.generateKeyPair()
        return true
    }

    private fun openKeyStore(): KeyStore? {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        // The Android keystore must be loaded, with no input stream, before aliases can be
        // queried.
        keyStore.load(null)
        return keyStore
    }

    // Returns the last 128 characters of the Base64 public key, or a fixed fallback value on failure
    fun getPublicKeyBase64Suffix(alias: String): String {
        try {
            val res: Boolean = createEncryptionKey(alias)
            if (res) {
                val keyStore = openKeyStore()
                val publicKey = keyStore?.getCertificate(alias)?.publicKey
                val pubstr = Base64.encodeToString(publicKey?.encoded, Base64.NO_WRAP)
                // A 400-character string keeps characters 272 to 399; a string shorter than 128
                // throws here and falls through to the fallback.
                return pubstr.substring(pubstr.length - 128, pubstr.length)
            }
        }
        catch (e: Exception) {
            AppLogger.error("KeyStoreController",  "[getKey] Exception: ${e.message}")
        }
        // The fallback is the same 20 characters for every alias, so its length differs from the
        // 128 of a real suffix.
        return Base64.encodeToString("AndroidKeyStore".toByteArray(), Base64.NO_WRAP)
    }

    companion object

    /**
     * Creates through createSigningKey, so a new alias gets an encrypt/decrypt pair; nothing is
     * caught here, and a non-PrivateKey entry gives null.
     */
    fun getPrivateKey(alias: String): PrivateKey? {
        val pk = if (createSigningKey(alias) == false) {
            null
        } else {
            openKeyStore()?.getKey(alias, null) as? PrivateKey
        }

        return pk
    }

    fun getPublicKey(alias: String): PublicKey? {
        val pk = if (createSigningKey(alias) == false) {
            null
        } else {
            openKeyStore()?.getCertificate(alias)?.publicKey
        }

        return pk
    }
}
