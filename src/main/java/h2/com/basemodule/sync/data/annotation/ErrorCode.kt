/*
 * Defines the integer codes a sync result can report, in the general, analysis, warning, NFC, OTG
 * and BLE groups marked below. The nested IntDef checks annotated Int uses at compile time.
 * valueOf checks raw integers at runtime: it returns a declared constant unchanged and turns
 * anything else into NOT_FOUND.
 */
package h2.com.basemodule.sync.data.annotation

import androidx.annotation.IntDef

class ErrorCode {
    /**
     * This list must name every constant a caller may pass where ErrorCode.Type is expected, or
     * lint flags it. A new code therefore needs an entry both here and in valueOf.
     */
    @IntDef(
        INIT_ERROR,
        NOT_FOUND,
        NO_RESPONSE,
        OTHER,
        TIME_OUT,
        RECORD_DATA_WRONG,
        HEADSET_PLUG_OUT,
        RECORD_FUNCTION_FAIL,
        AUTO_DETECT_SYNC_FAIL,
        VOLUME_SETTING_FAIL,
        PING_PONG_BUF_OVER_FLOW,
        AUDIO_PATTERN_LOST,
        DETECT_FAIL,
        NOTICE_TIMEOUT,
        NOTICE_ERROR_DATA,
        NOTICE_RECORD_TIME_OVER,
        NOTICE_RECORD_TIME_WRONG,
        WARNING_AUTO_SYNC_EXECUTING,
        WARNING_TIME_GAP,
        WARNING_UNMATCHED_SERIAL_NUMBER_NEW_DEVICE,
        WARNING_UNMATCHED_SERIAL_NUMBER_KNOWN_DEVICE,
        NFC_ERROR,
        NFC_NOT_SUPPORT_DEVICE,
        NFC_WRONG_REFERENCE_NUMBER,
        NFC_RECORDS_NOT_COMPLETE,
        NFC_SIGNAL_WEAK,
        NFC_RALNENEX_INPROCESS,
        NFC_RALNENEX_DEVICE_FAILURE,
        NFC_RALNENEX_RECOVERABLE_ERROR,
        OTG_CONNECT_FAIL,
        OTG_CABLE_REMOVE,
        BLE_SCAN_NOT_FIND_DEVICE,
        BLE_SYNC_CONTROL_WRONG,
        BLE_SEND_CMD_ERROR,
        BLE_SCAN_NOT_MATCH_DEVICE,
        BLE_ERROR_NOT_FIND_DEVICE,
        BLE_ERROR_BOND_FAIL,
        BLE_ERROR_CONNECT_TIMEOUT,
        BLE_DEVICE_NEED_PAIRING,
        BLE_ERROR_DISCONNECT,
        BLE_ERROR_COMMAND_FAIL,
        BLE_ERROR_DEVICE_NOT_SUPPORT,
        BLE_ERROR_BOND_FAIL_DIARY_FAIL,
        BLE_MALLYA_NEED_RESET,
        BLE_USER_AUTHENTICATION_FAIL,
        BLE_OTHER_USER_MEASURE,
    )
    /**
     * SOURCE retention keeps the annotation for lint and compiler checks only and leaves nothing
     * at runtime, so values received while running are checked only by valueOf.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(
        AnnotationTarget.FUNCTION,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.LOCAL_VARIABLE,
        AnnotationTarget.TYPE
    )
    /**
     * Internal visibility limits the annotation to this module. Its targets cover functions,
     * parameters, locals and types, but not properties or fields.
     */
    internal annotation class Type


