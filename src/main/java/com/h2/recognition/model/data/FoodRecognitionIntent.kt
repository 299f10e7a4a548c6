/*
 * Two parcelable requests that start the food photo flows: taking a photo, or previewing one under
 * an access level. Each writes its fields to a Parcel by hand, and its CREATOR reads them back in
 * the same order, so writeToParcel and createFromParcel must change together.
 */
package com.h2.recognition.model.data

import android.os.Parcel
import android.os.Parcelable
import com.h2.models.diary.DiaryPhoto
import sharing.AccessLevel

sealed interface FoodRecognitionIntent : Parcelable {

    data class TakePhoto(
        val photoUrl: String = "",
        val isShowExampleMessage: Boolean = false,
        val isShowAlbumEntry: Boolean = false
    ) : FoodRecognitionIntent, Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(photoUrl)
            // Booleans go as ints, 1 for true; reading treats any nonzero value as true.
            dest.writeInt(if (isShowExampleMessage) 1 else 0)
            dest.writeInt(if (isShowAlbumEntry) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<TakePhoto> {
            override fun createFromParcel(parcel: Parcel): TakePhoto =
                TakePhoto(parcel.readString()!!, parcel.readInt() != 0, parcel.readInt() != 0)

            override fun newArray(size: Int): Array<TakePhoto?> = arrayOfNulls(size)
        }
    }

    data class PreviewPhoto(
        val foodPhoto: DiaryPhoto? = null,
        val mode: AccessLevel = AccessLevel.ONLY_VIEW,
        val isFromTakePhotoFlow: Boolean = false,
        val shouldShowRecognitionTooltip: Boolean = false
    ) : FoodRecognitionIntent, Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The photo goes through Java serialization, and a null photo is written as null.
            dest.writeSerializable(foodPhoto)
            // The enum goes by name, so valueOf throws IllegalArgumentException if that name no
            // longer matches a constant.
            dest.writeString(mode.name)
            dest.writeInt(if (isFromTakePhotoFlow) 1 else 0)
            dest.writeInt(if (shouldShowRecognitionTooltip) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<PreviewPhoto> {
            override fun createFromParcel(parcel: Parcel): PreviewPhoto = PreviewPhoto(
                parcel.readSerializable() as DiaryPhoto?,
                AccessLevel.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<PreviewPhoto?> = arrayOfNulls(size)
        }
    }
}
