/*
 * Converts prescription data, from the server or from the local database, into Prescription
 * objects with their medicine lists. Medicines for non-test data are resolved by id through
 * MedicineRepository. Insulin and oral lookups try a database source before a second source. Each
 * resolved medicine then has its usage and reminder overwritten by setContent. Prescription copies
 * its nested medicines and photos on clone and compares by id only.
 */
package com.h2.medication.data.model

import com.h2.diary.data.model.DiaryPhoto
import com.h2.medication.data.entity.MedicinesEntity
import com.h2.medication.data.entity.PictureEntity
import com.h2.medication.data.entity.ReminderEntity
import com.h2.medication.data.enums.MedicineType

import repository.MedicineRepository
import repository.MedicineRepository.MedicineSource
import androidx.compose.runtime.internal.StabilityInferred
import dateutil.toDate
import com.h2.medication.data.db.PrescriptionRecord
import com.h2.medication.data.entity.PrescriptionEntity
import java.io.Serializable
import java.util.Date

/**
 * A null list gives an empty list, and entries without a url are skipped. A missing id becomes -1
 * and a missing thumbnail becomes "". For example, [{url=null}, {url="a", id=null}] yields one
 * photo with photoId -1.
 */
internal fun List<PictureEntity>?.createDiaryPhotos(): MutableList<DiaryPhoto> {
    val list = mutableListOf<DiaryPhoto>()
    if (this != null) {
        for (pictureEntity in this) {
            val photoUrl = pictureEntity.url
            if (photoUrl != null) {
                val diaryPhoto = DiaryPhoto()
                diaryPhoto.photoUrl = photoUrl
                diaryPhoto.photoId = pictureEntity.id ?: -1
                diaryPhoto.thumbnail = pictureEntity.thumbnail ?: ""

                list.add(diaryPhoto)
            }
        }
    }
    return list
}

/**
 * Falls back to a fresh Reminder() so that callers always receive a non-null reminder.
 */
private fun ReminderEntity?.createReminder(): Reminder {
    return if (this != null) {
        Reminder(this)
    } else {
        Reminder()
    }
}

/**
 * Builds medicines straight from the entity without repository lookups. The result lists insulins,
 * then orals, then customs, regardless of the order in the source.
 */
internal fun MedicinesEntity?.generateMedicinesForTesting() = mutableListOf<Medicine>().apply {
    this@generateMedicinesForTesting?.insulins?.forEach {
        add(Medicine(it, MedicineType.INSULIN, true))
    }

    this@generateMedicinesForTesting?.oralMedicines?.forEach {
        add(Medicine(it, MedicineType.ORAL, true))
    }

    this@generateMedicinesForTesting?.customMedicines?.forEach {
        add(CustomMedicine(it))
    }
}

/**
 * Each stored entry is resolved by id for its type. Entries whose lookup returns null are dropped.
 * setContent writes usage and reminder onto the object the lookup returned, not onto a copy made
 * here.
 */
internal fun List<MedicineInPrescription>.generateMedicinesFromLocalDB() =
    mutableListOf<Medicine>().apply {
        this@generateMedicinesFromLocalDB.forEach { medicine ->
            (when (medicine.type) {
                MedicineType.INSULIN -> medicine.id.getInsulin()
                MedicineType.ORAL -> medicine.id.getOral()
                MedicineType.CUSTOM -> medicine.id.getCustomMedicine()
            })?.let {
                add(it.setContent(medicine.usage, medicine.reminder))
            }
        }
    }

/**
 * Insulin and oral entries are matched by uid and dropped when not found. Custom entries use id
 * and fall back to a CustomMedicine built from the entity, so they are never dropped.
 */
