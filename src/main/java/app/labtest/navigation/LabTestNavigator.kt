/*
 * Declares what a lab-test screen needs from its host: fragment and view-model lookup, dialog,
 * note and progress handling, OCR input editing, and moves by lab test, date or page. It extends
 * Callback2, so implementers also supply that interface.
 */
package app.labtest.navigation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.navigation2.Callback2
import com.h2.labdata.model.data.LabEditOCRInput
import com.h2.labdata.view.LabTestPage
import java.util.Date
import lab.test.LabTest

interface LabTestNavigator : Callback2 {

    fun getLabTestFragment(): Fragment
    fun getLabTestListFragment(): Fragment

    fun <T : ViewModel> getViewModel(viewModelClass: Class<T>): T

    fun dismissDialog()

    fun showNote(note: String)

    fun showOcrInputEditor(input: LabEditOCRInput)
    fun hideProgress()

    /**
     * Callers may omit friendId, which then defaults to -1.
     */
    fun toLabTestDetailsFragment(
        labTest: LabTest,
        friendId: Long = -1,
    )

    fun navigateToDate(date: Date)

    fun openCalendar(date: Date)

    fun toLabTestPage(
        date: Date?,
        labTestPage: LabTestPage
    )
}
