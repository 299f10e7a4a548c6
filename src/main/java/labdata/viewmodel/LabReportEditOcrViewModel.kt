/*
 * Holds OCR navigation state shared between the screens that use this view model: a scan event
 * going in, a candidate action coming back, and back-press signals. Each value is exposed
 * read-only through a getter, and only the setters, clearOcrResult and backPressed change it.
 */
package labdata.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import app.labtest.CandidateAction
import app.labtest.ScanEvent

class LabReportEditOcrViewModel: ViewModel() {
    private val ocrNavData = MutableStateFlow<ScanEvent?>(null)
    private val ocrNavResult = MutableStateFlow<CandidateAction?>(null)
    /**
     * Has no replay or buffer, so a back press emitted while nobody collects is dropped rather
     * than delivered later.
     */
    private val backPressedEvents = MutableSharedFlow<Unit>()

    fun backPressed() {
        // Emitting inside viewModelScope lets callers signal without suspending, even though emit
        // waits while collectors receive the value.
        viewModelScope.launch {
            backPressedEvents.emit(Unit)
        }
    }

    /**
     * A StateFlow ignores a value equal to its current one, so resetting to null lets an identical
     * later result be observed again.
     */
    fun clearOcrResult() {
        ocrNavResult.value = null
    }

    fun observeBackPressed(): SharedFlow<Unit> {
        return backPressedEvents.asSharedFlow()
    }

    fun getOcrNavData(): StateFlow<ScanEvent?> {
        return ocrNavData.asStateFlow()
    }

    fun getOcrNavResult(): StateFlow<CandidateAction?> {
        return ocrNavResult.asStateFlow()
    }

    fun setOcrNavData(ocrNavData: ScanEvent) {
        this.ocrNavData.value = ocrNavData
    }

    fun setOcrNavResult(ocrNavResult: CandidateAction) {
        this.ocrNavResult.value = ocrNavResult
    }
}
