/*
 * Bundles a list of diary photos, their source (camera or gallery) and a demo flag into one
 * Parcelable value. writeToParcel writes the photo count, then each photo as a Serializable, then
 * the source as a nested Parcelable, then the flag as an int. CREATOR reads the same fields in the
 * same order. Both source variants are singletons that write one placeholder int. When read back,
 * each consumes that int and returns its shared instance.
 */
package com.h2.labdata.model.data

import android.os.Parcel
import android.os.Parcelable

import com.h2.models.diary.DiaryPhoto

data class LabEditOCRInput(
    val photos: List<DiaryPhoto>,
    val from: From,
    val isDemoMode: Boolean = false,
) : Parcelable {
    sealed class From : Parcelable {
        data object Camera : From() {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // The 1 carries no meaning. It is written only so that createFromParcel has a
                // matching int to consume.
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Camera> = object : Parcelable.Creator<Camera> {
                override fun createFromParcel(parcel: Parcel): Camera {
                    // Reading the placeholder keeps the parcel position aligned. Returning the
                    // singleton means an equality check against Camera still holds after a round
                    // trip.
                    parcel.readInt()
                    return Camera
                }

                override fun newArray(size: Int): Array<Camera?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data object Gallery : From() {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // Gallery uses the same one-int layout as Camera. writeParcelable also stores the
                // class name, and that name, not this value, decides which variant is restored.
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Gallery> = object : Parcelable.Creator<Gallery> {
                override fun createFromParcel(parcel: Parcel): Gallery {
                    parcel.readInt()
                    return Gallery
                }

                override fun newArray(size: Int): Array<Gallery?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count comes first so the reader knows how many serialized photos to take before the
        // source field. An empty list writes 0 and reads back as an empty list.
        dest.writeInt(photos.size)
        // writeSerializable accepts only Serializable values, so DiaryPhoto must implement that
        // interface for this line to compile.
        photos.forEach { dest.writeSerializable(it) }
        dest.writeParcelable(from, flags)
        // The flag is stored as 1 or 0. The reader treats any non-zero int as true.
        dest.writeInt(if (isDemoMode) 1 else 0)
    }
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LabEditOCRInput> {
            override fun createFromParcel(parcel: Parcel): LabEditOCRInput {
                val size = parcel.readInt()
                // If a slot holds anything other than a DiaryPhoto, the cast throws. For example,
                // a count of 3 reads exactly three serialized values before the source.
                val photos = MutableList(size) { parcel.readSerializable() as DiaryPhoto }
                // The source is read with this class's class loader so that the nested From
                // classes can be resolved. The !! throws if a null Parcelable was stored there.
                return LabEditOCRInput(
                    photos = photos,
                    from = parcel.readParcelable(LabEditOCRInput::class.java.classLoader)!!,
                    isDemoMode = parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<LabEditOCRInput?> {
                return arrayOfNulls(size)
            }
        }
    }
}
