package prescription.items

import app.common2.UseCase
import app.profile2.MedicineRepository
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.enums.MedicineType
import com.h2.medication.model.item.MedicationListItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import medicine.containsMedicine

/**
 * Builds the medicine list of one type to pick from: insulin under a title per category, oral
 * medicines, or an "add custom" row followed by the active custom medicines. Hidden medicines get
 * no row; a medicine of selectedList is shown selected.
 */
class GenerateItemsUseCase(
    private val medicineRepository: MedicineRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : UseCase<GenerateItemsUseCase.GenerateItemsParams, List<MedicationListItem>>(dispatcher) {

    /**
     * selectable lets a titration insulin be deselected like any other medicine.
     */
    data class GenerateItemsParams(
        val type: MedicineType,
        val selectable: Boolean,
        val selectedList: List<Medicine>
    )

    override suspend fun execute(parameters: GenerateItemsParams): List<MedicationListItem> {
        val medicines: List<Medicine> = when (parameters.type) {
            MedicineType.INSULIN -> medicineRepository.getInsulinListFromJson()
            MedicineType.ORAL -> medicineRepository.getOralListFromJson()
            MedicineType.CUSTOM -> medicineRepository.getActiveCustomList()
        }
        return buildList {
            if (parameters.type == MedicineType.CUSTOM) add(MedicationListItem.AddCustomMedicine)
            var lastTitleResId: Int? = null
            medicines.filter { it.isVisible }.forEach { medicine ->
                // The insulin list comes sorted by category, so a title starts each category.
                val titleResId = (medicine as? Medicine.Insulin)?.insulinCategory?.titleRestId
                if (titleResId != null && titleResId != lastTitleResId) {
                    add(MedicationListItem.GroupTitle(titleResId))
                    lastTitleResId = titleResId
                }
                add(
                    MedicationListItem.MedicationItem(
                        medicine = medicine,
                        isIgnoreTitrationInsulin = parameters.selectable,
                        isSelected = parameters.selectedList.containsMedicine(medicine)
                    )
                )
            }
        }
    }
}
