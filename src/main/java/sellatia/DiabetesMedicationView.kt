/*
 * Contract for the diabetes medication screen, combining the food detail edit view, medication
 * navigator and diary icon contracts. It adds show and hide calls for the form, list, empty state,
 * progress, errors and oral or insulin options, and can switch to or return the oral and insulin
 * selection fragments.
 */
package sellatia

import androidx.fragment.app.Fragment
import com.h2.models.user.enums.DiabetesMedicationType
import fooddetail.FoodDetailEditView
import medication.MedicationNavigator
import shared.DiaryIcon

interface DiabetesMedicationView : FoodDetailEditView, MedicationNavigator,
    DiaryIcon {
    fun showMedicationForm()
    fun showMedicationList()
    fun hideMedicationList()
    fun showMedicationEmpty()
    fun hideMedicationEmpty()
    fun showMedicationProgress()
    fun hideMedicationProgress()
    /**
     * Both selection methods default the medication type to null, so callers may omit it.
     */
    fun toSelectOralFragment(diabetesMedicationType: DiabetesMedicationType? = null)
    fun getOralFragment(): Fragment
    fun toSelectInsulinFragment(diabetesMedicationType: DiabetesMedicationType? = null)
    fun getInsulinFragment(): Fragment
    fun showMedicationError()
    fun showOralOptions()
    fun showInsulinOptions()
    fun hideOralOptions()
    fun hideInsulinOptions()
    fun showMedicationDetail()
    fun showMedicationSaved()
}
