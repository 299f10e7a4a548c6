/*
 * Holds a medicine picture's full URL and thumbnail, can be built from a nullable entity, and can
 * be passed as a Parcelable or Serializable.
 */
package com.h2.medication.model.data

import android.os.Parcel
import android.os.Parcelable
import com.h2.medication.model.entity.MedicinePictureEntity
import java.io.Serializable

/**
 * Medication picture
 */
data class MedicinePicture(
    val url: String = "",
    val thumbnail: String = ""
) : Parcelable, Serializable {

    /**
     * Only url counts, so a blank or whitespace-only url makes the picture empty even when
     * thumbnail is set.
     */
    fun isEmpty(): Boolean {
        return url.isBlank()
    }

    fun isNotEmpty(): Boolean {
        return !isEmpty()
    }

    /**
     * A null entity gives an empty url and thumbnail, which isEmpty reports as empty.
     */
    constructor(entity: MedicinePictureEntity?) : this(
        entity?.url ?: "", entity?.thumbnail ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(thumbnail)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MedicinePicture> {
            // Reads url, then thumbnail, matching the write order, and throws if either string is
            // null.
            override fun createFromParcel(parcel: Parcel): MedicinePicture {
                return MedicinePicture(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<MedicinePicture?> {
                return arrayOfNulls(size)
            }
        }
    }
}
