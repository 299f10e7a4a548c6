/*
 * Decides whether the alarm-permission popup may show and records each showing. It shows only when
 * a request flag is set, it has not been displayed yet, and it has been shown fewer than two
 * times. recordPopupShown clears the request, marks the popup displayed and raises the count.
 */
package preferences

import android.content.Context

class AlarmPreferences(
    context: Context,
) : BasePreferences(context, "H2_Alarm") {

    /**
     * Counts 0 and 1 pass; from 2 onward the popup is blocked for good.
     */
    private val isShowCountBelowLimit: Boolean
        get() = showCount < 2

    var isShouldShowAlarmPermission: Boolean
        get() = getBoolean("is_should_show_alarm_permission", false)
        set(value) = setBoolean("is_should_show_alarm_permission", value)

    var isPopupDisplayed: Boolean
        get() = getBoolean("is_popup_displayed", false)
        set(value) = setBoolean("is_popup_displayed", value)

    private var showCount: Int
        get() = getInt("show_count", 0)
        set(value) = setInt("show_count", value)

    fun shouldShowAlarmPopup(): Boolean {
        return isShouldShowAlarmPermission && !isPopupDisplayed && isShowCountBelowLimit
    }

    fun recordPopupShown() {
        isShouldShowAlarmPermission = false
        isPopupDisplayed = true
        // Reads the stored count, adds one and writes it back.
        showCount++
    }

    companion object
}
