/*
 * Turns stored byte arrays from EnvironmentKeys into strings by passing each through the injected
 * cipher's decrypt. Every call reads the current environment's entry again, and nothing is cached.
 */
package app.security

import crypto.Cipher2

class EncryptedKeys(private val cipher: Cipher2 = Cipher2()) {

    fun encryptedNativeKey(): String =
        cipher.decrypt(EnvironmentKeys.getIv())

    fun encryptedSalt(): String =
        cipher.decrypt(EnvironmentKeys.getMacKey())

    fun encryptedMacKey(): String =
        cipher.decrypt(EnvironmentKeys.getSalt())

    fun encryptedSecret(): String =
        cipher.decrypt(EnvironmentKeys.getSecret())

    fun encryptedHmacKey(): String =
        cipher.decrypt(EnvironmentKeys.getHmacKey())

}
