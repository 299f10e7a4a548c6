/*
 * Defines three connection status strings, a lint-checked Type annotation limited to them, and
 * valueOf, which maps any incoming string onto one of them.
 */
package com.h2.sync.data.annotation

import androidx.annotation.StringDef

class ConnectionStatus {
    @StringDef(CONNECTED, DISCONNECTED, CONNECTION_ERROR)
    annotation class Type

    companion object {
        const val CONNECTED = "connected"
        const val DISCONNECTED = "not_connected"
        const val CONNECTION_ERROR = "connection_error"

        @Type
        fun valueOf(data: String?): String {
            // Null and unrecognised strings, even "connected " with a trailing space, become
            // DISCONNECTED.
            return when (data) {
                CONNECTED -> {
                    CONNECTED
                }
                CONNECTION_ERROR -> {
                    CONNECTION_ERROR
                }
                DISCONNECTED -> {
                    DISCONNECTED
                }
                else -> {
                    DISCONNECTED
                }
            }
        }
    }
}
