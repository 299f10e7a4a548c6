/*
 * Maps error code strings to a canonical code and to a string resource for display.
 */
package nhi.error

import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

class NhiErrorCodes {
    companion object {
        /**
         * Listed codes pass through unchanged; null or any other value becomes "undefine".
         */
        fun normalizeErrorCode(errorCode: String?): String {
            return when (errorCode) {
                "093" -> "093"
                "095" -> "095"
                "097" -> "097"
                "098" -> "098"
                "099" -> "099"
                "101" -> "101"
                "104" -> "104"
                "105" -> "105"
                "201" -> "201"
                "202" -> "202"
                "203" -> "203"
                "204" -> "204"
                "205" -> "205"
                "206" -> "206"
                else -> "undefine"
            }
        }

        @StringRes
        fun getErrorStringRes(errorCode: String?): Int {
            // Codes 104 and 105 share one message. The code 099, null and every code without its
            // own case, such as 202, fall back to nhi_error_099.
            return when (errorCode) {
                "093" -> R.string.nhi_error_093
                "095" -> R.string.nhi_error_095
                "097" -> R.string.nhi_error_097
                "098" -> R.string.nhi_error_098
                "101" -> R.string.nhi_error_101
                "104", "105" -> R.string.nhi_authkey_error_dialog
                "204" -> R.string.nhi_pre_auth_inprogress_dialog
                "201" -> R.string.nhi_error_201
                else -> R.string.nhi_error_099
            }
        }
    }
}
