package com.h2.medication.data.model

import com.h2.diary.data.model.DiaryPhoto
import com.h2.medication.data.entity.MedicinesEntity
import com.h2.medication.data.entity.PictureEntity
import com.h2.medication.data.entity.ReminderEntity
import com.h2.medication.data.enums.MedicineType

import repository.MedicineRepository
import repository.MedicineRepository.MedicineSource

/**
 * A null list yields an empty list. Pictures without a url are skipped, a missing id becomes -1
 * and a missing thumbnail becomes "".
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

private fun ReminderEntity?.createReminder(): Reminder {
    return if (this != null) {
        Reminder(this)
    } else {
        Reminder()
    }
}

/**
 * A null receiver or null sublists give an empty list. Entities are turned into medicines
 * directly, without repository lookups.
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
 * Entries whose medicine can't be found in the repository are dropped without notice.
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

        // Unlike insulins and orals, a custom medicine that isn't found locally is built from the
        // server entity rather than dropped.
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

private fun Long.getCustomMedicine() =
    MedicineRepository.getRepository()
        .findMedicine(MedicineSource.CUSTOM, this) as CustomMedicine?

private fun Long.getInsulin() =
    MedicineRepository.getRepository()
        .findMedicine(MedicineSource.INSULIN_FROM_DB, this)
        ?: MedicineRepository.getRepository()
            .findMedicine(MedicineSource.INSULIN, this)

/**
 * The DB-backed source is tried first, and the other source only when it returns null.
 */
private fun Long.getOral() =
    MedicineRepository.getRepository()
        .findMedicine(MedicineSource.ORAL_FROM_DB, this)
        ?: MedicineRepository.getRepository()
            .findMedicine(MedicineSource.ORAL, this)

/**
 * Mutates the found instance in place and returns that same object.
 */
private fun Medicine.setContent(usage: String?, reminder: Reminder): Medicine {
    this.usage = usage
    this.reminder = reminder
    return this
}