internal fun MedicinesEntity?.generateMedicinesFromServer() =
    mutableListOf<Medicine>().apply {
        this@generateMedicinesFromServer?.insulins?.forEach { medicine ->
            medicine.uid.getInsulin()?.let {
                add(
                    it.setContent(
                        medicine.usage,
                        medicine.reminderEntity.createReminder()
                    )
                )
            }
        }

        this@generateMedicinesFromServer?.oralMedicines?.forEach { medicine ->
            medicine.uid.getOral()?.let {
                add(
                    it.setContent(
                        medicine.usage,
                        medicine.reminderEntity.createReminder()
                    )
                )
            }
        }

        this@generateMedicinesFromServer?.customMedicines?.forEach { medicine ->
            (medicine.id.getCustomMedicine() ?: CustomMedicine(medicine)).let {
                add(
                    it.setContent(
                        medicine.usage,
                        medicine.reminderEntity.createReminder()
                    )
                )
            }
        }
    }

/**
 * Looks up the id in the CUSTOM source and treats the result as a nullable CustomMedicine.
 */
private fun Long.getCustomMedicine() =
    MedicineRepository.getRepository()
        .findMedicine(MedicineSource.CUSTOM, this) as CustomMedicine?

private fun Long.getInsulin() =
    MedicineRepository.getRepository()
        .findMedicine(MedicineSource.INSULIN_FROM_DB, this)
        ?: MedicineRepository.getRepository()
            .findMedicine(MedicineSource.INSULIN, this)

/**
 * Like the insulin lookup, queries the ORAL source only when the ORAL_FROM_DB source returns null.
 */
private fun Long.getOral() =
    MedicineRepository.getRepository()
        .findMedicine(MedicineSource.ORAL_FROM_DB, this)
        ?: MedicineRepository.getRepository()
            .findMedicine(MedicineSource.ORAL, this)

/**
 * Mutates the given instance and returns it, so the calls above can pass the result straight to
 * add.
 */
private fun Medicine.setContent(usage: String?, reminder: Reminder): Medicine {
    this.usage = usage
    this.reminder = reminder
    return this
}

/**
 * Because equals and hashCode are written out, the data class generates neither, while copy,
 * toString and the componentN functions still use every property.
 */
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

    /**
     * Photos are taken from the record as they are, while medicines are resolved against the
     * repository and may come back fewer than the record lists.
     */
    constructor(record: PrescriptionRecord) : this(
        id = record.id,
        syncToReminder = record.isSyncToReminder,
        photoList = record.photos,
        startDate = record.startDate?.toDate(),
        expirationDate = record.expirationDate?.toDate(),
        nextRefillDate = record.nextRefillDate?.toDate(),
        medicines = record.medicineList.generateMedicinesFromLocalDB(),
        clinicName = record.clinicName,
        userPrescriptionQrCodeId = record.userPrescriptionQrCodeId,
        nhiRecordId = record.nhiRecordId)

    /**
     * isApiTesting defaults to false. When true, the medicines are built without repository
     * lookups.
     */
    constructor(entity: PrescriptionEntity, isApiTesting: Boolean = false) : this(
        id = entity.id,
        syncToReminder = entity.syncToReminder,
        photoList = entity.pictureEntityList.createDiaryPhotos(),
        startDate = entity.startDate?.toDate(),
        expirationDate = entity.expirationDate?.toDate(),
        nextRefillDate = entity.nextRefillDate?.toDate(),
        medicines = if (isApiTesting) {
            entity.medicines.generateMedicinesForTesting()
        } else {
            entity.medicines.generateMedicinesFromServer()
        },
        clinicName = entity.clinicName,
        userPrescriptionQrCodeId = entity.userPrescriptionQrCodeId,
        nhiRecordId = entity.nhiRecordId)

    /**
     * A null photoList becomes an empty list in the clone, and each medicine is cloned with
     * Medicine.clone. The Date fields are still shared with the original.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Prescription {
        val prescription: Prescription = super.clone() as Prescription

        prescription.photoList = photoList?.mapTo(mutableListOf(), DiaryPhoto::copy) ?: mutableListOf()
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
        if (other == null || javaClass != other.javaClass) return false
        other as Prescription
        return id == other.id
    }

    /**
     * Uses id alone to match equals. Unsaved prescriptions with the default id -1 are therefore
     * equal to each other and collide in sets.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        return result
    }
}
