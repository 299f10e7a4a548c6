/*
 * Holds one LabReportOcrResultUiState in a StateFlow and changes it only through copies inside
 * _uiState.update. updateResults replaces the results, and dispatch sends each LabEditAction to a
 * handler. Loading, dismissing or removing re-runs markDuplicates across all pages, but editing
 * leaves the flags as they are. The diagnosed date is recomputed only when results load or a
 * result is dismissed.
 */
package labdata.viewmodel

import androidx.lifecycle.ViewModel
import app.datetime.parseDateFlexible
import app.labtest.LabImageData
import app.labtest.LabItem
import app.labtest.OcrScanResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.util.Date

/**
 * Holds the OCR scan results and applies [LabEditAction]s to them.
 */
class ScanResultsViewModel : ViewModel() {
    private val _uiState = MutableStateFlow(LabReportOcrResultUiState())
    val uiState: StateFlow<LabReportOcrResultUiState>
        get() = _uiState.asStateFlow()

    private fun updateMatching(
        items: List<LabItem>,
        predicate: (LabItem) -> Boolean,
        update: LabItem.() -> LabItem
    ): List<LabItem> {
        return items.map { if (predicate(it)) it.update() else it }
    }

    private fun updateItems(
        image: LabImageData,
        predicate: (LabItem) -> Boolean,
        update: LabItem.() -> LabItem
    ) = image.copy(labItems = updateMatching(image.labItems, predicate, update))

    private fun handleItemUpdate(intent: LabEditAction.EditItem) {
        _uiState.update { current ->
            val results = current.scanResults?.toMutableList() ?: return
            val result = results.getOrNull(intent.page) ?: return

            // Every item on this page whose name matches the edited item gets the new value and
            // unit.
            results[intent.page] = result.copy(
                labImageData = updateItems(
                    result.labImageData,
                    { it.matchesItem(intent) },
                    { updateItem(intent) }
                )
            )

            current.copy(scanResults = results)
        }
    }

    private fun LabItem.matchesItem(intent: LabEditAction.EditItem): Boolean =
        item == intent.labItem.item

    private fun LabItem.updateItem(
        intent: LabEditAction.EditItem,
    ): LabItem = copy(
        value = intent.value,
        unit = intent.unit
    )

    // Parses the first diagnosis date found in the results.
    private fun extractDate(results: List<OcrScanResult>): Date? {
        // Results are checked in order, so if page 0 lacks diagnosedAt and page 1 has it, page 1's
        // string is parsed; with none, the date is null.
        return results.firstNotNullOfOrNull { result ->
            result.labImageData.diagnosedAt
        }?.parseDateFlexible()
    }

    private fun handleRemoveItem(intent: LabEditAction.RemoveItem) {
        _uiState.update { current ->
            val results = current.scanResults?.toMutableList() ?: return
            val result = results.getOrNull(intent.page) ?: return

            results[intent.page] = result.copy(
                labImageData = result.labImageData.copy(
                    labItems = result.labImageData.labItems.filter { it != intent.labItem }
                )
            )

            current.copy(scanResults = results.markDuplicates())
        }
    }

    private fun handleDismissResult(intent: LabEditAction.RemoveResult) {
        // Dismiss a scan result and update the UI state accordingly.
        _uiState.update { current ->
            val updatedScanResults = current.scanResults
                ?.toMutableList()
                ?.apply { remove(intent.result) }
                .orEmpty()
            current.copy(
                diagnosedDate = extractDate(updatedScanResults),
                scanResults = updatedScanResults.markDuplicates()
            )
        }
    }

    // Flags every item whose name already appeared earlier in the results.
    private fun List<OcrScanResult>.markDuplicates(): List<OcrScanResult> {
        val seen = mutableSetOf<String>()
        return map { result ->
            result.copy(
                labImageData = result.labImageData.copy(
                    labItems = result.labImageData.labItems.map { item ->
                        item.copy(duplicated = !seen.add(item.item))
                    }
                )
            )
        }
    }

    fun dispatch(intent: LabEditAction) {
        when (intent) {
            is LabEditAction.RemoveResult -> handleDismissResult(intent)
            is LabEditAction.RemoveItem -> handleRemoveItem(intent)
            is LabEditAction.EditItem -> handleItemUpdate(intent)
        }
    }

    fun updateResults(results: List<OcrScanResult>) {
        _uiState.update {
            it.copy(
                diagnosedDate = extractDate(results),
                scanResults = results.markDuplicates()
            )
        }
    }

}
