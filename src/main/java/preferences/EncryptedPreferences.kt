/*
 * Keeps session values (access token, chatbot JWT, chosen and IP-derived country, user profile) in
 * the H2_ENCRYPT file. Setters pass non-empty text through putEncrypted and encryptAes, and
 * getters pass it through getDecryptedString and decryptAes. Both paths reach the key pair that
 * loadOrCreateKeys unwraps on first cipher use and stores back under "aes" and "iv". Two boolean
 * flags in the same file, IS_AES_SIMPLE and IS_RSA_SIMPLE, send AES and RSA work to the reversible
 * scramble and unscramble once a failure sets them. Cipher failures are logged to the crash
 * reporter whenever getCrashlytics returns one.
 */
package preferences

import app.analytics2.getCrashlytics
import android.content.Context
import android.util.Base64
import com.h2.models.user.User
import app.experiences.MeEntity2
import app.crypto.keystore.KeyStoreController
import java.security.SecureRandom
import javax.crypto.AEADBadTagException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Values are stored AES-GCM encrypted under a per-install key wrapped with a keystore RSA key, each
 * with its own random nonce stored in front of the ciphertext. Values written before that used the
 * per-install IV, which is kept so they still read. Empty input is written as a plain "", and reads
 * treat "" as absent.
 */
class EncryptedPreferences(private val context: Context) : BasePreferences(context, "H2_ENCRYPT") {

    companion object {
        private const val KEY_AES = "aes"
        private const val KEY_IV = "iv"

        private const val KEY_ACCESS_TOKEN = "access_token"
        private const val KEY_CHATBOT_JWT_TOKEN = "welterex_chatbot_jwt_token"
        private const val KEY_COUNTRY = "country"
        private const val KEY_IP_TO_COUNTRY = "ip_to_country"
        private const val KEY_USER = "user"
    }

    //region Public APIs

    fun getAccessToken(): String? = getDecryptedString(KEY_ACCESS_TOKEN)

    /**
     * Unlike the other getters, a missing or undecryptable token comes back as "" rather than
     * null.
     */
    fun getChatbotJwtToken(): String = getDecryptedString(KEY_CHATBOT_JWT_TOKEN) ?: ""

    fun getCountry(): String? = getDecryptedString(KEY_COUNTRY)

    fun getIpToCountry(): String? = getDecryptedString(KEY_IP_TO_COUNTRY)

    /**
     * Exceptions from Gson parsing or from toUser are swallowed and give null.
     */
    fun getUser(): User? =
        getDecryptedString(KEY_USER)?.runCatching {
            gson.fromJson(this, MeEntity2::class.java).toUser()
        }?.getOrNull()

    /**
     * Matches any key name containing "ip_to_country", so it stays true after setIpToCountry(null)
     * stores "", while hasCountry reports false in the same case.
     */
    fun hasIpToCountry(): Boolean = hasKeyWithPrefix(KEY_IP_TO_COUNTRY)

    /** A chosen country is stored (an empty value, as setCountry(null) leaves, is none). */
    fun hasCountry(): Boolean = getCountry() != null

    fun removeCountry() {
        remove(KEY_COUNTRY)
    }

    fun removeIpToCountry() {
        remove(KEY_IP_TO_COUNTRY)
    }

    fun setAccessToken(value: String?) {
        if (value.isNullOrEmpty()) {
            setString(KEY_ACCESS_TOKEN, "")
        } else {
            putEncrypted(KEY_ACCESS_TOKEN, value)
        }
    }

    fun setChatbotJwtToken(value: String) {
        if (value.isEmpty()) {
            setString(KEY_CHATBOT_JWT_TOKEN, "")
        } else {
            putEncrypted(KEY_CHATBOT_JWT_TOKEN, value)
        }
    }

    fun setCountry(value: String?) {
        if (value.isNullOrEmpty()) {
            setString(KEY_COUNTRY, "")
        } else {
            putEncrypted(KEY_COUNTRY, value)
        }
    }

    fun setIpToCountry(value: String?) {
        if (value.isNullOrEmpty()) {
            setString(KEY_IP_TO_COUNTRY, "")
        } else {
            putEncrypted(KEY_IP_TO_COUNTRY, value)
        }
    }

    fun setUser(value: User?) {
        if (value == null || value.isEmpty()) {
            setString(KEY_USER, "")
        } else {
            putEncrypted(KEY_USER, gson.toJson(MeEntity2(value)))
        }
    }

    /**
     * Removes keys outright rather than blanking them; the access token and the user are left in
     * place.
     */
    fun clearSession() {
        removeCountry()
        removeIpToCountry()
        remove(KEY_CHATBOT_JWT_TOKEN)
    }

    //endregion

