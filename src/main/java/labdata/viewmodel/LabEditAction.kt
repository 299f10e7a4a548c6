/*
 * Defines the closed set of UI edits on OCR results: change one item's value and unit, remove one
 * item, or drop a whole scan result.
 */
package labdata.viewmodel

import androidx.compose.runtime.Immutable
import app.labtest.LabItem
import app.labtest.OcrScanResult

/**
 * Provides entry points to edit OCR result values.
 * */
@Immutable
sealed class LabEditAction {
    data class EditItem(
        val page: Int, val labItem: LabItem, val value: String, val unit: String
    ) : LabEditAction()

    data class RemoveItem(
        val page: Int, val labItem: LabItem
    ) : LabEditAction()

    data class RemoveResult(val result: OcrScanResult) : LabEditAction()
}
