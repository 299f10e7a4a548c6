/*
 * Implements the PrescriptionRemoteSource interface, imported under an alias because this class
 * has the same simple name. Each method wraps its arguments in one request object and returns
 * call's ApiResult unchanged, keeping no state.
 */
package medication.remote

import com.h2.medication.model.data.Prescription
import com.h2.medication.model.entity.PrescriptionEntity
import java.io.File
import app.common.result.ApiResult
import app.common.result.call
import medication.PrescriptionRemoteSource as PrescriptionDataSource
import medicine.request.CreatePrescription
import medicine.request.DeletePrescription
import medicine.request.GetPrescriptions
import medicine.request.ScanPrescriptionQrCode

/**
 * 処方薬の実態（CRUD）は、リモート先を参照
 *
 * 1.新規登録する
 * 2.処方薬リストを取得
 * 3.処方薬QRとスキャンして、処方薬情報を発行
 */
class PrescriptionRemoteSource() : PrescriptionDataSource {

    /**
     * files may be null and is forwarded to CreatePrescription unchanged.
     */
    override suspend fun uploadPrescription(
        prescription: Prescription,
        files: List<File>?
    ): ApiResult<PrescriptionEntity?> {
        return call(
            CreatePrescription(prescription, files)
        )
    }

    override suspend fun getPrescriptionEntities(): ApiResult<List<PrescriptionEntity>?> {
        return call(
            GetPrescriptions()
        )
    }

    override suspend fun findPrescriptionByScan(scanContent: String): ApiResult<PrescriptionEntity?> {
        // scanContent reaches ScanPrescriptionQrCode as given, with no trimming or empty check.
        return call(
            ScanPrescriptionQrCode(scanContent)
        )
    }

    override suspend fun getPrescriptionDetail(prescriptionId: Long): ApiResult<String> {
        // Sends DeletePrescription with prescriptionId and returns its ApiResult<String> as is.
        return call(
            DeletePrescription(prescriptionId)
        )
    }
}
