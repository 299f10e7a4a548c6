package shared

import com.h2.food.model.data.FoodDetailData

/**
 * Host callbacks of the diary entry's food and meal pages (through DiabetesMedicationView): leave
 * the page, cancel a scan, open a scanned food in edit mode, and tell the host a custom food was
 * created.
 */
interface DiaryIcon {
    fun navigateBack()
    fun onCancel()
    fun openEditMode(data: FoodDetailData.EditMode)
    fun onCreatingFinished()
}
