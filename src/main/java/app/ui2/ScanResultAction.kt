/*
 * The closed set of actions on the scan-result screen; ShowEditBottomSheet pairs a page index with
 * the LabItem to edit.
 */
package app.ui2

import app.labtest.LabItem
import app.labtest.OcrScanResult

sealed interface ScanResultAction {
    data object Back : ScanResultAction
    data class ShowEditBottomSheet(val page: Int, val labItem: LabItem) : ScanResultAction
    data class Remove(val result: OcrScanResult) : ScanResultAction
    data object Submit : ScanResultAction
}
