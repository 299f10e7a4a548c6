/*
 * Turns integer device status and error codes into OK/error checks and string resources, and gives
 * a date five days ahead; all functions are stateless.
 */
package app.sync.ui

import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R
import java.util.Calendar
import java.util.Date

object MallyaStateHelper {
    fun isOkState(status: Int?): Boolean {
        // Status 7 is not listed, so it is the one code isErrorState flags; a null status returns
        // false from both.
        return status == 0 || status == 4 || status == 5 || status == 6 ||
                status == 8 || status == 9 || status == 10
    }

    fun isErrorState(status: Int?): Boolean {
        return status == 7
    }

    @StringRes
    fun getStateDescriptionRes(status: Int): Int? = when (status) {
        0 -> R.string.mallya_state_0_description
        4 -> R.string.mallya_state_4_description
        5 -> R.string.mallya_state_5_description
        6 -> R.string.mallya_state_6_description
        7 -> R.string.mallya_device_error_description
        8 -> R.string.mallya_state_8_description
        9 -> R.string.mallya_state_9_description
        10 -> R.string.mallya_state_10_description
        else -> null
    }

    @StringRes
    fun getErrorDescriptionRes(errorCode: Int?): Int = when (errorCode) {
        10000 -> R.string.mallya_device_error_10000_description
        else -> R.string.mallya_device_error_description
    }

    fun getExpiryDate(): Date {
        // Adds five calendar days to the current local time, keeping the time of day.
        return Calendar.getInstance().apply { add(Calendar.DATE, 5) }.time
    }
}
