/*
 * Holds a birthday, a first name and a last name as a Parcelable value. isComplete is true only
 * when all three contain non-whitespace text, so a name of " " makes it false. writeToParcel and
 * CREATOR handle the strings in the same order (birthday, first name, last name), so a change to
 * one side must be made on the other.
 */
package com.h2.garvalio.model.data

import android.os.Parcel
import android.os.Parcelable

data class GarvalioVerificationData(
    val birthday: String,
    val firstName: String,
    val lastName: String,
) : Parcelable {

    val isComplete
        get() = birthday.isNotBlank() &&
            firstName.isNotBlank() &&
            lastName.isNotBlank()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(birthday)
        dest.writeString(firstName)
        dest.writeString(lastName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GarvalioVerificationData> {
            override fun createFromParcel(parcel: Parcel): GarvalioVerificationData {
                return GarvalioVerificationData(
                    birthday = parcel.readString()!!,
                    firstName = parcel.readString()!!,
                    lastName = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<out GarvalioVerificationData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
