/*
 * Defines the integer notice codes and maps raw integers onto them. The nested IntDef limits
 * annotated Int uses to these codes, while valueOf checks values at runtime and returns NOT_FOUND
 * for anything else.
 */
package h2.com.basemodule.sync.data.annotation

import androidx.annotation.IntDef

class NoticeCode {
    @IntDef(
        TIME_OUT,
        PROCESS,
        ERROR_DATA,
        MESSAGE,
        RECORD_CONTROL_SOLUTION,
        RECORD_TIME_OVER,
        RECORD_TIME_WRONG,
        BLE_OAD_TOTAL,
        BLE_OAD_PROCESS,
        BLE_ENTER_PIN_CODE,
        BLE_METER_USER_FULL,
        BLE_RECEIVE_USER_ID,
        BLE_USER_DELETE_SUCCESS,
        BLE_USER_MEASURE_SUCCESS,
    )
    @Retention(AnnotationRetention.SOURCE)
    internal annotation class Type


    companion object {
        /**
         * 192 to 200 form a contiguous block. 192, 194, 197 and 198 are the same numbers as
         * ErrorCode.NOTICE_TIMEOUT, NOTICE_ERROR_DATA, NOTICE_RECORD_TIME_OVER and
         * NOTICE_RECORD_TIME_WRONG.
         */
        const val TIME_OUT = 192
        const val PROCESS = 193
        const val ERROR_DATA = 194
        const val MESSAGE = 195
        const val RECORD_CONTROL_SOLUTION = 196
        const val RECORD_TIME_OVER = 197
        const val RECORD_TIME_WRONG = 198
        const val BLE_OAD_TOTAL = 199
        const val BLE_OAD_PROCESS = 200
        /**
         * The BLE notices outside that block are 97 and 103 to 106. ErrorCode uses 102, 107 and
         * 108 next to them, but no value is shared.
         */
        const val BLE_ENTER_PIN_CODE = 97
        const val BLE_METER_USER_FULL = 103
        const val BLE_RECEIVE_USER_ID = 104
        const val BLE_USER_DELETE_SUCCESS = 105
        const val BLE_USER_MEASURE_SUCCESS = 106

        /**
         * NOT_FOUND is not in the IntDef list, so lint flags it where NoticeCode.Type is expected.
         * It has the same value as ErrorCode.NOT_FOUND.
         */
        const val NOT_FOUND = -1


        // Maps a raw code to its known notice code, or NOT_FOUND.
        fun valueOf(value: Int): Int {
            // Each of the fourteen codes returns itself, so 199 gives 199. A gap such as 201 or 98
            // gives -1.
            return when (value) {
                TIME_OUT -> TIME_OUT
                PROCESS -> PROCESS

                ERROR_DATA -> ERROR_DATA
                MESSAGE -> MESSAGE

                RECORD_CONTROL_SOLUTION -> RECORD_CONTROL_SOLUTION
                RECORD_TIME_OVER -> RECORD_TIME_OVER
                RECORD_TIME_WRONG -> RECORD_TIME_WRONG

                BLE_OAD_TOTAL -> BLE_OAD_TOTAL
                BLE_OAD_PROCESS -> BLE_OAD_PROCESS

                BLE_ENTER_PIN_CODE -> BLE_ENTER_PIN_CODE
                BLE_METER_USER_FULL -> BLE_METER_USER_FULL
                BLE_RECEIVE_USER_ID -> BLE_RECEIVE_USER_ID
                BLE_USER_DELETE_SUCCESS -> BLE_USER_DELETE_SUCCESS
                BLE_USER_MEASURE_SUCCESS -> BLE_USER_MEASURE_SUCCESS

                else -> NOT_FOUND
            }
        }
    }

}
