package com.h2.models.unit

import android.os.Parcel
import android.os.Parcelable
import com.h2.models.unit.annotation.GlucoseUnitType

/**
 * A blood glucose amount, kept in mg/dL and readable in either unit
 * (1 mmol/L = [GlucoseUnitType.CONVERT_RATE] mg/dL).
 */
class BloodGlucoseValue private constructor(val milligramsPerDeciliter: Double) : Parcelable {

    val millimolesPerLiter: Double get() = milligramsPerDeciliter / GlucoseUnitType.CONVERT_RATE

    override fun equals(other: Any?): Boolean =
        other is BloodGlucoseValue && other.milligramsPerDeciliter == milligramsPerDeciliter

    override fun hashCode(): Int = milligramsPerDeciliter.hashCode()

    override fun toString(): String = "$milligramsPerDeciliter ${GlucoseUnitType.MG_UNIT}"

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(milligramsPerDeciliter)
    }

    companion object {
        fun mgdL(value: Double): BloodGlucoseValue = BloodGlucoseValue(value)

        fun mmolL(value: Double): BloodGlucoseValue = BloodGlucoseValue(value * GlucoseUnitType.CONVERT_RATE)

        @JvmField
        val CREATOR = object : Parcelable.Creator<BloodGlucoseValue> {
            override fun createFromParcel(source: Parcel): BloodGlucoseValue = BloodGlucoseValue(source.readDouble())

            override fun newArray(size: Int) = arrayOfNulls<BloodGlucoseValue>(size)
        }
    }
}
