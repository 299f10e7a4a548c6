/*
 * Persists glucose display settings. Target range bounds, unit, comparison chart type and daily
 * display type use fixed keys shared by all accounts, while the spike promotion flag is keyed per
 * user id. Enum settings are saved by constant name and parsed back with valueOf, and the unit is
 * written and read through GlucoseUnitType's string conversions.
 */
package app.prefs

import android.content.Context
import com.h2.dashboard.model.cgm.item.CGMDiaryTableSwitchType
import com.h2.dashboard.model.comparison.ChartType
import com.h2.models.unit.annotation.GlucoseUnitType
import user.account.AccountManager

class CgmSettingsPreferences(context: Context) :
    BasePreferences(context, "H2_CGM_SETTINGS") {

    companion object {
        private const val TARGET_RANGE_HIGH = "target_range_high"
        private const val TARGET_RANGE_LOW = "target_range_low"
        private const val GLUCOSE_UNIT = "glucose_unit"
        private const val COMPARISON_CHART_TYPE = "comparison_chart_type"
        private const val DAILY_DISPLAY_TYPE = "daily_display_type"
        private const val IS_SHOWN_GLUCOSE_SPIKE_PROMOTION =
            "is_shown_glucose_spike_promotion"
    }

    /**
     * Returns -1.0F when no upper bound has been stored, which callers can test for.
     */
    fun getTargetRangeHigh(): Float {
        return getFloat(TARGET_RANGE_HIGH, -1.0F)
    }

    /**
     * Same -1.0F marker as the upper bound when nothing is stored.
     */
    fun getTargetRangeLow(): Float {
        return getFloat(TARGET_RANGE_LOW, -1.0F)
    }

    // A parsed value of 8 is reported as no unit.
    @GlucoseUnitType.Type
    fun getGlucoseUnit(): Int? {
        // An unset unit is read as an empty string and passed to stringOf, whose result decides
        // the unit.
        return GlucoseUnitType.stringOf(getString(GLUCOSE_UNIT, "")).takeIf {
            it != 8
        }
    }

    fun getComparisonChartType(): ChartType {
        // Falls back to the RELATIVE constant when no chart type has been stored.
        return ChartType.valueOf(
            getString(
                key = COMPARISON_CHART_TYPE,
                "RELATIVE",
            ),
        )
    }

    fun getDailyDisplayType(): CGMDiaryTableSwitchType {
        val displayType = getString(
            key = DAILY_DISPLAY_TYPE,
            CGMDiaryTableSwitchType.DIARY_LIST.name,
        )
        // Any stored string that is not one of the constant names makes valueOf throw, and the
        // catch returns DIARY_LIST instead.
        return try {
            CGMDiaryTableSwitchType.valueOf(displayType)
        } catch (e: IllegalArgumentException) {
            CGMDiaryTableSwitchType.DIARY_LIST
        }
    }

    fun isSpikePromotionShown(): Boolean {
        // Keyed by user id, so each account sees the promotion as not shown until it is set for
        // that account.
        val accountID = AccountManager.getInstance().userId
        return getBoolean(
            key = "${IS_SHOWN_GLUCOSE_SPIKE_PROMOTION}_$accountID",
            defaultValue = false,
        )
    }

    fun setTargetRangeHigh(value: Float) {
        setFloat(TARGET_RANGE_HIGH, value)
    }

    fun setTargetRangeLow(value: Float) {
        setFloat(TARGET_RANGE_LOW, value)
    }

    fun setGlucoseUnit(@GlucoseUnitType.Type unit: Int) {
        // Stored in string form so getGlucoseUnit can parse it back with stringOf.
        setString(GLUCOSE_UNIT, GlucoseUnitType.toString(unit))
    }

    fun setComparisonChartType(value: ChartType) {
        setString(COMPARISON_CHART_TYPE, value.name)
    }

    fun setDailyDisplayType(value: CGMDiaryTableSwitchType) {
        setString(DAILY_DISPLAY_TYPE, value.name)
    }

    fun setSpikePromotionShown(value: Boolean) {
        val accountID = AccountManager.getInstance().userId
        setBoolean(
            key = "${IS_SHOWN_GLUCOSE_SPIKE_PROMOTION}_$accountID",
            value = value,
        )
    }
}
