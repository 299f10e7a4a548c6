/*
 * Publishes the chosen lab test page and page number as LiveData, each wrapped in a new
 * ConsumableEvent on every set, behind read-only LiveData views for observers.
 */
package labdata.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common2.ConsumableEvent
import com.h2.labdata.view.LabTestPage
import labdata2.LabDataStore

/**
 * Publishes the selected lab test page and page number as one-shot events.
 */
class LabTestPageViewModel(private val labDataLocale: LabDataStore) : ViewModel() {
    private val pageNumber = MutableLiveData<ConsumableEvent<Int>>()
    private val labTestPage = MutableLiveData<ConsumableEvent<LabTestPage>>()
    private val _isLoading = MutableLiveData<Boolean>(false)
    val labtestPage: LiveData<ConsumableEvent<LabTestPage>> = labTestPage
    val pageNumbers: LiveData<ConsumableEvent<Int>> = pageNumber
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * Uses LiveData.setValue, so it must run on the main thread; setValue throws otherwise, and
     * the same holds for setPageNumber.
     */
    fun setLabTestPage(labTestPageNew: LabTestPage) {
        labTestPage.value = ConsumableEvent(labTestPageNew)
    }

    fun setPageNumber(page: Int) {
        pageNumber.value = ConsumableEvent(page)
    }
}
