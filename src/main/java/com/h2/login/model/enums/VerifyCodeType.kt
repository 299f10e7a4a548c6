/*
 * Two code channels, each written to a Parcel as its constant name and read back by looking that
 * name up.
 */
package com.h2.login.model.enums

import android.os.Parcel
import android.os.Parcelable

enum class VerifyCodeType: Parcelable {
    PHONE,
    EMAIL;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<VerifyCodeType> {
        override fun createFromParcel(parcel: Parcel): VerifyCodeType {
            // A null string throws here, and a name that matches no constant makes valueOf throw.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<VerifyCodeType?> {
            return arrayOfNulls(size)
        }
    }

}
