/*
 * Writes an incoming encrypted zip to storage, derives its key, and unpacks the zip's first entry
 * into the "nhi" storage folder. decryptAsync runs the whole flow on an IO coroutine: it writes
 * the zip, then calls deriveKey, then decryptFile, which uses entryFile to place the output. The
 * outcome goes to onSuccess or onFailed, and both receive the zip file. Both callbacks run on the
 * IO dispatcher.
 */
package nhi.handler

import app.analytics2.AppLogger
import android.content.Context
import android.util.Base64
import app.files2.FileTypes
import app.security.EncryptedKeys
import app.files3.FileUtils
import fetch.DecryptingInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.zip.ZipInputStream
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NhiFileHandler(private val appContext: Context) {
    /**
     * Fetched once per handler and used as the PBKDF2 password, with the server key as salt.
     */
    private val key = EncryptedKeys().encryptedMacKey()

    /** Decrypts the zip file and returns its first entry, extracted to storage. */
    private fun decryptFile(zipFile: File, goldenKey: String): File? {
        val decryptStream = zipFile.inputStream().let { DecryptingInputStream(it, goldenKey) }.let { ZipInputStream(it) }
        var decryptedFile: File? = null
        try {
            // Only the first entry is extracted. If the archive has no entries, the result stays
            // null, which decryptAsync treats as failure.
            decryptStream.nextEntry?.let { entry ->
                decryptedFile = entryFile(entry.name)
                decryptedFile?.let { file ->
                    file.outputStream().use { foutput ->
                        var b = decryptStream.read()
                        // Copies byte by byte until read returns -1 at the end of the current
                        // entry.
                        while (b != -1) {
                            foutput.write(b)
                            b = decryptStream.read()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any error, including an entry that entryFile rejects, makes the method return null.
            AppLogger.error("NhiFileHandler", "decryptFile ERROR : " + e.message)
            decryptedFile = null
        } finally {
            decryptStream.close()
        }
        return decryptedFile
    }

    /** Resolves a zip entry name to a storage file, requiring it to stay inside the storage folder. */
    private fun entryFile(entryName: String): File? {
        val target = FileUtils.getStorageFile(appContext, "nhi", entryName) ?: return null
        val baseDir = FileUtils.getStorageFile(appContext, "nhi", File(entryName).name)?.canonicalFile?.parentFile
            ?: return null
        // The appended separator stops a sibling folder whose name merely begins with the base
        // folder's name from passing the test.
        if (!target.canonicalPath.startsWith(baseDir.path + File.separator)) {
            throw IOException("Zip entry outside storage folder: $entryName")
        }
        return target
    }

    fun decryptAsync(
        fileInputStream: FileInputStream, serverKey: String, testFile: File?, onSuccess: (File?, File) -> Unit, onFailed: (File?, File) -> Unit) {
        // A new scope is made per call and not kept, so nothing here can cancel the work.
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            val name = serverKey + FileTypes.getFileExtension("nhi")
            // A supplied test file replaces the storage path built from the server key plus the
            // nhi extension.
            val zipFile = testFile ?: FileUtils.getStorageFile(appContext, "nhi", name)
            try {
                // Reads the whole stream into memory without closing it.
                val byteArray = fileInputStream.readBytes()
                FileUtils.writeBytesToFile(byteArray, zipFile)
            } catch (e: IOException) {
                AppLogger.error("NhiFileHandler", "decryptAsync ERROR : " + e.message)
                onFailed(null, zipFile)
                return@launch
            }
            // Because the server key is the salt, each server key yields a different decryption
            // key.
            val goldenKey = deriveKey(key, serverKey)
            if (goldenKey.isNullOrEmpty()) {
                onFailed(null, zipFile)
                return@launch
            }
            val decryptedFile = decryptFile(zipFile, goldenKey)
            if (decryptedFile == null) {
                onFailed(null, zipFile)
            } else {
                onSuccess(decryptedFile, zipFile)
            }
        }
    }

    /** Derives a PBKDF2 key from the password and salt, returned Base64-encoded, or null on failure. */
    fun deriveKey(password: String, salt: String): String? {
        val ascii = StandardCharsets.US_ASCII
        val saltByteArray = salt.toByteArray(charset = ascii)
        var result: String?
        try {
            val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            // Uses 1000 iterations and a 256-bit (32-byte) output, with the salt taken as the
            // string's ASCII bytes.
            val spec = PBEKeySpec(password.toCharArray(), saltByteArray, 1000, 256)
            factory!!
            val secretKey = factory.generateSecret(spec)
            val encoded = secretKey.encoded
            result = encoded.let { Base64.encodeToString(it, Base64.DEFAULT) }
            // Under Base64.DEFAULT, 32 bytes encode to 44 characters plus a trailing newline.
            // Trimming removes the newline, leaving the 44 characters.
            result = result.trim()
        } catch (e: Exception) {
            AppLogger.error("NhiFileHandler", "When generateGoldKey : $e")
            return null
        }
        return result
    }

    companion object
}
