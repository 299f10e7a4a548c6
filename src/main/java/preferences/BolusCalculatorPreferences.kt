/*
 * Stores bolus-calculator flags. The two seen or clicked flags are shared across the file, and the
 * touch count is kept per user id.
 */
package preferences

import android.content.Context

class BolusCalculatorPreferences(
    private val userId: Long,
    context: Context,
) : BasePreferences(context, "H2_BolusCalculator") {

    var isDiaryBolusCalculatorShown: Boolean
        get() = getBoolean("has_diary_bolus_calculator_been_shown", false)
        set(value) = setBoolean("has_diary_bolus_calculator_been_shown", value)

    var isSettingsBolusCalculatorClicked: Boolean
        get() = getBoolean("has_settings_bolus_calculator_been_clicked", false)
        set(value) = setBoolean("has_settings_bolus_calculator_been_clicked", value)

    /**
     * A userId of 0 or less reads as 0 and ignores writes. User 7 uses the key
     * "bolus_touch_count_7".
     */
    var bolusTouchCount: Int
        get() = if (userId > 0) getInt("bolus_touch_count_$userId", 0) else 0
        set(value) = if (userId > 0) {
            setInt("bolus_touch_count_$userId", value)
        } else {
            // Unit makes both branches match, because the if expression is the setter's body.
            Unit
        }

    companion object
}
