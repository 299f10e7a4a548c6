/*
 * Checks that a string was signed with the private key matching a Base64 X.509 RSA public key,
 * using SHA1withRSA. verify is the only entry point: it rejects null or empty inputs, then decodes
 * the key and checks the signature. Every decoding or crypto failure below it is caught and ends
 * as a null key or a false result, so callers get false rather than an exception for bad input.
 */
package app.billing

import android.util.Base64
import java.io.IOException
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

class SignatureVerifier {

    companion object {
        /**
         * Decodes the Base64 text to bytes and parses them as an X.509 SubjectPublicKeyInfo for an
         * RSA key.
         */
        private fun decodePublicKey(encodedPublicKey: String?): PublicKey? {
            try {
                val decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT)
                val keyFactory = KeyFactory.getInstance("RSA")
                return keyFactory.generatePublic(X509EncodedKeySpec(decodedKey))
            }
            catch (e: Exception) {
                // an invalid key yields null
            }
            return null
        }

        /**
         * Returns true only when every step succeeds and the signature matches the data.
         */
        private fun verifySignature(
            publicKey: PublicKey?,
            signedData: String,
            signature: String
        ): Boolean {
            // Stays false if any step below throws before verify returns.
            var result = false
            if (publicKey == null) return false
            try {
                // The signature arrives as Base64 text and is decoded to raw bytes first.
                val signatureBytes = Base64.decode(signature, Base64.DEFAULT)
                val sig = Signature.getInstance("SHA1withRSA")
                sig.initVerify(publicKey)
                // Kotlin's toByteArray defaults to UTF-8, so the signer must have signed the UTF-8
                // bytes of the same string.
                sig.update(signedData.toByteArray())
                result = sig.verify(signatureBytes)
            }
            catch (e: Exception) {
                // any failure counts as an invalid signature
            }

            return result
        }

        @Throws(IOException::class)
        fun verify(
            base64PublicKey: String?,
            signedData: String,
            signature: String
        ): Boolean {
            // A null or empty key, empty data or empty signature returns false without any
            // decoding or crypto work.
            return if (base64PublicKey.isNullOrEmpty() || signedData.isEmpty()
                || signature.isEmpty()
            ) {
                false
            }
            else verifySignature(decodePublicKey(base64PublicKey), signedData, signature)
        }
    }
}
