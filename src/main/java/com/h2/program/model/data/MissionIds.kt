/*
 * Holds a task id and a record id, both -1 by default, and passes them through an Android Parcel.
 * writeToParcel and createFromParcel must keep the same order, taskId then recordId, because the
 * parcel stores bare longs without names.
 */
package com.h2.program.model.data

import android.os.Parcel
import android.os.Parcelable

data class MissionIds(val taskId: Long = -1,
                      val recordId: Long = -1) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeLong(taskId)
            writeLong(recordId)
        }
    }

    class Creator : Parcelable.Creator<MissionIds> {
        override fun createFromParcel(source: Parcel): MissionIds {
            return MissionIds(source.readLong(),
                              source.readLong())
        }

        override fun newArray(size: Int): Array<MissionIds?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MissionIds> = Creator()
    }
}
