package com.h2.recognition.model.data

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

/**
 * Identifiers of a ranked food entry.
 *
 * @property foodId The ID of the food item in the repository
 * @property uniqueSerialNumber An identifier for this specific instance, a random UUID by default
 */
class RankFoodIds(val foodId: Long, val uniqueSerialNumber: String = UUID.randomUUID().toString()) : Parcelable {

    /**
     * Zero or negative IDs are treated as not naming a stored food.
     */
    val hasValidFoodId: Boolean
        get() = foodId > 0L

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(foodId)
        dest.writeString(uniqueSerialNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Both fields count, so two entries for the same food with different serial numbers are
     * unequal. With the random default, each new instance is distinct.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RankFoodIds) return false

        if (foodId != other.foodId) return false
        if (uniqueSerialNumber != other.uniqueSerialNumber) return false

        return true
    }

    override fun hashCode(): Int {
        var result = foodId.hashCode()
        result = 31 * result + uniqueSerialNumber.hashCode()
        return result
    }

    override fun toString(): String {
        return "RankFoodIds(foodId=$foodId, uniqueSerialNumber=$uniqueSerialNumber)"
    }

    companion object CREATOR : Parcelable.Creator<RankFoodIds> {
        /**
         * Read order matches writeToParcel: first the long, then the string.
         */
        override fun createFromParcel(parcel: Parcel): RankFoodIds = RankFoodIds(
            parcel.readLong(),
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<RankFoodIds?> = arrayOfNulls(size)
    }
}
