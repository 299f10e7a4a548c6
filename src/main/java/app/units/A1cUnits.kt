/*
 * Converts HbA1c values between stored % at index 0 and mmol/mol at index 1, for example 7%
 * displays as (7 − 2.152) / 0.09148 ≈ 52.995, rounded to 53.0; any index other than 0 converts.
 */
package app.units

import androidx.annotation.StringRes
import app.resources.StringIds
import format.number.NumberFormatter

/** HbA1c unit-conversion helper (% ↔ mmol/mol). Storage unit: **%**. */
class A1cUnits {
  companion object {

    /** Index 0 = % and 1 = mmol/mol. */
    fun unitLabels(): Map<Int, String> = mapOf(0 to "%", 1 to "mmol/mol")

    /**
     * Only the exact label "mmol/mol" selects 1; every other string, including "%" and case
     * variants, falls back to 0.
     */
    fun unitIndex(unit: String): Int = when (unit) {
      "mmol/mol" -> 1
      else -> 0
    }

    /** Formula: mmol/mol = (% − 2.152) / 0.09148. */
    fun toDisplayValue(percent: Double, unitIndex: Int): Double =
      if (percent <= 0 || unitIndex == 0) NumberFormatter.roundHalfUp(percent, 2)
      else NumberFormatter.roundHalfUp((percent - 2.152) / 0.09148, 2)

    /** Reverse: % = mmol/mol × 0.09148 + 2.152. */
    fun toStorageValue(displayValue: Double, unitIndex: Int): Double =
      if (displayValue <= 0 || unitIndex == 0) displayValue
      else displayValue * 0.09148 + 2.152

    /**
     * Unknown labels resolve to the same percent string resource as "%".
     */
    @StringRes
    fun unitStringRes(unitLabel: String): Int = when (unitLabel) {
      "mmol/mol" -> StringIds.a1c_unit_mmol
      "%" -> StringIds.percent_sign
      else -> StringIds.percent_sign
    }
  }
}
