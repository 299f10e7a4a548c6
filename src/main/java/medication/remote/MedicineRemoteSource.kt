/*
 * Sends medication requests to the remote API. Each method wraps its arguments in one
 * medicine.request object, passes it to call and returns the resulting ApiResult. The exception is
 * hasReminder, which reduces its result to a Boolean. No state is held, so the methods may be
 * called in any order.
 */
package medication.remote

import com.h2.medication.model.data.Medicine
import com.h2.medication.model.data.MedicineReminder
import com.h2.medication.model.entity.MedicinePictureEntity
import com.h2.medication.model.entity.MedicineReminderEntity
import com.h2.medication.model.entity.MedicinesEntity
import com.h2.medication.model.enums.MedicineType
import app.common.result.ApiResult
import app.common.result.call
import medication.MedicineLocalDataSource
import medicine.request.CreateCustomMedicine
import medicine.request.CreateMedicineReminder
import medicine.request.DeleteMedicinePhoto
import medicine.request.UpdateCustomMedicine
import medicine.request.UploadMedicinePhoto
import medicine.request.UpsertMedicinePreferences
import java.io.File

/**
 * APIリクエストにより、リモートの服薬データを操作した結果を返す
 */
class MedicineRemoteSource() : MedicineLocalDataSource {

    /**
     * メイン：処方薬の画像を保存する
     */
    override suspend fun savePicture(
        uid: Long,
        medicineType: MedicineType,
        photoFile: File
    ): ApiResult<MedicinePictureEntity?> {
        // The photo File goes into UploadMedicinePhoto as given, and the ApiResult is returned
        // unchanged, including a null entity.
        return call(
            UploadMedicinePhoto(uid, medicineType, photoFile)
        )
    }

    /**
     * メイン：処方薬の画像を削除する
     */
    override suspend fun hasReminder(uid: Long, medicineType: MedicineType): Boolean {
        // Sends a DeleteMedicinePhoto request for this uid and medicine type and keeps only its
        // outcome.
        val api = call(
            DeleteMedicinePhoto(uid, medicineType)
        )

        // Any result other than ApiResult.Success, such as an error, gives false, and the response
        // body is discarded.
        return api is ApiResult.Success
    }

    /**
     * メイン：カスタム薬を保存する
     */
    override suspend fun saveCustomMedicine(customMedicine: Medicine.Custom) = call(
        UpdateCustomMedicine(customMedicine)
    )

    /**
     * メイン：カスタム薬を更新する
     */
    override suspend fun updateCustomMedicine(customMedicine: Medicine.Custom) = call(
        CreateCustomMedicine(customMedicine)
    )

    /**
     * メイン：内服薬・インスリン・カスタムを更新する!
     */
    override suspend fun fetchMedicines(
        insulinIds: List<Long>,
        oralIds: List<Long>,
        customIds: List<Long>): ApiResult<MedicinesEntity?>
    = call(
        UpsertMedicinePreferences(insulinIds, oralIds, customIds)
    )

    /**
     * メイン：リマインダーを保存する
     */
    override suspend fun saveReminder(
        uid: Long,
        medicineType: MedicineType,
        reminder: MedicineReminder
    ): ApiResult<MedicineReminderEntity?> {
        // The reminder travels inside CreateMedicineReminder along with uid and medicineType. The
        // nullable entity in the result is passed through without any check.
        return call(
            CreateMedicineReminder(uid, medicineType, reminder)
        )
    }

}
