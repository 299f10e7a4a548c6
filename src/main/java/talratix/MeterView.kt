/*
 * View-side contract for the meter screens. It covers progress and error dialogs, scanning, list
 * refresh and selection, navigation by integer page type, and showing a titration survey. Because
 * it extends WebPageView, implementers must also open web pages and satisfy Callback2.
 */
package talratix

import androidx.lifecycle.ViewModel
import com.h2.models.titration.SurveyDoseInfo

interface MeterView : WebPageView {
    
    fun showSaveProgress()
    fun hideProgress()
    fun showPermissionRationale()
    fun startScan()
    fun bindNumbers(numbers: Array<Long>)
    fun refreshList()
    fun updateFilterReset(needResetFilter: Boolean)
    fun clearSelection()
    fun openSerialDetail(serialNumber: String)
    fun goBack()
    fun showEmptyState()
    fun openReferDetail(referNumber: Long)
    fun navigateToPage(pageType: Int)
    fun showPageType(pageType: Int)
    fun showErrorDialog()
    fun showConnectDialog()
    fun setDeviceName(deviceName: String)
    fun selectMeterType(meterType: String)
    fun navigateNext(nextFlow: String)
    /**
     * Returns a ViewModel of the requested class, obtained from the implementing view.
     */
    fun <T : ViewModel> getViewModel(viewModelClass: Class<T>): T
    fun trackPage(pageCategory: String)
    fun dismissDialog()
    fun retry()
    fun showNoNetwork()
    fun setPageType(pageType: Int)
    fun setAddFlow(isAddMeterFlow: Boolean)
    fun setAddMeterFlow(isAddMeterFlow: Boolean)
    fun finishScreen()
    fun refreshMeterStatus()
    fun runWhenFinished(onFinished: kotlin.Function0<Unit>)
    fun showHistory()
    fun showTitrationSurvey(info: SurveyDoseInfo)
}
