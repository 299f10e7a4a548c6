/*
 * Prepares data for the insurance screen. initList runs in viewModelScope and first publishes a
 * one-item default summary, then looks up the local clinic and publishes three insurance items in
 * a fixed order. Views observe read-only LiveData backed by private mutable fields, so only this
 * class changes them.
 */
package insurance3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.h2.partner.model.repository.source.PartnerLocalDataSource
import insurance.WelterexInsurance
import insurance.MeijiYasuda
import insurance.MSADInsurance
import insurance2.InsuranceHeadItem
import insurance2.InsuranceItem
import kotlinx.coroutines.launch

class InsuranceViewModel(private val partnerLocalSource: PartnerLocalDataSource) :
    ViewModel() {

    private val itemsLiveData = MutableLiveData<List<InsuranceItem>>()
    private val summaryLiveData = MutableLiveData<List<InsuranceHeadItem>>()

    val summary: LiveData<List<InsuranceHeadItem>>
        get() = summaryLiveData

    val items: LiveData<List<InsuranceItem>>
        get() = itemsLiveData


    private fun setDefaultSummary() {
        summaryLiveData.value = listOf(InsuranceHeadItem())
    }

    /**
     * Runs in viewModelScope on the main thread, so setting value directly is allowed. A null
     * lookup still produces a Welterex item, marked unavailable.
     */
    private suspend fun initInsuranceList() {
        val list = ArrayList<InsuranceItem>()
        // Welterex is marked available only when a local clinic belongs to "welterex".
        val welterexClinic = partnerLocalSource.getClinicByBelong(BELONG_WELTEREX)

        list.add(InsuranceItem(WelterexInsurance(welterexClinic != null)))
        list.add(InsuranceItem(MeijiYasuda()))
        list.add(InsuranceItem(MSADInsurance()))
        itemsLiveData.value = list
    }

    fun initList() {
        viewModelScope.launch {
            // The summary is set before the suspending lookup, so observers see it while the items
            // are still pending. Each call to initList posts both lists again.
            setDefaultSummary()
            initInsuranceList()
        }
    }

    companion object {

        const val BELONG_WELTEREX = "welterex"
    }
}
