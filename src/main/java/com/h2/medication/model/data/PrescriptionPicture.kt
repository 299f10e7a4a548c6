/*
 * PrescriptionPicture holds one picture's id, full-size url and thumbnail. It is built from a
 * database entity or from a Parcel, and writeToParcel writes it back in the same id, url,
 * thumbnail order.
 */
package com.h2.medication.model.data

import android.os.Parcel
import android.os.Parcelable

import com.h2.medication.model.entity.PrescriptionEntity

data class PrescriptionPicture(
    val id: Long = -1,
    val url: String = "",
    val thumbnail: String = ""
) : Parcelable {

    /**
     * A null entity or a null field falls back to the defaults, id -1 and empty strings.
     */
    constructor(pictureEntity: PrescriptionEntity.PictureEntity?) : this(
        id = pictureEntity?.id ?: -1,
        url = pictureEntity?.url ?: "",
        thumbnail = pictureEntity?.thumbnail ?: "",
    )

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * Whitespace-only strings count as empty, and the id is not considered.
     */
    fun isEmpty(): Boolean {
        return url.isBlank() && thumbnail.isBlank()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(url)
        parcel.writeString(thumbnail)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PrescriptionPicture> {
        override fun createFromParcel(parcel: Parcel): PrescriptionPicture {
            return PrescriptionPicture(parcel)
        }

        override fun newArray(size: Int): Array<PrescriptionPicture?> {
            return arrayOfNulls(size)
        }
    }
}
