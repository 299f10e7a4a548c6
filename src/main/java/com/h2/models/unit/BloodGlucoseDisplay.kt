/*
 * Pairs a blood glucose reading with the unit it should be shown in, and renders it as text. The
 * unit label and the formatted number both check only for UNIT_FLAG_MMOL, so any other flag value
 * is shown as mg/dL. The class is Parcelable: writeToParcel writes the value's own parcel data and
 * then the unit int, and CREATOR reads them back in that same order.
 */
package com.h2.models.unit

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.h2.models.unit.H2Def.UNIT_FLAG_MMOL
import com.h2.models.unit.annotation.GlucoseUnitType
import format.number.formatDouble
import app.resources.StringIds

data class BloodGlucoseDisplay(val bloodGlucoseValue: BloodGlucoseValue, @GlucoseUnitType.Type val preferredUnit: Int) : Parcelable {

    fun getUnitString(context: Context): String {
        return if (preferredUnit == UNIT_FLAG_MMOL) context.getString(StringIds.unit_mmol) else context.getString(
            StringIds.unit_mg
        )
    }

    /**
     * The number of decimals depends on the unit: mmol/L readings pass 1 to formatDouble and mg/dL
     * readings pass 0.
     */
    fun getFormattedValue() = if (preferredUnit == UNIT_FLAG_MMOL) {
        bloodGlucoseValue.millimolesPerLiter.formatDouble(1)
    } else {
        bloodGlucoseValue.milligramsPerDeciliter.formatDouble(0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BloodGlucoseDisplay) return false

        if (bloodGlucoseValue != other.bloodGlucoseValue) return false
        if (preferredUnit != other.preferredUnit) return false

        return true
    }

    /**
     * Hashes the same two fields that equals compares, so displays that are equal also hash alike.
     */
    override fun hashCode() = 31 * bloodGlucoseValue.hashCode() + preferredUnit.hashCode()

    override fun toString(): String {
        val formattedValue = getFormattedValue()
        val formattedUnit = GlucoseUnitType.toString(preferredUnit)

        // The number and the unit text are joined with no separator between them.
        return formattedValue + formattedUnit
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        bloodGlucoseValue.writeToParcel(dest, flags)
        dest.writeInt(preferredUnit)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BloodGlucoseDisplay> {

            override fun createFromParcel(source: Parcel): BloodGlucoseDisplay {
                // The nested value has to be read first because writeToParcel writes it before the
                // unit int; reading in the other order would misread both.
                val bloodGlucoseValue = BloodGlucoseValue.CREATOR.createFromParcel(source)
                return BloodGlucoseDisplay(bloodGlucoseValue, source.readInt())
            }

            override fun newArray(size: Int) = arrayOfNulls<BloodGlucoseDisplay>(size)
        }
    }
}
