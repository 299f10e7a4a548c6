/*
 * Loads a stored lab report for a date and turns it into list rows for a lab report screen,
 * published as an OperationResult through LiveData. getData fetches the report and builds the
 * rows. toggleCategory then rewrites the current Success list without rebuilding it, flipping one
 * category's expanded flag, and may push a one-time scroll event. Expanded flags live in a map
 * that outlives each load, so a reload keeps the user's choices.
 */
package labdata.viewmodel

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import java.util.Date

import kotlinx.coroutines.launch

import app.analytics2.AppLogger
import app.common2.ConsumableEvent
import app.health.labs.LabTestCatalog
import app.labdata.repository.LabDataRepository
import app.lab.model.LabReportDetailsItem
import app.lab.model.LabReportHeaderItem
import app.lab.model.LabReportItem
import app.lab.model.LabReportItem2
import app.lab.model.LabReportNoteItem
import app.lab.model.LabScreenEvent
import app.labtest.LabReport
import app.labtest.OperationResult
import com.evvezo.android.h2syncapp.R
import lab.test.LabTest

class LabReportViewModel(private val repository: LabDataRepository) : ViewModel() {
    companion object {
        private val TAG: String = LabReportViewModel::class.java.simpleName
    }

    private val labReportItems = MutableLiveData<OperationResult<List<LabReportItem2>>>()

    private val navigationEvents = MutableLiveData<ConsumableEvent<LabScreenEvent>>()

    /**
     * Every category starts expanded. Keys come from LabTest.categoryFlags but are looked up by
     * category name, so a name missing from this map makes getValue throw NoSuchElementException.
     */
    private val categoryExpandedStates = LabTest.categoryFlags.keys.associateWith { true }.toMutableMap()

    /**
     * Rows go in a fixed order: the header first, then the note when present, then one group per
     * catalog category in catalog order. A category shows only the tests the report has with a
     * non-null value, and a category with none is left out entirely.
     */
    private fun buildItems(diagnosedAt: Date, labReport: LabReport): List<LabReportItem2> {
        val items: MutableList<LabReportItem2> = mutableListOf()
        items.add(LabReportHeaderItem(diagnosedAt, R.drawable.bg_examination_pic))

        val note = labReport.note
        if (!note.isNullOrEmpty()) {
            items.add(LabReportNoteItem(note))
        }

        LabTestCatalog.categories.forEach { (categoryEnum, tests) ->
            val testItems = tests.mapNotNull { key ->
                labReport.getTest(key)?.takeIf { it.value != null }?.let {
                    // The gender type is read from the repository once for each included test.
                    LabReportDetailsItem(it, repository.getGenderType())
                }
            }
            if (testItems.isNotEmpty()) {
                items.add(
                    LabReportItem(
                        name = LabTest.categoryNames.getValue(categoryEnum),
                        iconResId = LabTest.categoryIcons.getValue(categoryEnum),
                        items = testItems,
                        isExpanded = categoryExpandedStates.getValue(LabTest.categoryNames.getValue(categoryEnum))
                    )
                )
            }
        }
        return items
    }

    /**
     * Any exception from the repository or from building rows, including a missing category key,
     * is logged and posted as Failure.
     */
    fun getData(diagnosedAt: Date) {
        viewModelScope.launch {
            try {
                val labReport = repository.getDailySummary(diagnosedAt)
                // A report with no data is posted as Loading, not as an empty Success.
                if (labReport.isEmpty()) {
                    labReportItems.value = OperationResult.Loading
                } else {
                    val updateItems = buildItems(diagnosedAt, labReport)
                    labReportItems.value = OperationResult.Success(updateItems)
                }
            } catch (e: Exception) {
                AppLogger.error(TAG, Log.getStackTraceString(e))
                labReportItems.value = OperationResult.Failure()
            }
        }
    }

    fun getLabReportItems() : LiveData<OperationResult<List<LabReportItem2>>> = labReportItems

    fun getNavigationEvents(): LiveData<ConsumableEvent<LabScreenEvent>> = navigationEvents

    private fun lastItemIndex(): Int? {
        // Returns null unless the current value is Success, and an empty Success list gives -1.
        val currentItems = (labReportItems.value as? OperationResult.Success)?.data
        return currentItems?.let { it.size - 1 }
    }

    fun toggleCategory(categoryName: String) {
        try {
            // The map is updated before the list, so even when no Success list is shown yet, the
            // new state applies to the next getData.
            val newExpandedState = !categoryExpandedStates.getValue(categoryName)
            categoryExpandedStates[categoryName] = newExpandedState

            var scrollTo = false

            (labReportItems.value as? OperationResult.Success)?.let { result ->
                val updateItems = result.data.toMutableList()
                for (i in updateItems.indices) {
                    if (updateItems[i] is LabReportItem && (updateItems[i] as LabReportItem).name == categoryName) {
                        updateItems[i] = (updateItems[i] as LabReportItem).copy(isExpanded = newExpandedState)

                        // Scrolls only when the toggled category is the final row and was just
                        // expanded. For example, with five rows and the category at index 4
                        // opening, this yields ScrollToPosition(4).
                        if (i == updateItems.size - 1 && newExpandedState) {
                            scrollTo = true
                        }
                    }
                }
                labReportItems.value = OperationResult.Success(updateItems)

                // Scroll to the last item if the last category is expanded
                if (scrollTo) {
                    // Reads the list posted just above, so the index equals the toggled row's
                    // position.
                    lastItemIndex()?.let { index -> navigationEvents.value = ConsumableEvent(LabScreenEvent.ScrollToPosition(index)) }
                }
            }
        } catch (exception: NoSuchElementException) {
            // For an unknown category name, getValue throws before anything is written, so both
            // the map and the list stay unchanged.
            AppLogger.error(TAG, Log.getStackTraceString(exception))
        }
    }
}
