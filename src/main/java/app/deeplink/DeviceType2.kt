/*
 * Closed set of three singleton device kinds, each overriding toString to give a short display
 * label instead of the data object's default name.
 */
package app.deeplink

sealed class DeviceType2 {

    data object H2Device : DeviceType2() {
        override fun toString(): String {
            return "H2"
        }
    }

    data object WelterexDevice : DeviceType2() {
        override fun toString(): String {
            return "Welterex"
        }
    }

    data object ProgramDevice : DeviceType2() {
        override fun toString(): String {
            return "Program"
        }
    }
}