    companion object {
        /**
         * NOT_FOUND is also the fallback of valueOf, so a caller cannot tell an input of -1 from
         * an unrecognised code.
         */
        const val NOT_FOUND = -1
        /**
         * These general codes and the warnings are negative, which keeps them apart from every
         * positive code in the groups below.
         */
        const val NO_RESPONSE = -401
        const val INIT_ERROR = -400
        const val OTHER = -999

        // common error code
        const val TIME_OUT = 160
        /**
         * The common group is 160 and 162 to 168. 161 is not declared, so valueOf(161) gives
         * NOT_FOUND.
         */
        const val RECORD_DATA_WRONG = 162
        const val HEADSET_PLUG_OUT = 163
        const val RECORD_FUNCTION_FAIL = 164
        const val AUTO_DETECT_SYNC_FAIL = 165
        const val VOLUME_SETTING_FAIL = 166
        const val PING_PONG_BUF_OVER_FLOW = 167
        const val AUDIO_PATTERN_LOST = 168

        // analyze error code
        const val DETECT_FAIL = 209
        /**
         * 192, 194, 197 and 198 are the same numbers as NoticeCode.TIME_OUT, ERROR_DATA,
         * RECORD_TIME_OVER and RECORD_TIME_WRONG. Both valueOf methods accept them.
         */
        const val NOTICE_TIMEOUT = 192
        const val NOTICE_ERROR_DATA = 194
        const val NOTICE_RECORD_TIME_OVER = 197
        const val NOTICE_RECORD_TIME_WRONG = 198

        // warning
        const val WARNING_AUTO_SYNC_EXECUTING = -990
        /**
         * Warnings use -990 and -993 to -995. Other numbers in that band, such as -991, map to
         * NOT_FOUND.
         */
        const val WARNING_TIME_GAP = -993
        const val WARNING_UNMATCHED_SERIAL_NUMBER_NEW_DEVICE = -994
        const val WARNING_UNMATCHED_SERIAL_NUMBER_KNOWN_DEVICE = -995

        // nfc control parameter error
        const val NFC_ERROR = 134
        /**
         * The NFC group is the contiguous range 134 to 141, so every value in it is recognised.
         */
        const val NFC_NOT_SUPPORT_DEVICE = 135
        const val NFC_WRONG_REFERENCE_NUMBER = 136
        const val NFC_RECORDS_NOT_COMPLETE = 137
        const val NFC_SIGNAL_WEAK = 138
        const val NFC_RALNENEX_INPROCESS = 139
        const val NFC_RALNENEX_DEVICE_FAILURE = 140
        const val NFC_RALNENEX_RECOVERABLE_ERROR = 141

        // otg connect status
        const val OTG_CONNECT_FAIL = 225
        /**
         * The OTG codes skip 226, so valueOf rejects it.
         */
        const val OTG_CABLE_REMOVE = 227

        // ble error
        const val BLE_SYNC_CONTROL_WRONG = 241
        /**
         * The BLE codes in this block span 241 to 254, leaving out 243 and 246. Neither value is
         * recognised.
         */
        const val BLE_SEND_CMD_ERROR = 242
        const val BLE_SCAN_NOT_FIND_DEVICE = 244
        const val BLE_SCAN_NOT_MATCH_DEVICE = 245
        const val BLE_ERROR_NOT_FIND_DEVICE = 248
        const val BLE_ERROR_BOND_FAIL = 249
        const val BLE_ERROR_CONNECT_TIMEOUT = 250
        const val BLE_DEVICE_NEED_PAIRING = 251
        const val BLE_ERROR_DISCONNECT = 252
        const val BLE_ERROR_COMMAND_FAIL = 254

        /**
         * These are out of numeric order. 253 and 247 fill gaps in the band above, and 102, 107
         * and 108 sit beside NoticeCode's BLE notices 103 to 106 without sharing a value.
         */
        const val BLE_ERROR_DEVICE_NOT_SUPPORT = 253
        const val BLE_ERROR_BOND_FAIL_DIARY_FAIL = 247
        const val BLE_MALLYA_NEED_RESET = 102
        const val BLE_USER_AUTHENTICATION_FAIL = 107
        const val BLE_OTHER_USER_MEASURE = 108

        /**
         * Matches the input against each declared constant and returns that same constant, or
         * NOT_FOUND when none matches. For example, 250 returns 250 (BLE_ERROR_CONNECT_TIMEOUT)
         * and 243 returns -1. No two constants share a value, so every branch is reachable.
         */
        fun valueOf(value: Int): Int {
            return when (value) {
                NFC_ERROR -> NFC_ERROR
                NFC_NOT_SUPPORT_DEVICE -> NFC_NOT_SUPPORT_DEVICE
                NFC_WRONG_REFERENCE_NUMBER -> NFC_WRONG_REFERENCE_NUMBER
                NFC_RECORDS_NOT_COMPLETE -> NFC_RECORDS_NOT_COMPLETE
                NFC_SIGNAL_WEAK -> NFC_SIGNAL_WEAK

                NFC_RALNENEX_INPROCESS -> NFC_RALNENEX_INPROCESS
                NFC_RALNENEX_DEVICE_FAILURE -> NFC_RALNENEX_DEVICE_FAILURE
                NFC_RALNENEX_RECOVERABLE_ERROR -> NFC_RALNENEX_RECOVERABLE_ERROR

                OTG_CONNECT_FAIL -> OTG_CONNECT_FAIL
                OTG_CABLE_REMOVE -> OTG_CABLE_REMOVE

                TIME_OUT -> TIME_OUT
                INIT_ERROR -> INIT_ERROR
                NO_RESPONSE -> NO_RESPONSE
                OTHER -> OTHER
                NOTICE_TIMEOUT -> NOTICE_TIMEOUT
                NOTICE_ERROR_DATA -> NOTICE_ERROR_DATA
                DETECT_FAIL -> DETECT_FAIL
                RECORD_DATA_WRONG -> RECORD_DATA_WRONG
                HEADSET_PLUG_OUT -> HEADSET_PLUG_OUT
                RECORD_FUNCTION_FAIL -> RECORD_FUNCTION_FAIL
                AUTO_DETECT_SYNC_FAIL -> AUTO_DETECT_SYNC_FAIL
                VOLUME_SETTING_FAIL -> VOLUME_SETTING_FAIL
                PING_PONG_BUF_OVER_FLOW -> PING_PONG_BUF_OVER_FLOW
                AUDIO_PATTERN_LOST -> AUDIO_PATTERN_LOST

                NOTICE_RECORD_TIME_OVER -> NOTICE_RECORD_TIME_OVER
                NOTICE_RECORD_TIME_WRONG -> NOTICE_RECORD_TIME_WRONG
                NOT_FOUND -> NOT_FOUND

                WARNING_AUTO_SYNC_EXECUTING -> WARNING_AUTO_SYNC_EXECUTING
                WARNING_TIME_GAP -> WARNING_TIME_GAP
                WARNING_UNMATCHED_SERIAL_NUMBER_NEW_DEVICE -> WARNING_UNMATCHED_SERIAL_NUMBER_NEW_DEVICE
                WARNING_UNMATCHED_SERIAL_NUMBER_KNOWN_DEVICE -> WARNING_UNMATCHED_SERIAL_NUMBER_KNOWN_DEVICE

                BLE_ERROR_COMMAND_FAIL -> BLE_ERROR_COMMAND_FAIL
                BLE_ERROR_DEVICE_NOT_SUPPORT -> BLE_ERROR_DEVICE_NOT_SUPPORT
                BLE_SYNC_CONTROL_WRONG -> BLE_SYNC_CONTROL_WRONG
                BLE_SEND_CMD_ERROR -> BLE_SEND_CMD_ERROR
                BLE_SCAN_NOT_FIND_DEVICE -> BLE_SCAN_NOT_FIND_DEVICE
                BLE_SCAN_NOT_MATCH_DEVICE -> BLE_SCAN_NOT_MATCH_DEVICE
                BLE_ERROR_NOT_FIND_DEVICE -> BLE_ERROR_NOT_FIND_DEVICE
                BLE_ERROR_BOND_FAIL -> BLE_ERROR_BOND_FAIL
                BLE_ERROR_BOND_FAIL_DIARY_FAIL -> BLE_ERROR_BOND_FAIL_DIARY_FAIL
                BLE_ERROR_CONNECT_TIMEOUT -> BLE_ERROR_CONNECT_TIMEOUT
                BLE_ERROR_DISCONNECT -> BLE_ERROR_DISCONNECT
                BLE_DEVICE_NEED_PAIRING -> BLE_DEVICE_NEED_PAIRING

                BLE_MALLYA_NEED_RESET -> BLE_MALLYA_NEED_RESET
                BLE_USER_AUTHENTICATION_FAIL -> BLE_USER_AUTHENTICATION_FAIL
                BLE_OTHER_USER_MEASURE -> BLE_OTHER_USER_MEASURE

                else -> NOT_FOUND
            }
        }
    }

}