    private fun putEncrypted(preferenceKey: String, plainText: String) {
        setString(preferenceKey, encryptAes(plainText))
    }

    /**
     * The first check skips decryption for a blanked key. The second turns the "" that unscramble
     * returns for a malformed value into null, matching the null a failed AES decrypt gives.
     */
    private fun getDecryptedString(preferenceKey: String): String? =
        getString(preferenceKey)
            .takeIf { it.isNotEmpty() }
            ?.let(::decryptAes)
            ?.takeIf { it.isNotEmpty() }

    /**
     * Reading keys runs loadOrCreateKeys on first use; keys.first is the 16-byte AES key.
     */
    private fun getCipher(mode: Int, iv: ByteArray) =
        Cipher.getInstance(ALGORITHM).apply {
            init(mode, SecretKeySpec(keys.first, ALGORITHM), IvParameterSpec(iv))
        }

    /**
     * IS_AES_SIMPLE is never cleared in this class. Once a single encrypt fails, or a decrypt fails
     * for a reason other than a bad stored value, every later call in this file uses
     * scramble/unscramble.
     */
    private fun encryptAes(plainText: String): String =
        if (getBoolean(IS_AES_SIMPLE, false)) {
            scramble(plainText = plainText)
        } else {
            runCatching {
                // Each value gets fresh random nonce bytes, and the Base64 payload is those 12
                // bytes followed by the cipher output.
                val nonce = ByteArray(NONCE_SIZE).apply { SecureRandom().nextBytes(this) }
                Base64
                    .encodeToString(
                        nonce + getCipher(Cipher.ENCRYPT_MODE, nonce).doFinal(plainText.toByteArray()),
                        Base64.NO_WRAP,
                    )
            }.getOrElse {
                // Setting the flag before scrambling means decryptAes will unscramble this value
                // and every later one.
                setBoolean(IS_AES_SIMPLE, true)
                getCrashlytics()?.apply {
                    log("AES encrypt size[${plainText.length}]] failure")
                    recordException(it)
                }
                scramble(plainText = plainText)
            }
        }

    private fun decryptAes(encryptedText: String): String? =
        if (getBoolean(IS_AES_SIMPLE, false)) {
            unscramble(scrambleText = encryptedText)
        } else {
            runCatching {
                val cipherText = Base64.decode(encryptedText, Base64.NO_WRAP)
                val plainBytes = try {
                    // The first NONCE_SIZE bytes are the nonce, and decryption starts at that
                    // offset; the catch retries the whole buffer under keys.second.
                    getCipher(Cipher.DECRYPT_MODE, cipherText.copyOf(NONCE_SIZE))
                        .doFinal(cipherText, NONCE_SIZE, cipherText.size - NONCE_SIZE)
                } catch (e: AEADBadTagException) {
                    // Not nonce + ciphertext: a value written under the fixed per-install IV.
                    getCipher(Cipher.DECRYPT_MODE, keys.second).doFinal(cipherText)
                }
                String(plainBytes)
            }.getOrElse {
                // A decrypt failure not caused by a bad stored value also sets the flag, so later
                // writes switch to scrambling as well.
                if (it !is BadPaddingException && it !is IllegalBlockSizeException &&
                    it !is IllegalArgumentException
                ) {
                    setBoolean(IS_AES_SIMPLE, true)
                }
                getCrashlytics()?.apply {
                    log("AES decrypt[$encryptedText] failure")
                    recordException(it)
                }
                // Every failure ends here as null, so callers treat an undecryptable value as
                // absent.
                null
            }
        }

    /**
     * SYNCHRONIZED, so concurrent first uses run loadOrCreateKeys once per instance; first is the
     * AES key, second the IV for values stored without a nonce.
     */
    private val keys by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { loadOrCreateKeys() }

    private fun generateKeyAndIv(): Pair<ByteArray, ByteArray> {
        // 16 random bytes make an AES-128 key; the IV is 12 bytes.
        val aesKey = ByteArray(16).apply { SecureRandom().nextBytes(this) }
        val iv = SecureRandom().generateSeed(12)
        return Pair(aesKey, iv)
    }

    /**
     * Unwraps the stored key and IV. When either is blank or fails to unwrap, a fresh pair is
     * generated, and values written under the previous key then fail decryption and read as null.
     * The pair is written back on every load, so its stored form follows the current IS_RSA_SIMPLE
     * mode.
     */
    private fun loadOrCreateKeys(): Pair<ByteArray, ByteArray> {
        val keysPair =
            getString(KEY_AES).let { encryptAes ->
                val ivSe = getString(KEY_IV)
                if (encryptAes.isEmpty() || ivSe.isEmpty()) {
                    generateKeyAndIv()
                } else {
                    val encryptKey = decryptRsa(encryptAes)
                    val iv = decryptRsa(ivSe)
                    if (encryptKey != null && iv != null) {
                        Pair(first = encryptKey, second = iv)
                    } else {
                        generateKeyAndIv()
                    }
                }
            }
        setString(KEY_AES, encryptRsa(keysPair.first))
        setString(KEY_IV, encryptRsa(keysPair.second))
        return keysPair
    }

