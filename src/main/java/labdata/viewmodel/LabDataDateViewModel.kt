/*
 * Loads the available lab-data dates from the repository and exposes them as a year-sectioned list
 * through LiveData. loadData sets Idle, fetches the dates in viewModelScope, then posts Loading
 * for an empty result, Success with the grouped items, or Failure after logging any exception.
 * Callers observe getState; in the flat list, each year's title comes before that year's dates.
 */
package labdata.viewmodel

import android.util.Log
import app.analytics2.AppLogger
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lab.model.LabDataBaseItem
import app.lab.model.LabDataDateItem
import app.lab.model.LabDataDateTitleItem
import app.labdata.repository.LabDataRepository
import app.labtest.OperationResult
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date

class LabDataDateViewModel(
    private val repository: LabDataRepository
) : ViewModel() {

    /**
     * Only this class writes it; getState hands out the read-only view.
     */
    private val state: MutableLiveData<OperationResult<List<LabDataBaseItem>>> = MutableLiveData()

    companion object {
        private val TAG = LabDataDateViewModel::class.java.simpleName
    }

    // Builds a flat list: one title item per year, followed by that year's date items.
    private fun groupDatesByYear(dates: List<Date>): List<LabDataBaseItem> {
        val result = mutableListOf<LabDataBaseItem>()
        // mutableMapOf keeps insertion order, so year sections follow the order of the distinct()
        // output.
        val groupedByYear = mutableMapOf<Int, MutableList<Date>>()

        // Duplicates are equal Date values; e.g. [2023-03-01, 2022-05-02, 2023-03-01] yields title
        // 2023, 2023-03-01, then title 2022, 2022-05-02.
        dates.distinct().forEach { date ->
            val calendar = Calendar.getInstance().apply { time = date }
            // The year comes from the default calendar for the device's time zone and locale.
            val year = calendar.get(Calendar.YEAR)
            groupedByYear.getOrPut(year) { mutableListOf() }.add(date)
        }

        groupedByYear.forEach { (year, yearDates) ->
            result.add(LabDataDateTitleItem(year))
            result.addAll(yearDates.map { date -> LabDataDateItem(date) })
        }
        return result
    }

    private suspend fun fetchDates(): List<Date> = repository.getAvailableDates()

    fun loadData() {
        // Idle is set synchronously before the coroutine starts, so observers see a reset before
        // any result arrives.
        state.value = OperationResult.Idle
        viewModelScope.launch {
            try {
                val dates = fetchDates()
                // No dates is reported as Loading, not as an empty Success.
                if (dates.isEmpty()) state.value = OperationResult.Loading
                else {
                    val labDataList = groupDatesByYear(dates)
                    state.value = OperationResult.Success(labDataList)
                }
            } catch (e: Exception) {
                AppLogger.error(TAG, Log.getStackTraceString(e))
                state.value = OperationResult.Failure()
            }
        }
    }

    fun getState(): LiveData<OperationResult<List<LabDataBaseItem>>> = state

}
