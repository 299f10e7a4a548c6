/*
 * Declares suspend calls to upload prescriptions with optional files, list them, look one up from
 * scanned content and fetch a detail string.
 */
package medication

import app.common.result.ApiResult
import com.h2.medication.model.data.Prescription
import com.h2.medication.model.entity.PrescriptionEntity
import java.io.File

interface PrescriptionRemoteSource {

  suspend fun uploadPrescription(
    prescription: Prescription,
    files: List<File>?
  ): ApiResult<PrescriptionEntity?>

  /**
   * The out projection lets implementations return a list of any PrescriptionEntity subtype.
   */
  suspend fun getPrescriptionEntities(): ApiResult<out List<PrescriptionEntity>?>

  suspend fun findPrescriptionByScan(scanContent: String): ApiResult<PrescriptionEntity?>

  suspend fun getPrescriptionDetail(prescriptionId: Long): ApiResult<String>
}
