package fetch

import android.util.Base64
import java.io.InputStream
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.SecretKeySpec

/**
 * Reads a downloaded health-bank file decrypted with the Base64 key that NhiFileHandler derives
 * (AES).
 */
class DecryptingInputStream(input: InputStream, key: String) : CipherInputStream(
    input,
    Cipher.getInstance("AES/ECB/PKCS5Padding").apply {
        init(Cipher.DECRYPT_MODE, SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES"))
    }
)
