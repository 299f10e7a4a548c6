/*
 * Names the internal status codes 0 to 10 for this device type, with compile-time checks through
 * the nested IntDef. valueOf passes a raw code through, and toDebugString turns a code into a
 * fixed English message. An unknown code is kept as it is by valueOf and replaced by a fallback
 * message only in toDebugString.
 */
package h2.com.basemodule.sync.data.annotation

import androidx.annotation.IntDef

class MallyaFlexTouchInternalStatus {
    @IntDef(
        DEVICE_NOT_READY,
        DEVICE_READY,
        DOSES_SETTING_IN_PROGRESS,
        INJECTION_IN_PROGRESS,
        KNOB_WAITING_0,
        AUTO_CALIBRATION,
        OFFSET_REQUIRE_REFRESH,
        ERROR_DETECTED,
        MAGNETIC_FIELD_TOO_STRONG,
        NOT_CORRECTLY_ASSEMBLED,
        DEVICE_BODY_NOT_MOUNTED,
    )
    @Retention(AnnotationRetention.SOURCE)
    @Target(
        AnnotationTarget.FUNCTION,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.LOCAL_VARIABLE,
        AnnotationTarget.TYPE
    )
    internal annotation class Type

    companion object {
        /**
         * The values form the contiguous range 0 to 10, so any code outside it is unknown to both
         * methods.
         */
        const val DEVICE_NOT_READY = 0
        const val DEVICE_READY = 1
        const val DOSES_SETTING_IN_PROGRESS = 2
        const val INJECTION_IN_PROGRESS = 3
        const val KNOB_WAITING_0 = 4
        const val AUTO_CALIBRATION = 5
        const val OFFSET_REQUIRE_REFRESH = 6
        const val ERROR_DETECTED = 7
        const val MAGNETIC_FIELD_TOO_STRONG = 8
        const val NOT_CORRECTLY_ASSEMBLED = 9
        const val DEVICE_BODY_NOT_MOUNTED = 10

        /**
         * Every branch returns its own input, and so does the else branch, so the result always
         * equals the argument. An out-of-range value such as 42 comes back as 42, not as a
         * fallback, unlike the other valueOf methods in this package.
         */
        fun valueOf(code: Int): Int {
            return when (code) {
                DEVICE_NOT_READY -> DEVICE_NOT_READY
                DEVICE_READY -> DEVICE_READY
                DOSES_SETTING_IN_PROGRESS -> DOSES_SETTING_IN_PROGRESS
                INJECTION_IN_PROGRESS -> INJECTION_IN_PROGRESS
                KNOB_WAITING_0 -> KNOB_WAITING_0
                AUTO_CALIBRATION -> AUTO_CALIBRATION
                OFFSET_REQUIRE_REFRESH -> OFFSET_REQUIRE_REFRESH
                ERROR_DETECTED -> ERROR_DETECTED
                MAGNETIC_FIELD_TOO_STRONG -> MAGNETIC_FIELD_TOO_STRONG
                NOT_CORRECTLY_ASSEMBLED -> NOT_CORRECTLY_ASSEMBLED
                DEVICE_BODY_NOT_MOUNTED -> DEVICE_BODY_NOT_MOUNTED
                else -> code
            }
        }

        /**
         * A known code gives a sentence describing the status. Any other value, for example 11 or
         * -1, gives the fixed [APP] fallback text. The parameter has no Type annotation, so lint
         * does not restrict what is passed.
         */
        fun toDebugString(status: Int): String {
            return when (status) {
                DEVICE_NOT_READY -> "Device not ready."
                DEVICE_READY -> "Device ready."
                DOSES_SETTING_IN_PROGRESS -> "Doses setting in progress."
                INJECTION_IN_PROGRESS -> "Injection in progress."
                KNOB_WAITING_0 -> "Knob waiting 0"
                AUTO_CALIBRATION -> "Auto calibration."
                OFFSET_REQUIRE_REFRESH -> "Offset require refresh."
                ERROR_DETECTED -> "Error detected."
                MAGNETIC_FIELD_TOO_STRONG -> "Magnetic field too strong."
                NOT_CORRECTLY_ASSEMBLED -> "Not correctly assembled."
                DEVICE_BODY_NOT_MOUNTED -> "Device body not mounted."

                else -> "[APP] Could not found correctly type."
            }
        }
    }

}
