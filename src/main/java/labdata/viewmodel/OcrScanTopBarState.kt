/*
 * Flags for the OCR scan top bar: by default rotate is hidden and disabled, and add-photo is
 * enabled.
 */
package labdata.viewmodel

import androidx.compose.runtime.Immutable

@Immutable
data class OcrScanTopBarState(
    val shouldShowRotateButton: Boolean = false,
    val isRotateButtonEnabled: Boolean = false,
    val isAddPhotoButtonEnabled: Boolean = true,
)
