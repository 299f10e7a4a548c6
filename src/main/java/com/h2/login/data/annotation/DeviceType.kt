/*
 * Holds one device type string constant, GCM, as a compile-time value.
 */
package com.h2.login.data.annotation

class DeviceType {

    companion object {
        const val GCM = "gcm"
    }
}
