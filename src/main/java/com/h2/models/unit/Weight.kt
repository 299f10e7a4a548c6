/*
 * Pairs a kilogram-based Mass with an integer display unit and renders it by converting to that
 * unit, formatting to one decimal place with formatFloat and appending the unit suffix from
 * WeightUnitType.
 */
package com.h2.models.unit

import android.content.Context
import app.resources.StringIds
import com.h2.models.unit.annotation.WeightUnitType
import format.number.NumberFormatter.formatFloat

data class Weight(
    val mass: Mass = Mass.zero(),
    @WeightUnitType.Type val unitType: Int = WeightUnitType.KG
) {
    override fun toString(): String = formattedValue + WeightUnitType.toString(unitType)

    // Any unit other than LB is shown in kilograms
    val formattedValue: String
        get() = when (unitType) {
            WeightUnitType.KG -> formatFloat(mass.inKg.toFloat(), 1)
            WeightUnitType.LB -> formatFloat(mass.inPounds.toFloat(), 1)
            else -> formatFloat(mass.inKg.toFloat(), 1)
        }

    /**
     * Only LB picks the pound string resource; KG, UNKNOWN and any other value get the kilogram
     * string.
     */
    fun getUnitString(context: Context): String = when (unitType) {
        WeightUnitType.LB -> context.getString(StringIds.weight_unit_lb)
        else -> context.getString(StringIds.weight_unit_kg)
    }
}