    private fun encryptRsa(plainByteArray: ByteArray): String =
        if (getBoolean(IS_RSA_SIMPLE, false)) {
            scramble(Base64.encodeToString(plainByteArray, Base64.NO_WRAP))
        } else {
            runCatching {
                // A missing public key for "encrypted_alias" is turned into an exception, so it
                // takes the same fallback as a cipher failure.
                val keyStoreController = KeyStoreController(context)
                val key =
                    keyStoreController.getPublicKey("encrypted_alias")
                        ?: throw Exception("Keystore or RSA public key create fail.")
                val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                cipher.init(Cipher.ENCRYPT_MODE, key)
                Base64.encodeToString(cipher.doFinal(plainByteArray), Base64.NO_WRAP)
            }.getOrElse { err ->
                setBoolean(IS_RSA_SIMPLE, true)
                getCrashlytics()?.apply {
                    log("RSA encrypt size[${plainByteArray.size}] failure")
                    recordException(err)
                }
                scramble(Base64.encodeToString(plainByteArray, Base64.NO_WRAP))
            }
        }

    private fun decryptRsa(encryptedText: String): ByteArray? =
        if (getBoolean(IS_RSA_SIMPLE, false)) {
            Base64.decode(unscramble(encryptedText), Base64.NO_WRAP)
        } else {
            runCatching {
                val keyStoreController = KeyStoreController(context)
                val key =
                    keyStoreController.getPrivateKey("encrypted_alias")
                        ?: throw Exception("Keystore or RSA private key create fail.")
                val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                cipher.init(Cipher.DECRYPT_MODE, key)
                cipher.doFinal(Base64.decode(encryptedText, Base64.NO_WRAP))
            }.getOrElse {
                // Returning null makes loadOrCreateKeys generate a new pair, which is then stored
                // scrambled.
                setBoolean(IS_RSA_SIMPLE, true)
                getCrashlytics()?.run {
                    log("RSA decrypt[$encryptedText] failure")
                    recordException(it)
                }
                null
            }
        }

    // 混淆
    private fun scramble(plainText: String): String =
        StringBuilder()
            .run {
                // periodStep is 2, 3 or 4, a single digit, so appending it as the last character
                // lets unscramble read it back.
                val periodStep = SecureRandom().nextInt(3) + 2
                var loopOffset = 0
                var iLoop = 0
                // Takes every periodStep-th character from offset 0, then from offset 1, and so on
                // until all are used. For example, "abcdef" with step 3 reads indices 0, 3, 1, 4,
                // 2, 5 into "adbecf" and appends "3". An empty input gives just the digit.
                while (length < plainText.length) {
                    (loopOffset + (iLoop * periodStep)).let {
                        if (it < plainText.length) {
                            iLoop++
                            append(plainText[it])
                        } else {
                            loopOffset++
                            iLoop = 0
                        }
                    }
                }
                append(periodStep)
                toString()
            }

    // 解码
    // 原理：将步阶的第 1 项到最后一项对应填入
    private fun unscramble(scrambleText: String): String =
        if (scrambleText.isEmpty()) {
            ""
        } else {
            // The trailing digit is the step, and the remaining characters are written back along
            // the same index sequence as scramble: "adbecf3" puts a at 0, d at 3, b at 1 and so
            // on, giving "abcdef". A non-digit last character yields "".
            scrambleText.last().toString().toIntOrNull()?.let { periodStep ->
                scrambleText.toList().let { scrambleChars ->
                    CharArray(scrambleText.length - 1).let { result ->
                        var loopOffset = 0
                        var iLoop = 0
                        var index = 0
                        while (iLoop < result.size) {
                            (loopOffset + (index * periodStep)).let {
                                if (it < result.size) {
                                    result[it] = scrambleChars[iLoop]
                                    iLoop++
                                    index++
                                } else {
                                    loopOffset++
                                    index = 0
                                }
                            }
                        }
                        result.joinToString("")
                    }
                }
            } ?: ""
        }

    /**
     * Stored in the same file as the values and keys, so clearAll resets both flags too.
     */
    private val IS_AES_SIMPLE = "is_aes_simple"
    private val IS_RSA_SIMPLE = "is_rsa_simple"

    private val ALGORITHM = "AES/GCM/NoPadding"
    /**
     * Nonce length in bytes, shared by the write layout and the read offset in decryptAes.
     */
    private val NONCE_SIZE = 12
}
