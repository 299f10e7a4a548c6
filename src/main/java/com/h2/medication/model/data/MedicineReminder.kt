/*
 * Holds one medicine's reminder settings: whether it is on, how often it repeats, and a serving
 * amount for each take time. The take-time map is edited in place by addTakeTime and
 * removeTakeTime. isSame compares two settings while ignoring updateAt. Instances travel between
 * components as Parcelable, written and read in one fixed field order.
 */
package com.h2.medication.model.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.h2.medication.model.entity.MedicineReminderEntity
import com.h2.medication.model.enums.FrequencyType
import com.h2.medication.model.enums.TakeTimeType
import java.io.Serializable
import java.util.Date

/**
 * Gson maps the JSON key "enable" onto enabled. Although every property is a val, takeTimes is a
 * mutable map, so addTakeTime and removeTakeTime change this instance, and any copy that shares
 * the same map.
 */
data class MedicineReminder(
    @SerializedName("enable")
    val enabled: Boolean = false,
    val frequencyType: FrequencyType = FrequencyType.DAILY,
    val takeTimes: MutableMap<TakeTimeType, Float> = mutableMapOf(),
    val updateAt: Date = Date(),
) : Parcelable, Serializable {

    /**
     * A null entity gives a disabled reminder with an empty map. Keys are converted with
     * TakeTimeType.fromValue, and keys that convert to the same type collapse into one entry, the
     * later one winning. updateAt is always the current time.
     */
    constructor(entity: MedicineReminderEntity?) : this(
        entity?.enabled ?: false,
        FrequencyType.fromValue(entity?.frequency),
        entity?.takeTime?.mapKeys { TakeTimeType.fromValue(it.key) }?.toMutableMap()
            ?: mutableMapOf(),
        Date()
    )

    /**
     * Adding a type that is already present replaces its serving.
     */
    fun addTakeTime(type: TakeTimeType, serving: Float) {
        takeTimes[type] = serving
    }

    fun removeTakeTime(type: TakeTimeType) {
        takeTimes.remove(type)
    }

    // Compares everything except the update time
    fun isSame(other: MedicineReminder?): Boolean {
        if (other == null) {
            return false
        }
        // Map equality ignores insertion order, so equal servings added in a different order still
        // match.
        return enabled == other.enabled && frequencyType == other.frequencyType && takeTimes == other.takeTimes
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel reads in exactly this order. Enums are written by name, and the map as a
     * count followed by name/serving pairs.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeString(frequencyType.name)
        parcel.writeInt(takeTimes.size)
        takeTimes.forEach {
            parcel.writeString(it.key.name)
            parcel.writeFloat(it.value)
        }
        parcel.writeSerializable(updateAt)
    }

    companion object CREATOR : Parcelable.Creator<MedicineReminder> {
        override fun createFromParcel(parcel: Parcel): MedicineReminder {
            val enabled = parcel.readInt() != 0
            // valueOf throws if a stored name matches no enum constant.
            val frequencyType = FrequencyType.valueOf(parcel.readString()!!)
            val size = parcel.readInt()
            // LinkedHashMap keeps the pairs in the order they were written.
            val takeTimes = LinkedHashMap<TakeTimeType, Float>(size)
            for (i in 0 until size) {
                takeTimes[TakeTimeType.valueOf(parcel.readString()!!)] = parcel.readFloat()
            }
            val updateAt = parcel.readSerializable() as Date
            return MedicineReminder(enabled, frequencyType, takeTimes, updateAt)
        }

        override fun newArray(size: Int): Array<MedicineReminder?> {
            return arrayOfNulls(size)
        }
    }
}
