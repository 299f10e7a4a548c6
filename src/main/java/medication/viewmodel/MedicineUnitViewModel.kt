/*
 * Holds the state of a medicine unit picker: a fixed list of four unit choices, the selected unit
 * type and a free-text custom unit. Each selection rebuilds the item list so that only the chosen
 * type is flagged. Typing non-blank custom text switches the selection to OTHERS, and the custom
 * text is returned only while OTHERS is selected.
 */
package medication.viewmodel

import androidx.lifecycle.ViewModel
import com.h2.medication.model.enums.MedicineUnitType
import com.h2.medication.model.item.CustomMedicineUnitItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class MedicineUnitViewModel : ViewModel() {
    
    /**
     * Stays empty until the first selection call, because nothing fills it at construction.
     */
    private val unitItems = MutableStateFlow<List<CustomMedicineUnitItem>>(emptyList())
    val unitItemsFlow: StateFlow<List<CustomMedicineUnitItem>> = unitItems.asStateFlow()
    
    private val selectedUnitType = MutableStateFlow<MedicineUnitType?>(null)
    private val selectedUnitTypeFlow: StateFlow<MedicineUnitType?> = selectedUnitType.asStateFlow()
    
    private val customUnitText = MutableStateFlow("")
    private val customUnitTextFlow: StateFlow<String> = customUnitText.asStateFlow()
    
    // Available unit types
    private val availableUnitTypes = listOf(
        MedicineUnitType.TABLETS,
        MedicineUnitType.DEFAULT,
        MedicineUnitType.MG,
        MedicineUnitType.ML
    )
    
    /**
     * Sets both values without the OTHERS switch that onCustomUnitChanged applies, so the given
     * type is kept even when custom text is present.
     */
    fun selectUnit(unitType: MedicineUnitType?, customUnit: String) {
        selectedUnitType.value = unitType
        customUnitText.value = customUnit
        updateUnitItems(unitType)
    }
    
    fun selectUnitType(unitType: MedicineUnitType) {
        selectedUnitType.value = unitType
        updateUnitItems(unitType)
    }
    
    fun onCustomUnitChanged(customUnit: String) {
        customUnitText.value = customUnit
        // Blank text leaves the selection unchanged, and the OTHERS check skips rebuilding the
        // items when OTHERS is already chosen.
        if (customUnit.isNotBlank() && selectedUnitType.value != MedicineUnitType.OTHERS) {
            selectUnitType(MedicineUnitType.OTHERS)
        }
    }
    
    /**
     * Text typed while another type is selected is kept but reported as empty; for example, text
     * "puff" with MG selected gives "".
     */
    fun getCustomUnit(): String {
        return if (selectedUnitType.value == MedicineUnitType.OTHERS) {
            customUnitText.value
        } else ""
    }
    
    fun getUnitTypeFlow() = selectedUnitTypeFlow
    
    fun getCustomUnitFlow() = customUnitTextFlow
    
    /**
     * OTHERS is not among the four listed types, so selecting OTHERS or null flags no item.
     */
    private fun updateUnitItems(selectedType: MedicineUnitType?) {
        val items = availableUnitTypes.map { type ->
            CustomMedicineUnitItem(
                unitType = type,
                isSelected = type == selectedType
            )
        }
        unitItems.value = items
    }
}
