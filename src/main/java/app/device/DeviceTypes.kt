/*
 * Normalizes a device type string to one of two known values, returning null for anything else.
 */
package app.device

class DeviceTypes {
    companion object {
        /**
         * Exact match only: null, "Audio" or "usb" all return null.
         */
        fun toDeviceType(type: String?): String? {
            return when (type) {
                "bluetooth" -> "bluetooth"
                "audio" -> "audio"
                else -> null
            }
        }

        /**
         * Lowercases first, so "Bluetooth" returns "bluetooth".
         */
        fun toDeviceTypeIgnoreCase(type: String): String? {
            return when (type.lowercase()) {
                "bluetooth" -> "bluetooth"
                "audio" -> "audio"
                else -> null
            }
        }
    }
}
