/*
 * Converts prescription pictures between database records, domain PrescriptionPicture objects and
 * DiaryPhoto lists, and turns a Medicine into its prescription record. Each list conversion maps
 * every element one to one and keeps the order. A null list becomes an empty one through orEmpty.
 */
package medicine

import com.h2.core.database.records.medicine.MedicineInPrescriptionRecord
import com.h2.core.database.records.medicine.PrescriptionPictureRecord
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.data.PrescriptionPicture
import com.h2.models.diary.DiaryPhoto

// 處方箋相關 domain / database / media 之間的淺層轉換。

fun List<PrescriptionPictureRecord>?.toPrescriptionPictures(): List<PrescriptionPicture> {
    return this
        ?.map {
            // photoId becomes the picture id, so the id survives each conversion.
            PrescriptionPicture(
                id = it.photoId,
                url = it.photoUrl,
                thumbnail = it.thumbnail
            )
        }
        .orEmpty()
}

fun List<PrescriptionPicture>?.toDiaryPhotosFromPrescription(): List<DiaryPhoto> {
    return this
        ?.map {
            // The url fills both photoUrl and localUrl.
            DiaryPhoto(
                photoId = it.id,
                photoUrl = it.url,
                localUrl = it.url,
                thumbnail = it.thumbnail
            )
        }
        .orEmpty()
}

fun Medicine.toPrescriptionRecord(): MedicineInPrescriptionRecord {
    // The reminder is converted with toMedicineReminderRecord from the medicine mapper in the same
    // package.
    return MedicineInPrescriptionRecord(
        id = this.uid,
        type = this.medicineType.value,
        reminder = this.reminder.toMedicineReminderRecord()
    )
}

fun List<DiaryPhoto>?.toPrescriptionPicturesFromDiary(): List<PrescriptionPicture> {
    return this
        ?.map {
            // The url comes from getSafePhotoUrl rather than photoUrl directly.
            PrescriptionPicture(
                id = it.photoId,
                url = it.getSafePhotoUrl(),
                thumbnail = it.thumbnail
            )
        }
        .orEmpty()
}

fun List<PrescriptionPicture>?.toPrescriptionPictureRecords(): List<PrescriptionPictureRecord> {
    return this
        ?.map {
            // Writes the picture fields back under the record's photo-prefixed names.
            PrescriptionPictureRecord(
                photoId = it.id,
                photoUrl = it.url,
                thumbnail = it.thumbnail
            )
        }
        .orEmpty()
}
