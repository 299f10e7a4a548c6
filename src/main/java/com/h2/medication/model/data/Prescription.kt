/*
 * Prescription moves a prescription's dates, pictures, medicines, clinic name and optional record
 * ids between Android components through a Parcel. writeToParcel writes the fields in a fixed
 * order, and the Parcel constructor, reached via CREATOR, reads them back in that same order, so
 * any change to a field must update both sides.
 */
package com.h2.medication.model.data

import android.os.Parcel
import android.os.Parcelable

import com.h2.medication.model.enums.PrescriptionSource

import java.util.Date

data class Prescription(
    val id: Long = -1,
    val isSyncToReminder: Boolean = false,
    val photoList: List<PrescriptionPicture> = emptyList(),
    val startDate: Date? = null,
    val expirationDate: Date? = null,
    val nextRefillDate: Date? = null,
    val medicines: List<Medicine> = emptyList(),
    val clinicName: String? = null,
    val userPrescriptionQrCodeId: Int? = null,
    val nhiRecordId: Int? = null,
) : Parcelable {

    /**
     * Derived on every access rather than stored, so it is never written to the Parcel.
     */
    val source: PrescriptionSource
        get() = PrescriptionSource.valueOf(this)

    /**
     * The list sizes and presence flags read here decide how many further values follow, so each
     * read must mirror writeToParcel step for step.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt() != 0,
        MutableList(parcel.readInt()) { PrescriptionPicture.CREATOR.createFromParcel(parcel) },
        parcel.readSerializable() as Date?,
        parcel.readSerializable() as Date?,
        parcel.readSerializable() as Date?,
        MutableList(parcel.readInt()) {
            parcel.readParcelable<Medicine>(Prescription::class.java.classLoader)
        } as List<Medicine>,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(if (isSyncToReminder) 1 else 0)
        parcel.writeInt(photoList.size)
        // Pictures are written without a class name, which is why the constructor reads them
        // through PrescriptionPicture.CREATOR instead of readParcelable.
        photoList.forEach { picture -> picture.writeToParcel(parcel, flags) }
        parcel.writeSerializable(startDate)
        parcel.writeSerializable(expirationDate)
        parcel.writeSerializable(nextRefillDate)
        parcel.writeInt(medicines.size)
        medicines.forEach { medicine -> parcel.writeParcelable(medicine, flags) }
        parcel.writeString(clinicName)

        // A nullable Int is written as a flag, then the value only when present: 42 is written as
        // 1 then 42, and null as a single 0.
        userPrescriptionQrCodeId?.let { id ->
            parcel.writeInt(1)
            parcel.writeInt(id)
        } ?: parcel.writeInt(0)
        nhiRecordId?.let { id ->
            parcel.writeInt(1)
            parcel.writeInt(id)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Prescription> {
        override fun createFromParcel(parcel: Parcel): Prescription {
            return Prescription(parcel)
        }

        override fun newArray(size: Int): Array<Prescription?> {
            return arrayOfNulls(size)
        }
    }


}
