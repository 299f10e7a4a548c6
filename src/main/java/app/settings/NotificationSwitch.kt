/*
 * Maps a notification toggle to the strings "on" and "off" and back.
 */
package app.settings

class NotificationSwitch {

    companion object {
        fun toSwitchValue(isOn: Boolean): String {
            return when(isOn) {
                true -> "on"
                false -> "off"
            }
        }

        /**
         * Matching ignores case, so "ON" yields true. Any other value throws
         * IllegalArgumentException.
         */
        fun parseSwitchValue(value: String): Boolean {
            return when {
                "on".equals(value, ignoreCase = true) -> true
                "off".equals(value, ignoreCase = true) -> false
                else -> throw IllegalArgumentException("Wrong notification switch type : $value")
            }
        }
    }
}
