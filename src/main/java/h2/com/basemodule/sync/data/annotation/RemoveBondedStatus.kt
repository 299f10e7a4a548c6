/*
 * Turns the result of removing a bonded device, given as a MeterState.ConnectResult2, into the
 * integer codes 0 to 3 through valueOf; Type marks where those codes belong and is kept only in
 * source.
 */
package h2.com.basemodule.sync.data.annotation

import kotlin.annotation.AnnotationRetention
import meter.protocol.MeterState

/**
 * 用於表示移除配對裝置狀態。
 *
 * 此類別包含一個內部註解（Type），以及對應的狀態常數：
 *
 * - [SUCCESS] = 0：移除成功。
 * - [FAIL] = 1：移除失敗。
 * - [NOT_FIND_DEVICE] = 2：找不到裝置。
 * - [ERROR_OF_EXCEPTION] = 3：操作發生例外錯誤。
 *
 * 另提供一個[valueOf]函式，用於將 [MeterState.ConnectResult2] 類型的狀態
 * 轉換為對應的整數常數值。
 *
 */
class RemoveBondedStatus {

    /**
     * 註解類型，用於標記[SUCCESS]、[FAIL]、[NOT_FIND_DEVICE]、[ERROR_OF_EXCEPTION]常數
     */
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    annotation class Type

    companion object {
        const val SUCCESS = 0
        const val FAIL = 1
        const val NOT_FIND_DEVICE = 2
        const val ERROR_OF_EXCEPTION = 3

        /**
         * The when covers all four ConnectResult2 cases with no else, so adding a case to that
         * type stops this from compiling; for example, no_find_device returns 2.
         */
        fun valueOf(value: MeterState.ConnectResult2): Int {
            return when (value) {
                MeterState.ConnectResult2.success -> SUCCESS
                MeterState.ConnectResult2.fail -> FAIL
                MeterState.ConnectResult2.no_find_device -> NOT_FIND_DEVICE
                MeterState.ConnectResult2.exceptionError -> ERROR_OF_EXCEPTION
            }
        }
    }

}
