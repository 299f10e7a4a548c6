/*
 * Declares suspend operations for reading and writing medicine data. These cover fetching
 * medicines by separate insulin, oral and custom id lists, saving or updating custom medicines,
 * and attaching reminders and photos to a medicine. That medicine is identified by uid together
 * with its MedicineType. Every call except hasReminder wraps a nullable entity in ApiResult, while
 * hasReminder returns a plain Boolean.
 */
package medication

import app.common.result.ApiResult
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.data.MedicineReminder
import com.h2.medication.model.entity.CustomMedicineEntity
import com.h2.medication.model.entity.MedicinePictureEntity
import com.h2.medication.model.entity.MedicineReminderEntity
import com.h2.medication.model.entity.MedicinesEntity
import com.h2.medication.model.enums.MedicineType
import java.io.File

interface MedicineLocalDataSource {

  suspend fun fetchMedicines(
    insulinIds: List<Long>,
    oralIds: List<Long>,
    customIds: List<Long>
  ): ApiResult<MedicinesEntity?>

  suspend fun saveCustomMedicine(customMedicine: Medicine.Custom): ApiResult<CustomMedicineEntity?>

  suspend fun updateCustomMedicine(customMedicine: Medicine.Custom): ApiResult<CustomMedicineEntity?>

  suspend fun saveReminder(
    uid: Long,
    medicineType: MedicineType,
    reminder: MedicineReminder
  ): ApiResult<MedicineReminderEntity?>

  /**
   * Unlike the other calls, this returns a bare Boolean, so callers get no ApiResult status for
   * it.
   */
  suspend fun hasReminder(
    uid: Long,
    medicineType: MedicineType
  ): Boolean

  suspend fun savePicture(
    uid: Long,
    medicineType: MedicineType,
    photoFile: File
  ): ApiResult<MedicinePictureEntity?>
}
