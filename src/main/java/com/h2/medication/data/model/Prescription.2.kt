package com.h2.medication.data.model

import androidx.compose.runtime.internal.StabilityInferred
import dateutil.toDate
import com.h2.diary.data.model.DiaryPhoto
import com.h2.medication.data.db.PrescriptionRecord
import com.h2.medication.data.entity.PrescriptionEntity
import java.io.Serializable
import java.util.Date

@StabilityInferred(parameters = 0)
data class Prescription(
        var id: Long = -1,
        var syncToReminder: Boolean = false,
        var photoList: MutableList<DiaryPhoto>? = mutableListOf(),
        var startDate: Date? = null,
        var expirationDate: Date? = null,
        var nextRefillDate: Date? = null,
        var medicines: MutableList<Medicine> = mutableListOf(),
        var clinicName: String? = null,
        var userPrescriptionQrCodeId: Int? = null,
        var nhiRecordId: Int? = null
) : Serializable, Cloneable {

    constructor(record: PrescriptionRecord) : this(
        id = record.id,
        syncToReminder = record.isSyncToReminder,
        photoList = record.photos,
        startDate = record.startDate?.toDate(),
        expirationDate = record.expirationDate?.toDate(),
        nextRefillDate = record.nextRefillDate?.toDate(),
        medicines = generateMedicinesFromLocalDB(record.medicineList),
        clinicName = record.clinicName,
        userPrescriptionQrCodeId = record.userPrescriptionQrCodeId,
        nhiRecordId = record.nhiRecordId)

    /**
     * isApiTesting defaults to false, so medicines come from generateMedicinesFromServer unless a
     * caller asks for the testing generator.
     */
    constructor(entity: PrescriptionEntity, isApiTesting: Boolean = false) : this(
        id = entity.id,
        syncToReminder = entity.syncToReminder,
        photoList = createDiaryPhotos(entity.pictureEntityList),
        startDate = entity.startDate?.toDate(),
        expirationDate = entity.expirationDate?.toDate(),
        nextRefillDate = entity.nextRefillDate?.toDate(),
        medicines = if (isApiTesting) {
            generateMedicinesForTesting(entity.medicines)
        } else {
            generateMedicinesFromServer(entity.medicines)
        },
        clinicName = entity.clinicName,
        userPrescriptionQrCodeId = entity.userPrescriptionQrCodeId,
        nhiRecordId = entity.nhiRecordId)

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Prescription {
        val prescription: Prescription = super.clone() as Prescription

        // A null photoList becomes an empty list in the copy. Each photo is copied, so edits to
        // the clone's photos do not reach the original.
        prescription.photoList = photoList?.mapTo(mutableListOf(), DiaryPhoto::copy) ?: mutableListOf()
        // super.clone() is shallow, so the medicine list is rebuilt from cloned items. A shared
        // list would let edits on the clone leak back.
        prescription.medicines = mutableListOf<Medicine>().apply {
            medicines.forEach {
                add(it.clone())
            }
        }
        return prescription
    }

    // Two prescriptions are equal when their ids match.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This compares javaClass rather than using is, so only exact Prescription instances
        // compare equal.
        if (other == null || javaClass != other.javaClass) return false
        other as Prescription
        return id == other.id
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (startDate?.hashCode() ?: 0)
        return result
    }
}
