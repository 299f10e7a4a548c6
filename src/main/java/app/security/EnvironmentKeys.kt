/*
 * Holds key material as byte arrays, keyed by environment name, and returns the entry for the name
 * held in a private field. The init block fills all five maps from the same three names before any
 * getter can run. getNativeKey is the one getter that asks H2Native for its bytes instead of
 * reading a map.
 */
package app.security

import com.brarenix.h2native.H2Native

object EnvironmentKeys {

    // Selects which environment's entry every getter returns.
    private var environment: String = "prod"

    private val ivByEnv: Map<String, ByteArray>
    private val hmacKeyByEnv: Map<String, ByteArray>
    private val macKeyByEnv: Map<String, ByteArray>
    private val saltByEnv: Map<String, ByteArray>
    private val secretByEnv: Map<String, ByteArray>

    init {
        // Each map gets exactly these three keys, so a map getter's !! throws only when
        // environment holds some other name.
        val environments = listOf("prod", "beta", "alpha")

        ivByEnv = environments.associateWith {
            byteArrayOf(
            )
        }

        hmacKeyByEnv = environments.associateWith {
            byteArrayOf(
            )
        }

        macKeyByEnv = environments.associateWith {
            byteArrayOf(
            )
        }

        saltByEnv = environments.associateWith {
            byteArrayOf(
            )
        }

        secretByEnv = environments.associateWith {
            byteArrayOf(
            )
        }
    }

    fun getNativeKey(): ByteArray {
        // Passes the environment name to H2Native rather than reading a local map.
        return H2Native.getKey(environment)
    }

    fun getIv(): ByteArray {
        return ivByEnv[environment]!!
    }

    fun getMacKey(): ByteArray {
        return macKeyByEnv[environment]!!
    }

    fun getSalt(): ByteArray {
        return saltByEnv[environment]!!
    }

    fun getSecret(): ByteArray {
        return secretByEnv[environment]!!
    }

    fun getHmacKey(): ByteArray {
        return hmacKeyByEnv[environment]!!
    }
}
