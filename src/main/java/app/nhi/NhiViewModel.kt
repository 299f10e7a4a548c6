/*
 * Publishes server time strings and a loading flag as read-only LiveData. fetchTimes raises the
 * flag, and each repository callback lowers it. A failure publishes an empty list. Because the
 * callbacks set `value`, they must run on the main thread.
 */
package app.nhi

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import nhi2.NhiRepository

class NhiViewModel(private val nhiRepository: NhiRepository) : ViewModel() {

    fun getTimeList(): LiveData<List<String>> = timeListLiveData

    fun getLoading(): LiveData<Boolean> = loadingLiveData

    /**
     * These are lazy so that the backing fields declared below are initialized before they are
     * first read.
     */
    private val timeListLiveData: LiveData<List<String>> by lazy { timeListData }
    private val loadingLiveData: LiveData<Boolean> by lazy { loadingData }
    private val timeListData = MutableLiveData<List<String>>()
    private val loadingData = MutableLiveData(false)

    fun fetchTimes() {
        loadingData.value = true
        nhiRepository.loadServerKeys(::onTimeListLoaded, ::onTimeListFailed)
    }

    private fun onTimeListLoaded(timeList: List<String>) {
        timeListData.value = timeList
        loadingData.value = false
    }

    private fun onTimeListFailed() {
        timeListData.value = emptyList()
        loadingData.value = false
    }
}
