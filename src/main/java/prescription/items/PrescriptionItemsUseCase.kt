/*
 * Builds the row list for a prescription detail screen, choosing the view or edit layout from the
 * mode. View mode gives one header row carrying the dates and clinic, followed by medicine rows or
 * an empty-medicine row. Edit mode gives date rows whose editability comes from
 * calculateEditPermissions, then medicine rows and a trailing add-medicine row. Both layouts sort
 * medicines by name, and only the edit path queries PrescriptionRepository, which is why it
 * suspends.
 */
package prescription.items

import app.common2.UseCase
import app.profile2.PrescriptionRepository
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.data.Prescription
import com.h2.medication.model.enums.EditPrescriptionDateType.EXPIRES
import com.h2.medication.model.enums.EditPrescriptionDateType.REFILL
import com.h2.medication.model.enums.EditPrescriptionDateType.START
import com.h2.medication.model.enums.PrescriptionMode
import com.h2.medication.model.enums.PrescriptionSource
import com.h2.medication.model.item.PrescriptionDetailItem
import com.h2.medication.model.item.PrescriptionDetailItem.AddMedicineItem
import com.h2.medication.model.item.PrescriptionDetailItem.DateItem
import com.h2.medication.model.item.PrescriptionDetailItem.EmptyMedicineItem
import com.h2.medication.model.item.PrescriptionDetailItem.MedicineItem
import com.h2.medication.model.item.PrescriptionDetailItem.TitleItem
import com.h2.medication.model.item.PrescriptionDetailItem.TitleItem.TitleType
import com.h2.medication.model.item.PrescriptionDetailItem.TitleWithDateItem
import com.evvezo.android.h2syncapp.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher is handed to the UseCase base and defaults to Dispatchers.IO.
 */
class PrescriptionItemsUseCase(
    private val prescriptionRepository: PrescriptionRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : UseCase<PrescriptionItemsUseCase.Params, List<PrescriptionDetailItem>>(dispatcher) {

    /**
     * A non-null originPrescription decides which dates stay editable, while a null one unlocks
     * all three dates.
     */
    data class Params(
        val mode: PrescriptionMode,
        val prescription: Prescription,
        val originPrescription: Prescription?,
    )

    private data class EditPermissions(
        val isStartDateCanEdit: Boolean,
        val isExpirationDateCanEdit: Boolean,
        val isRefillDateCanEdit: Boolean,
    )

    override suspend fun execute(value: Params): List<PrescriptionDetailItem> =
        with(value) {
            when (mode) {
                // Only VIEW gets the read-only layout; every other mode falls through to the
                // editable one.
                PrescriptionMode.VIEW -> generateViewModeItems(value)
                else -> generateEditModeItems(value)
            }
        }

    // Edit 模式：組 Date / MedicineTitle / Medicine / Add
    private suspend fun generateEditModeItems(params: Params): List<PrescriptionDetailItem> = buildList {
        val permissions = calculateEditPermissions(params)

        add(TitleItem(TitleType.PRESCRIPTION_DATE))
        add(DateItem(START, params.prescription.startDate, permissions.isStartDateCanEdit))
        add(DateItem(EXPIRES, params.prescription.expirationDate, permissions.isExpirationDateCanEdit))
        add(DateItem(REFILL, params.prescription.nextRefillDate, permissions.isRefillDateCanEdit))
        // Edit mode adds no empty-medicine placeholder, so with no medicines this title is
        // followed directly by AddMedicineItem.
        add(TitleItem(TitleType.MEDICINE, R.string.edit_prescription_5days_remind))

        addAll(params.prescription.medicines.toMedicineItems(params.prescription.source))

        add(AddMedicineItem())
    }

    // View 模式：標題日期行 + 藥品行（無藥品時為空白行）
    private fun generateViewModeItems(params: Params): List<PrescriptionDetailItem> = buildList {
        add(
            TitleWithDateItem(
                params.prescription.startDate,
                params.prescription.expirationDate,
                params.prescription.nextRefillDate,
                params.prescription.clinicName,
            )
        )

        // Inside apply, isEmpty and this refer to the medicine list, while add and addAll resolve
        // to the enclosing buildList. The result therefore gets either EmptyMedicineItem or every
        // medicine row.
        params.prescription.medicines.toMedicineItems(params.prescription.source).apply {
            if (isEmpty()) {
                add(EmptyMedicineItem)
            } else {
                addAll(this)
            }
        }
    }

    private suspend fun calculateEditPermissions(params: Params): EditPermissions {
        val originPrescription = params.originPrescription
        if (originPrescription == null) {
            return EditPermissions(true, true, true)
        }

        // Editability is keyed on the current prescription's source, but the id and dates are read
        // from originPrescription.
        return when (params.prescription.source) {
            PrescriptionSource.QR_CODE -> {
                // A QR-code prescription already held locally locks all three dates. Otherwise a
                // date stays editable only while the origin lacks it: an origin with only
                // startDate set that is not held locally gives false, true, true.
                val isAccountExist = prescriptionRepository.hasPrescriptionLocally(originPrescription.id)
                EditPermissions(
                    isStartDateCanEdit = originPrescription.startDate == null && !isAccountExist,
                    isExpirationDateCanEdit = originPrescription.expirationDate == null && !isAccountExist,
                    isRefillDateCanEdit = originPrescription.nextRefillDate == null && !isAccountExist,
                )
            }

            // NHI prescriptions lock the start date and leave the expiry and refill dates
            // editable.
            PrescriptionSource.NHI -> {
                EditPermissions(
                    isStartDateCanEdit = false,
                    isExpirationDateCanEdit = true,
                    isRefillDateCanEdit = true,
                )
            }

            else -> {
                EditPermissions(true, true, true)
            }
        }
    }

    /**
     * Sorts by name with compareValues, which places a null before any non-null name; the sort is
     * stable, so equal names keep their input order.
     */
    private fun List<Medicine>.toMedicineItems(source: PrescriptionSource) =
        sortedWith { o1, o2 -> compareValues(o1.name, o2.name) }
            .map { medicine -> MedicineItem(source, medicine) }
}
