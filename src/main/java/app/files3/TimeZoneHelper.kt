/*
 * Answers questions about the device's default time zone by its ID or its current UTC offset.
 */
package app.files3

import java.util.Date
import java.util.TimeZone

object TimeZoneHelper {

    /**
     * 檢查當前時區是否為馬來西亞吉隆坡。
     *
     * @return 如果當前時區是馬來西亞吉隆坡，回傳true；否則回傳false。
     */
    fun isKualaLumpur(): Boolean {
        return TimeZone.getDefault().id == "Asia/Kuala_Lumpur"
    }

    /**
     * 檢查當前時區是否為美洲時區。
     *
     * 此方法透過獲取系統預設時區，並檢查目前的時區偏移量是否介於 UTC-10 與 UTC-3 之間。
     *
     * @return 如果偏移量在此範圍內，則回傳true；否則回傳false。
     */
    fun isAmericanTimeZone(): Boolean {
        val offset = TimeZone.getDefault().getOffset(Date().time)
        // The offset is in milliseconds at this instant, so daylight saving counts. Both ends are
        // inclusive, and UTC-5 (-18000000) passes.
        return offset in -36000000..-10800000
    }

    /**
     * 檢查當前時區是否為台北時區。
     *
     * 此方法透過獲取系統預設時區，並比較時區ID來判斷是否為台北時區。
     *
     * @return 如果當前時區是台北時區，則回傳true；否則回傳false。
     */
    fun isTaipei(): Boolean {
        return TimeZone.getDefault().id == "Asia/Taipei"
    }
}
